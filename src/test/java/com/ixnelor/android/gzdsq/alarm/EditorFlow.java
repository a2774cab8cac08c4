package com.ixnelor.android.gzdsq.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

import alarm.AlarmRegistry;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The editors' tests start where the user does: a returning user (consent file present) opens the
 * app from the launcher, the splash opens the main screen, and the main screen starts an editor.
 */
public final class EditorFlow {
    public static MainActivityShow startMain() throws Exception {
        AlarmRegistry.alarmsById.clear();
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "xieyi.opt").createNewFile();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        // The user comes back from what the first start opens (the battery-optimisation request).
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            continue;
        }
        return main;
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Builds the screen the activity just started for a result. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        // The user's next tap comes later than the launcher's 200 ms double-tap guard.
        Thread.sleep(210);
        return activity;
    }

    /** Waits for the editor's worker thread to close it, then hands its result back to the caller. */
    public static void finish(Activity from, Activity editor) throws Exception {
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadow = shadowOf(editor);
        shadowOf(from).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
