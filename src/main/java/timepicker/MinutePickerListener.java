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
        // A new month sets the day range for the calendar chosen beside it, as a new calendar
        // does.
        this.dialog.updateDayRange(this.dialog.calendarTypePicker2.getValue());
    }
}
