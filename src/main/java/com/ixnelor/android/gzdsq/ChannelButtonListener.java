/*
 * Opens a fresh ChannelSelectDialog under the settings screen's channel button on every click. The
 * dialog gets the current AlarmRegistry stream flag and this listener, through which it reaches
 * the activity.
 */
package com.ixnelor.android.gzdsq;

import android.view.View;

import alarm.AlarmRegistry;

public final class ChannelButtonListener implements View.OnClickListener{
    public final SetActivity activity;

    public ChannelButtonListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChannelSelectDialog dialog = new ChannelSelectDialog(
                this,
                activity,
                AlarmRegistry.volumeStreamEnabled
        );
        dialog.showBelow(activity.channelButton);
    }
}
