/*
 * Mirrors the 24-hour toggle into AlarmRegistry.isDirty and a marker file: checked creates the
 * file, unchecked deletes it. File errors are only logged, and the field has already changed by
 * then.
 */
package com.ixnelor.android.gzdsq;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;

public final class Hour24Listener implements CompoundButton.OnCheckedChangeListener{

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmRegistry.isDirty = isChecked;
        try {
            if (!isChecked) {
                AlarmRegistry.hour24File().delete();
            } else {
                AlarmRegistry.hour24File().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
