/*
 * Walks through the app the way a user launching it would, under Robolectric, and reports what
 * each screen shows. start() builds the splash from a launcher intent, accepts the consent dialog
 * if one is showing, and runs the one service the application queued. It then follows each
 * screen's recorded start intent to build the next screen. After every step, settle() advances the
 * main looper so posted and delayed work has run before views are read. show() prints the visible
 * texts found by printTexts() and saves a PNG of the decor view; the other tests here reuse
 * settle().
 */
package com.ixnelor.android.gzdsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.extend.MyCustomApplication;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users do, on its host (Robolectric): the application, then SplashActivity from the
 * launcher intent, then each screen it opens. Prints each screen's visible text and saves a screenshot under
 * target/screens/. Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyCustomApplication.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the host's clock starts at 1970
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixnelor.android.gzdsq", SplashActivity.class.getName());
        // setup() runs create, start, postCreate, resume and visible, so the splash's views and
        // any dialog it opens exist before settle() lets its delayed work run.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        // getLatestDialog() returns null when no dialog was shown, so the walk goes straight on to
        // the service; the isShowing() check also skips a dialog that is already dismissed.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            show("privacy dialog", privacy.getWindow().getDecorView());
            privacy.findViewById(R.id.okbutton).performClick();
            settle();
        }
        // This comes after the consent click because the service start is only recorded after
        // consent; calling it earlier would find nothing to run.
        runService();
        show("splash", splash.getWindow().getDecorView());
        // Each screen is reached only through the intent its predecessor recorded, so the walk
        // follows the app's own navigation and names no screen itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // An implicit intent has no component and no class to build, so it ends the walk.
        while (next != null && next.getComponent() != null) {
            // The class is loaded from the intent's component name; a name that is not an Activity
            // subclass fails here with a ClassCastException from asSubclass().
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            settle();
            show(screen.getSimpleName(), activity.getWindow().getDecorView());
            next = shadowOf(activity).getNextStartedActivity();
            // A screen that starts itself again would make the loop run forever, so the walk stops
            // there; for example, A starting A ends after A has been shown once.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                break;
            }
        }
    }

    /**
     * Robolectric only records startService: the host's part, once, for the service the application
     * starts after consent. Its own starts of itself (to re-arm the next ring) stay recorded only.
     */
    static void runService() {
        Intent started;
        // Each getNextStartedService() call removes one recorded start, so starts of other
        // services are consumed and skipped on the way.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AtTimePlayService.class.getName().equals(started.getComponent().getClassName())) {
                // create() gives the service its onCreate(); startCommand(0, 1) then calls
                // onStartCommand() with flags 0 and start id 1.
                Robolectric.buildService(AtTimePlayService.class, started).create().startCommand(0, 1);
                settle();
                return;
            }
        }
    }

    /**
     * Advances the main looper in 20 steps of 250 ms, 5 seconds in all, and runs whatever falls
     * due in each step.
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Prints the texts first, then draws the root into a bitmap of its laid-out size.
     */
    static void show(String name, View root) throws Exception {
        System.out.println("=== " + name);
        printTexts(root);
        // A root that has not been laid out falls back to 1080 or 1920 for each missing side; for
        // example, width 720 and height 0 gives a 720 by 1920 bitmap.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the module directory
        // under Maven.
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become underscores, so "privacy dialog" is saved as privacy_dialog.png, and a
        // later run with the same name overwrites it.
        File file = new File(dir, name.replace(' ', '_') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file + ")");
    }

    static void printTexts(View view) {
        // isShown() is false for a view that is not visible or has a hidden ancestor, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields extend TextView, so their text is printed too; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
