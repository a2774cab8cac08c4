/*
 * Checks when a custom alarm next rings, for each rule type, measured from the real current time.
 * alarm builds an opened model under customDir. next asks for its trigger with the given times
 * skipped. day, at and ahead turn days from today into local times and back, and check the result.
 * Tests that replace the holiday table or the default time zone restore them in finally, because
 * both are static and shared with other tests.
 */
package com.ixnelor.android.gzdsq.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;

import alarm.AlarmRegistry;
import app.almanac.HolidayManager;
import app.almanac.LunarCalendar;
import app.almanac.LunarDate;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When a custom alarm rings next, for each of its rules, from the real current time. */
@RunWith(RobolectricTestRunner.class)
public class CustomAlarmRuleTest {
    /**
     * 8 × 3,600,000 ms is 08:00 after midnight; DAY is 24 hours in milliseconds.
     */
    static final long H8 = 8 * 3600000L, DAY = 86400000L;

    static CustomAlarmModel alarm(CustomType type, long startTime) {
        // Built opened so getNextTrigger computes a time. Every model here shares the same path,
        // rule.alarm under customDir.
        CustomAlarmModel alarm = new CustomAlarmModel(AlarmRegistry.customDir() + "rule.alarm");
        alarm.type = type;
        alarm.startTime = startTime;
        alarm.opened = true;
        return alarm;
    }

    static long next(CustomAlarmModel alarm, Long... skipped) {
        return alarm.getNextTrigger(new HashSet<>(Arrays.asList(skipped)));
    }

    /** Local midnight days from today, plus ms. */
    static long day(int days, long ms) {
        // Fields are cleared before adding days, so the result is a local midnight; across a clock
        // change, day(2, 0) stays a local midnight rather than exactly two days of milliseconds
        // later.
        Calendar c = new GregorianCalendar();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis() + ms;
    }

    static Calendar at(long time) {
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(time);
        return c;
    }

