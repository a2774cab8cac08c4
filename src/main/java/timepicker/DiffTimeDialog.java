/*
 * Dialog for picking a duration as hours, minutes and seconds. Three value pickers are filled from
 * a {hours, minutes, seconds} array. Three single-entry pickers beside them show only unit labels.
 * OK cancels the dialog, converts the picked values to milliseconds and stores them as the repeat
 * time of the host activity's CustomAlarmModel. It also refreshes the activity's time text. show
 * and cancel adjust the window's dim amount.
 */
package timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.common.AlphaTouchListener;

import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivityDiffTimeDialog;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

public abstract class DiffTimeDialog extends Dialog implements View.OnClickListener, NumberPicker.Formatter {
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;

    public TextView okButton;
    public TextView cancelButton;
    public Activity activity;

    public DiffTimeDialog(AddCustomActivity activity, long[] values) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        setContentView(R.layout.dialog_selectdifftime);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is a fraction of the screen width: 1080 px at a ratio of 0.8 would be 864 px.
        // The height wraps its content.
        int width = (int)(activity.getResources().getDisplayMetrics().widthPixels * ScreenUtils.getWidthRatio(activity));
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        okButton = findViewById(R.id.okbutton);
        okButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(this);

        okButton.setOnTouchListener(new AlphaTouchListener(okButton));
        cancelButton.setOnTouchListener(new AlphaTouchListener(cancelButton));

        this.hourPicker = (NumberPicker) findViewById(R.id.hourtext);
        // Hours run 0 to 99, while minutes and seconds below run 0 to 59. Each picker goes through
        // format for two-digit labels.
        hourPicker.setMaxValue(99);
        hourPicker.setMinValue(0);
        hourPicker.setFormatter(this);

        this.minutePicker = (NumberPicker) findViewById(R.id.minutetext);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFormatter(this);

        this.secondPicker = (NumberPicker) findViewById(R.id.secondtext);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setFormatter(this);

        String[] dhm =new  String[]{
                this.activity.getString(R.string.hourlabel),
                this.activity.getString(R.string.minutelabel),
                this.activity.getString(R.string.secondlabel)
        };


        // These label pickers hold the single value 0 and display its unit name, so they act as
        // fixed captions beside each value picker.
        NumberPicker shiPicker = (NumberPicker) findViewById(R.id.shiext);
        shiPicker.setMaxValue(0);
        shiPicker.setMinValue(0);
        shiPicker.setDisplayedValues(new String[] { dhm[0]});

        // These locals shadow the fields of the same name, so this.minutePicker and
        // this.secondPicker still refer to the value pickers.
        NumberPicker minutePicker = (NumberPicker) findViewById(R.id.fentext);
        minutePicker.setMaxValue(0);
        minutePicker.setMinValue(0);
        minutePicker.setDisplayedValues(new String[] { dhm[1]});

        NumberPicker secondPicker = (NumberPicker) findViewById(R.id.miaotext);
        secondPicker.setMaxValue(0);
        secondPicker.setMinValue(0);
        secondPicker.setDisplayedValues(new String[] { dhm[2]});

        // values must hold at least three entries in the order hours, minutes, seconds, and each
        // must fit its picker's range.
        this.hourPicker.setValue((int) values[0]);
        this.minutePicker.setValue((int) values[1]);
        this.secondPicker.setValue((int) values[2]);

        // Back and outside touches cannot dismiss the dialog; only its two buttons close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // After cancelling, the window's dim amount is set back to full.
        layoutParams.dimAmount = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public final String format(int value) {
        // Values under 10 get a leading zero: 7 becomes "07", and 12 stays "12".
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public final void onClick(View v) {
        // Cancelling first still leaves the pickers' values readable below.
        cancel();
        if (v.getId() == R.id.okbutton) {
            // Example: 1 h 2 min 3 s gives 3600000 + 120000 + 3000 = 3723000 ms. The maximum, 99 h
            // 59 min 59 s, is 359999000 ms, which fits in an int.
            int duration = hourPicker.getValue() * 60 * 60 * 1000;
            duration += minutePicker.getValue() * 60 * 1000;
            duration += secondPicker.getValue() * 1000;
            // The cast requires this dialog to be an AddCustomActivityDiffTimeDialog, which
            // supplies the host activity.
            AddCustomActivity activity = ((AddCustomActivityDiffTimeDialog) this).hostListener.activity;
            // editingAlarm must be a CustomAlarmModel, or this cast throws.
            CustomAlarmModel alarm = (CustomAlarmModel) activity.editingAlarm;
            alarm.repeatTime = duration;
            // The displayed text is rebuilt from the alarm after its repeat time changes.
            activity.timeText.setText(alarm.getRepeatTimeText(activity));
        } else {
            v.getId();
        }
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Once shown, the area behind the dialog is dimmed to half.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }
}
