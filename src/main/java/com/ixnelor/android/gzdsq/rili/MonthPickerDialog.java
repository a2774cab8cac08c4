/*
 * A YearMonthPickerDialog that also keeps the click listener that opened it, which gives access to
 * that listener's MyDatePicker and Context.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;

import app.almanac.YearMonthPickerDialog;

public final class MonthPickerDialog extends YearMonthPickerDialog {
    public MonthPickerDialog(MonthPickerClickListener monthPickerClickListener, Context context, int year, int month) {
        super(context, year, month);
        this.listener = monthPickerClickListener;
    }

    public final MonthPickerClickListener listener;

}
