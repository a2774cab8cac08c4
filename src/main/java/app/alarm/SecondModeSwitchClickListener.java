/*
 * A tap opens a channel menu below the power stream label, tied to the jieri listener. Any pick
 * ticks the power volume checkbox. When the pick differs from the stored channel, it is saved, and
 * the power seek bar and label are rebuilt for it.
 */
package app.alarm;

import android.view.View;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.ChannelMenuPopup;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class SecondModeSwitchClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public SecondModeSwitchClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        new ChannelChoice(this.activity, AlarmRegistry.jieriListener.alarmChannel).showBelow(this.activity.powerTongDaoText);
    }

    public final class ChannelChoice extends ChannelMenuPopup {
        // The current channel is passed in but not used by the popup.
        public ChannelChoice(MainActivityShow activity, boolean currentChannel) {
            super(activity);
        }

        @Override
        public final void onTypeSelected(boolean typex) {
            try {
                // The checkbox is ticked before the comparison, so picking the same channel still
                // ticks it.
                SecondModeSwitchClickListener.this.activity.powerVolCheckBox.setChecked(true);
                Alarm listener = AlarmRegistry.jieriListener;
                // With an unchanged channel there is no save and no redraw, so repeated picks cost
                // nothing.
                if (listener.alarmChannel != typex) {
                    listener.alarmChannel = typex;
                    listener.save();
                    // The seek bar is set up for the new channel first, then the label is rebuilt
                    // from the jieri listener.
                    SecondModeSwitchClickListener.this.activity.setupVolumeBar(SecondModeSwitchClickListener.this.activity.powerVolSeekBar, typex);
                    SecondModeSwitchClickListener.this.activity
                            .updateStreamText(SecondModeSwitchClickListener.this.activity.powerTongDaoText,
                                    AlarmRegistry.jieriListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