    /** The ring is ahead, within the days given, at 08:00. */
    static Calendar ahead(long time, int days) {
        long now = System.currentTimeMillis();
        // Checks that the ring lies strictly between now and now plus days × DAY, and then that it
        // falls at 08:00 local time.
        assertTrue(time > now && time < now + days * DAY);
        Calendar c = at(time);
        assertEquals(8 * 60, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
        return c;
    }

    @Test
    public void singleAndDateRingAtTheirTimeThenRepeatSkipTheSkippedAndCloseWhenDone() {
        CustomAlarmModel single = alarm(CustomType.SINGLE, 0);
        single.singleTime = day(1, H8);
        // Two repeats 600,000 ms (10 minutes) apart, so the rings are t, t + 10 min and t + 20
        // min.
        single.repeatNum = 2;
        single.repeatTime = 600000;
        long t = single.singleTime;
        assertEquals(t, next(single));
        // Skipping a ring time moves on to the next repeat.
        assertEquals(t + 600000, next(single, t));
        // With all three rings skipped, nothing is left: the trigger is 0 and the alarm is closed
        // and written to its file, as the reload below shows.
        assertEquals(0, next(single, t, t + 600000, t + 1200000));
        assertFalse(single.opened); // closed and stored
        CustomAlarmModel stored = new CustomAlarmModel(single.path);
        stored.load();
        assertFalse(stored.opened);
        stored.setOpened(true); // opened without a time: its start time, here tomorrow
        // A startTime of 0 is midnight; today's midnight has passed, so the next one is
        // tomorrow's.
        assertEquals(day(1, 0), next(stored));

        CustomAlarmModel date = alarm(CustomType.DATE, H8);
        Calendar tomorrow = at(day(1, 0));
        date.year3 = tomorrow.get(Calendar.YEAR);
        date.month3 = tomorrow.get(Calendar.MONTH) + 1;
        date.day3 = tomorrow.get(Calendar.DATE);
        assertEquals(day(1, H8), next(date));
        // A date rule set to yesterday has no ring left, so the trigger is 0.
        date.day3 = at(day(-1, 0)).get(Calendar.DATE);
        date.month3 = at(day(-1, 0)).get(Calendar.MONTH) + 1;
        date.year3 = at(day(-1, 0)).get(Calendar.YEAR);
        assertEquals(0, next(date));
    }

    @Test
    public void weekRingsOnTheNextChosenDayAndAWeekLaterWhenTodaysTimeIsPast() throws Exception {
        for (int days : new int[]{3, 7}) {
            // With days = 7, the chosen day is today's weekday and startTime is midnight. Today's
            // midnight has passed, so the ring falls a week later. With days = 3 it is 08:00 three
            // days on.
            CustomAlarmModel week = alarm(CustomType.WEEK, days == 7 ? 0 : H8);
            week.week1 = week.week2 = week.week3 = week.week4 = week.week5 = week.week6 = week.week7 = false;
            int weekday = at(day(days, 0)).get(Calendar.DAY_OF_WEEK); // Monday is week1, Sunday week7
            // Maps Calendar's DAY_OF_WEEK to the field's number: Sunday (1) gives (1 + 5) % 7 + 1
            // = 7, and Monday (2) gives 1.
            CustomAlarmModel.class.getField("week" + ((weekday + 5) % 7 + 1)).setBoolean(week, true);
            assertEquals(day(days, days == 7 ? 0 : H8), next(week));
        }
    }

    @Test
    public void workdaySkipsTheTablesRestDaysAndRingsOnItsWorkDays() {
        HashMap table = HolidayManager.holidays;
        // An empty table is used so only the entries added below count; the shared table is put
        // back in finally.
        HolidayManager.holidays = new HashMap();
        try {
            CustomApplication.instance.isForeign = false;
            for (int days = 1; days <= 5; days++) {
                Calendar c = at(day(days, 0));
                HolidayManager.holidays.put(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE),
                        days < 5 ? HolidayManager.restLabel : HolidayManager.workLabel);
            }
            CustomAlarmModel workday = alarm(CustomType.WORKDAY, 0);
            // Days 1 to 4 are marked rest and day 5 is marked work. Today's midnight has passed,
            // so the first candidate is day 1, and the ring skips to day 5.
            assertEquals(day(5, 0), next(workday)); // even when it is a Saturday or Sunday
            CustomApplication.instance.isForeign = true; // abroad every day is a workday
            // With isForeign set, the table is ignored and tomorrow's midnight is the next ring.
            assertEquals(day(1, 0), next(workday));
        } finally {
            HolidayManager.holidays = table;
        }
    }

