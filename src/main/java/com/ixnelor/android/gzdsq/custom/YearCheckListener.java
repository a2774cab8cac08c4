/*
 * Registered on monthButton; a check shows the shared yearly section (any EVERY_YEAR type selects
 * the same one) and unchecks the other five mode buttons. An uncheck does nothing, so the cascade
 * stops.
 */
package com.ixnelor.android.gzdsq.custom;

import android.widget.CompoundButton;

public final class YearCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomTimeDialog dialog;

    public YearCheckListener(AddCustomActivityDialogHost timeDialogHost) {
        dialog = timeDialogHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            dialog.showSection(CustomAlarmModel.CustomType.EVERY_YEAR);
            dialog.weekButton.setChecked(false);
            dialog.dayButton.setChecked(false);
            dialog.dateButton.setChecked(false);
            dialog.workdayButton.setChecked(false);
            dialog.singleButton.setChecked(false);
        }
    }
}
