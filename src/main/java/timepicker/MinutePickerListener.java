package timepicker;

import android.widget.NumberPicker;

import com.ixnelor.android.gzdsq.custom.AddCustomActivityDialogHost;
import com.ixnelor.android.gzdsq.custom.CustomTimeDialog;

public final class MinutePickerListener implements NumberPicker.OnValueChangeListener {
    public final CustomTimeDialog dialog;

    public MinutePickerListener(AddCustomActivityDialogHost dialogHost) {
        this.dialog = dialogHost;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Forwards each new value to setMaxDayOfMonth. The old value and the picker itself are
        // ignored.
        this.dialog.setMaxDayOfMonth(newVal);
    }
}
