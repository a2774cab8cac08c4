/*
 * Fixes LunarCalendar's Hijri conversion in both directions on days around one month end and one
 * year end. hijri() converts a Gregorian afternoon and formats it as year-month-day; lunarToSolar
 * maps back and returns null for a day the month does not have.
 */
package app.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Hijri dates that the calendar, the Hijri alarm rule and the festival index rest on. */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    private static String hijri(int year, int month, int day) {
        // GregorianCalendar months are zero-based, hence month - 1; 15:30 keeps the moment far
        // from midnight, so a time-zone shift cannot move it to another day.
        LunarCalendar c = new LunarCalendar(new GregorianCalendar(year, month - 1, day, 15, 30));
        return c.year + "-" + c.month + "-" + c.day;
    }

    @Test
    public void convertsKnownDatesAcrossMonthAndYearEnds() {
        assertEquals("1445-10-1", hijri(2024, 4, 10));
        // The day before a month's first day must be the 30th of the previous month.
        assertEquals("1445-9-30", hijri(2024, 4, 9));
        assertEquals("1445-12-30", hijri(2024, 7, 7)); // a long year's last day
        assertEquals("1446-1-1", hijri(2024, 7, 8));
    }

    @Test
    public void mapsHijriDatesBackAndRejectsDaysPastTheMonth() {
        // Zero-based months again (3 is April, 6 is July); the expected Dates are local midnight,
        // so lunarToSolar must return midnight too.
        assertEquals(new GregorianCalendar(2024, 3, 10).getTime(), LunarCalendar.lunarToSolar(1445, 10, 1, false));
        assertEquals(new GregorianCalendar(2024, 6, 7).getTime(), LunarCalendar.lunarToSolar(1445, 12, 30, false));
        assertNull(LunarCalendar.lunarToSolar(1446, 12, 30, false)); // 1446 is a short year
        // The second month of 1446 has no 30th day either, so the result is null.
        assertNull(LunarCalendar.lunarToSolar(1446, 2, 30, false));
    }
}
