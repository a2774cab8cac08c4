/*
 * Opens a StreamSwitchListener popup below the activity's channel label on each click, passing
 * editingAlarm's current channel.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.view.View;

public final class ChannelClickListener implements android.view.View.OnClickListener {

    public final AddAlarmActivity activity;

    public ChannelClickListener(AddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StreamSwitchListener menu = new StreamSwitchListener(this, activity, activity.editingAlarm.alarmChannel);
        menu.showBelow(activity.channelText);
    }

}
