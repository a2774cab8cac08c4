/*
 * Registered on dayButton; a check shows the shared monthly section (any EVERY_MONTH type selects
 * the same one) and unchecks the other five mode buttons. An uncheck does nothing, so the cascade
 * stops.
 */
package com.ixnelor.android.gzdsq.custom;

import android.widget.CompoundButton;

public final class MonthCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomTimeDialog dialog;

    public MonthCheckListener(AddCustomActivityDialogHost timeDialogHost) {
        dialog = timeDialogHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            dialog.showSection(CustomAlarmModel.CustomType.EVERY_MONTH);
            dialog.weekButton.setChecked(false);
            dialog.monthButton.setChecked(false);
            dialog.dateButton.setChecked(false);
            dialog.workdayButton.setChecked(false);
            dialog.singleButton.setChecked(false);
        }
    }
}
