/*
 * Handles the dialog's OK button: it closes the dialog and maps the checked mode button plus the
 * calendar-type wheel to a CustomType. It then writes every picker and box value into the
 * activity's editingAlarm and asks the activity to refresh. A yearly lunar choice whose computed
 * next time is 0 also produces a short toast.
 */
package com.ixnelor.android.gzdsq.custom;

import android.view.View;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;

import java.util.HashSet;

public final class OkClickListener implements View.OnClickListener {
    public final CustomTimeDialog dialog;

    public OkClickListener(AddCustomActivityDialogHost dialogHost) {
        dialog = dialogHost;
    }

    @Override
    public final void onClick(View view) {
        // Closes the dialog before reading its views; the dialog object keeps them, so the reads
        // below still work.
        dialog.cancel();

        // WORKDAY is the result if no mode button is checked.
        CustomAlarmModel.CustomType resultType = CustomAlarmModel.CustomType.WORKDAY;
        if (dialog.weekButton.isChecked()) {
            resultType = CustomAlarmModel.CustomType.WEEK;
        } else if (dialog.dayButton.isChecked()) {
            // Index 2, 1 and 0 map to the plain, LUNAR and HIJRI monthly types, the inverse of the
            // constructor's mapping.
            if (dialog.calendarTypePicker1.getValue() == 2) {
                resultType = CustomAlarmModel.CustomType.EVERY_MONTH;
            } else if (dialog.calendarTypePicker1.getValue() == 1) {
                resultType = CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR;
            } else if (dialog.calendarTypePicker1.getValue() == 0) {
                resultType = CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI;
            }
        } else if (dialog.monthButton.isChecked()) {
            if (dialog.calendarTypePicker2.getValue() == 2) {
                resultType = CustomAlarmModel.CustomType.EVERY_YEAR;
            } else if (dialog.calendarTypePicker2.getValue() == 1) {
                resultType = CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR;
            } else if (dialog.calendarTypePicker2.getValue() == 0) {
                resultType = CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI;
            }
        } else if (dialog.dateButton.isChecked()) {
            resultType = CustomAlarmModel.CustomType.DATE;
        }else if (dialog.workdayButton.isChecked()) {
            resultType = CustomAlarmModel.CustomType.WORKDAY;
        }else if (dialog.singleButton.isChecked()) {
            resultType = CustomAlarmModel.CustomType.SINGLE;
        }

        // Every section is read, not only the selected one, so fields of unselected sections take
        // whatever their pickers show, which in a fresh dialog is today's date.
        boolean resultWeek1 = dialog.week1Box.isChecked();
        boolean resultWeek2 = dialog.week2Box.isChecked();
        boolean resultWeek3 = dialog.week3Box.isChecked();
        boolean resultWeek4 = dialog.week4Box.isChecked();
        boolean resultWeek5 = dialog.week5Box.isChecked();
        boolean resultWeek6 = dialog.week6Box.isChecked();
        boolean resultWeek7 = dialog.week7Box.isChecked();
        boolean resultDay1Forward = dialog.forwardPicker.getValue() == 1;
        int resultDay1 = dialog.dayPicker1.getValue();
        int resultMonth2 = dialog.monthPicker2.getValue();
        int resultDay2 = dialog.dayPicker2.getValue();


        int resultYear3 = dialog.dateTimePicker.getYear();
        // getMonth() is 0-based; +1 stores it 1-based, matching the constructor's month3 - 1.
        int resultMonth3 = dialog.dateTimePicker.getMonth() + 1;
        int resultDay3 = dialog.dateTimePicker.getDayOfMonth();

        // Reaching the activity needs the dialog to be an AddCustomActivityDialogHost; the model's
        // fields are set directly on editingAlarm, so that object itself changes.
        AddCustomActivity activity = ((AddCustomActivityDialogHost) this.dialog).owner.activity;
        final int defaultMinutes = AddCustomActivity.DEFAULT_INDEX;
        final CustomAlarmModel data = (CustomAlarmModel) activity.editingAlarm;

        data.day1Forward = resultDay1Forward ;
        data.type = resultType ;
        data.day1 = resultDay1 ;
        data.day2 = resultDay2 ;
        data.month2 = resultMonth2 ;
        data.year3 = resultYear3 ;
        data.month3 = resultMonth3 ;
        data.day3 = resultDay3 ;

        data.week1 = resultWeek1 ;
        data.week2 = resultWeek2 ;
        data.week3 = resultWeek3 ;
        data.week4 = resultWeek4 ;
        data.week5 = resultWeek5 ;
        data.week6 = resultWeek6 ;
        data.week7 = resultWeek7 ;
        activity.updateStartInfo(data);

        // updateStartInfo has already run, so the model keeps the chosen values even when this
        // check shows the toast.
        if(resultType == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR&& ((CustomAlarmModel) activity.editingAlarm).computeNextTime(new HashSet<>(),true)==0L){
            Toast.makeText(activity,activity.getString(R.string.zhidingshijianbucunzai),Toast.LENGTH_SHORT).show();

        }
    }
}
