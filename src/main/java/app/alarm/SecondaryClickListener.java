/*
 * Opens a ChannelMenuPopup under clickTongDaoText. A choice ticks clickVolCheckBox. When the
 * choice differs from countdownListener.alarmChannel, it also stores and saves the choice,
 * rebuilds clickVolSeekBar for that channel and refreshes the channel text.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import alarm.ChannelMenuPopup;

import com.ixnelor.android.gzdsq.MainActivityShow;

public final class SecondaryClickListener implements View.OnClickListener {
	public final MainActivityShow activity;

	public SecondaryClickListener(MainActivityShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChannelMenuPopup popup = new ChannelMenuPopup(activity) {
			@Override
			public final void onTypeSelected(boolean selectedValue) {
				try {
					activity.clickVolCheckBox.setChecked(true);
					// Picking the channel already set still ticks the box but skips the save, the
					// seek bar rebuild and the text refresh.
					if (AlarmRegistry.countdownListener.alarmChannel != selectedValue) {
						AlarmRegistry.countdownListener.alarmChannel = selectedValue;
						AlarmRegistry.countdownListener.save();
						activity.setupVolumeBar(activity.clickVolSeekBar, selectedValue);
						activity.updateStreamText(activity.clickTongDaoText, AlarmRegistry.countdownListener);
					}
				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		};
		popup.showBelow(activity.clickTongDaoText);
	}
}
