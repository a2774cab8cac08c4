/*
 * Shared setup for main-screen tests that act as a user who has already consented. Before each
 * test, the in-memory alarm registry is emptied and the consent file is created, so open() gets
 * past the splash without a dialog. open() then reaches MainActivityShow through the splash's
 * recorded intent and discards the starts the screen records on its first run. The controller is
 * kept in the static field shown so that leave() can pause it after each test.
 */
package com.ixnelor.android.gzdsq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import alarm.Alarm;
import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.extend.SplashActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen as a returning user (consent given) opens it from the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenBase {

    /**
     * A test that builds its own screen instead of calling open() must assign this field, since
     * leave() pauses whatever it holds.
     */
    static ActivityController<MainActivityShow> shown;

    @Before
    public void consented() throws Exception {
        AlarmRegistry.alarmsById.clear(); // loaded again from this test's files once consent is given
        // An empty file is enough here; createNewFile() returns false without error when the file
        // already exists.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "xieyi.opt").createNewFile();
    }

    @After
    public void leave() {
        shown.pause(); // stops the screen's 200 ms timer
    }

    /** Launcher -> splash -> the main screen it starts. */
    static MainActivityShow open() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppLauncher.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // setup() is kept as the controller, not just its activity, so leave() can pause this
        // exact screen later.
        shown = Robolectric.buildActivity(MainActivityShow.class, next).setup();
        MainActivityShow main = shown.get();
        AppLauncher.settle();
        shadowOf(main).clearNextStartedActivities(); // the first run's battery-optimisation request
        return main;
    }

    /** Clicks and launches are debounced for 200 ms of wall-clock time. */
    static void pause() throws InterruptedException {
        // This sleeps in real time because idling the looper does not move a wall clock; 250 ms
        // leaves 50 ms beyond the 200 ms window.
        Thread.sleep(250);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the resource id the view's background drawable was inflated from, so tests can
     * compare icons against R.drawable ids.
     */
    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Gives a fresh copy read back from the alarm's file, so the caller checks what was saved
     * rather than the live object.
     */
    static Alarm reload(Alarm alarm) throws Exception {
        Alarm copy = alarm.create();
        // The copy points at the same file, and plays is emptied so its entries come only from
        // what load() reads.
        copy.path = alarm.path;
        copy.plays.clear();
        copy.load();
        return copy;
    }

}
