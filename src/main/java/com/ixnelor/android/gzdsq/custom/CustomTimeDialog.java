/*
 * Builds a non-cancelable dialog for choosing a custom alarm's repeat mode from
 * CustomAlarmModel.CustomType. Six mode buttons each reveal one section, and the constructor fills
 * every section's pickers from the given model, falling back to today's date where the model's
 * type doesn't own that section. The buttons, pickers and week boxes are public fields because the
 * listener classes receive the host subclass and read or change them directly. Each mode listener
 * calls showSection and unchecks the other buttons, and OkClickListener later copies every field
 * back into the activity's model. updateDayRange and setMaxDayOfMonth keep the yearly section's
 * day wheel within the chosen month's length.
 */
package com.ixnelor.android.gzdsq.custom;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.ScreenUtils;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;
import timepicker.CancelClickListener;
import timepicker.DayMaxValueListener;
import timepicker.HourPickerListener;
import timepicker.MinutePickerListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class CustomTimeDialog extends Dialog implements NumberPicker.Formatter {
    /**
     * Section containers; showSection makes exactly one of these, or dateTimePicker, visible for a
     * known type.
     */
    public View singleRootView;
    public View workdayRootView;
    public MyDatePicker dateTimePicker;
    public View weekRootView;
    public View dayRootView;
    public View monthRootView;


    /**
     * Mode buttons; the check listeners keep only one checked at a time, and OkClickListener
     * derives the result type from whichever one is checked.
     */
    public RadioButton singleButton;
    public RadioButton workdayButton;
    public RadioButton weekButton;
    public RadioButton monthButton;
    public RadioButton dayButton;
    public RadioButton dateButton;
    /**
     * Seven weekday boxes, filled from and written back to the model's week1 to week7 flags in the
     * same order.
     */
    public CheckBox week1Box;
    public CheckBox week2Box;
    public CheckBox week3Box;
    public CheckBox week4Box;
    public CheckBox week5Box;
    public CheckBox week6Box;
    public CheckBox week7Box;
    /**
     * Calendar-type wheel for the monthly section: indexes 2, 1 and 0 stand for EVERY_MONTH,
     * EVERY_MONTH_LUNAR and EVERY_MONTH_HIJRI, both here and in OkClickListener.
     */
    public NumberPicker calendarTypePicker1;
    /**
     * Value 1 stands for day1Forward true and 0 for false, in both directions.
     */
    public NumberPicker forwardPicker;

    public NumberPicker dayPicker1;
    /**
     * Yearly section: calendarTypePicker2 uses the same 2/1/0 index scheme for the EVERY_YEAR
     * types, and dayPicker2's maximum follows monthPicker2.
     */
    public NumberPicker calendarTypePicker2;
    public NumberPicker monthPicker2;
    public NumberPicker dayPicker2;

    /**
     * Restores the window's dimAmount to 1.0 after closing; show sets 0.5, so each showing starts
     * from that value again.
     */
    @Override
    public final void cancel() {
        super.cancel();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.dimAmount = 1.0F;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Formatter for the day and month wheels, which start at 1: values below 10 get one leading
     * zero, so 7 shows as "07" while 12 stays "12".
     */
    @Override
    public final String format(int n) {
        String result = String.valueOf(n);
        if (n < 10)
            result = "0" + result;
        return result;
    }

    @Override
    public final void show() {
        WindowManager.LayoutParams layoutParams;
        super.show();
        // The window's attributes are changed after super.show() and applied through
        // setAttributes, giving a half-strength dim behind the dialog.
        layoutParams = this.getWindow().getAttributes();
        layoutParams.dimAmount = 0.5F;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Must be constructed as an AddCustomActivityDialogHost, because every listener below casts
     * this to that subclass; any other subclass fails with ClassCastException during construction.
     */
    public CustomTimeDialog(AddCustomActivity activity, CustomAlarmModel data) {
        super(activity, R.style.dialog_style);
        this.setContentView(R.layout.dialog_customselecttime);

        Window window;
        WindowManager.LayoutParams layoutParams;
        window = this.getWindow();
        layoutParams = window.getAttributes();

        // Width is a screen-width fraction taken from ScreenUtils; height wraps the content.
        layoutParams.width = (int) ((float) (activity.getResources().getDisplayMetrics()).widthPixels * ScreenUtils.getWidthRatio(activity));
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Sections and mode buttons must be found before the setChecked calls below, since
        // checking a button runs its listener, which calls showSection and unchecks the other
        // buttons.
        singleRootView = this.findViewById(R.id.singlerootview);
        workdayRootView = this.findViewById(R.id.workdayrootview);
        dateTimePicker = this.findViewById(R.id.datetview);
        weekRootView = this.findViewById(R.id.weekrootview);
        dayRootView = this.findViewById(R.id.dayrootview);
        monthRootView = this.findViewById(R.id.monthrootview);
        singleButton = this.findViewById(R.id.singlebutton);
        workdayButton = this.findViewById(R.id.workdaybutton);
        weekButton = this.findViewById(R.id.weekbutton);
        monthButton = this.findViewById(R.id.monthbutton);
        dayButton = this.findViewById(R.id.daybutton);
        dateButton = this.findViewById(R.id.datebutton);

        if(CustomApplication.instance.isForeign){
            workdayButton.setText(activity.getString(R.string.meitian));
        }


        singleButton.setOnCheckedChangeListener(new SingleCheckListener((AddCustomActivityDialogHost) this));
        workdayButton.setOnCheckedChangeListener(new WorkdayCheckListener((AddCustomActivityDialogHost) this));
        weekButton.setOnCheckedChangeListener(new WeekCheckListener((AddCustomActivityDialogHost) this));
        // dayButton opens the day-of-month section through MonthCheckListener, and monthButton
        // opens the month-and-day section through YearCheckListener.
        dayButton.setOnCheckedChangeListener(new MonthCheckListener((AddCustomActivityDialogHost) this));
        monthButton.setOnCheckedChangeListener(new YearCheckListener((AddCustomActivityDialogHost) this));
        dateButton.setOnCheckedChangeListener(new DateCheckListener((AddCustomActivityDialogHost) this));

        // Listeners are already registered, so this initial check also runs that button's
        // listener; a type outside these branches leaves every button unchecked.
        if (data.type == CustomAlarmModel.CustomType.WEEK) {
            weekButton.setChecked(true);
        } else if (data.type == CustomAlarmModel.CustomType.EVERY_MONTH||data.type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR||data.type == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI) {
            dayButton.setChecked(true);
        } else if (data.type == CustomAlarmModel.CustomType.EVERY_YEAR||data.type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR||data.type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            monthButton.setChecked(true);
        } else if (data.type == CustomAlarmModel.CustomType.DATE) {
            dateButton.setChecked(true);
        } else if (data.type == CustomAlarmModel.CustomType.WORKDAY) {
            workdayButton.setChecked(true);
        } else if (data.type == CustomAlarmModel.CustomType.SINGLE) {
            singleButton.setChecked(true);
        }

        // Called directly as well, so the shown section follows data.type even when no branch
        // above checked a button; such a type leaves every section hidden.
        showSection(data.type);

        week1Box = this.findViewById(R.id.week1button);
        week2Box = this.findViewById(R.id.week2button);
        week3Box = this.findViewById(R.id.week3button);
        week4Box = this.findViewById(R.id.week4button);
        week5Box = this.findViewById(R.id.week5button);
        week6Box = this.findViewById(R.id.week6button);
        week7Box = this.findViewById(R.id.week7button);


        calendarTypePicker1 = this.findViewById(R.id.lifaview1);
        calendarTypePicker1.setMaxValue(2);
        calendarTypePicker1.setMinValue(0);
        // Display strings are in index order 0, 1, 2; the model's type picks the start index, and
        // non-monthly types default to 2.
        calendarTypePicker1.setDisplayedValues(new String[]{activity.getString(R.string.huili), activity.getString(R.string.nongli), activity.getString(R.string.yangli)});
        if (data.type == CustomAlarmModel.CustomType.EVERY_MONTH ) {
            calendarTypePicker1.setValue(2);
        }else if (data.type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR ) {
            calendarTypePicker1.setValue(1);
        }else if (data.type == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI ) {
            calendarTypePicker1.setValue(0);
        }else{
            calendarTypePicker1.setValue(2);
        }


        this.calendarTypePicker1.setOnValueChangedListener(new DayMaxValueListener((AddCustomActivityDialogHost) this));


        forwardPicker = this.findViewById(R.id.forwardview1);
        forwardPicker.setMaxValue(1);
        forwardPicker.setMinValue(0);
        forwardPicker.setDisplayedValues(new String[]{activity.getString(R.string.daoshu), activity.getString(R.string.zhengxiang)});
        // Starts from the stored direction flag: day1Forward true selects index 1, the second
        // displayed string.
        forwardPicker.setValue(data.day1Forward ? 1 : 0);

        // Today's date is the fallback for sections the model's type doesn't own; Calendar.MONTH
        // is 0-based, so March gives month 2.
        Calendar instance = new GregorianCalendar();
        instance.setTime(new Date());
        int year=instance.get(Calendar.YEAR);
        int month=instance.get(Calendar.MONTH);
        int day=instance.get(Calendar.DAY_OF_MONTH);

        dayPicker1 = this.findViewById(R.id.dayview1);
        // The maximum is set before the value so the value is placed within the right range: 31
        // for index 2, otherwise 30.
        if( calendarTypePicker1.getValue()==2) {
            dayPicker1.setMaxValue(31);
        }else{
            dayPicker1.setMaxValue(30);
        }
        dayPicker1.setMinValue(1);
        dayPicker1.setFormatter(this);
        // Only the monthly types carry a meaningful day1; any other type shows today's day of
        // month, for example 15 on the 15th.
        if( data.type == CustomAlarmModel.CustomType.EVERY_MONTH||data.type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR||data.type == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI){
            dayPicker1.setValue(data.day1);
        }else{
            dayPicker1.setValue(day);
        }


        // Fixed label column: a wheel whose minimum and maximum are both 0 with one displayed
        // string, so it cannot scroll.
        NumberPicker tian1 = this.findViewById(R.id.tiantext1);
        tian1.setMaxValue(0);
        tian1.setMinValue(0);
        tian1.setDisplayedValues(new String[]{activity.getString(R.string.ri)});

        // 文字为空时隐藏该列，宽度收为0
        if(activity.getString(R.string.ri).isEmpty()) {
            tian1.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) tian1.getLayoutParams();
            linearParams.weight = 0;
            linearParams.width = 0;
            tian1.setLayoutParams(linearParams);
        }

        calendarTypePicker2 = this.findViewById(R.id.lifaview2);
        calendarTypePicker2.setMaxValue(2);
        calendarTypePicker2.setMinValue(0);
        calendarTypePicker2.setDisplayedValues(new String[]{activity.getString(R.string.huili), activity.getString(R.string.nongli), activity.getString(R.string.yangli)});
        // Same index mapping as the monthly wheel, now for the EVERY_YEAR types, again defaulting
        // to 2.
        if (data.type == CustomAlarmModel.CustomType.EVERY_YEAR ) {
            calendarTypePicker2.setValue(2);
        }else if (data.type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR ) {
            calendarTypePicker2.setValue(1);
        }else if (data.type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI ) {
            calendarTypePicker2.setValue(0);
        }else{
            calendarTypePicker2.setValue(2);
        }

        this.calendarTypePicker2.setOnValueChangedListener(new HourPickerListener((AddCustomActivityDialogHost) this));


        // Months run 1 to 12 here, so today's 0-based month gets +1; March, month 2 in Calendar,
        // becomes 3.
        monthPicker2 = this.findViewById(R.id.monthview2);
        monthPicker2.setMaxValue(12);
        monthPicker2.setMinValue(1);
        monthPicker2.setFormatter(this);
        if( data.type == CustomAlarmModel.CustomType.EVERY_YEAR||data.type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR||data.type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI){
            monthPicker2.setValue(data.month2);
        }else{
            monthPicker2.setValue(month+1);
        }
        monthPicker2.setOnValueChangedListener(new MinutePickerListener((AddCustomActivityDialogHost) this));



        dayPicker2 = this.findViewById(R.id.dayview2);
        // The day range depends on both the calendar type and the month, so it is set after both
        // wheels hold their starting values and before dayPicker2's value.
        updateDayRange(calendarTypePicker2.getValue());
        dayPicker2.setMinValue(1);
        dayPicker2.setFormatter(this);
        if( data.type == CustomAlarmModel.CustomType.EVERY_YEAR||data.type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR||data.type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI){
            dayPicker2.setValue(data.day2);
        }else{
            dayPicker2.setValue(day);
        }

        // Two more fixed label columns for the yearly section, built the same way as tian1.
        NumberPicker yue2 = this.findViewById(R.id.monthtext2);
        yue2.setMaxValue(0);
        yue2.setMinValue(0);
        yue2.setDisplayedValues(new String[]{activity.getString(R.string.yue)});
        NumberPicker tian2 = this.findViewById(R.id.tiantext2);
        tian2.setMaxValue(0);
        tian2.setMinValue(0);
        tian2.setDisplayedValues(new String[]{activity.getString(R.string.ri)});

        // 文字为空时隐藏该列，宽度收为0
        if(activity.getString(R.string.ri).isEmpty()) {
            tian2.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) tian2.getLayoutParams();
            linearParams.weight = 0;
            linearParams.width = 0;
            tian2.setLayoutParams(linearParams);
        }


        // The date picker takes a 0-based month while model.month3 is 1-based: month3 = 3 becomes
        // 2 here, and OkClickListener adds the 1 back.
        if( data.type == CustomAlarmModel.CustomType.DATE){
            dateTimePicker.setDate(data.year3, data.month3-1, data.day3);
        }else{
            dateTimePicker.setDate(year, month, day);
        }

        // Weekday boxes always take the model's flags, whatever the type.
        week1Box.setChecked(data.week1);
        week2Box.setChecked(data.week2);
        week3Box.setChecked(data.week3);
        week4Box.setChecked(data.week4);
        week5Box.setChecked(data.week5);
        week6Box.setChecked(data.week6);
        week7Box.setChecked(data.week7);

        // OkClickListener closes the dialog through cancel(); with both cancel flags off below,
        // neither the back key nor an outside touch closes it.
        TextView okButton = ((TextView) this.findViewById(R.id.okbutton));
        okButton.setOnClickListener(new OkClickListener((AddCustomActivityDialogHost) this));
        TextView cancelButton = ((TextView) this.findViewById(R.id.cancelbutton));
        cancelButton.setOnClickListener(new CancelClickListener((AddCustomActivityDialogHost) this));

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Sets dayPicker2's maximum from the current month: index 2 uses setMaxDayOfMonth's 31/30/29
     * table, and any other index allows 30 for months 1, 3, 5, 7, 9, 11 and 12 and 29 otherwise.
     * For example, month 8 gives 31 with index 2 but 29 with index 1 or 0.
     */
    public final void updateDayRange(int calendarType) {
        if (calendarType == 2) {
            this.setMaxDayOfMonth(this.monthPicker2.getValue());
        } else {
            int value = this.monthPicker2.getValue();
            if (value != 1 && value != 3 && value != 5 && !(value == 7 | value == 9 | value == 11 | value == 12)) {
                this.dayPicker2.setMaxValue(29);
            } else {
                this.dayPicker2.setMaxValue(30);
            }
        }

    }

    /**
     * Months 1, 3, 5, 7, 8, 10 and 12 get 31, months 4, 6, 9 and 11 get 30, and month 2 gets 29
     * whatever the year; a value outside 1 to 12 leaves the maximum unchanged.
     */
    public final void setMaxDayOfMonth(int month) {
        if (month != 1 && month != 3 && month != 5 && month != 7 && month != 8 && month != 10 && month != 12) {
            if (month != 4 && month != 6 && month != 9 && month != 11) {
                if (month == 2) {
                    this.dayPicker2.setMaxValue(29);
                    return;
                }
            } else {
                this.dayPicker2.setMaxValue(30);
                return;
            }
        } else {
            this.dayPicker2.setMaxValue(31);
        }

    }

    /**
     * Hides every section, then shows the one matching type; the three monthly types share
     * dayRootView and the three yearly types share monthRootView. INVISIBLE keeps each hidden
     * section's layout space.
     */
    public final void showSection(CustomAlarmModel.CustomType type) {
        this.singleRootView.setVisibility(View.INVISIBLE);
        this.workdayRootView.setVisibility(View.INVISIBLE);
        this.weekRootView.setVisibility(View.INVISIBLE);
        this.dayRootView.setVisibility(View.INVISIBLE);
        this.monthRootView.setVisibility(View.INVISIBLE);
        this.dateTimePicker.setVisibility(View.INVISIBLE);

        if (type == CustomAlarmModel.CustomType.WEEK) {
            this.weekRootView.setVisibility(View.VISIBLE);
        } else if (type == CustomAlarmModel.CustomType.EVERY_MONTH||type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR||type == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI) {
            this.dayRootView.setVisibility(View.VISIBLE);
        } else if (type == CustomAlarmModel.CustomType.EVERY_YEAR||type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR||type == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI) {
            this.monthRootView.setVisibility(View.VISIBLE);
        } else if (type == CustomAlarmModel.CustomType.DATE) {
            this.dateTimePicker.setVisibility(View.VISIBLE);
        } else if (type == CustomAlarmModel.CustomType.WORKDAY) {
            this.workdayRootView.setVisibility(View.VISIBLE);
        }else if (type == CustomAlarmModel.CustomType.SINGLE) {
            this.singleRootView.setVisibility(View.VISIBLE);
        }

    }

}
