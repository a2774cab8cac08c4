/*
 * Mirrors the power-stop toggle into AlarmRegistry.ringEnabled and an inverted marker file:
 * checking deletes the file, unchecking creates it. File errors are only logged, after the field
 * has already changed.
 */
package com.ixnelor.android.gzdsq;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;

public final class PowerStopListener implements CompoundButton.OnCheckedChangeListener{
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmRegistry.ringEnabled = isChecked;
        // The marker file exists while the option is off
        try {
            if (isChecked) {
                AlarmRegistry.powerFile().delete();
            } else {
                AlarmRegistry.powerFile().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
