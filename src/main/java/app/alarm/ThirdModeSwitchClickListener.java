/*
 * A tap opens a channel menu below the zhuo stream label, tied to the fast listener. Any pick
 * ticks the zhuo volume checkbox. Only a different channel is saved, and that also rebuilds the
 * zhuo seek bar and label.
 */
package app.alarm;

import android.view.View;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.ChannelMenuPopup;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ThirdModeSwitchClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public ThirdModeSwitchClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        new ChannelChoice(this.activity, AlarmRegistry.fastListener.alarmChannel).showBelow(this.activity.zhuoTongDaoText);
    }

    public final class ChannelChoice extends ChannelMenuPopup {
        // The current channel is passed in but not used by the popup.
        public ChannelChoice(MainActivityShow activity, boolean currentChannel) {
            super(activity);
        }

        @Override
        public final void onTypeSelected(boolean typex) {
            try {
                // This happens for every pick, including the channel already stored.
                ThirdModeSwitchClickListener.this.activity.zhuoVolCheckBox.setChecked(true);
                Alarm listener = AlarmRegistry.fastListener;
                // The comparison avoids a save and redraw when nothing changed.
                if (listener.alarmChannel != typex) {
                    listener.alarmChannel = typex;
                    listener.save();
                    // The bar is reconfigured for the new channel before the label reads the fast
                    // listener again.
                    ThirdModeSwitchClickListener.this.activity
                            .setupVolumeBar(ThirdModeSwitchClickListener.this.activity.zhuoVolSeekBar, typex);
                    ThirdModeSwitchClickListener.this.activity
                            .updateStreamText(ThirdModeSwitchClickListener.this.activity.zhuoTongDaoText,
                                    AlarmRegistry.fastListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
