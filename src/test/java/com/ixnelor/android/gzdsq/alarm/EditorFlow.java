/*
 * Helpers that drive an editor the way the main screen does. startMain must run first, and it
 * resets the static registry. open builds the activity from the intent the caller last started for
 * a result. finish then waits for the editor to close and passes its result back to that caller,
 * so the caller updates as it would on device.
 */
package com.ixnelor.android.gzdsq.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixnelor.android.gzdsq.AppLauncher;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.SettingsFlow;

import alarm.AlarmRegistry;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The editors' tests start where the user does: a returning user (consent file present) opens the
 * app from the launcher, the splash opens the main screen, and the main screen starts an editor.
 */
public final class EditorFlow {
    public static MainActivityShow startMain() throws Exception {
        // alarmsById is static, so it is cleared here; otherwise alarms from earlier tests would
        // carry over.
        AlarmRegistry.alarmsById.clear();
        return SettingsFlow.startMain();
    }

    public static void settle() {
        AppLauncher.settle();
    }

    /** Builds the screen the activity just started for a result. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // setup() takes the editor through create, start and resume, using exactly the intent the
        // caller sent.
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        // The user's next tap comes later than the launcher's 200 ms double-tap guard.
        Thread.sleep(210);
        return activity;
    }

    /** Waits for the editor's worker thread to close it, then hands its result back to the caller. */
    public static void finish(Activity from, Activity editor) throws Exception {
        // Polls at most 100 times, 20 ms apart, about 2 s in all. Each round idles the main
        // looper, so a finish that a worker thread posted there can run.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadow = shadowOf(editor);
        // Hands the result code and data to the caller as its onActivityResult would receive them,
        // with the editor's own intent as the request being answered.
        shadowOf(from).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
