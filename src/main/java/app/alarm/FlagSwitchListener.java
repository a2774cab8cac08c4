/*
 * Writes the switch state to AlarmRegistry.fastListener.dialogOn and saves it; a failing save is
 * only printed, leaving the switch and the stored flag apart.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;

public final class FlagSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public FlagSwitchListener() {
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			AlarmRegistry.fastListener.dialogOn = isChecked;
			AlarmRegistry.fastListener.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
