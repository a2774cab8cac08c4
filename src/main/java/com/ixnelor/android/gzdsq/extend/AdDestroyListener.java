package com.ixnelor.android.gzdsq.extend;

import host.DestroyListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Releases the banner stored under its listener's key when the host activity is destroyed.
 */
public final class AdDestroyListener implements DestroyListener {
    public final NativeAdLoadListener outer;

    public AdDestroyListener(NativeAdLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onDestroy() {
        NativeAdLoadListener l = this.outer;
        // Removing the entry before destroying makes a second onDestroy a no-op, and it lets a
        // later bindItemView for the same key load again.
        TTNativeExpressAd ttNativeExpressAd =
                (TTNativeExpressAd) l.application.bannerAds.remove(l.adKey);
        if (ttNativeExpressAd != null) {
            // Exceptions from destroy are swallowed so they do not escape the activity teardown.
            try {
                ttNativeExpressAd.destroy();
            } catch (Exception e) {

            }
        }
    }
}
