/*
 * Drives the half-hourly alarm screen from start to finish under Robolectric. The main screen is
 * started first so that this screen opens from it. The test then checks the listed slots, toggles
 * one checkbox and reads the saved model back from storage, long-presses the same box to check the
 * editor request, and cancels. Slots are keyed by their millisecond offset from midnight, so every
 * check works out hours and minutes from that key.
 */
package com.ixnelor.android.gzdsq.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EditorFlow;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ZhengTimeActivityTest {

    @Test
    public void listsTheHourlyGroupAndSavesASwitchedSlot() throws Exception {
        MainActivityShow main = EditorFlow.startMain();
        ZhengTimeActivity screen = Robolectric.buildActivity(ZhengTimeActivity.class,
                new Intent(main, ZhengTimeActivity.class)).setup().get();
        // 48 entries means one per half hour of the day (24 × 2), in both the alarm map and the
        // group's children.
        assertEquals(48, screen.alarmMap.size());
        assertEquals(48, screen.config.children.size());
        for (long slot : screen.checkBoxMap.keySet()) {
            long hour = slot / 3600000L;
            // Only whole hours from 6 through 21 start checked. For example, 21:00 (slot 75600000)
            // is checked, while 21:30, 22:00 and 5:00 are not.
            assertEquals(slot % 3600000L == 0 && hour > 5 && hour < 22, screen.checkBoxMap.get(slot).isChecked());
        }

        // 23 × 3600000 + 1800000 = 84600000 ms past midnight, which is the 23:30 slot that
        // button2330 controls.
        long slot = 23 * 3600000L + 1800000L;
        CheckBox box = screen.findViewById(R.id.button2330);
        box.performClick();
        // Loading a fresh model from the alarm's path shows that the switch was written to
        // storage, not only set in memory.
        CustomAlarmModel stored = new CustomAlarmModel(screen.alarmMap.get(slot).path);
        stored.load();
        assertTrue(stored.isOpened());
        Calendar ring = new GregorianCalendar();
        ring.setTimeInMillis(screen.alarmMap.get(slot).updatedTime);
        assertEquals(23, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, ring.get(Calendar.MINUTE));
        // The ring time is the coming 23:30, so it can lie at most one day ahead of now.
        assertTrue(ring.getTimeInMillis() - System.currentTimeMillis() <= 24 * 3600000L);

        box.performLongClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(133331, edit.requestCode);
        assertEquals(screen.alarmMap.get(slot).id, edit.intent.getStringExtra("id"));
        assertEquals(screen.config.id, edit.intent.getStringExtra("dirid"));

        screen.findViewById(R.id.cancelbutton).performClick();
        assertTrue(screen.isFinishing());
    }
}
