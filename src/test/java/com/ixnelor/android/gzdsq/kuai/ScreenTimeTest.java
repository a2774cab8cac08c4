/*
 * Tests the full-screen clock through real taps under Robolectric. SettingsFlow starts the main
 * screen and opens ActivityScreenTime. The test then checks the shown time, date and upcoming text
 * against the active language's HolidayCalendar. It goes on to the play button, the orientation
 * flip and two-finger zoom, and reads persisted settings back through saved(). pinch() plays a
 * whole two-finger gesture, with every MotionEvent built by event().
 */
package com.ixnelor.android.gzdsq.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import alarm.AlarmRegistry;

import app.quickaction.ScreenTextItem;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SettingsFlow;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ScreenTimeTest {

    @Test
    public void fullScreenClockShowsTheDayPlaysRotatesDriftsAndZooms() throws Exception {
        MainActivityShow main = SettingsFlow.startMain();
        ActivityScreenTime screen = SettingsFlow.tapOpen(main, R.id.startscreenbutton, ActivityScreenTime.class);
        // Waits until the screen has its calendar and the drift has moved the root view sideways.
        // Asserting before that would race the screen's own setup.
        SettingsFlow.waitFor(() -> screen.currentCalendar != null && screen.timeRootView.getTranslationX() != 0);

        // Accepts exactly three two-digit groups joined by colons, e.g. 09:05:07.
        assertTrue(screen.timeClock.timeText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The expected texts come from the same HolidayCalendar calls for the active language, so
        // the check holds in any locale. The date uses a newline as its separator.
        assertEquals(MyLanguageModel.getLocalLanguage().getCountryAdmin().formatDate(screen, screen.currentCalendar, "\n"),
                ((TextView) screen.findViewById(R.id.yinlitext)).getText().toString());
        assertEquals(MyLanguageModel.getLocalLanguage().getCountryAdmin().getUpcomingText(screen.currentCalendar.getTime()),
                ((TextView) screen.findViewById(R.id.jieri_date)).getText().toString());
        // Art mode (on by default) drifts the clock away from the corner.
        assertTrue(AlarmRegistry.volumeListener.autoPlay);
        assertNotEquals(0f, screen.timeRootView.getTranslationY(), 0f);

        screen.findViewById(R.id.playbutton).performClick();
        // assertSame checks identity: the started player's settings are the very volumeListener
        // object. Stopping the player keeps playback out of the later steps.
        assertSame(AlarmRegistry.volumeListener, CustomApplication.instance.player.settings);
        CustomApplication.instance.stopPlayer();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        screen.findViewById(R.id.fanzhuanbutton).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(saved().horizontal);

        // A pinch that spreads the fingers enlarges the clock and keeps the new size.
        float before = screen.timeClock.getTextSize();
        // The fingers spread from 200 px apart to 600 px, three times wider, so the scale must end
        // above 1.5.
        pinch(screen.rootView, 200, 600);
        assertTrue(AlarmRegistry.volumeListener.scale > 1.5f);
        assertTrue(screen.timeClock.getTextSize() > before);
        assertEquals(AlarmRegistry.volumeListener.scale, saved().scale, 0.001f);
        // Pinching in shrinks it, never below half size.
        for (int i = 0; i < 4; i++) {
            // Each pinch closes the span from 900 to 100 px, a ninefold shrink. Four of them end
            // inside a narrow band just above one half.
            pinch(screen.rootView, 900, 100);
        }
        assertTrue(AlarmRegistry.volumeListener.scale > 0.5f && AlarmRegistry.volumeListener.scale < 0.7f);
    }

    /**
     * Loads a new ScreenTextItem from the file, so the assertions see what was written to disk
     * rather than the live object.
     */
    private static ScreenTextItem saved() throws Exception {
        ScreenTextItem item = new ScreenTextItem(AlarmRegistry.fastDir() + "screen.alarm");
        item.load();
        return item;
    }

    /** Two fingers on a horizontal line through the view's centre move from span `from` to `to`. */
    private static void pinch(View view, int from, int to) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        view.dispatchTouchEvent(event(down, 0, MotionEvent.ACTION_DOWN, props, cx, cy, from, 1));
        // The pointer index 1 is shifted into the action's index bits, which marks this event as
        // the second finger (id 1) going down.
        view.dispatchTouchEvent(event(down, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, cx, cy, from, 2));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 20 ms apart, step the span linearly in integer arithmetic. For 900 to
            // 100, step 3 gives 900 + (-800*3)/10 = 660.
            view.dispatchTouchEvent(event(down, 10 + step * 20, MotionEvent.ACTION_MOVE, props, cx, cy, from + (to - from) * step / 10, 2));
        }
        view.dispatchTouchEvent(event(down, 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, cx, cy, to, 2));
        view.dispatchTouchEvent(event(down, 260, MotionEvent.ACTION_UP, props, cx, cy, to, 1));
    }

    /**
     * Always builds two coords, but obtain reads only the first `pointers` of them. A one-pointer
     * event therefore carries just the left finger.
     */
    private static MotionEvent event(long down, long after, int action, MotionEvent.PointerProperties[] props,
                                     float cx, float cy, int span, int pointers) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The fingers sit symmetric about the centre, exactly span apart. For example, span 600 at
        // cx 640 puts them at 340 and 940.
        coords[0].x = cx - span / 2f;
        coords[1].x = cx + span / 2f;
        coords[0].y = coords[1].y = cy;
        coords[0].pressure = coords[1].pressure = coords[0].size = coords[1].size = 1;
        // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, down + after, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
