/*
 * Checks the first launch: the splash shows a consent dialog, and accepting it writes xieyi.opt
 * into the files directory and starts MainActivityShow, whose two lists are already filled. The
 * consent click is followed by AppLauncher.settle(), so the work the click posts has run before
 * the file and the started activity are checked.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.extend.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartAsksConsentThenMainScreenListsThePresets() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Robolectric gives each test fresh app data, so no consent file exists yet and the dialog
        // must be showing.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.okbutton).performClick();
        AppLauncher.settle();

        assertTrue(new File(splash.getFilesDir(), "xieyi.opt").exists());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityShow.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the splash's own recorded intent, so it receives whatever
        // extras the splash passed.
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class, next).setup().get();
        ListView countdowns = main.findViewById(R.id.daojilist);
        assertTrue(countdowns.isShown());
        assertTrue(countdowns.getAdapter().getCount() > 0);
        // Both lists having items shows that the presets were loaded without the user adding
        // anything.
        assertTrue(((ListView) main.findViewById(R.id.customlist)).getAdapter().getCount() > 0);
    }
}
