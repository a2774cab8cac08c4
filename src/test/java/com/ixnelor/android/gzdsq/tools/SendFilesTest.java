/*
 * Registers two share targets with the package manager, then runs a backup. The backup screen
 * lists the targets, and a tap on one packs the app's data into a zip and sends it with
 * ACTION_SEND. Opening that zip again through the main screen restores it. The switches at backup
 * time decide which option files go into the zip, so the 24-hour button is set first and power.opt
 * must stay out.
 */
package com.ixnelor.android.gzdsq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.SettingsFlow;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendFilesTest {

    @Test
    public void backupZipsTheDataFilesOffersShareTargetsAndRestoresThroughImport() throws Exception {
        SetActivity set = SettingsFlow.openSettings();
        share("com.example.mail", "Mail");
        // Mail is registered first, yet WeChat is expected as the first entry below, so the order
        // comes from the backup screen, not from registration.
        share("com.tencent.mm", "WeChat");
        // 24-hour on, power-stop on: hour24.opt exists, power.opt does not.
        set.findViewById(R.id.hour24button).performClick();
        assertFalse(AlarmRegistry.powerFile().exists());

        SendFilesActivity send = SettingsFlow.tapOpen(set, R.id.beifenbutton, SendFilesActivity.class);
        LinearLayout row = (LinearLayout) ((LinearLayout) send.findViewById(R.id.yycontainer)).getChildAt(0);
        // The row holds three children although only two targets are registered; the test fixes
        // this count.
        assertEquals(3, row.getChildCount());
        LinearLayout first = (LinearLayout) row.getChildAt(0);
        // Child 1 of each entry is its label TextView.
        assertEquals("WeChat", ((TextView) first.getChildAt(1)).getText().toString());
        first.performClick();
        SettingsFlow.waitFor(send::isFinishing);

        Intent shared = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getComponent().getPackageName());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        File zip = new File(send.getIntent().getStringExtra("filepath"));
        // Compared by canonical path, since the path in the stream Uri is resolved while the path
        // in the extra may not be.
        assertEquals(zip.getCanonicalPath(), stream.getPath());
        try (ZipFile entries = new ZipFile(zip)) {
            assertNotNull(entries.getEntry("yybsnewzip"));
            assertNotNull(entries.getEntry("hour24.opt"));
            assertNull(entries.getEntry("power.opt"));
            // A file inside daojishi/ must be packed, not only the folder entry.
            assertTrue(entries.stream().anyMatch(e -> e.getName().startsWith("daojishi/") && !e.isDirectory()));
        }

        // Opening the zip with the app restores it on the main screen.
        AlarmRegistry.hour24File().delete();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(zip));
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class, open).setup().get();
        assertTrue(AlarmRegistry.hour24File().exists());
        assertEquals(main.getString(R.string.chenggongdaoru), ShadowToast.getTextOfLatestToast());
    }

    /** An installed app that takes shared files. */
    private static void share(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        Intent query = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(query, info);
    }
}
