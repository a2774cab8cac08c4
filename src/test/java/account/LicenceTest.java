/*
 * Robolectric tests that drive the real start-up screens and check that licence state stays off.
 * Each test begins with the consent marker file in place. The main screen is built through its
 * full lifecycle, and the main looper is run ahead so delayed work settles. State is then read
 * from LicenseFiles, the application instance, visible views and the latest dialog.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;

import app.common.ExitDialog;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Licence, VIP and expiry stay in force: no key is made, the sign-in and licence servers can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consented() throws Exception {
        // Created before any activity is built, so every screen in the test finds the marker
        // already in the files dir. createNewFile leaves an existing file alone.
        new File(app.getFilesDir(), "xieyi.opt").createNewFile();
    }

    private static void settle() {
        // Advances the paused main looper's clock by one second and runs every task due by then,
        // including ones posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void withoutKeyTheMainScreenRunsUnlicensedWithAdsOn() {
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        settle();
        // After a full start with nothing granted, there is neither authorization nor a time id
        // file.
        assertFalse(LicenseFiles.isAuthorized(main));
        assertFalse(LicenseFiles.getTimeIdFile().exists());
        assertTrue(CustomApplication.instance.shouldShowBanner(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.dashangbutton).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.appbutton).getVisibility());
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one has already closed.
        assertTrue(latest == null || !latest.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void alipayLoginFromSettingsIsRefused() throws Exception {
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        main.findViewById(R.id.setbutton).performClick();
        // Robolectric only records the started intent, so the settings screen is built from it by
        // hand on the next line.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
        SetActivity set = Robolectric.buildActivity(SetActivity.class, settings).setup().get();
        set.findViewById(R.id.dengluimageview).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(set.getString(R.string.shenqingdenglu), ((TextView) ask.findViewById(R.id.messagetext)).getText().toString());
        ask.findViewById(R.id.okbutton).performClick();
        // Polls for up to 100 × 100 ms, about 10 s. Sleeping lets the background thread work, and
        // idle delivers what it posted to the main thread. The loop ends as soon as a new dialog
        // becomes the latest.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == ask; i++) {
            Thread.sleep(100); // the check runs on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog answer = ShadowDialog.getLatestDialog();
        // A different dialog means the request got an answer; the asserts that follow show nothing
        // was granted.
        assertNotSame(ask, answer);
        assertTrue(answer.isShowing());
        assertFalse(LicenseFiles.getTimeIdFile().exists());
        assertFalse(LicenseFiles.isAuthorized(set));
        // The VIP label still shows the unpaid text.
        assertEquals(set.getString(R.string.fufeiquguanggao), ((TextView) set.findViewById(R.id.viptext)).getText().toString());
    }

    @Test
    public void mytestChannelLocksTheAppAfterExpiry() {
        // Set on the package info before buildActivity, so the screen starts with this channel
        // value already in its meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "mytest");
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        // The lock file exists right after setup, before any click.
        assertTrue(new File(app.getFilesDir(), "lock.opt").exists());
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked instanceof ExitDialog);
        assertEquals(main.getString(R.string.yiguoqi), ((TextView) locked.findViewById(R.id.messagetext)).getText().toString());
        locked.findViewById(R.id.okbutton).performClick();
        // Confirming the ExitDialog finishes the main screen.
        assertTrue(main.isFinishing());
    }
}
