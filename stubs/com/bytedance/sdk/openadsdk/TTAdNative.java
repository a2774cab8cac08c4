package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's TTAdNative (vendor AAR): the ad loader and its listener
 * interfaces. In this build every load ends in the listener's onError (see NoAdNative).
 */
public interface TTAdNative {
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    interface CommonListener {
        void onError(int code, String message);
    }

    interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
