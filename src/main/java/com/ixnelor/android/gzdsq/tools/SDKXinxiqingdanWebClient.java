/*
 * Loads each link the page follows in the same WebView and reports the navigation as handled, so
 * no external browser opens.
 */
package com.ixnelor.android.gzdsq.tools;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class SDKXinxiqingdanWebClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
