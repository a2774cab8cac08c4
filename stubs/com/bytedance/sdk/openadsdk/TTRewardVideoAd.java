package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for the Pangle ad SDK's TTRewardVideoAd (vendor AAR): a loaded reward video. This build
 * serves no ads, so no instance is ever made; only the type exists for the callers.
 */
public interface TTRewardVideoAd {
    MediationBaseManager getMediationManager();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
