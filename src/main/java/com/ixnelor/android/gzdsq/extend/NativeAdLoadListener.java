/*
 * Receives the result of one banner request made by MyCustomApplication.bindItemView. On a
 * non-empty load, the first ad is rendered and given interaction and dislike listeners, plus a
 * download listener when its interaction type needs one. It is then stored in the application's
 * bannerAds under adKey. An AdDestroyListener registered on the host activity removes and destroys
 * the stored ad when that activity is destroyed.
 */
package com.ixnelor.android.gzdsq.extend;

import android.app.Activity;
import android.widget.LinearLayout;

import base.ActivityHost;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import ads.AppDownloadListener;
import ads.BannerDislikeListener;
import ads.BannerInteractionListener;

import java.util.List;

public final class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public NativeAdLoadListener(MyCustomApplication application, ActivityHost activity
            , LinearLayout layout, String key) {
        this.application = application;
        this.host = activity;
        this.layout = layout;
        this.adKey = key;
    }

    public final MyCustomApplication application;
    public final ActivityHost host;
    public final LinearLayout layout;
    public final String adKey;

    /**
     * Errors are ignored. No entry is stored, so the next bindItemView call for this key retries.
     */
    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list stores nothing, so the key stays free for the next bindItemView
        // call to retry.
        if (ads == null || ads.size() == 0) return;
        TTNativeExpressAd ttNativeExpressAd = ads.get(0);
        // 30 * 1000 gives 30,000 ms between slides.
        ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
        ttNativeExpressAd.render();

        MyCustomApplication application = this.application;
        Activity nyActivity = (Activity) this.host;
        LinearLayout lyt = this.layout;
        String adName = this.adKey;
        int index = MyCustomApplication.DEFAULT_INDEX;
        {
            ttNativeExpressAd.setExpressInteractionListener(
                    new BannerInteractionListener
                            (lyt));
            ttNativeExpressAd.setDislikeCallback(
                    nyActivity,
                    new BannerDislikeListener
                            (application,
                                    lyt,
                                    adName));
            // Only interaction type 4 gets an AppDownloadListener.
            if (ttNativeExpressAd.getInteractionType() == 4) {
                ttNativeExpressAd.setDownloadListener(new AppDownloadListener());
            }
        }
        // Storing the ad marks this key as loaded, so bindItemView skips it until the destroy
        // listener removes it.
        this.application.bannerAds.put(adKey, ttNativeExpressAd);


        ActivityHost activity = this.host;

        // The host must be a MyAdActivity; the listener keeps this object to reach application and
        // adKey later.
        AdDestroyListener destroyListener = new AdDestroyListener(this);
        ((MyAdActivity) activity).destroyListeners.add(destroyListener);
    }
}
