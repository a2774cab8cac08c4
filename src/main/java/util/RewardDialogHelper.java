/*
 * Every show passes the stored reward callback to showWithListener. setRewardCallback must
 * therefore come first, or showWithListener receives null.
 */
package util;

import android.app.Activity;

import ads.RewardCallbackWrapper;

import app.common.ProgressDialog;

/**
 * Wait dialog shown while a reward video loads. It closes by itself after a few seconds and then
 * runs the reward callback, so the action is not lost when no video arrives.
 */
public final class RewardDialogHelper extends ProgressDialog {
    public RewardCallbackWrapper rewardCallback;

    public RewardDialogHelper(Activity activity) {
        super(activity);
    }

    public final void setRewardCallback(RewardCallbackWrapper rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public final void show() {
        showWithListener(rewardCallback);
    }
}
