/*
 * Confirm asks the application singleton to load and show a reward video for this activity and
 * passes the action along. Cancel runs nothing in this class.
 */
package ads;

import android.app.Activity;

import base.ActivityHost;

import app.common.TwoButtonDialog;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * Offers a reward video before an action; confirm plays the video and the action runs after it.
 */
public final class RewardDialog extends TwoButtonDialog {
    /**
     * Must also implement ActivityHost, because onConfirm casts it.
     */
    public final Activity activity;
    public final AfterAdAction action;

    public RewardDialog(Activity activity, String message, AfterAdAction action) {
        super(activity, message);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        ((MyCustomApplication) CustomApplication.instance).showRewardVideo((ActivityHost) activity, action);
    }
}
