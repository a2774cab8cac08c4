/*
 * A tap opens a channel menu below the yao stream label. Picking an entry ticks the yao volume
 * checkbox. A choice that differs from the music listener's current channel is saved, and then the
 * seek bar and label are rebuilt for it.
 */
package app.alarm;

import android.view.View;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.ChannelMenuPopup;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ModeSwitchClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public ModeSwitchClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        new ChannelChoice(this.activity, AlarmRegistry.musicListener.alarmChannel).showBelow(this.activity.yaoTongDaoText);
    }

    public final class ChannelChoice extends ChannelMenuPopup {
        // The current channel is passed in but not used by the popup.
        public ChannelChoice(MainActivityShow activity, boolean currentChannel) {
            super(activity);
        }

        @Override
        public final void onTypeSelected(boolean typex) {
            try {
                // The checkbox is ticked even when the same channel is picked again.
                ModeSwitchClickListener.this.activity.yaoVolCheckBox.setChecked(true);
                Alarm listener = AlarmRegistry.musicListener;
                // An unchanged choice skips the save and both redraws.
                if (listener.alarmChannel != typex) {
                    listener.alarmChannel = typex;
                    listener.save();
                    // The bar is reconfigured for the new channel before the label is refreshed
                    // from the saved listener.
                    ModeSwitchClickListener.this.activity.setupVolumeBar(ModeSwitchClickListener.this.activity.yaoVolSeekBar, typex);
                    ModeSwitchClickListener.this.activity.updateStreamText(ModeSwitchClickListener.this.activity.yaoTongDaoText, AlarmRegistry.musicListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
