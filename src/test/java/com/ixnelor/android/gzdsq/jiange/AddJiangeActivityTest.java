/*
 * Drives the interval-alarm editor from the main screen's interval tab under Robolectric. One path
 * picks an explicit first ring time in ActivityJiangeSelectTime, feeds the result back, and checks
 * the count, the interval and the ring time after saving. The other switches the start back to
 * switch-on time with a one-month interval and checks calendar month arithmetic. The helpers share
 * the flow: add opens the editor, startMenu chooses the start mode, and saveAndSwitchOn saves and
 * turns the alarm on from its list row.
 */
package com.ixnelor.android.gzdsq.jiange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EditorFlow;

import alarm.SettingsPanel;

import interval.AlarmState;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddJiangeActivityTest {

    /**
     * Selects the interval tab before tapping add, so that add opens AddJiangeActivity.
     */
    static AddJiangeActivity add(MainActivityShow main) throws Exception {
        main.findViewById(R.id.jiangerootview).performClick();
        main.findViewById(R.id.addbutton).performClick();
        return EditorFlow.open(main, AddJiangeActivity.class);
    }

    static void startMenu(AddJiangeActivity editor, int item) {
        editor.findViewById(R.id.startview).performClick();
        // Opens the start-time popup and taps the given item: xuanzeview picks a time, dakaiview
        // counts from switch-on.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Saves, then switches the new alarm on in its list row, as the user does. */
    static AlarmState saveAndSwitchOn(MainActivityShow main, AddJiangeActivity editor) throws Exception {
        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);
        ListView list = main.findViewById(R.id.jiangelist);
        // Locates the saved alarm's row by the object's own position in the adapter's items.
        int row = Arrays.asList(((alarm.AlarmListAdapter) list.getAdapter()).items).indexOf(editor.alarm);
        ((SettingsPanel) list.getAdapter().getView(row, null, list).getTag()).switchView.performClick();
        return (AlarmState) editor.alarm;
    }

    @Test
    public void intervalWithPickedStartTimeFirstRingsThere() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        AddJiangeActivity editor = add(main);
        editor.dayPicker.setValue(1);
        editor.hourPicker.setValue(2);
        editor.minutePicker.setValue(0);
        editor.findViewById(R.id.jiabutton2).performClick();
        editor.findViewById(R.id.jiabutton2).performClick();

        startMenu(editor, R.id.xuanzeview);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3323, pick.requestCode);
        // The picker is built from the editor's request intent, and its result code and intent are
        // handed back to the editor below.
        ActivityJiangeSelectTime picker = org.robolectric.Robolectric.buildActivity(ActivityJiangeSelectTime.class, pick.intent).setup().get();
        // Using next year keeps the picked date in the future, whatever today's date is.
        int year = new GregorianCalendar().get(GregorianCalendar.YEAR) + 1;
        picker.datePicker.setDate(year, 2, 4);
        picker.hourPicker.setValue(7);
        picker.amPmPicker.setValue(1);
        picker.minutePicker.setValue(30);
        picker.secondPicker.setValue(0);
        picker.findViewById(R.id.okbutton).performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Hour 7 with amPm 1 is expected as 19:30. Month 2 is March, because Calendar months start
        // at zero.
        long start = new GregorianCalendar(year, 2, 4, 19, 30, 0).getTimeInMillis();
        assertEquals(((AlarmState) editor.editingAlarm).dateFormat.format(start),
                ((TextView) editor.findViewById(R.id.startinfotext)).getText().toString());

        // Picking again starts from the chosen time.
        Thread.sleep(210);
        startMenu(editor, R.id.xuanzeview);
        pick = shadowOf(editor).getNextStartedActivityForResult();
        // Reopening the picker passes the chosen date and time back, so picking starts from there
        // rather than from now.
        assertFalse(pick.intent.getBooleanExtra("isnotstarttime", true));
        assertArrayEquals(new int[]{year, 2, 4}, pick.intent.getIntArrayExtra("ymd"));
        assertArrayEquals(new long[]{19, 30, 0}, pick.intent.getLongArrayExtra("hms"));

        AlarmState saved = saveAndSwitchOn(main, editor);
        // Two jiabutton2 clicks come before this count of 3.
        assertEquals(3, saved.number);
        // Day 1 and hour 2 give (24 + 2) × 3600000 = 93600000 ms.
        assertEquals(26 * 3600000L, saved.getIntervalMillis());
        // The first ring is the picked start time itself, not the start plus one interval.
        assertEquals(start, saved.updatedTime);
    }

    @Test
    public void whenSwitchedOnCountsFromSwitchOnAndMonthsFollowTheCalendar() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        AddJiangeActivity editor = add(main);
        startMenu(editor, R.id.xuanzeview);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("starttime", System.currentTimeMillis() + 3600000L));
        // A picked start one hour ahead clears startNow; choosing dakaiview next restores it.
        assertFalse(((AlarmState) editor.editingAlarm).startNow);
        startMenu(editor, R.id.dakaiview);
        assertEquals(editor.getString(R.string.dakaishijian), ((TextView) editor.findViewById(R.id.startinfotext)).getText().toString());
        editor.monthPicker.setValue(1);
        editor.hourPicker.setValue(0);
        editor.minutePicker.setValue(0);

        AlarmState saved = saveAndSwitchOn(main, editor);
        GregorianCalendar expected = new GregorianCalendar();
        expected.setTimeInMillis(saved.openTime);
        // The expected ring is openTime plus one calendar month through GregorianCalendar.add, not
        // a fixed number of milliseconds. For example, Jan 31 plus one month clamps to the last
        // day of February.
        expected.add(GregorianCalendar.MONTH, 1);
        assertTrue(saved.startNow);
        assertEquals(expected.getTimeInMillis(), saved.updatedTime);
    }
}
