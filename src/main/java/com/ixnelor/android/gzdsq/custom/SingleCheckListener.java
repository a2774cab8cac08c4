/*
 * Runs when singleButton's checked state changes. A check shows the SINGLE section and unchecks
 * the other five mode buttons; an uncheck does nothing, so the cascaded setChecked(false) calls
 * end there.
 */
package com.ixnelor.android.gzdsq.custom;

import android.widget.CompoundButton;

public final class SingleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomTimeDialog dialog;

    public SingleCheckListener(AddCustomActivityDialogHost timeDialogHost) {
        dialog = timeDialogHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            dialog.showSection(CustomAlarmModel.CustomType.SINGLE);
            dialog.weekButton.setChecked(false);
            dialog.dayButton.setChecked(false);
            dialog.monthButton.setChecked(false);
            dialog.dateButton.setChecked(false);
            dialog.workdayButton.setChecked(false);
        }
    }
}