    @Test
    public void weekAndWorkdayKeepTheirTimeAcrossAClockChange() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        HashMap table = HolidayManager.holidays;
        HolidayManager.holidays = new HashMap();
        try {
            Calendar change = at(day(1, 0)); // clocks go forward an hour at 01:00 tomorrow
            int month = change.get(Calendar.MONTH);
            // A zone with no base offset. Summer time starts at 01:00 on tomorrow's date (a
            // day-of-week of 0 makes it an exact date) and ends on the 1st, six months later.
            // Tomorrow therefore has 23 hours.
            TimeZone.setDefault(new SimpleTimeZone(0, "shift", month, change.get(Calendar.DATE), 0, 3600000,
                    (month + 6) % 12, 1, 0, 3600000));
            CustomApplication.instance.isForeign = false;
            for (int days = 0; days <= 2; days++) {
                Calendar c = at(day(days, 0));
                HolidayManager.holidays.put(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE),
                        days < 2 ? HolidayManager.restLabel : HolidayManager.workLabel);
            }
            // Days 0 and 1 are rest and day 2 is work. The ring must be 08:00 local on day 2, not
            // an hour off after adding whole days across the change.
            assertEquals(day(2, H8), next(alarm(CustomType.WORKDAY, H8)));
            CustomAlarmModel week = alarm(CustomType.WEEK, H8);
            week.week1 = week.week2 = week.week3 = week.week4 = week.week5 = week.week6 = week.week7 = false;
            int weekday = at(day(2, 0)).get(Calendar.DAY_OF_WEEK);
            CustomAlarmModel.class.getField("week" + ((weekday + 5) % 7 + 1)).setBoolean(week, true);
            // The same check for a week rule whose only day is day 2's weekday.
            assertEquals(day(2, H8), next(week));
        } finally {
            TimeZone.setDefault(zone);
            HolidayManager.holidays = table;
        }
    }

    @Test
    public void monthlyAndYearlySkipMonthsAndYearsWithoutTheDay() {
        CustomAlarmModel monthly = alarm(CustomType.EVERY_MONTH, H8);
        monthly.day1 = 31;
        // A 31st always falls within 62 days, because no two months in a row lack one.
        assertEquals(31, ahead(next(monthly), 62).get(Calendar.DATE));
        // Counting back: with back 1 the ring is the last day, with back 2 the one before; e.g. in
        // a 30-day month, back 2 gives the 29th.
        monthly.day1Forward = false; // counted back from the month's end
        for (int back = 1; back <= 2; back++) {
            monthly.day1 = back;
            Calendar c = ahead(next(monthly), 32);
            assertEquals(c.getActualMaximum(Calendar.DATE) - back + 1, c.get(Calendar.DATE));
        }
        CustomAlarmModel yearly = alarm(CustomType.EVERY_YEAR, H8);
        yearly.month2 = 2;
        yearly.day2 = 29;
        // 4 × 366 days always holds a 29 February.
        Calendar c = ahead(next(yearly), 4 * 366);
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(29, c.get(Calendar.DATE));
        // Skipping that 29 February leads to the next one, not to 28 February or 1 March.
        c = at(next(yearly, c.getTimeInMillis())); // that one skipped: the next 29 February
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(29, c.get(Calendar.DATE));
    }

    @Test
    public void lunarAndHijriRingOnTheirCalendarsDayAtTheSetTime() {
        CustomAlarmModel lunarYear = alarm(CustomType.EVERY_YEAR_LUNAR, H8);
        lunarYear.month2 = 1;
        lunarYear.day2 = 1;
        LunarDate newYear = new LunarDate(ahead(next(lunarYear), 400));
        assertEquals(1, newYear.month);
        assertEquals(1, newYear.day);
        CustomAlarmModel lunarMonth = alarm(CustomType.EVERY_MONTH_LUNAR, H8);
        lunarMonth.day1 = 15;
        assertEquals(15, new LunarDate(ahead(next(lunarMonth), 31)).day);
        lunarMonth.day1Forward = false;
        lunarMonth.day1 = 1; // the last day of the lunar month
        // The last day of a lunar month is followed by day 1 of the next, which is what the
        // day-after check tests.
        assertEquals(1, new LunarDate(at(ahead(next(lunarMonth), 31).getTimeInMillis() + DAY)).day);

        CustomAlarmModel hijriMonth = alarm(CustomType.EVERY_MONTH_HIJRI, H8);
        hijriMonth.day1 = 10; // the day the dialog sets
        // day2 is set to a value other than day1, so the result shows that the monthly Hijri rule
        // reads day1.
        hijriMonth.day2 = 20;
        assertEquals(10, new LunarCalendar(ahead(next(hijriMonth), 31)).day);
        hijriMonth.day1Forward = false;
        hijriMonth.day1 = 1; // the last day of the Hijri month
        assertEquals(1, new LunarCalendar(at(ahead(next(hijriMonth), 31).getTimeInMillis() + DAY)).day);
        CustomAlarmModel hijriYear = alarm(CustomType.EVERY_YEAR_HIJRI, H8);
        hijriYear.month2 = 9;
        hijriYear.day2 = 1;
        LunarCalendar ramadan = new LunarCalendar(ahead(next(hijriYear), 360));
        assertEquals(9, ramadan.month);
        assertEquals(1, ramadan.day);
    }
}
