/*
 * Opens a MonthPickerDialog preset to the picker's selected day, adding one to CalendarDay.month,
 * the same offset updateHeader uses for the month label.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;
import android.view.View;

public final class MonthPickerClickListener implements View.OnClickListener {

    public final MyDatePicker picker;
    public final Context context;

    public MonthPickerClickListener(MyDatePicker picker, Context context) {
        this.picker = picker;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        CalendarDay calendarDay = picker.adapter.selectedDay;
        new MonthPickerDialog(this, context, calendarDay.year, calendarDay.month + 1).show();
    }

}
