/*
 * Tests the group editor end to end. It finds the first group in the custom list and opens the
 * editor through the row's long-click popup. It then changes the count, the checkboxes, the stream
 * and the volume, and previews: the player gets a PreviewAlarm holding the unsaved values, while
 * the group itself is left as it was. Confirming the back dialog saves. Every child alarm,
 * reloaded from its own file, must then carry the new settings, and the group object stays
 * registered under its id.
 */
package com.ixnelor.android.gzdsq.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.play.OpenActivity;

import alarm.Alarm;
import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

import group.AlarmGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EdtiGroupActivityTest {

    @Test
    public void groupSettingsPreviewThenReachEveryAlarmOfTheGroup() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        main.findViewById(R.id.customrootview).performClick();
        ListView list = main.findViewById(R.id.customlist);
        int row = 0;
        // Takes the first group row; the scan relies on the starting list holding at least one
        // group.
        while (!(list.getAdapter().getItem(row) instanceof AlarmGroup)) {
            row++;
        }
        AlarmGroup group = (AlarmGroup) list.getAdapter().getItem(row);
        View groupRow = list.getAdapter().getView(row, null, list);
        // A long-click opens a popup; its editview entry starts the group editor for a result.
        list.getOnItemLongClickListener().onItemLongClick(list, groupRow, row, row);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.editview).performClick();
        EdtiGroupActivity editor = EditorFlow.open(main, EdtiGroupActivity.class);
        assertEquals(group, editor.group);

        // Each jiabutton click adds one, so the count the test expects below is the group's stored
        // musicNum plus 2.
        editor.findViewById(R.id.jiabutton).performClick();
        editor.findViewById(R.id.jiabutton).performClick();
        editor.vibrateCheckBox.setChecked(true);
        editor.noticeCheckBox.setChecked(true);
        editor.lightCheckBox.setChecked(false);
        // Picking alarmview in the stream popup shows the alarmstream text; later, the stored
        // children show useAlarmChannel().
        editor.tongdaoText.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.alarmview).performClick();
        assertEquals(editor.getString(R.string.alarmstream), editor.tongdaoText.getText().toString());
        editor.volumeSeekBar.setProgress(3);
        int count = group.musicNum + 2;

        editor.findViewById(R.id.playbutton).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), open.getComponent().getClassName());
        // The player holds a PreviewAlarm with the unsaved count and volume. After the preview the
        // group still holds count - 2, so previewing writes nothing back to it.
        Alarm preview = CustomApplication.instance.player.settings;
        assertTrue(preview instanceof PreviewAlarm);
        assertEquals(count, preview.musicNum);
        assertEquals(3, preview.volume);
        CustomApplication.instance.stopPlayer();
        assertEquals(count - 2, group.musicNum);

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        // okbutton in the ask dialog saves; finish waits for the editor's worker thread to close
        // the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);

        assertTrue(group.children.size() > 0);
        // Each child is reloaded from its file, so the new settings must have been written for
        // every alarm in the group, not just held in memory.
        for (Alarm child : group.getChildren()) {
            CustomAlarmModel stored = new CustomAlarmModel(child.path);
            stored.load();
            assertEquals(count, stored.musicNum);
            assertTrue(stored.vibrate && stored.notice && !stored.light);
            assertTrue(stored.useAlarmChannel());
            assertEquals(3, stored.getVolume());
        }
        assertEquals(count, group.musicNum);
        // After saving, the registry still maps the group's id to this same object.
        assertEquals(AlarmRegistry.findAlarm(group.id), group);
    }
}
