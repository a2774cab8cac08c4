/*
 * Value-change listener for a picker on a CustomTimeDialog. It resets the upper bound of that
 * dialog's dayPicker1 to match the new value.
 */
package timepicker;

import android.widget.NumberPicker;

import com.ixnelor.android.gzdsq.custom.AddCustomActivityDialogHost;
import com.ixnelor.android.gzdsq.custom.CustomTimeDialog;

public final class DayMaxValueListener implements NumberPicker.OnValueChangeListener {
    public final CustomTimeDialog dialog;

    public DayMaxValueListener(AddCustomActivityDialogHost dialogHost) {
        this.dialog = dialogHost;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        CustomTimeDialog timeDialog = this.dialog;
        // A new value of 2 allows up to 31; any other value, such as 1 or 3, caps the day picker
        // at 30.
        if (newVal == 2) {
            timeDialog.dayPicker1.setMaxValue(31);
        } else {
            timeDialog.dayPicker1.setMaxValue(30);
        }

    }
}
