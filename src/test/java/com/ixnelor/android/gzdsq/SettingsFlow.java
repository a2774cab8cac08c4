/*
 * Steps shared by the settings-area tests. startMain writes the consent file, starts the splash as
 * the launcher would, builds the main screen from the intent the splash started, and empties the
 * main screen's queue of started screens. open builds whatever screen the last tap started, so
 * each call must come right after the tap that started it. pause spaces taps so launches are not
 * dropped, and waitFor drives the main looper while the app's background work finishes.
 */
package com.ixnelor.android.gzdsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnelor.android.gzdsq.extend.SplashActivity;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings-area tests start where the user does: a returning user (consent file present) opens
 * the app from the launcher, the splash opens the main screen, and a button there opens the screen.
 */
public final class SettingsFlow {

    public static MainActivityShow startMain() throws Exception {
        // Without the xieyi.opt file the splash takes a first-run path rather than going on to the
        // main screen.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "xieyi.opt").createNewFile();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        // The main screen is built from the splash's own outgoing intent, so any extras the splash
        // sets reach it.
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        // What the main screen itself opens at start (e.g. the battery-optimisation request) is not
        // under test here.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
        // Both queues are drained so that open and the tests read only what their own taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Main screen, then its settings button. */
    public static SetActivity openSettings() throws Exception {
        MainActivityShow main = startMain();
        pause();
        main.findViewById(R.id.setbutton).performClick();
        // open checks that the settings button started SetActivity and builds it.
        return open(main, SetActivity.class);
    }

    /** Taps the view, then builds the screen it started. */
    public static <T extends Activity> T tapOpen(Activity from, int id, Class<T> screen) throws Exception {
        pause();
        from.findViewById(id).performClick();
        return open(from, screen);
    }

    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The check names the class actually started. If nothing was started, next is null and
        // this line fails with a NullPointerException instead.
        if (!next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }

    /** The app ignores a launch within 200 ms (real time) of the one before; a user's next tap comes later. */
    public static void pause() throws Exception {
        // 250 ms is more than the 200 ms window, with room to spare; settle then runs whatever the
        // sleep let become due.
        Thread.sleep(250);
        settle();
    }

    public static void settle() {
        AppLauncher.settle();
    }

    /** Lets a worker thread of the app finish and its messages run. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 200 rounds of 20 ms, about four seconds. Each round idles the main looper so
        // messages posted by a worker thread run before done is checked again.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
