/*
 * Checks that starting the main screen online, with no reachable update host, ends the version
 * check without an update or info dialog and without closing the activity. The test fakes a
 * connected Wi-Fi network and waits for the static NetworkUtils.isChecking to drop. It then runs
 * the main looper, so any dialog that the failed check posts is shown before the assertions.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixnelor.android.gzdsq.MainActivityShow;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void updateCheckWithoutServerShowsNoDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new File(app.getFilesDir(), "xieyi.opt").createNewFile();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // online, so onCreate starts the version check; its host can't be reached
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        // Confirms the faked network counts as available, so onCreate really took the online path.
        assertTrue(NetworkUtils.isNetworkAvailable(main));
        // Waits up to 100 × 100 ms = 10 s for the background check to finish.
        for (int i = 0; i < 100 && NetworkUtils.isChecking; i++) {
            Thread.sleep(100);
        }
        // Idling after the wait delivers whatever the check posted to the main thread, including
        // any dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkUtils.isChecking);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Other dialogs are allowed; only these two dialog classes must not appear.
            assertFalse(dialog instanceof TwoButtonDialog || dialog instanceof InfoDialog);
        }
        assertFalse(main.isFinishing());
    }
}
