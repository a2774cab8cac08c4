/*
 * Tests the custom-alarm editor under the zh-rCN locale. Its helpers do what a user does: add
 * opens a new editor from the custom list, turn changes a picker and fires its listener, mode
 * opens the repeat-mode dialog on a chosen mode, and ok confirms that dialog and computes the next
 * ring from the editor's working alarm. The tests cover a weekly alarm with repeats saved and
 * switched on, each repeat mode's next ring, and 24-hour mode inside a group, including moving an
 * alarm out of the group and adding one to it.
 */
package com.ixnelor.android.gzdsq.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EditorFlow;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;

import alarm.AlarmRegistry;
import alarm.SettingsPanel;

import app.almanac.HolidayManager;
import app.almanac.LunarCalendar;
import app.almanac.LunarDate;

import group.AlarmGroup;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AddCustomActivityTest {

    /**
     * The custom list is selected first so that addbutton starts AddCustomActivity, which open
     * then builds.
     */
    static AddCustomActivity add(MainActivityShow main) throws Exception {
        main.findViewById(R.id.customrootview).performClick();
        main.findViewById(R.id.addbutton).performClick();
        return EditorFlow.open(main, AddCustomActivity.class);
    }

    /** Turns a picker as the user does: the value changes and its listener hears it. */
    static void turn(NumberPicker picker, int value) {
        // setValue alone does not notify a NumberPicker's change listener. The old value is kept
        // and the listener is called by hand, so that pickers which reshape others, such as a
        // calendar type that changes the day range, react.
        int old = picker.getValue();
        picker.setValue(value);
        if (shadowOf(picker).getOnValueChangeListener() != null) {
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        }
    }

    /** Opens the repeat-mode dialog and checks the mode's button. */
    static CustomTimeDialog mode(AddCustomActivity editor, int button) {
        // startview opens the repeat-mode dialog; the dialog is found as the latest one shown.
        editor.findViewById(R.id.startview).performClick();
        CustomTimeDialog dialog = (CustomTimeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    static Calendar ok(CustomTimeDialog dialog, AddCustomActivity editor) {
        dialog.findViewById(R.id.okbutton).performClick();
        // Computes from editingAlarm with an empty skip set, so the result is the first ring the
        // dialog's choice gives.
        long next = ((CustomAlarmModel) editor.editingAlarm).computeNextTime(new HashSet<Long>(), true);
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(next);
        return c;
    }

    static long timeOfDay(Calendar c) {
        // Milliseconds since local midnight; e.g. 08:00:00 gives (8 × 60 × 60) × 1000 =
        // 28,800,000.
        return ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000L;
    }

    @Test
    public void weeklyScheduleAt730pmWithRepeatsRingsNextWednesday() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        AddCustomActivity editor = add(main);
        // Hour 7 with ampmPicker at 1 is saved as 19:30, as the startTime assertion below shows.
        editor.hourPicker.setValue(7);
        editor.ampmPicker.setValue(1);
        editor.minutePicker.setValue(30);
        editor.secondPicker.setValue(0);
        // Two clicks on jiabutton2 give two repeats, so the alarm rings three times a day, which
        // is why the expected loop takes k < 3.
        editor.findViewById(R.id.jiabutton2).performClick();
        editor.findViewById(R.id.jiabutton2).performClick();
        // timeText opens the gap dialog; 0 h 5 min 0 s puts the repeats 5 minutes apart, and the
        // text reads 5 plus minutelabel.
        editor.timeText.performClick();
        AddCustomActivityDiffTimeDialog gap = (AddCustomActivityDiffTimeDialog) ShadowDialog.getLatestDialog();
        gap.hourPicker.setValue(0);
        gap.minutePicker.setValue(5);
        gap.secondPicker.setValue(0);
        gap.findViewById(R.id.okbutton).performClick();
        assertEquals("5" + editor.getString(R.string.minutelabel), editor.timeText.getText().toString());
        CustomTimeDialog dialog = mode(editor, R.id.weekbutton);
        // Only week3 is left checked. With week1 as Monday, this is Wednesday, and the summary
        // shows zhouhead plus the first character of zhou3short.
        for (int box : new int[]{R.id.week1button, R.id.week2button, R.id.week4button, R.id.week5button, R.id.week6button, R.id.week7button}) {
            ((android.widget.CheckBox) dialog.findViewById(box)).setChecked(false);
        }
        ((android.widget.CheckBox) dialog.findViewById(R.id.week3button)).setChecked(true);
        dialog.findViewById(R.id.okbutton).performClick();
        assertEquals(editor.getString(R.string.zhouhead) + editor.getString(R.string.zhou3short).substring(0, 1),
                ((TextView) editor.findViewById(R.id.startinfotext)).getText().toString());

        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);
        ListView list = main.findViewById(R.id.customlist);
        // The saved alarm's row is found in the adapter, and its switch is clicked to turn the
        // alarm on so updatedTime is computed.
        int row = Arrays.asList(((alarm.AlarmListAdapter) list.getAdapter()).items).indexOf(editor.alarm);
        ((SettingsPanel) list.getAdapter().getView(row, null, list).getTag()).switchView.performClick();

        CustomAlarmModel saved = (CustomAlarmModel) editor.alarm;
        // 19 × 3,600,000 + 30 × 60,000 = 70,200,000 ms past midnight.
        assertEquals(19 * 3600000L + 30 * 60000L, saved.startTime);
        long now = System.currentTimeMillis(), expected = Long.MAX_VALUE;
        Calendar day = new GregorianCalendar();
        // Scans today plus the next seven days, so a Wednesday is always in range. On a Wednesday
        // it tries 19:30, 19:35 and 19:40 and keeps the earliest one still ahead; e.g. at 19:32 on
        // a Wednesday the expected ring is 19:35 today.
        for (int i = 0; i < 8; i++, day.add(Calendar.DATE, 1)) {
            Calendar c = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 19, 30);
            for (int k = 0; k < 3 && c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY; k++, c.add(Calendar.MINUTE, 5)) {
                if (c.getTimeInMillis() > now) {
                    expected = Math.min(expected, c.getTimeInMillis());
                }
            }
        }
        assertEquals(expected, saved.updatedTime);
    }

    @Test
    public void eachRepeatModeOfTheDialogRingsOnItsDay() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        AddCustomActivity editor = add(main);
        editor.hourPicker.setValue(8);
        editor.ampmPicker.setValue(0);
        editor.minutePicker.setValue(0);
        editor.secondPicker.setValue(0);
        ((CustomAlarmModel) editor.editingAlarm).startTime = editor.getPickedTime();
        int nextYear = new GregorianCalendar().get(Calendar.YEAR) + 1;

        CustomTimeDialog dialog = mode(editor, R.id.datebutton);
        // The same numbers go to GregorianCalendar below, where month 4 is May; the ring is 6 May
        // next year at 08:00.
        dialog.dateTimePicker.setDate(nextYear, 4, 6);
        Calendar c = ok(dialog, editor);
        assertEquals(new GregorianCalendar(nextYear, 4, 6, 8, 0).getTimeInMillis(), c.getTimeInMillis());

        c = ok(mode(editor, R.id.workdaybutton), editor);
        assertEquals(CustomType.WORKDAY, ((CustomAlarmModel) editor.editingAlarm).type);
        // The ring day passes either if the holiday table marks it as a work day, or if it is a
        // weekday the table does not mark as rest.
        String label = (String) HolidayManager.holidays.get(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE));
        boolean weekend = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        assertTrue(HolidayManager.workLabel.equals(label) || !weekend && !HolidayManager.restLabel.equals(label));

        dialog = mode(editor, R.id.daybutton);
        // Calendar type 2 is the Gregorian one in these tests. With forward 1 and day 31 the ring
        // is on a 31st; with forward 0 and day 1 it is the month's last day.
        turn(dialog.calendarTypePicker1, 2);
        dialog.forwardPicker.setValue(1);
        dialog.dayPicker1.setValue(31);
        c = ok(dialog, editor);
        assertEquals(31, c.get(Calendar.DATE));
        dialog = mode(editor, R.id.daybutton);
        dialog.forwardPicker.setValue(0);
        dialog.dayPicker1.setValue(1);
        c = ok(dialog, editor);
        assertEquals(c.getActualMaximum(Calendar.DATE), c.get(Calendar.DATE));

        dialog = mode(editor, R.id.monthbutton);
        // Gregorian yearly on month 2, day 29: the ring is the next 29 February.
        turn(dialog.calendarTypePicker2, 2);
        turn(dialog.monthPicker2, 2);
        dialog.dayPicker2.setValue(29);
        c = ok(dialog, editor);
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(29, c.get(Calendar.DATE));

        dialog = mode(editor, R.id.daybutton);
        // Type 1 makes the rule EVERY_MONTH_LUNAR, and the ring's LunarDate day is 15.
        turn(dialog.calendarTypePicker1, 1);
        dialog.forwardPicker.setValue(1);
        dialog.dayPicker1.setValue(15);
        c = ok(dialog, editor);
        assertEquals(CustomType.EVERY_MONTH_LUNAR, ((CustomAlarmModel) editor.editingAlarm).type);
        assertEquals(15, new LunarDate(c).day);

        dialog = mode(editor, R.id.monthbutton);
        turn(dialog.calendarTypePicker2, 1);
        turn(dialog.monthPicker2, 8);
        dialog.dayPicker2.setValue(15);
        c = ok(dialog, editor);
        assertEquals(8, new LunarDate(c).month);
        assertEquals(15, new LunarDate(c).day);

        dialog = mode(editor, R.id.daybutton);
        // Type 0 makes the rule EVERY_MONTH_HIJRI, checked through LunarCalendar; the yearly form
        // that follows rings on month 9, day 1.
        turn(dialog.calendarTypePicker1, 0);
        dialog.dayPicker1.setValue(10);
        c = ok(dialog, editor);
        assertEquals(CustomType.EVERY_MONTH_HIJRI, ((CustomAlarmModel) editor.editingAlarm).type);
        assertEquals(10, new LunarCalendar(c).day);

        dialog = mode(editor, R.id.monthbutton);
        turn(dialog.calendarTypePicker2, 0);
        turn(dialog.monthPicker2, 9);
        dialog.dayPicker2.setValue(1);
        c = ok(dialog, editor);
        assertEquals(9, new LunarCalendar(c).month);
        assertEquals(1, new LunarCalendar(c).day);

        for (Calendar any : new Calendar[]{c}) {
            // Each ring keeps the picked time of day: 8 × 3,600,000 = 28,800,000 ms past midnight.
            assertEquals(8 * 3600000L, timeOfDay(any));
        }

        // Lunar and Hijri months have no 31st: the day range follows the calendar when the month changes.
        dialog = mode(editor, R.id.monthbutton);
        turn(dialog.calendarTypePicker2, 1);
        turn(dialog.monthPicker2, 3);
        // Switching to the lunar calendar and month 3 caps the day picker at 30. Day 30 is then
        // accepted: the ring falls on day 30, and the zhidingshijianbucunzai toast is not the
        // latest one.
        assertEquals(30, dialog.dayPicker2.getMaxValue());
        dialog.dayPicker2.setValue(30);
        c = ok(dialog, editor);
        assertEquals(30, new LunarDate(c).day);
        assertFalse(editor.getString(R.string.zhidingshijianbucunzai).equals(ShadowToast.getTextOfLatestToast()));

        c = ok(mode(editor, R.id.singlebutton), editor);
        assertEquals(CustomType.SINGLE, ((CustomAlarmModel) editor.editingAlarm).type);
        // A single alarm with no separate time is opened here, and its trigger is its 08:00 start
        // time within the next 24 hours.
        editor.editingAlarm.setOpened(true);
        c.setTimeInMillis(editor.editingAlarm.getNextTrigger(new HashSet<Long>()));
        assertEquals(8 * 3600000L, timeOfDay(c));
        assertTrue(c.getTimeInMillis() - System.currentTimeMillis() <= 24 * 3600000L);
    }

    @Test
    public void inA24HourGroupRowsAddAndEditTheirOwnAlarms() throws Exception {
        // The hour24File switches the app to 24-hour mode for this test, so the am/pm picker is
        // hidden and hours run 0 to 23.
        new File(AlarmRegistry.hour24File().getPath()).createNewFile();
        MainActivityShow main = EditorFlow.startMain();
        main.findViewById(R.id.customrootview).performClick();
        ListView list = main.findViewById(R.id.customlist);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof AlarmGroup)) {
            row++;
        }
        AlarmGroup group = (AlarmGroup) list.getAdapter().getItem(row);
        View groupRow = list.getAdapter().getView(row, null, list);
        // Clicking the group row expands it; the child panels are found through the row's
        // SettingsPanel tag.
        list.performItemClick(groupRow, row, row);
        SettingsPanel first = ((SettingsPanel) groupRow.getTag()).children.get(0);
        first.view.performClick();
        AddCustomActivity editor = EditorFlow.open(main, AddCustomActivity.class);
        assertEquals(first.alarm, editor.alarm);
        assertEquals(group, editor.currentDir);
        assertEquals(View.GONE, editor.ampmPicker.getVisibility());
        assertEquals(23, editor.hourPicker.getMaxValue());
        editor.hourPicker.setValue(21);
        editor.minutePicker.setValue(15);
        // ... and moves it out of its group, to the top of the list
        editor.findViewById(R.id.parentrootview).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.grouplistview)).performItemClick(null, 0, 0);
        // Choosing row 0 of the group list moves the alarm to the top level, and parentText shows
        // the genliebiao string.
        assertEquals(editor.getString(R.string.genliebiao), editor.parentText.getText().toString());
        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);
        CustomAlarmModel stored = new CustomAlarmModel(first.alarm.path);
        stored.load();
        // (21 × 60 + 15) × 60,000 = 76,500,000 ms. The reloaded alarm's file now sits directly in
        // customDir, the group no longer lists it, and the top-level adapter does.
        assertEquals((21 * 60 + 15) * 60000L, stored.startTime);
        assertEquals(new File(AlarmRegistry.customDir()), new File(first.alarm.path).getParentFile());
        assertFalse(group.children.containsKey(first.alarm.id));
        assertTrue(Arrays.asList(((alarm.AlarmListAdapter) list.getAdapter()).items).contains(first.alarm));

        int children = group.children.size();
        ((SettingsPanel) groupRow.getTag()).addView.performClick();
        editor = EditorFlow.open(main, AddCustomActivity.class);
        assertEquals(group, editor.currentDir);
        editor.findViewById(R.id.okbutton).performClick();
        EditorFlow.finish(main, editor);
        assertEquals(children + 1, group.children.size());
        assertEquals(group, editor.alarm.owner);
        assertEquals(new File(group.path), new File(editor.alarm.path).getParentFile());
    }
}
