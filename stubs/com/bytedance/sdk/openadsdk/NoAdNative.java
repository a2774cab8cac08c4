package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the Pangle ad SDK (vendor AAR): the TTAdNative this build hands out.
 * No ad service exists, so each load reports onError with ERROR_NO_AD on the main thread, after
 * the caller's load call has returned (as the SDK does), and nothing is ever shown.
 */
final class NoAdNative implements TTAdNative {
    /** The SDK's "no ad filled" error code. */
    static final int ERROR_NO_AD = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void reportNoAd(final CommonListener listener, final AdSlot adSlot) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad: ad service not available (code id "
                        + (adSlot == null ? null : adSlot.getCodeId()) + ")");
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        reportNoAd(listener, adSlot);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        reportNoAd(listener, adSlot);
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        reportNoAd(listener, adSlot);
    }
}
