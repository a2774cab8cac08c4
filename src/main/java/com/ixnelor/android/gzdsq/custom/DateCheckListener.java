/*
 * Runs when dateButton's checked state changes. A check shows the DATE section and unchecks the
 * other five mode buttons; an uncheck does nothing, so the cascaded setChecked(false) calls end
 * there.
 */
package com.ixnelor.android.gzdsq.custom;

import android.widget.CompoundButton;

public final class DateCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomTimeDialog dialog;

    public DateCheckListener(AddCustomActivityDialogHost timeDialogHost) {
        dialog = timeDialogHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            dialog.showSection(CustomAlarmModel.CustomType.DATE);
            dialog.weekButton.setChecked(false);
            dialog.dayButton.setChecked(false);
            dialog.monthButton.setChecked(false);
            dialog.workdayButton.setChecked(false);
            dialog.singleButton.setChecked(false);
        }
    }
}
