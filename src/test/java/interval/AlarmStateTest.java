/*
 * Builds interval alarms with a one-minute step and asks getNextTrigger for the next ring, passing
 * times already rung as the skipped set. The number field caps the rings; once they are used up,
 * the call returns 0, switches the alarm off and stores that. A two-month step checks that month
 * steps keep the day and hour.
 */
package interval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alarm.AlarmRegistry;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When an interval alarm rings next: counted from its switch-on or from its start time. */
@RunWith(RobolectricTestRunner.class)
public class AlarmStateTest {
    static final long MIN = 60000;

    static AlarmState interval(boolean startNow, long start, int number) {
        AlarmState alarm = new AlarmState(AlarmRegistry.jiangeDir() + "i.alarm");
        alarm.startNow = startNow;
        alarm.openTime = alarm.startTime = start;
        alarm.number = number;
        // The fourth argument, 1, gives the one-minute step used as MIN; the first argument counts
        // months, as the two-month case shows.
        alarm.setInterval(0, 0, 0, 1, 0);
        alarm.opened = true;
        return alarm;
    }

    static long next(AlarmState alarm, Long... skipped) {
        return alarm.getNextTrigger(new HashSet<>(Arrays.asList(skipped)));
    }

    @Test
    public void fromSwitchOnItRingsEachIntervalAfterForItsCountThenCloses() {
        long now = System.currentTimeMillis();
        AlarmState fresh = interval(true, 0, 3);
        fresh.setOpened(true);
        long t = fresh.openTime;
        assertTrue(t >= now);
        assertEquals(t + MIN, next(fresh));
        assertEquals(t + 2 * MIN, next(fresh, t + MIN));
        assertEquals(0, next(fresh, t + MIN, t + 2 * MIN, t + 3 * MIN));
        assertFalse(fresh.opened);

        // Switched on 90 s ago: the ring at +60 s is past, so the next is at +120 s.
        assertEquals(now - 90000 + 2 * MIN, next(interval(true, now - 90000, 3))); // one ring is past
        AlarmState done = interval(true, now - 10 * MIN, 3);
        assertEquals(0, next(done));
        AlarmState stored = new AlarmState(done.path);
        stored.load();
        assertFalse(stored.opened);
    }

    @Test
    public void fromAStartTimeItRingsThenAndEveryIntervalIncludingWholeMonths() {
        long now = System.currentTimeMillis();
        assertEquals(now + 60 * MIN, next(interval(false, now + 60 * MIN, 2)));
        assertEquals(now - 30000 + MIN, next(interval(false, now - 30000, 2)));
        // From a start time, the start itself is the first ring, so with a start 30 s ago and
        // number 1 nothing is left.
        assertEquals(0, next(interval(false, now - 30000, 1)));

        Calendar start = new GregorianCalendar(2023, Calendar.JUNE, 1, 8, 0, 0);
        AlarmState bimonthly = interval(false, start.getTimeInMillis(), 100);
        bimonthly.setInterval(2, 0, 0, 0, 0);
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(next(bimonthly));
        assertTrue(c.getTimeInMillis() > now && c.getTimeInMillis() < now + 62 * 24 * 60 * MIN);
        // From June in two-month steps, every ring falls in a month of June's parity, on the 1st
        // at 08:00.
        assertEquals(Calendar.JUNE % 2, c.get(Calendar.MONTH) % 2);
        assertEquals(1, c.get(Calendar.DATE));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
    }
}
