/*
 * Robolectric tests of the quick panel on the main screen: each one opens the panel, works a
 * switch, counter, bar, popup or picker, and checks both what the screen shows and what reload
 * returns for the matching AlarmRegistry item. Some tests also check what the tap starts: a
 * service, a screen, or playback in CustomApplication's player. The helpers quickPanel and drag
 * are shared by every test. Other helpers (open, reload, popup, pause) come from MainScreenBase.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.SeekBar;

import alarm.AlarmRegistry;
import alarm.PlayEntry;

import app.playback.SoundPlayer;
import app.quickaction.ClickCountItem;
import app.quickaction.DesktopTextItem;
import app.quickaction.ScreenTextItem;
import app.quickaction.ShakeItem;

import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

public class QuickPanelTest extends MainScreenBase {

    /**
     * Returns the main screen with the quick panel open; the isShown check fails the test early if
     * the quickview tap did not reveal quickRootView.
     */
    static MainActivityShow quickPanel() {
        MainActivityShow main = open();
        main.findViewById(R.id.quickview).performClick();
        assertTrue(main.quickRootView.isShown());
        return main;
    }

    /** A drag on the bar that ends at progress. */
    static void drag(SeekBar bar, int progress) {
        // Setting the progress from code does not report the end of a drag, so the listener's
        // stop-tracking callback is called by hand to finish the gesture as a real touch would.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void switchesCountsAndSensitivitiesAreSavedToTheirFiles() throws Exception {
        MainActivityShow main = quickPanel();
        // The starting state is recorded so the test holds whichever way the shake switch was set
        // before.
        boolean shake = AlarmRegistry.musicListener.opened;
        // Clearing the queue makes the next getNextStartedService return the service started by
        // this tap, not one left from opening the screen.
        shadowOf(main).clearStartedServices();
        main.yaoYiYaoCheckBox.performClick();
        // Reading through reload checks the item as read back rather than the object the screen
        // changed.
        assertEquals(!shake, reload(AlarmRegistry.musicListener).opened);
        assertTrue(shadowOf(main).getNextStartedService().getBooleanExtra("quickcommand", false));
        main.powerCheckBox.performClick();
        assertEquals(main.powerCheckBox.checked, reload(AlarmRegistry.jieriListener).opened);
        assertTrue(shadowOf(main).getNextStartedService().getBooleanExtra("powercommand", false));
        main.heiPingCheckBox.performClick();
        assertEquals(main.heiPingCheckBox.checked, ((ShakeItem) reload(AlarmRegistry.musicListener)).screenOffPlay);
        main.zhuoDialogCheckBox.performClick();
        assertEquals(main.zhuoDialogCheckBox.checked, ((DesktopTextItem) reload(AlarmRegistry.fastListener)).dialogOn);
        CheckBox autoPlay = main.findViewById(R.id.autopbutton);
        autoPlay.performClick();
        assertEquals(autoPlay.isChecked(), ((ScreenTextItem) reload(AlarmRegistry.volumeListener)).autoPlay);

        // power-key presses: 1..9
        int presses = AlarmRegistry.jieriListener.clickNum;
        // One tap on the plus button raises the count by one, and the number label shows the same
        // value.
        main.findViewById(R.id.jiabutton).performClick();
        assertEquals(presses + 1, ((ClickCountItem) reload(AlarmRegistry.jieriListener)).clickNum);
        assertEquals(String.valueOf(presses + 1), main.powerNumText.getText().toString());
        // Ten more taps would pass 9, so the assertion below shows the count is capped at 9.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.jiabutton).performClick();
        }
        assertEquals(9, AlarmRegistry.jieriListener.clickNum);
        // Ten taps on the minus button would go below 1, so the result shows the floor is 1, not
        // 0.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.jianbutton).performClick();
        }
        assertEquals(1, ((ClickCountItem) reload(AlarmRegistry.jieriListener)).clickNum);

        // Worked example: bar progress 13 is saved as a 1500 ms interval, and the label ends in
        // "(1.5s)".
        drag(main.powerSenSeekBar, 13);
        assertEquals(1500, ((ClickCountItem) reload(AlarmRegistry.jieriListener)).clickIntervalMs);
        assertTrue(main.powerSenSeekText.getText().toString().endsWith("(1.5s)"));
        // Sensitivity is saved exactly as the bar's progress: 7 in, 7 out.
        drag(main.senSeekBar, 7);
        assertEquals(7, ((ShakeItem) reload(AlarmRegistry.musicListener)).sensitivity);
    }

    @Test
    public void volumeAndStreamAreSavedAndTheBarFollowsTheStream() throws Exception {
        MainActivityShow main = quickPanel();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The box is unchecked first to show that dragging the volume bar turns it back on by
        // itself.
        main.clickVolCheckBox.setChecked(false);
        drag(main.clickVolSeekBar, 3);
        assertTrue(main.clickVolCheckBox.isChecked());
        assertEquals(3, reload(AlarmRegistry.countdownListener).volume);
        assertTrue(reload(AlarmRegistry.countdownListener).specificVolStream);
        // Dragging also previews the sound, so the shared player's settings carry the new volume
        // of 3.
        assertEquals(3, CustomApplication.instance.player.settings.volume); // the preview

        // The stream label opens a popup; picking a row saves alarmChannel, renames the label and
        // rescales the bar to that stream's maximum. The music row then reverses all three.
        main.fullTongDaoText.performClick();
        popup().getContentView().findViewById(R.id.alarmview).performClick();
        assertTrue(reload(AlarmRegistry.volumeListener).alarmChannel);
        assertEquals(main.getString(R.string.alarmstream), main.fullTongDaoText.getText().toString());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), main.fullVolSeekBar.getMax());
        main.fullTongDaoText.performClick();
        popup().getContentView().findViewById(R.id.musicview).performClick();
        assertFalse(reload(AlarmRegistry.volumeListener).alarmChannel);
        assertEquals(main.getString(R.string.musicstream), main.fullTongDaoText.getText().toString());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), main.fullVolSeekBar.getMax());
    }

    @Test
    public void playListEditorResultIsCopiedIntoTheItem() throws Exception {
        MainActivityShow main = quickPanel();
        // The shake row's music view opens the play-list editor for a result. It passes the item's
        // getName2 as "name" and the shake volume bar's progress as "vol". The -1 default makes a
        // missing extra fail the test.
        main.findViewById(R.id.yaomusicview).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivitySetMusic.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(19002, edit.requestCode);
        assertEquals(AlarmRegistry.musicListener.getName2(), edit.intent.getStringExtra("name"));
        assertEquals(main.yaoVolSeekBar.getProgress(), edit.intent.getIntExtra("vol", -1));

        // The result intent is empty; the play list reaches the screen through the static
        // ActivitySetMusic.selectedMusic. That is why the static is set before the result is
        // delivered.
        ActivitySetMusic.selectedMusic = new PlayEntry[] {PlayEntry.timePlay()};
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        PlayEntry[] saved = reload(AlarmRegistry.musicListener).getPlays();
        assertEquals(1, saved.length);
        assertEquals(MyPlayType.TIME, saved[0].type);
    }

    @Test
    public void desktopColourIsSavedAndShownAndFullScreenClockOpens() throws Exception {
        MainActivityShow main = quickPanel();
        main.findViewById(R.id.selectzhuocolortext).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityColorSelect.class.getName(), pick.intent.getComponent().getClassName());
        // The picker gets the current colour, so it opens on it; 0 is only the fallback if the
        // extra is missing.
        assertEquals(AlarmRegistry.fastListener.textColor, pick.intent.getIntExtra("SelectedColor", 0));

        int red = 0xffff0000;
        // The chosen colour comes back in the same "SelectedColor" extra. It is saved to the
        // desktop text item and shown as the label's text colour, with a fixed background colour
        // behind it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("SelectedColor", red));
        assertEquals(red, ((DesktopTextItem) reload(AlarmRegistry.fastListener)).textColor);
        assertEquals(red, main.zhuoColorText.getCurrentTextColor());
        assertEquals(0xff00ffff, ((ColorDrawable) main.zhuoColorText.getBackground()).getColor());

        // The base class pause runs before this tap so the screen's launch is not swallowed right
        // after the colour picker.
        pause();
        main.findViewById(R.id.startscreenbutton).performClick(); // the full-screen clock item
        assertEquals(ActivityScreenTime.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapRowPlaysTheTapItemAtOnce() throws Exception {
        // Every media source is given a 60000 ms duration and no preparation delay, so the shadow
        // media player can prepare and report playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivityShow main = quickPanel();
        main.findViewById(R.id.clickrootview).performClick();
        SoundPlayer player = CustomApplication.instance.player;
        // The tap row loads the countdown item into the player's settings, not the shake or power
        // item.
        assertEquals(AlarmRegistry.countdownListener, player.settings);
        // Polls up to 40 times 50 ms, about two seconds, until a first player exists and is
        // playing; it stops early as soon as that holds.
        for (int i = 0; i < 40 && (player.players.isEmpty() || !player.players.get(0).isPlaying()); i++) {
            Thread.sleep(50);
        }
        assertTrue(player.players.get(0).isPlaying());
        // Playback is stopped before the started screen is checked. The check looks on the
        // application's queue, and the screen must be OpenActivity with the tap item's short name.
        CustomApplication.instance.stopPlayer();
        Intent shown = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(main.getString(R.string.dianjibaoshishort), shown.getStringExtra("name"));
    }
}
