/*
 * Shows a fixed web page in portrait with a back button. onCreate sets up the WebView with
 * JavaScript and DOM storage, routes link clicks through PrivateWebClient, and shows a progress
 * dialog that cannot be cancelled until loading passes 90 percent. onDestroy destroys the WebView
 * before the activity goes away.
 */
package com.ixnelor.android.gzdsq.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixnelor.android.gzdsq.R;

import app.common.AlphaTouchListener;
import app.common.ProgressDialog;
import app.common.ScreenHelper;

public class PrivateActivity extends Activity {

    public ProgressDialog loadingDialog;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);

        ScreenHelper.setup(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView backview = (ImageView) findViewById(R.id.backview);
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new AlphaTouchListener(backview));

        webView = (WebView) findViewById(R.id.taifengwebview);
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new PrivateWebClient());
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            // The dialog is shown before the chrome client is set, so loadingDialog is already
            // assigned when progress callbacks begin.
            loadingDialog.showWithListener(null);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress above 90 can be reported more than once, so cancel may be called
                    // repeatedly.
                    if (newProgress > 90) {
                        loadingDialog.cancel();
                    }
                }
            });
            webView.loadUrl("http://privacy.example/private-naozhong.html");
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
