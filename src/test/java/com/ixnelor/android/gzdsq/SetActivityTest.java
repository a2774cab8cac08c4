/*
 * Robolectric tests of the settings screen, each reached through SettingsFlow as a user would
 * reach it. One test saves volume, stream and five toggles, then runs service start-up again and
 * reopens the screen to show they are read back. Another follows the holiday, backup, permission,
 * personal-info and help buttons under a zh-rCN locale. The last sends sign-in through a local
 * HTTP server used as the proxy and checks that it is refused.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import alarm.AlarmRegistry;
import account.LicenseFiles;
import app.common.FileUtils;

import com.ixnelor.android.gzdsq.rili.ActivityJieri;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.tools.GerenxinxiActivity;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;
import com.ixnelor.android.gzdsq.tools.SendFilesActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * Toggle ids used by both loops in the first test. Only powerstopbutton starts on, and the
     * read-back loop expects every value inverted after one tap each.
     */
    private static final int[] TOGGLES = {R.id.powerstopbutton, R.id.jingyinsynbutton, R.id.xiaoqiangbutton,
            R.id.renwulanbutton, R.id.hour24button};

    @Test
    public void volumeStreamAndTogglesAreSavedAndReadBackAtTheNextStart() throws Exception {
        SetActivity set = SettingsFlow.openSettings();
        SeekBar volume = set.findViewById(R.id.volseekbar);
        volume.setProgress(3);
        // The stop-tracking callback is invoked directly because setProgress alone does not end a
        // drag. It writes "3" as the first line of vol.opt and previews at volume 3.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals("3", FileUtils.readFirstLine(new File(CustomApplication.getAppDataDir() + "vol.opt")));
        assertEquals(3, CustomApplication.instance.player.settings.volume);
        // The preview is stopped so it does not keep playing through the rest of the test.
        CustomApplication.instance.stopPlayer();

        TextView stream = set.findViewById(R.id.tongdaobutton);
        assertEquals(set.getString(R.string.musicstream), stream.getText().toString());
        stream.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.alarmview).performClick();
        assertTrue(AlarmRegistry.volumeStreamFile().exists());
        assertEquals(set.getString(R.string.alarmstream), stream.getText().toString());
        // The bar moves to the alarm stream's range, keeping its relative position.
        AudioManager audio = (AudioManager) set.getSystemService(AudioManager.class);
        int alarmMax = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        assertEquals(alarmMax, volume.getMax());
        // The bar keeps its relative position with integer division: progress 3 with maxima of 15
        // for music and 7 for alarm would give 3 * 7 / 15 = 1.
        assertEquals(3 * alarmMax / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getProgress());

        // Drains every service started so far, so the first one read after the toggles is the one
        // a toggle started.
        while (shadowOf(set).getNextStartedService() != null) {
        }
        // Every toggle starts in its default state (only power-stop is on) and flips on a tap.
        for (int id : TOGGLES) {
            MyCheckBox box = set.findViewById(id);
            assertEquals(id == R.id.powerstopbutton, box.checked);
            box.performClick();
        }
        // Each flag file exists after its tap, whichever way the toggle flipped, power-stop's
        // going from on to off included.
        assertTrue(AlarmRegistry.powerFile().exists());
        assertTrue(AlarmRegistry.synjingyinFile().exists());
        assertTrue(AlarmRegistry.xiaoqiangFile().exists());
        assertTrue(AlarmRegistry.closeRenwulanFile().exists());
        assertTrue(AlarmRegistry.hour24File().exists());
        assertEquals("xiaoqiang", shadowOf(set).getNextStartedService().getStringExtra("xiaoqiang"));

        // The next start reads the flags back from the files; the settings screen shows them.
        AlarmRegistry.ringEnabled = true;
        // Clearing these statics and servicesStarted lets initServices run again as at a fresh
        // start. The reopened screen then has to take its flags, volume and stream from what was
        // saved.
        AlarmRegistry.isLoaded = AlarmRegistry.isSyncing = AlarmRegistry.isMigrating = AlarmRegistry.isDirty = false;
        AlarmRegistry.volumeStreamEnabled = false;
        AlarmRegistry.maxRetries = 0;
        CustomApplication.instance.servicesStarted = false;
        CustomApplication.instance.initServices();
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        for (int id : TOGGLES) {
            assertEquals(id != R.id.powerstopbutton, ((MyCheckBox) again.findViewById(id)).checked);
        }
        // The fresh screen shows the saved 3 and the alarm stream.
        assertEquals(3, ((SeekBar) again.findViewById(R.id.volseekbar)).getProgress());
        assertEquals(set.getString(R.string.alarmstream), ((TextView) again.findViewById(R.id.tongdaobutton)).getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void buttonsOpenHolidaysBackupPermissionPersonalInfoAndHelp() throws Exception {
        SetActivity set = SettingsFlow.openSettings();
        // A pause before each launching tap keeps the launch from being ignored as too soon after
        // the previous one.
        SettingsFlow.pause();
        set.findViewById(R.id.jieributton).performClick();
        ActivityJieri jieri = SettingsFlow.open(set, ActivityJieri.class);
        // A holiday added there shows in the holiday line on return (request 1234).
        String dir = AlarmRegistry.jieriDir() + AlarmRegistry.language.getCountryAdmin().key;
        // The holiday file goes in the folder for the current language's country key, since the
        // holiday line reads from there.
        new File(dir).mkdirs();
        new CustomJieriModel("", "Fest", "F").save(dir + "/a.jr");
        // The result code 0 and null data show that the holiday line is rebuilt on return whatever
        // the result.
        shadowOf(set).receiveResult(jieri.getIntent(), 0, null);
        assertTrue(((TextView) set.findViewById(R.id.jieritext)).getText().toString().contains("Fest;"));

        SettingsFlow.pause();
        set.findViewById(R.id.beifenbutton).performClick();
        Intent backup = shadowOf(set).getNextStartedActivity();
        assertEquals(SendFilesActivity.class.getName(), backup.getComponent().getClassName());
        assertTrue(backup.getBooleanExtra("needzip", false));
        // The zip path is a file under temp named with eight digits, a dash and six digits.
        assertTrue(backup.getStringExtra("filepath").matches(".*/temp/\\d{8}-\\d{6}\\.zip"));

        // With the permission not yet granted, the tap shows an explaining dialog; its OK button
        // requests with code 1024.
        set.findViewById(R.id.quanxianbutton).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.okbutton).performClick();
        assertEquals(1024, shadowOf(set).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once READ_PHONE_STATE is granted, the same button only shows a toast and asks nothing.
        set.findViewById(R.id.quanxianbutton).performClick();
        assertEquals(set.getString(R.string.yihuodequanxian), ShadowToast.getTextOfLatestToast());

        // tapOpen fails if the tap started any screen other than GerenxinxiActivity.
        assertNotNull(SettingsFlow.tapOpen(set, R.id.yinsibutton, GerenxinxiActivity.class));
        // A Chinese device shows the keep-alive row and, in help, the QQ group alone.
        assertTrue(set.findViewById(R.id.xiaoqiangrootview).getHeight() > 0);
        HelpActivity help = SettingsFlow.tapOpen(set, R.id.helpview, HelpActivity.class);
        assertTrue(((TextView) help.findViewById(R.id.qqtext1)).getText().toString().startsWith("QQ"));
        assertEquals(0, help.findViewById(R.id.qqtext2).getHeight());
    }

    @Test
    public void signInIsRefusedByTheSignInService() throws Exception {
        SetActivity set = SettingsFlow.openSettings();
        TextView vip = set.findViewById(R.id.viptext);
        // Before sign-in, the vip line shows the paid-ad-removal text.
        assertEquals(set.getString(R.string.fufeiquguanggao), vip.getText().toString());

        // The vendor's auth-info service is played by a local server (through the proxy setting),
        // so the request reaches the sign-in stand-in, which refuses.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets the same 200 reply with the body "apiname=auth", whatever the app asks.
        server.createContext("/", exchange -> {
            byte[] body = "apiname=auth".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These standard properties send plain HTTP through a proxy at the local server, so any
        // host the app contacts is answered by the handler above.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            vip.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
            // Waits for the app's worker to finish and show an InfoDialog; waitFor returns quietly
            // on timeout, leaving the assertions below to fail.
            SettingsFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.common.InfoDialog);
        } finally {
            // The proxy properties are global to the JVM, so they are cleared and the server
            // stopped even when a step fails, keeping later tests off the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("\u6388\u6743\u5931\u8d25", ((TextView) refused.findViewById(R.id.messagetext)).getText().toString());
        // No time-id license file is written after a refused sign-in.
        assertFalse(LicenseFiles.getTimeIdFile().exists());
    }
}
