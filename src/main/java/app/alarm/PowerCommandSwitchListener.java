/*
 * Turns AlarmRegistry.jieriListener on or off from its switch, saves it, then starts
 * AtTimePlayService with the boolean extra powercommand set to true.
 */
package app.alarm;

import android.content.Intent;
import android.widget.CompoundButton;

import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class PowerCommandSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final MainActivityShow activity;

	public PowerCommandSwitchListener(MainActivityShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			AlarmRegistry.jieriListener.setOpened(isChecked);
			AlarmRegistry.jieriListener.save();

			// The service is started only after the save succeeds; an exception in setOpened or
			// save skips the start.
			Intent intent = new Intent(activity, AtTimePlayService.class);
			intent.putExtra("powercommand", true);
			activity.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
