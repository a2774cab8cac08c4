/*
 * Turns AlarmRegistry.musicListener on or off from its switch, saves it, then starts
 * AtTimePlayService with the boolean extra quickcommand set to true.
 */
package app.alarm;

import android.content.Intent;
import android.widget.CompoundButton;

import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class QuickCommandSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final MainActivityShow activity;

	public QuickCommandSwitchListener(MainActivityShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			AlarmRegistry.musicListener.setOpened(isChecked);
			AlarmRegistry.musicListener.save();

			// The service is started only after the save succeeds; an exception in setOpened or
			// save skips the start.
			Intent intent = new Intent(activity, AtTimePlayService.class);
			intent.putExtra("quickcommand", true);
			activity.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
