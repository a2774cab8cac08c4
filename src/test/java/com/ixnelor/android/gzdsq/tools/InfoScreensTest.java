/*
 * Walks from the main screen through settings into the personal-information screen, opens each of
 * its four linked pages, then withdraws consent. Robolectric does not launch activities started by
 * a click, so each next screen is built from the intent the shadow recorded. Withdrawing consent
 * must delete the agreement file and ask again. Cancelling must finish every screen, stop
 * AtTimePlayService and set CustomApplication.pendingStart.
 */
package com.ixnelor.android.gzdsq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.SettingsFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void personalInfoOpensTheFourPagesAndWithdrawingConsentClosesTheApp() throws Exception {
        MainActivityShow main = SettingsFlow.startMain();
        SettingsFlow.pause();
        main.findViewById(R.id.setbutton).performClick();
        ActivityController<SetActivity> settings =
                Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SettingsFlow.settle();
        settings.get().findViewById(R.id.yinsibutton).performClick();
        GerenxinxiActivity info = SettingsFlow.open(settings.get(), GerenxinxiActivity.class);

        // Privacy page: the web page behind a loading dialog that closes near the end of loading;
        // links stay inside.
        PrivateActivity privacy = SettingsFlow.tapOpen(info, R.id.privatelink, PrivateActivity.class);
        // The shadow keeps the last URL passed to the web view, here the page loaded on create.
        assertEquals("http://privacy.example/private-naozhong.html", shadowOf(privacy.webView).getLastLoadedUrl());
        assertTrue(privacy.loadingDialog.isShowing());
        // Progress is fed to the chrome client by hand; the dialog must already be gone at 95,
        // before a full 100.
        shadowOf(privacy.webView).getWebChromeClient().onProgressChanged(privacy.webView, 95);
        assertFalse(privacy.loadingDialog.isShowing());
        // true means the client handles the link itself, and the next line shows it loaded the
        // link in the same web view.
        assertTrue(shadowOf(privacy.webView).getWebViewClient().shouldOverrideUrlLoading(privacy.webView, "http://privacy.example/b.html"));
        assertEquals("http://privacy.example/b.html", shadowOf(privacy.webView).getLastLoadedUrl());

        XieyiActivity agreement = SettingsFlow.tapOpen(info, R.id.xieyilink, XieyiActivity.class);
        TextView text = agreement.findViewById(R.id.center_content);
        assertTrue(text.getText().length() > agreement.getString(R.string.set_yonghuxieyi).length()); // more than its title
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);

        XinxiqingdanActivity list = SettingsFlow.tapOpen(info, R.id.xinxiqingdan, XinxiqingdanActivity.class);
        list.findViewById(R.id.backview).performClick();
        // The back view finishes the activity itself, so isFinishing holds right after the click.
        assertTrue(list.isFinishing());

        // SDK list: the loader thread hands the page address to the web view.
        SDKXinxiqingdanActivity sdk = SettingsFlow.tapOpen(info, R.id.sdkqingdan, SDKXinxiqingdanActivity.class);
        // The address comes from another thread, so the test polls until the web view has loaded
        // something.
        SettingsFlow.waitFor(() -> shadowOf(sdk.webView).getLastLoadedUrl() != null);
        assertEquals("http://privacy.example/sdk-naozhong.html", shadowOf(sdk.webView).getLastLoadedUrl());

        // Withdrawing consent removes it and asks again; declining closes the screens and stops the service.
        SettingsFlow.settle();
        info.findViewById(R.id.exitprivatelink).performClick();
        assertFalse(CustomApplication.instance.getAgreementFile().exists());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.cancelbutton).performClick();
        assertTrue(info.isFinishing());
        // The stopped-service queue holds the intent that the cancel button gave to stopService.
        assertEquals(AtTimePlayService.class.getName(), shadowOf(info).getNextStoppedService().getComponent().getClassName());
        assertTrue(CustomApplication.pendingStart);
        // Bringing settings back to the front after the withdrawal must make it finish too.
        settings.stop().start();
        assertTrue(settings.get().isFinishing());
    }
}
