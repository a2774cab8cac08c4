/*
 * Shows a screen that picks a date and time and returns it as epoch milliseconds. The initial
 * values come from the "ymd" and "hms" intent extras, or from the current time when
 * "isnotstarttime" is true or absent. AlarmRegistry.isDirty chooses between 24-hour pickers and
 * 12-hour pickers with an AM/PM column. OK converts the chosen hour back to 24-hour form, builds a
 * calendar and returns its time in "starttime" with RESULT_OK, while Cancel closes the screen
 * without a result.
 */
package com.ixnelor.android.gzdsq.jiange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;


import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import alarm.AlarmRegistry;

import app.common.ScreenHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ActivityJiangeSelectTime extends MyAdActivity implements NumberPicker.Formatter {

    public MyDatePicker datePicker;
    public NumberPicker hourPicker;
    public NumberPicker amPmPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_jiangeselecttime);
        // 1 is the portrait orientation constant.
        this.setRequestedOrientation(1);
        ScreenHelper.setup(this);
        this.datePicker = (MyDatePicker) this.findViewById(R.id.datetview);
        (this.hourPicker = (NumberPicker) this.findViewById(R.id.hourtext)).setFormatter((NumberPicker.Formatter) this);
        this.amPmPicker = (NumberPicker) this.findViewById(R.id.amtext);
        (this.minutePicker = (NumberPicker) this.findViewById(R.id.minutetext)).setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setFormatter((NumberPicker.Formatter) this);
        (this.secondPicker = (NumberPicker) this.findViewById(R.id.secondtext)).setMaxValue(59);
        this.secondPicker.setMinValue(0);
        this.secondPicker.setFormatter((NumberPicker.Formatter) this);
        final NumberPicker numberPicker = (NumberPicker) this.findViewById(R.id.shiext);
        // With minimum and maximum both 0 and a single displayed value, this picker only shows a
        // fixed ":" separator.
        numberPicker.setMaxValue(0);
        numberPicker.setMinValue(0);
        numberPicker.setDisplayedValues(new String[]{":"});
        final NumberPicker numberPicker2 = (NumberPicker) this.findViewById(R.id.fentext);
        numberPicker2.setMaxValue(0);
        numberPicker2.setMinValue(0);
        numberPicker2.setDisplayedValues(new String[]{":"});

        // hms holds hour (0-23), minute and second; ymd holds year, a zero-based month as Calendar
        // uses, and day. When the flag below is false, both extras must be present.
        long[] array = this.getIntent().getLongArrayExtra("hms");
        int[] array2 = this.getIntent().getIntArrayExtra("ymd");
        if (this.getIntent().getBooleanExtra("isnotstarttime", true)) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            // Zeroes the seconds, so the default time is the current hour and minute with seconds
            // at 0.
            calendar.set(Calendar.SECOND, 0);
            array2 = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)};
            array = new long[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
        }
        if (!AlarmRegistry.isDirty) {
            this.hourPicker.setMaxValue(12);
            this.hourPicker.setMinValue(1);
            this.amPmPicker.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) this.amPmPicker.getLayoutParams()).weight = 4.0f;
            this.amPmPicker.setMaxValue(1);
            this.amPmPicker.setMinValue(0);
            this.amPmPicker.setDisplayedValues(new String[]{this.getString(R.string.shangwu), this.getString(R.string.xiawu)});
            // Maps the 24-hour value to 12-hour form: 15 becomes 3 PM, 12 becomes 0 PM and then 12
            // PM, and 0 becomes 12 AM.
            if (array[0] >= 12L) {
                array[0] %= 12L;
                this.amPmPicker.setValue(1);
            } else {
                this.amPmPicker.setValue(0);
            }
            if (array[0] == 0L) {
                array[0] = 12L;
            }
            this.hourPicker.setValue((int) array[0]);
            this.minutePicker.setValue((int) array[1]);
            this.secondPicker.setValue((int) array[2]);
        } else {
            this.hourPicker.setMaxValue(23);
            this.hourPicker.setMinValue(0);
            this.hourPicker.setValue((int) array[0]);
            this.minutePicker.setValue((int) array[1]);
            this.secondPicker.setValue((int) array[2]);
        }
        this.datePicker.setDate(array2[0], array2[1], array2[2]);
        this.findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                int value = ActivityJiangeSelectTime.this.hourPicker.getValue();
                // Visibility 0 is View.VISIBLE, which marks 12-hour mode. This reverses the
                // mapping above: 12 AM gives 0, 3 PM gives 15, and 12 PM stays 12.
                if (ActivityJiangeSelectTime.this.amPmPicker.getVisibility() == 0) {
                    if (ActivityJiangeSelectTime.this.amPmPicker.getValue() == 0) {
                        if (value == 12) {
                            value = 0;
                        }
                    } else if (value < 12) {
                        value += 12;
                    }
                }
                final GregorianCalendar gregorianCalendar = new GregorianCalendar();
                // The picker's month goes straight into GregorianCalendar, which also counts
                // months from zero.
                gregorianCalendar.set(ActivityJiangeSelectTime.this.datePicker.getYear(), ActivityJiangeSelectTime.this.datePicker.getMonth(), ActivityJiangeSelectTime.this.datePicker.getDayOfMonth(), value, ActivityJiangeSelectTime.this.minutePicker.getValue(), ActivityJiangeSelectTime.this.secondPicker.getValue());
                // A new GregorianCalendar starts at the current instant, so the leftover
                // milliseconds must be cleared to get a whole second.
                gregorianCalendar.set(Calendar.MILLISECOND, 0);
                final long time = gregorianCalendar.getTime().getTime();
                ActivityJiangeSelectTime.this.getClass();
                final Intent intent = new Intent();
                intent.putExtra("starttime", time);
                ActivityJiangeSelectTime.this.setResult(RESULT_OK, intent);
                ActivityJiangeSelectTime.this.finish();
            }
        });
        this.findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                ActivityJiangeSelectTime.this.finish();
            }
        });
    }

    @Override
    public final String format(final int n) {
        final String s = String.valueOf(n);
        return (n < 10) ? "0" + s : s;
    }
}
