/*
 * Screen for adding or editing a custom alarm, filling in the hooks of AddAlarmActivity: the group
 * list, the picker labels, the layout and how alarms and groups are made. The start time lives in
 * hour, minute and second pickers, with an am/pm picker in 12-hour mode, and is read back only
 * through getPickedTime. The other settings are edited on editingAlarm. onDataChanged copies those
 * edits and the picked time into alarm, and hasUnsavedChanges compares the same fields, so a field
 * added to one must be added to the other.
 */
package com.ixnelor.android.gzdsq.custom;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.common.AlphaTouchListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

import alarm.Alarm;
import alarm.AlarmRegistry;

import timepicker.CustomAlarmGroup;

import group.AlarmGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AddCustomActivity extends AddAlarmActivity {
    public NumberPicker ampmPicker;
    public TextView numText;
    public EditText timeText;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final AlarmGroup[] getDirs() {
        List<AlarmGroup> dirList = new ArrayList<>();
        for (Alarm a : AlarmRegistry.loadCustomAlarms()) {
            if (a instanceof AlarmGroup) {
                dirList.add((AlarmGroup) a);
            }
        }
        return dirList.toArray(new AlarmGroup[0]);
    }

    @Override
    public final String[] getUnitLabels() {
        // One separator for each of the two gaps between the hour, minute and second pickers.
        return new String[]{":", ":"};
    }

    @Override
    public final AlarmGroup createDir() {
        // The new group's path is the custom directory followed by a name built from a timestamp.
        return new CustomAlarmGroup(AlarmRegistry.customDir() + AlarmRegistry.timestampName(""));
    }

    @Override
    public final Alarm createAlarm() {
        // A BlankCustomModel, whose save does nothing, carrying the start time the pickers show
        // now.
        Alarm alarm = new BlankCustomModel();
        ((CustomAlarmModel) alarm).startTime = getPickedTime();
        return alarm;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_custom_time;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Start time is checked against the pickers rather than editingAlarm, since onValueChange
        // stores nothing and the pickers hold the only edited copy. Every other field is compared
        // with editingAlarm, and this list must match the fields copied in onDataChanged.
        boolean result = super.hasUnsavedChanges();
        result = result
                || ((CustomAlarmModel) alarm).startTime != getPickedTime()
                || ((CustomAlarmModel) alarm).type != ((CustomAlarmModel) editingAlarm).type
                || ((CustomAlarmModel) alarm).day1Forward != ((CustomAlarmModel) editingAlarm).day1Forward
                || ((CustomAlarmModel) alarm).day1 != ((CustomAlarmModel) editingAlarm).day1
                || ((CustomAlarmModel) alarm).month2 != ((CustomAlarmModel) editingAlarm).month2
                || ((CustomAlarmModel) alarm).day2 != ((CustomAlarmModel) editingAlarm).day2
                || ((CustomAlarmModel) alarm).year3 != ((CustomAlarmModel) editingAlarm).year3
                || ((CustomAlarmModel) alarm).month3 != ((CustomAlarmModel) editingAlarm).month3
                || ((CustomAlarmModel) alarm).day3 != ((CustomAlarmModel) editingAlarm).day3
                || ((CustomAlarmModel) alarm).week1 != ((CustomAlarmModel) editingAlarm).week1
                || ((CustomAlarmModel) alarm).week2 != ((CustomAlarmModel) editingAlarm).week2
                || ((CustomAlarmModel) alarm).week3 != ((CustomAlarmModel) editingAlarm).week3
                || ((CustomAlarmModel) alarm).week4 != ((CustomAlarmModel) editingAlarm).week4
                || ((CustomAlarmModel) alarm).week5 != ((CustomAlarmModel) editingAlarm).week5
                || ((CustomAlarmModel) alarm).week6 != ((CustomAlarmModel) editingAlarm).week6
                || ((CustomAlarmModel) alarm).week7 != ((CustomAlarmModel) editingAlarm).week7
                || ((CustomAlarmModel) alarm).repeatNum != ((CustomAlarmModel) editingAlarm).repeatNum
                || ((CustomAlarmModel) alarm).repeatTime != ((CustomAlarmModel) editingAlarm).repeatTime;
        return result;
    }

    @Override
    public final Alarm loadAlarm(String filePath) {
        // The path is resolved under the custom directory, and the name is reset to the default
        // string on every load.
        CustomAlarmModel model = new CustomAlarmModel(AlarmRegistry.customDir() + filePath);
        model.name = getString(R.string.naozhong); //默认名称
        return model;
    }

    /**
     * Commits the edits: the picked time and each setting held on editingAlarm overwrite the
     * values on alarm.
     */
    @Override
    public final void onDataChanged() {
        ((CustomAlarmModel) alarm).startTime = getPickedTime();
        ((CustomAlarmModel) alarm).type = ((CustomAlarmModel) editingAlarm).type;
        ((CustomAlarmModel) alarm).day1Forward = ((CustomAlarmModel) editingAlarm).day1Forward;
        ((CustomAlarmModel) alarm).day1 = ((CustomAlarmModel) editingAlarm).day1;
        ((CustomAlarmModel) alarm).month2 = ((CustomAlarmModel) editingAlarm).month2;
        ((CustomAlarmModel) alarm).day2 = ((CustomAlarmModel) editingAlarm).day2;
        ((CustomAlarmModel) alarm).year3 = ((CustomAlarmModel) editingAlarm).year3;
        ((CustomAlarmModel) alarm).month3 = ((CustomAlarmModel) editingAlarm).month3;
        ((CustomAlarmModel) alarm).day3 = ((CustomAlarmModel) editingAlarm).day3;
        ((CustomAlarmModel) alarm).week1 = ((CustomAlarmModel) editingAlarm).week1;
        ((CustomAlarmModel) alarm).week2 = ((CustomAlarmModel) editingAlarm).week2;
        ((CustomAlarmModel) alarm).week3 = ((CustomAlarmModel) editingAlarm).week3;
        ((CustomAlarmModel) alarm).week4 = ((CustomAlarmModel) editingAlarm).week4;
        ((CustomAlarmModel) alarm).week5 = ((CustomAlarmModel) editingAlarm).week5;
        ((CustomAlarmModel) alarm).week6 = ((CustomAlarmModel) editingAlarm).week6;
        ((CustomAlarmModel) alarm).week7 = ((CustomAlarmModel) editingAlarm).week7;
        ((CustomAlarmModel) alarm).repeatNum = ((CustomAlarmModel) editingAlarm).repeatNum;
        ((CustomAlarmModel) alarm).repeatTime = ((CustomAlarmModel) editingAlarm).repeatTime;
        // An open single alarm rings at the saved time, as when it is switched on.
        ((CustomAlarmModel) alarm).singleTime = 0;
        // Passes the alarm's current open flag back through setOpened, after its settings have
        // changed.
        alarm.setOpened(alarm.opened);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An alarm not yet in the registry is new, so its start defaults to the next whole minute
        // with seconds dropped: at 14:59:30 this gives 14*3600000 + 60*60000 = 54,000,000 ms,
        // which is 15:00:00.
        if (AlarmRegistry.findAlarm(alarm.id) == null) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(System.currentTimeMillis());
            ((CustomAlarmModel) alarm).startTime =
                    calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                            + (calendar.get(Calendar.MINUTE) + 1) * 60 * 1000;
        }

        //开始时间
        ampmPicker = findViewById(R.id.amtext);
        // While AlarmRegistry.isDirty is false, the hour picker runs 1 to 12 with a visible am/pm
        // picker; otherwise it runs 0 to 23. getPickedTime tells the two modes apart by whether
        // the am/pm picker is visible.
        if (!AlarmRegistry.isDirty) {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);

            ampmPicker.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) ampmPicker.getLayoutParams()).weight = 4;
            ampmPicker.setMaxValue(1);
            ampmPicker.setMinValue(0);
            ampmPicker.setDisplayedValues(new String[]{getString(R.string.shangwu), getString(R.string.xiawu)});

            // Splits the stored milliseconds into hour, minute and second, then folds the hour
            // into 12-hour form: 13 becomes pm 1, 12 becomes pm 12 (12 % 12 is 0, then 0 becomes
            // 12), and 0 becomes am 12.
            long[] splits = Alarm.toHms(((CustomAlarmModel) alarm).startTime);
            if (splits[0] >= 12) {
                ampmPicker.setValue(1);
                splits[0] %= 12;
            } else {
                ampmPicker.setValue(0);
            }
            if (splits[0] == 0) {
                splits[0] = 12;
            }
            setPickerValues(splits);
        } else {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
            setPickerValues(Alarm.toHms(((CustomAlarmModel) alarm).startTime));
        }
        updateStartInfo((CustomAlarmModel) alarm);

        numText = findViewById(R.id.numtext);
        // Only digits can be typed, so no sign or separator reaches the parse in the watcher.
        numText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        numText.setText(String.valueOf(((CustomAlarmModel) alarm).repeatNum));
        numText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    // Each edit is parsed and stored on editingAlarm. Empty text, or a number too
                    // large for int, throws; the exception is ignored and the last stored count
                    // stays.
                    int value = Integer.valueOf(numText.getText().toString());
                    ((CustomAlarmModel) editingAlarm).repeatNum = value;
                } catch (Exception e) {
                }
            }
        });
        timeText = (EditText) findViewById(R.id.timetext);
        // The repeat-time field starts with editingAlarm's repeat time as text, and its taps go to
        // a listener holding this activity.
        timeText.setOnClickListener(new AddCustomActivityDiffTimeDialog.HostListener(this));
        timeText.setText(((CustomAlarmModel) editingAlarm).getRepeatTimeText(this));
        findViewById(R.id.startview).setOnClickListener(new AddCustomActivityDialogHost.Owner(this));

        //次数
        findViewById(R.id.jiabutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The plus button stops at 99999 and the minus button at 0. Each step rewrites
                // numText, which also fires the watcher and stores the same value again.
                if (((CustomAlarmModel) editingAlarm).repeatNum < 99999) {
                    ((CustomAlarmModel) editingAlarm).repeatNum++;
                    numText.setText(String.valueOf(((CustomAlarmModel) editingAlarm).repeatNum));
                    setRepeatDescriptions(findViewById(R.id.jianbutton2),
                            findViewById(R.id.jiabutton2),
                            ((CustomAlarmModel) editingAlarm).repeatNum);
                }
            }
        });
        findViewById(R.id.jiabutton2).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jiabutton2)));
        findViewById(R.id.jianbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (((CustomAlarmModel) editingAlarm).repeatNum > 0) {
                    ((CustomAlarmModel) editingAlarm).repeatNum--;
                    numText.setText(String.valueOf(((CustomAlarmModel) editingAlarm).repeatNum));
                    setRepeatDescriptions(findViewById(R.id.jianbutton2),
                            findViewById(R.id.jiabutton2),
                            ((CustomAlarmModel) editingAlarm).repeatNum);
                }
            }
        });
        findViewById(R.id.jianbutton2).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jianbutton2)));
        // Sets the button descriptions once for the starting count, because the click handlers
        // update them only after a change.
        setRepeatDescriptions(findViewById(R.id.jianbutton2), findViewById(R.id.jiabutton2), ((CustomAlarmModel) editingAlarm).repeatNum);
    }

    /**
     * Left empty: getPickedTime reads the pickers directly whenever the time is needed.
     */
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    public final long getPickedTime() {
        long time;
        // Returns milliseconds since midnight. In 12-hour mode, am 12 maps to hour 0 and pm hours
        // 1 to 11 gain 12. For example, pm 3 with 30 minutes gives 15*3600000 + 30*60000 =
        // 55,800,000, and pm 12 stays 12.
        if (ampmPicker.getVisibility() == View.VISIBLE) {
            int hour = hourPicker.getValue();
            if (ampmPicker.getValue() == 0) {
                if (hour == 12) {
                    hour = 0;
                }
            } else {
                if (hour < 12) {
                    hour += 12;
                }
            }
            // Every term is int. The largest sum, 86,399,000 for 23:59:59, stays within int range
            // before it is widened to long.
            time = hour * 60 * 60 * 1000 + minutePicker.getValue() * 60 * 1000 + secondPicker.getValue() * 1000;
        } else {
            time = hourPicker.getValue() * 60 * 60 * 1000
                    + minutePicker.getValue() * 60 * 1000
                    + secondPicker.getValue() * 1000;
        }
        return time;
    }

    public final void updateStartInfo(CustomAlarmModel alarm) {
        ((TextView) findViewById(R.id.startinfotext)).setText(alarm.getSummary(AddCustomActivity.this));
        // The description reads the text view after the setText above, so it carries the current
        // summary between the two fixed phrases.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.des_dangqianshi));
        sb.append(((TextView) findViewById(R.id.startinfotext)).getText().toString());
        sb.append(getString(R.string.des_shezhinaozhongleixing));
        findViewById(R.id.startview).setContentDescription(sb.toString());
    }
}
