package com.ixnelor.android.gzdsq.alarm;

import alarm.ChannelMenuPopup;

public final class StreamSwitchListener extends ChannelMenuPopup {
    public final ChannelClickListener channelListener;

    public StreamSwitchListener(ChannelClickListener channelListener, AddAlarmActivity context, boolean type) {
        super(context);
        this.channelListener = channelListener;
    }

    @Override
    public final void onTypeSelected(boolean type) {
        AddAlarmActivity activity = this.channelListener.activity;
        // While suppressListener is false the checkbox listener does nothing, so the ticked box is
        // mirrored here; the label reads the channel through specificVolStream.
        activity.suppressListener = false;
        activity.volumeCheck.setChecked(true);
        activity.suppressListener = true;
        activity.editingAlarm.specificVolStream = true;
        // Choosing the current channel again only ticks the box. The slider and label change only
        // on a real switch.
        if (activity.editingAlarm.alarmChannel != type) {
            activity.editingAlarm.alarmChannel = type;
            activity.adjustVolumeSlider(type);
            this.channelListener.activity.refreshChannelText();
        }

    }

}
