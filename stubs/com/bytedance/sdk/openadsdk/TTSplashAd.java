package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Pangle ad SDK's TTSplashAd (vendor AAR): a loaded splash ad. This build serves
 * no ads, so no instance is ever made; only the type exists for the callers.
 */
public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
