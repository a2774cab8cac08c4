/*
 * Robolectric tests of the play-list editor ActivitySetMusic, driven through the PlayListSupport
 * helpers. The first builds a list of speech, a tone and a recording from the countdown editor and
 * checks the saved countdown file. The second adds every fixed-step item, reorders and deletes
 * rows and plays one row or all. The third checks leaving with or without changes and what happens
 * to copied-in files in the temp folder.
 */
package com.ixnelor.android.gzdsq.alarm;

import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.await;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.click;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.hold;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.idle;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.openList;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.popupView;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import alarm.AlarmRegistry;
import alarm.PlayEntry;

import countdown.CountdownModel;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import tts.TtsSession;

@RunWith(RobolectricTestRunner.class)
public class ActivitySetMusicTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the screens open on the consented path.
        PlayListSupport.consent();
    }

    @Test
    public void speechToneAndRecordingSavedWithCountdownReadBack() throws Exception {
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        click(main.findViewById(R.id.addbutton));
        AddDaojiActivity editor = Robolectric.buildActivity(AddDaojiActivity.class, started(main)).setup().get();
        click(editor.findViewById(R.id.musicview));
        Intent toList = started(editor);
        ActivitySetMusic list = Robolectric.buildActivity(ActivitySetMusic.class, toList).setup().get();
        // New rows are appended after any rows the list starts with, so all counts and indexes
        // below are offset by before.
        int before = list.playlistAdapter.getCount();

        // speech: the text, then speed and pitch; the device's engine writes the file
        click(list.findViewById(R.id.ttsbutton));
        Dialog textDialog = ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.ttsedittext)).setText("hello");
        click(textDialog.findViewById(R.id.okbutton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okbutton));
        // The shadow engine must report the language as available, or the speech file is not
        // produced.
        ShadowTextToSpeech.addLanguageAvailability(AlarmRegistry.language.mLocale);
        await(() -> TtsSession.engine != null);
        // The shadow engine does not call back on its own, so successful initialisation is
        // reported by hand once the session has created it.
        shadowOf(TtsSession.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> list.playlistAdapter.getCount() == before + 1);

        // a built-in tone from the sound picker
        click(list.findViewById(R.id.addmusicbutton));
        click(popupView(R.id.singleview));
        Intent toPicker = started(list);
        MyActivitySelectMusic picker = Robolectric.buildActivity(MyActivitySelectMusic.class, toPicker).setup().get();
        ListView songs = picker.findViewById(R.id.filelistview);
        // Row 0's view is taken from the adapter and passed to performItemClick, selecting the
        // first sound as a user tap would.
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        click(picker.findViewById(R.id.okbutton));
        // The picker's own result intent is handed to the list under the request that started the
        // picker.
        shadowOf(list).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> list.playlistAdapter.getCount() == before + 2);

        // a recording held for more than a second
        PlayListSupport.microphone();
        click(list.findViewById(R.id.addrecordbutton));
        // Held for 1100 ms, just over a second; the count is checked at once, with no wait.
        hold(ShadowDialog.getLatestDialog().findViewById(R.id.luyinbutton), 1100);
        assertEquals(before + 3, list.playlistAdapter.getCount());

        click(list.findViewById(R.id.okbutton));
        // The list's OK is answered with null data, so the editor does not read the new rows from
        // the result intent.
        shadowOf(editor).receiveResult(toList, Activity.RESULT_OK, null);
        click(editor.findViewById(R.id.okbutton));
        // Saving finishes the editor, so waiting for isFinishing means the countdown file is
        // written before it is read back.
        await(() -> editor.isFinishing());

        CountdownModel stored = new CountdownModel(editor.alarm.path);
        stored.load();
        PlayEntry[] plays = stored.getPlays();
        assertEquals(before + 3, plays.length);
        assertEquals(MyPlayType.TTS, plays[before].type);
        assertEquals("hello", plays[before].label);
        assertEquals(MyPlayType.MUSIC, plays[before + 1].type);
        assertEquals(MyPlayType.RECORD, plays[before + 2].type);
        // Every new entry's first file lies under the music folder and is not empty, so speech,
        // tone and recording were all copied or written there.
        for (int i = before; i < plays.length; i++) {
            File file = new File((String) plays[i].files.get(0));
            assertTrue(file.getPath().startsWith(AlarmRegistry.musicDir()) && file.length() > 0);
        }
    }

    @Test
    public void itemButtonsAddTheirStepsRowsMoveDeleteAndPlay() throws Exception {
        ActivitySetMusic list = openList();
        int[] buttons = {R.id.addbattery, R.id.addtimebutton, R.id.adddatebutton, R.id.addnonglibutton,
                R.id.addhuilibutton, R.id.addweekbutton, R.id.addjieqibutton};
        MyPlayType[] types = {MyPlayType.BATTERY, MyPlayType.TIME, MyPlayType.DATE, MyPlayType.NONGLI,
                MyPlayType.HUILI, MyPlayType.WEEK, MyPlayType.JIERI};
        for (int id : buttons) {
            click(list.findViewById(id));
        }
        View now = list.findViewById(R.id.xianzaishikebutton);
        // The "now" button is visible only for a Chinese language setting. The list still holds
        // exactly the seven types after it is tapped.
        assertEquals(AlarmRegistry.language.isCN(), now.getVisibility() == View.VISIBLE);
        click(now);
        assertArrayEquals(types, typesOf(list));

        ListView rows = list.findViewById(R.id.playlist);
        // Worked order: row 0 (BATTERY) down gives TIME, BATTERY, DATE, NONGLI, HUILI, WEEK,
        // JIERI. Row 6 (JIERI) up then swaps it with WEEK, and deleting row 2 (DATE) leaves the
        // six asserted below.
        click(list.playlistAdapter.getView(0, null, rows).findViewById(R.id.paixubutton));
        click(popupView(R.id.downview));
        click(list.playlistAdapter.getView(6, null, rows).findViewById(R.id.paixubutton));
        click(popupView(R.id.upview));
        click(list.playlistAdapter.getView(2, null, rows).findViewById(R.id.delbutton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okbutton));
        assertArrayEquals(new MyPlayType[]{MyPlayType.TIME, MyPlayType.BATTERY, MyPlayType.NONGLI,
                MyPlayType.HUILI, MyPlayType.JIERI, MyPlayType.WEEK}, typesOf(list));

        // A row's own play button loads only that entry, here BATTERY at row 1, into the shared
        // player.
        click(list.playlistAdapter.getView(1, null, rows).findViewById(R.id.playbutton));
        assertArrayEquals(new MyPlayType[]{MyPlayType.BATTERY}, typesOf(CustomApplication.instance.player.settings.getPlays()));
        // The list's play button loads all six remaining rows at once.
        click(list.findViewById(R.id.playbutton));
        assertEquals(6, CustomApplication.instance.player.settings.getPlays().length);
        assertEquals(6, CustomApplication.instance.player.settings.volume);
        assertTrue(CustomApplication.instance.player.settings.alarmChannel);
    }

    @Test
    public void backAsksWhenChangedDiscardDeletesImportsUnchangedLeaves() throws Exception {
        File kept = new File(AlarmRegistry.tempDir(), "kept.mp3");
        File leftover = new File(AlarmRegistry.tempDir(), "leftover.mp3");
        kept.createNewFile();
        leftover.createNewFile();
        // Opening the list removes temp files that no entry uses: leftover is deleted while kept,
        // which an entry names, survives.
        ActivitySetMusic list = openList(PlayEntry.musicPlay("kept", kept.getAbsolutePath()));
        assertFalse(leftover.exists());

        File tone = new File(AlarmRegistry.musicAssetDir(), "naoling.mp3");
        // The result is delivered straight to onActivityResult with request 10002 and a file URI
        // to the bundled tone. The import then copies it, and the copy's path is read from the new
        // second row.
        list.onActivityResult(10002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tone)).putExtra("name", "tone"));
        await(() -> list.playlistAdapter.getCount() == 2);
        File imported = new File((String) ((PlayEntry) list.playlistAdapter.items.get(1)).files.get(0));
        assertTrue(imported.exists());

        back(list);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.shifouyaobaocungenggai), ((TextView) ask.findViewById(R.id.messagetext)).getText().toString());
        // With a change pending, back only asks; the screen stays open until the dialog is
        // answered.
        assertFalse(list.isFinishing());
        click(ask.findViewById(R.id.cancelbutton));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        // Discarding deletes the file imported in this session but keeps files the list had at
        // open.
        assertFalse(imported.exists());
        assertTrue(kept.exists());

        ActivitySetMusic unchanged = openList(PlayEntry.musicPlay("kept", kept.getAbsolutePath()));
        // With no change the cancel button closes at once, without asking, and touches no files.
        click(unchanged.findViewById(R.id.cancelbutton));
        assertTrue(unchanged.isFinishing());
        assertTrue(kept.exists());
    }

    /**
     * Sends both down and up so that a handler acting on either edge of the back key runs, then
     * idles so posted work finishes.
     */
    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static MyPlayType[] typesOf(ActivitySetMusic list) {
        // Copies the adapter's items into an array in row order and maps them to their types.
        return typesOf((PlayEntry[]) list.playlistAdapter.items.toArray(new PlayEntry[0]));
    }

    /**
     * Returns one type per entry, in the same order; an empty array gives an empty result.
     */
    static MyPlayType[] typesOf(PlayEntry[] plays) {
        MyPlayType[] types = new MyPlayType[plays.length];
        for (int i = 0; i < plays.length; i++) {
            types[i] = plays[i].type;
        }
        return types;
    }
}
