/*
 * Mirrors the task-bar toggle into AlarmRegistry.isMigrating and a marker file: checked creates
 * the file, unchecked deletes it. File errors are only logged, after the field has already
 * changed.
 */
package com.ixnelor.android.gzdsq;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;

public final class TaskBarListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmRegistry.isMigrating = isChecked;
        try {
            if (!isChecked) {
                AlarmRegistry.closeRenwulanFile().delete();
            } else {
                AlarmRegistry.closeRenwulanFile().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
