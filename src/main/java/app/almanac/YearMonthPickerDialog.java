/*
 * Shows a centred dialog with a transparent background and two number pickers, year 1970 to 2099
 * and month 1 to 12. OK closes it and moves the calendar adapter's selected date to the chosen
 * year and month, keeping the day where possible. It then rebuilds the days and refreshes the
 * header. Cancel only closes it, and back presses or outside touches cannot dismiss it. show and
 * cancel each set the window's dim amount.
 */
package app.almanac;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.CalendarAdapter;
import com.ixnelor.android.gzdsq.rili.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The OK handler casts this dialog to rili.MonthPickerDialog, so every
 * instance must be that subclass.
 */
public abstract class YearMonthPickerDialog extends Dialog {
    public NumberPicker yearPicker;
    public NumberPicker monthPicker;

    public YearMonthPickerDialog(Context context, int year, int month) {
        super(context, R.style.dialog_style);
        this.setContentView(R.layout.dialog_yearmonth);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is the screen width in pixels scaled by ScreenUtils.getWidthRatio and truncated to
        // int; the height follows the content.
        attributes.width = (int)((float)context.getResources().getDisplayMetrics().widthPixels * ScreenUtils.getWidthRatio(context));
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.yearPicker = (NumberPicker)this.findViewById(R.id.yearview);
        this.yearPicker.setMaxValue(2099);
        this.yearPicker.setMinValue(1970);
        ArrayList years = new ArrayList();

        // 130 labels, one per value from 1970 to 2099, match the picker range, as
        // setDisplayedValues requires.
        for(int value = 1970; value < 2100; ++value) {
            years.add(String.valueOf(value));
        }

        this.yearPicker.setDisplayedValues((String[])years.toArray(new String[0]));
        this.yearPicker.setValue(year);
        this.monthPicker = (NumberPicker)this.findViewById(R.id.monthview);
        this.monthPicker.setMaxValue(12);
        this.monthPicker.setMinValue(1);
        // The labels have two digits, but getValue still returns 1 to 12.
        this.monthPicker.setDisplayedValues(new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"});
        this.monthPicker.setValue(month);
        ((TextView)this.findViewById(R.id.okbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                YearMonthPickerDialog.this.cancel();
                YearMonthPickerDialog dialog = YearMonthPickerDialog.this;
                int selectedYear = dialog.yearPicker.getValue();
                int selectedMonth = YearMonthPickerDialog.this.monthPicker.getValue();
                MonthPickerDialog monthDialog = (MonthPickerDialog) dialog;
                CalendarAdapter adapter = monthDialog.listener.picker.adapter;
                // move the shown date to the chosen year and month
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(adapter.selectedDate);
                // MONTH is 0-based, hence the -1. The day of month is kept where the month has it,
                // else its last day: 31 January moved to February lands on 28 February in a
                // non-leap year.
                int day = calendar.get(Calendar.DATE);
                // The day is set to 1 first. Otherwise the lenient calendar would roll a day such
                // as 31 into the next month when a shorter month is set, and getActualMaximum
                // would then read that wrong month.
                calendar.set(selectedYear, selectedMonth - 1, 1);
                // Field 5 is Calendar.DATE.
                calendar.set(5, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
                adapter.selectedDate = calendar.getTime();
                // selectedDate is set before buildDays runs, and notifyDataSetChanged then tells
                // the adapter's views to refresh.
                adapter.buildDays();
                adapter.notifyDataSetChanged();
                monthDialog.listener.picker.updateHeader();
            }
        });
        ((TextView)this.findViewById(R.id.cancelbutton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                YearMonthPickerDialog.this.cancel();
            }
        });
        // With both set to false, only the two buttons close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        // After dismissal the dim amount is left at 1.0 until the next show sets it back to 0.5.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.dimAmount = 1.0F;
        this.getWindow().setAttributes(attributes);
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.dimAmount = 0.5F;
        this.getWindow().setAttributes(attributes);
    }
}
