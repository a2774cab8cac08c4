/*
 * Runs when weekButton's checked state changes. A check shows the WEEK section with its weekday
 * boxes and unchecks the other five mode buttons; an uncheck does nothing, ending the cascade.
 */
package com.ixnelor.android.gzdsq.custom;

import android.widget.CompoundButton;

public final class WeekCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomTimeDialog dialog;

    public WeekCheckListener(AddCustomActivityDialogHost timeDialogHost) {
        dialog = timeDialogHost;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            dialog.showSection(CustomAlarmModel.CustomType.WEEK);
            dialog.dayButton.setChecked(false);
            dialog.monthButton.setChecked(false);
            dialog.dateButton.setChecked(false);
            dialog.workdayButton.setChecked(false);
            dialog.singleButton.setChecked(false);
        }
    }
}
