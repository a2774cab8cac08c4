/*
 * Opens a ChannelMenuPopup under fullTongDaoText. A choice ticks screenVolCheckBox. When the
 * choice differs from volumeListener.alarmChannel, it also stores and saves the choice, rebuilds
 * fullVolSeekBar for that channel and refreshes the channel text.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import alarm.ChannelMenuPopup;

import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ToggleClickListener implements View.OnClickListener {
	public final MainActivityShow activity;

	public ToggleClickListener(MainActivityShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChannelMenuPopup popup = new ChannelMenuPopup(activity) {
			@Override
			public final void onTypeSelected(boolean selectedValue) {
				try {
					activity.screenVolCheckBox.setChecked(true);
					// Picking the channel already set still ticks the box but skips the save, the
					// seek bar rebuild and the text refresh.
					if (AlarmRegistry.volumeListener.alarmChannel != selectedValue) {
						AlarmRegistry.volumeListener.alarmChannel = selectedValue;
						AlarmRegistry.volumeListener.save();
						activity.setupVolumeBar(activity.fullVolSeekBar, selectedValue);
						activity.updateStreamText(activity.fullTongDaoText, AlarmRegistry.volumeListener);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		popup.showBelow(activity.fullTongDaoText);
	}
}
