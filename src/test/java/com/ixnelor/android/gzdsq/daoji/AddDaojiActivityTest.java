/*
 * Runs the countdown editor through three user paths on a Robolectric main screen. The first
 * builds a countdown with a tick choice, a stream and a newly named group, then finds it in the
 * list and switches it on. The second picks a custom tick tone and follows the file from the temp
 * dir into the music dir on save. The third edits a preset from its row and hits the five-second
 * minimum. Every path opens the editor through EditorFlow after a click on main, and closes it
 * through EditorFlow.finish so that main sees the result.
 */
package com.ixnelor.android.gzdsq.daoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EditorFlow;

import alarm.AlarmRegistry;
import alarm.SettingsPanel;

import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import java.io.File;
import java.nio.file.Files;

import countdown.CountdownModel;

import group.AlarmGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDaojiActivityTest {

    /**
     * Returns the popup most recently shown anywhere in the app. The tick-sound and stream menus
     * are popups, so each menu tap is followed by a read of this popup's content view.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void countdownAddedInANewGroupRingsItsDurationAfterSwitchOn() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        main.findViewById(R.id.addbutton).performClick();
        AddDaojiActivity editor = EditorFlow.open(main, AddDaojiActivity.class);
        editor.hourPicker.setValue(1);
        editor.minutePicker.setValue(2);
        editor.secondPicker.setValue(3);
        editor.nameEdit.setText("泡茶");
        editor.findViewById(R.id.jiabutton).performClick();
        editor.findViewById(R.id.zhendongbutton).performClick();
        // The vibrate state is read after the toggle, so the saved value is compared with whatever
        // the toggle produced without assuming a default.
        boolean vibrate = editor.vibrateCheck.isChecked();
        // tick sound: none
        editor.findViewById(R.id.didamusicview).performClick();
        latestPopup().getContentView().findViewById(R.id.wuview).performClick();
        assertEquals(editor.getString(R.string.wudidayinyue), editor.musicTextView.getText().toString());
        // stream: alarm (the app's default is the music stream)
        editor.channelText.performClick();
        latestPopup().getContentView().findViewById(R.id.alarmview).performClick();
        assertEquals(editor.getString(R.string.alarmstream), editor.channelText.getText().toString());
        // group: a new one, named in the name dialog
        editor.findViewById(R.id.parentrootview).performClick();
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.grouplistview);
        // The last entry of the group list creates a new group. Tapping it opens a second dialog
        // for the name, which then becomes the latest dialog.
        int last = groups.getAdapter().getCount() - 1;
        groups.performItemClick(null, last, last);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.nameedittext)).setText("厨房");
        nameDialog.findViewById(R.id.okbutton).performClick();
        assertEquals("厨房", editor.parentText.getText().toString());

        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);

        // Scans the main list for the group by name. If no group matches, group stays null and the
        // cast below fails the test with a NullPointerException.
        AlarmGroup group = null;
        ListView list = main.findViewById(R.id.daojilist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AlarmGroup && "厨房".equals(((AlarmGroup) item).name)) {
                group = (AlarmGroup) item;
            }
        }
        CountdownModel saved = (CountdownModel) group.getChildren()[0];
        assertEquals("泡茶", saved.name);
        // The pickers read as 1 h 2 min 3 s: 1 × 3600000 + 2 × 60000 + 3 × 1000 = 3723000 ms.
        assertEquals(3723000L, saved.duration);
        assertEquals(2, saved.musicNum);
        assertEquals(vibrate, saved.vibrate);
        // With no tick tone chosen the path stays empty, and the bundled dida1.mp3 must still be
        // present in the asset dir.
        assertEquals("", saved.musicPath);
        assertTrue(new File(AlarmRegistry.musicAssetDir() + "dida1.mp3").exists());
        // Picking the alarm stream sets both the specific-volume flag and the alarm-channel
        // choice.
        assertTrue(saved.specificVolStream);
        assertTrue(saved.useAlarmChannel());
        // Saving leaves the countdown switched off. It only starts from the list switch below.
        assertFalse(saved.isOpened());

        // The user expands the group and switches the countdown on in its row.
        int row = java.util.Arrays.asList(((alarm.AlarmListAdapter) list.getAdapter()).items).indexOf(group);
        android.view.View groupRow = list.getAdapter().getView(row, null, list);
        list.performItemClick(groupRow, row, row);
        SettingsPanel child = ((SettingsPanel) groupRow.getTag()).children.get(0);
        long before = System.currentTimeMillis();
        child.switchView.performClick();
        assertTrue(saved.isOpened());
        long ring = saved.updatedTime;
        // The ring time is the switch-on moment plus the duration. It is bounded by clock reads
        // taken before the click and after it.
        assertTrue(ring >= before + 3723000L && ring <= System.currentTimeMillis() + 3723000L);
        assertFalse(child.titleView.getText().toString().isEmpty());
    }

    @Test
    public void pickedTickToneWaitsInTempUntilSaved() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        main.findViewById(R.id.addbutton).performClick();
        AddDaojiActivity editor = EditorFlow.open(main, AddDaojiActivity.class);
        editor.findViewById(R.id.didamusicview).performClick();
        latestPopup().getContentView().findViewById(R.id.musicview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MyActivitySelectMusic.class.getName(), pick.intent.getComponent().getClassName());
        // Choosing the music item launches MyActivitySelectMusic for a result, with the dida flag
        // set so the picker knows it is choosing a tick tone.
        assertTrue(pick.intent.getBooleanExtra("dida", false));

        File tone = new File(editor.getCacheDir(), "tone.mp3");
        // A small file whose bytes are later compared with the copy made on save.
        Files.write(tone.toPath(), new byte[]{'I', 'D', '3', 4});
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(tone)).putExtra("name", "滴答"));
        // The label may not be set yet when receiveResult returns. The loop therefore sleeps 20 ms
        // and runs pending main-looper tasks up to 100 times, about two seconds, before the
        // assertion.
        for (int i = 0; i < 100 && !"滴答".contentEquals(editor.musicTextView.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("滴答", editor.musicTextView.getText().toString());
        String temp = ((CountdownModel) editor.editingAlarm).musicPath;
        // Until the countdown is saved, the picked tone exists only under the temp dir.
        assertTrue(temp.startsWith(AlarmRegistry.tempDir()));

        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);
        CountdownModel saved = (CountdownModel) editor.alarm;
        assertEquals("滴答", saved.musicLabel);
        assertTrue(saved.musicPath.startsWith(AlarmRegistry.musicDir()));
        // Saving moves the tone into the music dir with identical bytes and deletes the temp copy.
        // The registry then returns this very object for its id.
        assertArrayEquals(Files.readAllBytes(tone.toPath()), Files.readAllBytes(new File(saved.musicPath).toPath()));
        assertFalse(new File(temp).exists());
        assertSame(saved, AlarmRegistry.findAlarm(saved.id));
    }

    @Test
    public void rowTapEditUnderFiveSecondsWarnsAndKeepsFiveSeconds() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        ListView list = main.findViewById(R.id.daojilist);
        int row = 0;
        // Skips group header rows; the first row that is not a group holds a preset countdown.
        while (list.getAdapter().getItem(row) instanceof AlarmGroup) {
            row++;
        }
        CountdownModel preset = (CountdownModel) list.getAdapter().getItem(row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AddDaojiActivity editor = EditorFlow.open(main, AddDaojiActivity.class);
        // Tapping a row edits the existing object rather than a copy, which is why preset.duration
        // itself changes below.
        assertSame(preset, editor.alarm);
        assertEquals(preset.duration, editor.getDelayMillis());

        editor.hourPicker.setValue(0);
        editor.minutePicker.setValue(0);
        editor.secondPicker.setValue(3);
        // NumberPicker.setValue does not notify its listener, so the change from 4 to 3 seconds is
        // passed to onValueChange directly. That call is what triggers the under-five-seconds
        // check.
        editor.onValueChange(editor.secondPicker, 4, 3);
        assertEquals(editor.getString(R.string.bunengxiaoyuwumiao), ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);
        // The 3-second entry is not kept; the saved duration is the 5000 ms floor.
        assertEquals(5000L, preset.duration);
        // The row keeps the same id, so the save updated the preset instead of adding a new
        // countdown.
        assertEquals(preset.id, ((CountdownModel) list.getAdapter().getItem(row)).id);
    }
}
