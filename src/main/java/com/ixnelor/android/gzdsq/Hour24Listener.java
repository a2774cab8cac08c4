package com.ixnelor.android.gzdsq;

import android.widget.CompoundButton;

import alarm.AppSettings;

/**
 * Mirrors isDirty in a marker file that exists while checked. File errors are only logged; the
 * flag still changes.
 */
public final class Hour24Listener implements CompoundButton.OnCheckedChangeListener{

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.isDirty = isChecked;
        try {
            if (!isChecked) {
                AppSettings.hour24File().delete();
            } else {
                AppSettings.hour24File().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
