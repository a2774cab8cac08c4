/*
 * Follows the app's launch path from a launcher intent through SplashActivity under Robolectric.
 * It covers the consent dialog and its links, agree and decline, the channel that turns decline
 * into agreement, and the skipped dialog once consent is on file. It also covers the lastTime
 * window that decides whether a splash request is made, the empty banner, the task-bar marker that
 * routes to MainActivityClose, and the return from background. The helpers share the application
 * instance. next and serviceStarted consume Robolectric's queues of started activities and
 * services, so each call sees only what was started since the last read.
 */
package com.ixnelor.android.gzdsq.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityClose;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.XieyiActivity;

import alarm.AlarmRegistry;

import app.common.FileUtils;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launch path from the launcher: consent, services, splash ad (stand-in serves none), main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * The application whose started-service queue, package info and files dir the tests read and
     * change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void allowExit() {
        // Removes the exit-blocking security manager that the decline test installs, so later
        // tests and the JVM run without it.
        System.setSecurityManager(null);
    }

    static void settle() {
        // Advances the main looper by one second of simulated time, which runs every task posted
        // with up to that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static SplashActivity launch() {
        // A MAIN/LAUNCHER intent, the same kind that a tap on the app icon sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        return splash;
    }

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Takes one started-activity intent off the queue. It returns the class name, or the
        // action when the intent has no component, or null when nothing is left.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private boolean serviceStarted() {
        // Drains the whole service queue while searching, so a second call only sees services
        // started after the first call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (AtTimePlayService.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    private void consented() throws Exception {
        // The presence of xieyi.opt in the files dir records consent, so creating it makes launch
        // skip the dialog.
        new File(app.getFilesDir(), "xieyi.opt").createNewFile();
    }

    @Test
    public void dialogLinksOpenAgreementAndPolicy_agreeStartsServices() {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertFalse(serviceStarted());
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.messagetext)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The message carries exactly two clickable spans, identified by the bracketed titles they
        // cover.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(privacy.findViewById(R.id.messagetext));
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), agreement.getComponent().getClassName());
        links[1].onClick(privacy.findViewById(R.id.messagetext));
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivateActivity.class.getName(), policy.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(XieyiActivity.class, agreement).setup().get().findViewById(R.id.center_content));
        Robolectric.buildActivity(PrivateActivity.class, policy).setup();
        // Opening either link leaves the consent dialog on screen.
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.okbutton).performClick();
        settle();
        // Services start only after agreeing; before the tap, serviceStarted returned false.
        assertTrue(serviceStarted());
        assertEquals(MainActivityShow.class.getName(), next(splash));
    }

    @Test
    public void declineExitsTheApp_unlessTheChannelIsSanxing() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so Robolectric and the test keep running under
            // this manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit on the decline path into an exception that carries the status.
                // The JVM survives, and the test can check that the status was 0.
                throw new SecurityException("exit " + status);
            }
        });
        SplashActivity splash = launch();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.cancelbutton).performClick();
            fail("decline must exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        }
        // Before exiting, decline finishes the splash, stops AtTimePlayService, records no consent
        // and opens no screen.
        assertTrue(splash.isFinishing());
        assertEquals(AtTimePlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(new File(app.getFilesDir(), "xieyi.opt").exists());
        assertNull(next(splash));

        // Writes the channel into the package's metadata so that the next launch reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "sanxing");
        splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelbutton).performClick();
        settle();
        // With this channel, decline acts like agreement: the consent file is written, the service
        // starts and main opens.
        assertTrue(new File(app.getFilesDir(), "xieyi.opt").exists());
        assertTrue(serviceStarted());
        assertEquals(MainActivityShow.class.getName(), next(splash));
    }

    @Test
    public void laterStartSkipsDialog_adOnlyAfterTimeout_noneServed() throws Exception {
        consented();
        SplashActivity splash = launch();
        // With consent on file no dialog appears, but services still start.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(serviceStarted());
        // the splash ad was requested (the request stamps lastTime); the stand-in serves none
        long stamp = CustomApplication.instance.lastTime;
        // A lastTime within the last minute shows that this launch stamped a fresh request.
        assertTrue(System.currentTimeMillis() - stamp < 60_000);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivityShow.class.getName(), next(splash));

        // within five minutes of that request: no new request, the main screen opens after 100 ms
        CustomApplication.instance.lastTime = stamp - 1000;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing starts synchronously; main appears only after the looper advances. lastTime
        // keeps the older value because no new request was made.
        assertNull(next(splash));
        settle();
        assertEquals(stamp - 1000, CustomApplication.instance.lastTime);
        assertEquals(MainActivityShow.class.getName(), next(splash));
    }

    @Test
    public void bannerStaysEmptyAndCollapsed() throws Exception {
        consented();
        // the first-run minute has passed, so the banner is requested
        File bannerTime = CustomApplication.getBannerTimeFile();
        // Writes a banner-time stamp two minutes in the past.
        FileUtils.writeText(bannerTime, String.valueOf(System.currentTimeMillis() - 120_000));
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        settle();
        LinearLayout banner = main.findViewById(R.id.hengfu);
        assertEquals(Color.WHITE, ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals(0, banner.getChildCount());
        assertTrue(main.findViewById(R.id.setbutton).getHeight() > 0);
        // The banner has a white background and no children, and its height is zero while
        // setbutton has a positive height. The empty banner therefore takes no space.
        assertEquals(0, banner.getHeight());
    }

    @Test
    public void taskBarOptionOpensMainActivityClose() throws Exception {
        consented();
        File marker = AlarmRegistry.closeRenwulanFile();
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        try {
            // With the marker present, launch goes to MainActivityClose instead of
            // MainActivityShow.
            assertEquals(MainActivityClose.class.getName(), next(launch()));
        } finally {
            // the data dir outlives the test (CustomApplication caches it in a static)
            marker.delete();
            // isMigrating is static registry state, so it is cleared along with the marker.
            AlarmRegistry.isMigrating = false;
        }
    }

    @Test
    public void returnFromBackgroundReopensSplashOnlyAfterTimeout() throws Exception {
        consented();
        ActivityController<MainActivityShow> main = Robolectric.buildActivity(MainActivityShow.class).setup();
        // The loop body is empty because each next() call consumes an intent. Draining the queue
        // leaves only intents started by the resumes below.
        while (next(main.get()) != null) {
            // the first run's battery-optimisation request
        }
        // A lastTime of now counts as a return inside the window, so no splash starts.
        CustomApplication.instance.lastTime = System.currentTimeMillis();
        main.pause().stop().restart().resume();
        assertNull(next(main.get()));

        // Six minutes back is past the window that the one-second case stayed inside. Resuming
        // then starts SplashActivity with openmain set to false.
        CustomApplication.instance.lastTime = System.currentTimeMillis() - 6 * 60_000;
        main.pause().stop().restart().resume();
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertFalse(splashIntent.getBooleanExtra("openmain", true));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        settle();
        assertTrue(splash.isFinishing());
        // That splash finishes and starts nothing, so the existing main screen stays in front.
        assertNull(next(splash));
    }
}
