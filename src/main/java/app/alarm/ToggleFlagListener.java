/*
 * Writes the switch state to AlarmRegistry.musicListener.screenOffPlay and saves it; a failing
 * save is only printed, leaving the switch and the stored flag apart.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;

public final class ToggleFlagListener implements CompoundButton.OnCheckedChangeListener {
	public ToggleFlagListener() {
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			AlarmRegistry.musicListener.screenOffPlay = isChecked;
			AlarmRegistry.musicListener.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
