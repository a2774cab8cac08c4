/*
 * Shows a web page in portrait behind translucent status and navigation bars, with a back button.
 * The page address comes from a DataLoadThread through messageHandler, which loads it into webView
 * on the thread that created the handler. The handler, the WebView setup and the dialog all come
 * before the thread starts, so a message arriving early still finds webView and loadingDialog
 * assigned. The dialog, which cannot be cancelled, closes once loading passes 90 percent;
 * onDestroy destroys the WebView.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import app.common.ProgressDialog;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.common.AlphaTouchListener;
import app.common.DataLoadThread;

public class SDKXinxiqingdanActivity extends MyAdActivity {

    public Handler messageHandler;
    public ProgressDialog loadingDialog;
    public WebView webView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdkxinxiqingdan);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The status bar flag is set and then added again, and the navigation bar flag is added,
        // so both bars become translucent.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        ImageView backview = (ImageView) findViewById(R.id.backview);
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backview.setOnTouchListener(new AlphaTouchListener(backview));

        // receives the page URL from the loader thread
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is cast to String, so any message carrying another type throws here on
                // the main thread.
                String s = (String) msg.obj;
                webView.loadUrl(s);
            }
        };

        webView = (WebView) findViewById(R.id.webview);
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new SDKXinxiqingdanWebClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress > 90) {
                        // Progress arrives only after the handler calls loadUrl, and by then
                        // loadingDialog, though created after this client, is assigned.
                        loadingDialog.cancel();
                    }
                }
            });
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            DataLoadThread dataLoadThread = new DataLoadThread(this);
            // Started last, after every field the handler and callbacks read is assigned.
            dataLoadThread.start();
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
