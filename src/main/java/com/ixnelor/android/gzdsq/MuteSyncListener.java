/*
 * Mirrors the mute-sync toggle into AlarmRegistry.isLoaded and a marker file: checked creates the
 * file, unchecked deletes it. File errors are only logged, after the field has already changed.
 */
package com.ixnelor.android.gzdsq;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;

public final class MuteSyncListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmRegistry.isLoaded = isChecked;
        try {
            if (!isChecked) {
                AlarmRegistry.synjingyinFile().delete();
            } else {
                AlarmRegistry.synjingyinFile().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
