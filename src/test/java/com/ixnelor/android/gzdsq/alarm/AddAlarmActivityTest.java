/*
 * Tests the behaviour every alarm editor shares, using the countdown editor that the main screen's
 * add button opens. The first test types a name and raises the count once, then previews and
 * checks the screen started and the player's settings. It then presses back over the unsaved
 * changes, which asks first, and discards, and checks that no alarm, file or temp file is left
 * behind. The second test opens an untouched editor and shows that back finishes it with no
 * dialog.
 */
package com.ixnelor.android.gzdsq.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.play.OpenActivity;

import alarm.AlarmRegistry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What all alarm editors share: preview, and leaving with or without changes. */
@RunWith(RobolectricTestRunner.class)
public class AddAlarmActivityTest {
    /**
     * A single back press, shared by both tests; the first test shows that the down event alone is
     * enough to bring up the ask dialog.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void previewPlaysTheScreenAndBackWithChangesAsksThenDiscardLeavesNothing() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        // Registry size taken before the editor opens, so the discard can be shown to add nothing.
        int alarms = AlarmRegistry.alarmsById.size();
        main.findViewById(R.id.addbutton).performClick();
        AddDaojiActivity editor = EditorFlow.open(main, AddDaojiActivity.class);
        editor.nameEdit.setText("试听");
        editor.findViewById(R.id.jiabutton).performClick();
        editor.findViewById(R.id.playbutton).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("试听", open.getStringExtra("name"));
        // One click on jiabutton gives the preview a musicNum of 2.
        assertEquals(2, CustomApplication.instance.player.settings.musicNum);
        // Stops the player that playbutton started before the back-key steps begin.
        CustomApplication.instance.stopPlayer();

        editor.dispatchKeyEvent(BACK);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());
        // cancelbutton discards: the editor finishes as cancelled, the registry keeps its size,
        // the editor's alarm file is not on disk and the temp dir is empty.
        ask.findViewById(R.id.cancelbutton).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(alarms, AlarmRegistry.alarmsById.size());
        assertFalse(new File(editor.alarm.path).exists());
        assertEquals(0, new File(AlarmRegistry.tempDir()).list().length);
    }

    @Test
    public void backWithoutChangesLeavesAtOnce() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        main.findViewById(R.id.addbutton).performClick();
        AddDaojiActivity editor = EditorFlow.open(main, AddDaojiActivity.class);
        // Remembered so a dialog shown by back would show up as a new latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.dispatchKeyEvent(BACK);
        // Both key phases are sent, so a dialog shown on either the down or the up event would be
        // caught.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());
    }
}
