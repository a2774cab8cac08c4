/*
 * Popup opened from the stream label. A choice ticks volumeCheckBox with its handler skipped and
 * sets specificVolStream; only when the stream differs does it change alarmChannel, rescale the
 * seek bar to that stream's max, and refresh the label.
 */
package com.ixnelor.android.gzdsq.alarm;

import alarm.Alarm;
import alarm.ChannelMenuPopup;

public final class StreamSwitchCallback extends ChannelMenuPopup
{
    public final TongdaoClickListener tongdaoListener;

    public StreamSwitchCallback(TongdaoClickListener tongdaoListener, EdtiGroupActivity activity, boolean initialChannel)
    {
        super(activity);
        this.tongdaoListener = tongdaoListener;
    }

    @Override
    public final void onTypeSelected(boolean isAlarmStream)
    {
        tongdaoListener.activity.ignoreCheckChange = false;
        tongdaoListener.activity.volumeCheckBox.setChecked(true);
        tongdaoListener.activity.ignoreCheckChange = true;
        tongdaoListener.activity.editedGroup.specificVolStream = true;
        Alarm alarm = ((Alarm) (tongdaoListener.activity.editedGroup));
        // Choosing the current stream leaves the seek bar and the label untouched.
        if (alarm.alarmChannel != isAlarmStream)
        {
            alarm.alarmChannel = isAlarmStream;
            tongdaoListener.activity.updateVolumeSeekBar(isAlarmStream);
            tongdaoListener.activity.updateTongdaoText();
        }
    }

}
