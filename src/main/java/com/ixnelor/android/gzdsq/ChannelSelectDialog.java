/*
 * Popup for picking the volume channel. When the picked stream type differs from AlarmRegistry's,
 * it stores the new type, then has the activity rescale the volume bar and relabel the channel
 * button.
 */
package com.ixnelor.android.gzdsq;

import alarm.AlarmRegistry;
import alarm.ChannelMenuPopup;

public final class ChannelSelectDialog extends ChannelMenuPopup {

    public final ChannelButtonListener listener;

    public ChannelSelectDialog(ChannelButtonListener listener, SetActivity activity,
                               boolean initial) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onTypeSelected(boolean newType) {
        // Picking the stream already in use returns early, so the bar and label are left as they
        // are.
        if (AlarmRegistry.volumeStreamEnabled == newType) {
            return;
        }
        AlarmRegistry.setVolumeStream(newType);
        listener.activity.updateVolumeMax(newType);
        listener.activity.updateChannelLabel(newType);
    }
}
