/*
 * Shared steps for the play-list editor tests. They run on Robolectric's paused main looper, so
 * every click is followed by an idle that advances that looper, and await keeps sleeping and
 * idling until work posted by worker threads has landed. The microphone helpers pair up:
 * microphone installs an audio source that delivers data in real time, and hold then presses the
 * record button for real time, so recording receives about that much audio.
 */
package com.ixnelor.android.gzdsq.alarm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import alarm.PlayEntry;

import app.common.ActivityLauncher;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** Steps the play-list tests share: a returning user's start, clicks, waiting, the microphone. */
public final class PlayListSupport {
    private PlayListSupport() {
    }

    /** Past the privacy dialog, as a returning user. */
    public static void consent() throws Exception {
        // The consent file lets the app start without the privacy dialog; createNewFile leaves a
        // file that is already there alone.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "xieyi.opt").createNewFile();
    }

    /** A user's tap (no double tap, so the launch debounce is not in the way). */
    public static void click(View view) {
        // Clearing the stored launch times forgets any earlier tap, so the debounce never takes
        // this click for a double tap.
        ActivityLauncher.lastLaunchTimes.clear();
        view.performClick();
        idle();
    }

    public static void idle() {
        // Moves the main looper's clock ahead 100 ms, running whatever is due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the check holds (worker threads report through it). */
    public static void await(BooleanSupplier check) throws Exception {
        // Up to 200 rounds of a 50 ms sleep plus an idle: about 10 s of real time and 20 s of
        // looper time. If the check still fails after that, the final assertion fails the test.
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(check.getAsBoolean());
    }

    public static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** The play-list editor as an alarm editor opens it, handing over plays. */
    public static ActivitySetMusic openList(PlayEntry... plays) {
        // Set before the activity is built, because the plays are handed over through this static
        // field rather than through the intent.
        ActivitySetMusic.selectedMusic = plays;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySetMusic.class)
                .putExtra("isalarmstream", true).putExtra("vol", 6).putExtra("name", "test");
        return Robolectric.buildActivity(ActivitySetMusic.class, intent).setup().get();
    }

    /** A microphone granted to the app that delivers 16 kHz 16-bit silence in real time. */
    public static void microphone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16000 samples × 2 bytes is 32000 bytes a second. A 3200-byte read therefore
                    // sleeps 100 ms, so reads arrive at a live rate. An interrupt ends the read
                    // with 0 bytes.
                    Thread.sleep(sizeInBytes * 1000L / 32000);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    /** Presses the hold-to-record button for the given time. */
    public static void hold(View button, long millis) throws Exception {
        // Down at (0,0), then a real sleep, then up, so the recording thread reads about millis
        // worth of audio between the two events.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
