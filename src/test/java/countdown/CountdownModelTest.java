/*
 * Switching a countdown on sets a deadline one duration ahead, and saving and reloading keeps it.
 * Once that deadline is in the set passed to getNextTrigger, the call returns 0, switches the
 * countdown off and stores that.
 */
package countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alarm.AlarmRegistry;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownModelTest {

    @Test
    public void anOpenedCountdownRingsOnceAtItsDeadlineThenClosesAndStoresThat() {
        CountdownModel countdown = new CountdownModel(AlarmRegistry.daojishiDir() + "c.alarm");
        countdown.duration = 60000;
        long before = System.currentTimeMillis();
        countdown.setOpened(true);
        long deadline = countdown.getNextTrigger(new HashSet<Long>());
        // With 60000 the deadline lies between the clock read before and after setOpened, plus one
        // minute.
        assertTrue(deadline >= before + 60000 && deadline <= System.currentTimeMillis() + 60000);
        countdown.save();
        CountdownModel stored = new CountdownModel(countdown.path);
        stored.load();
        assertEquals(deadline, stored.getNextTrigger(new HashSet<Long>())); // a restart keeps the deadline

        // The set holds times that have already rung; containing the deadline means nothing is
        // left.
        assertEquals(0, stored.getNextTrigger(new HashSet<>(Collections.singleton(deadline)))); // it rang
        assertFalse(stored.opened);
        stored = new CountdownModel(countdown.path);
        stored.load();
        assertFalse(stored.opened);
        assertEquals(0, stored.getNextTrigger(new HashSet<Long>()));
    }
}
