/*
 * Runs when workdayButton's checked state changes. A check shows the WORKDAY section and unchecks
 * the other five mode buttons; an uncheck does nothing, so the cascaded setChecked(false) calls
 * end there.
 */
package com.ixnelor.android.gzdsq.custom;

import android.widget.CompoundButton;

public final class WorkdayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomTimeDialog dialog;

    public WorkdayCheckListener(AddCustomActivityDialogHost timeDialogHost) {
        dialog = timeDialogHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            dialog.showSection(CustomAlarmModel.CustomType.WORKDAY);
            dialog.weekButton.setChecked(false);
            dialog.dayButton.setChecked(false);
            dialog.monthButton.setChecked(false);
            dialog.dateButton.setChecked(false);
            dialog.singleButton.setChecked(false);
        }
    }
}
