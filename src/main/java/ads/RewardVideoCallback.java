/*
 * Listens for the result of one reward video request that runs alongside a loading dialog. On both
 * error and load, the dialog's finish listener is cleared and the dialog is cancelled, so only one
 * path carries on. On error the action runs at once. On load the ad is stored on the application,
 * given a reward listener, and shown on the host activity. Only a valid reward shows the thanks
 * toast and runs the action; closing or skipping the video runs nothing.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import base.ActivityHost;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

import util.RewardDialogHelper;

/**
 * Result of one reward video request: shows the loaded video and, once the reward is granted,
 * thanks the user and runs the after-ad action. If no video can be had, the action runs at once.
 */
public final class RewardVideoCallback implements TTAdNative.RewardVideoAdListener {
    public final MyCustomApplication application;
    public final RewardDialogHelper dialog;
    public final ActivityHost host;
    public final AfterAdAction action;
    public final String thanks;

    public RewardVideoCallback(MyCustomApplication application, RewardDialogHelper dialog, ActivityHost host,
                               AfterAdAction action, String thanks) {
        this.application = application;
        this.dialog = dialog;
        this.host = host;
        this.action = action;
        this.thanks = thanks;
    }

    @Override
    public final void onError(int code, String message) {
        // The loading dialog must not run the action a second time when its timer ends.
        dialog.setFinishListener(null);
        dialog.cancel();
        if (action != null) {
            action.onAfterAd();
        }
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // As in onError, the dialog's timer must not fire the action, since the reward listener
        // now decides whether it runs.
        dialog.setFinishListener(null);
        dialog.cancel();
        application.rewardVideoAd = ad;
        // host must be an Activity, or this cast throws.
        final Activity activity = (Activity) host;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // An invalid reward returns without a toast and without the action, so the action
                // never runs for this video.
                if (!isRewardValid) {
                    return;
                }
                Toast.makeText(activity, thanks, Toast.LENGTH_SHORT).show();
                if (action != null) {
                    action.onAfterAd();
                }
            }
        });
        // Shown immediately; the action waits for onRewardArrived.
        ad.showRewardVideoAd(activity);
    }
}
