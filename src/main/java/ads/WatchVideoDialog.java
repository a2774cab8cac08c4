/*
 * Confirm passes a null action to showRewardVideo, so watching brings only the reward flow's
 * thanks toast and no follow-up; cancel does nothing. Unlike RewardDialog, it takes the
 * application and the host as separate arguments.
 */
package ads;

import android.app.Activity;

import base.ActivityHost;

import app.common.TwoButtonDialog;

import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * Asks whether to watch a reward video to support the app; confirm plays it, nothing follows.
 */
public final class WatchVideoDialog extends TwoButtonDialog {
    public final MyCustomApplication application;
    public final ActivityHost host;

    public WatchVideoDialog(MyCustomApplication application, Activity context, String message, ActivityHost host) {
        super(context, message);
        this.application = application;
        this.host = host;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        application.showRewardVideo(host, null);
    }
}
