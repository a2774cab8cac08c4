/*
 * Edits one interval alarm: month and day pickers sit beside the inherited hour, minute and second
 * pickers, a digits-only field and plus and minus buttons hold a repeat count, and a popup picks
 * the start time. Two copies are kept: editingAlarm takes the live count and start settings, while
 * alarm holds the last stored values. hasUnsavedChanges compares them, and onDataChanged copies
 * editingAlarm and the pickers into alarm. Every read of the pickers goes through getTimeValues,
 * so an interval under five seconds is treated as five seconds when comparing, storing or
 * creating.
 */
package com.ixnelor.android.gzdsq.jiange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

import alarm.Alarm;
import alarm.AlarmRegistry;

import app.common.AlphaTouchListener;

import group.AlarmGroup;

import interval.AlarmState;
import interval.IntervalGroup;
import interval.TimePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class AddJiangeActivity extends AddAlarmActivity {
    public static final int INVALID_INDEX = 0;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public TextView numberText;

    @Override
    public final AlarmGroup[] getDirs() {
        List<AlarmGroup> temp = new ArrayList<>();
        for (Alarm alarm : AlarmRegistry.loadIntervalAlarms()) {
            if (alarm instanceof AlarmGroup) {
                temp.add((AlarmGroup) alarm);
            }
        }
        return temp.toArray(new AlarmGroup[0]);
    }

    @Override
    public final AlarmGroup createDir() {
        // The new group path is the jiange directory followed by the name timestampName builds
        // from an empty string.
        return new IntervalGroup(AlarmRegistry.jiangeDir() + AlarmRegistry.timestampName(""));
    }

    @Override
    public final Alarm createAlarm() {
        // Times come from getTimeValues rather than straight from the pickers, so an all-zero
        // choice yields a five-second alarm.
        AlarmState alarm = new DefaultJiangeState();
        int[] times = getTimeValues();
        alarm.month = times[0];
        alarm.day = times[1];
        alarm.hour = times[2];
        alarm.minute = times[3];
        alarm.second = times[4];
        return alarm;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_jiange_time;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        boolean unsavedChanges;
        unsavedChanges = super.hasUnsavedChanges();
        // Count and start settings are compared between the stored alarm and editingAlarm, while
        // the time fields below are compared with the current picker values.
        unsavedChanges = unsavedChanges || ((AlarmState) alarm).number != ((AlarmState) editingAlarm).number;
        int[] times = getTimeValues();
        // Uses getTimeValues so a stored five-second interval still matches pickers set below five
        // seconds: stored 0,0,0,0,5 against pickers at 0,0,0,0,2 gives times 0,0,0,0,5 and no
        // change.
        unsavedChanges = unsavedChanges ||
                ((AlarmState) alarm).month != times[0] ||
                ((AlarmState) alarm).day != times[1] ||
                ((AlarmState) alarm).hour != times[2] ||
                ((AlarmState) alarm).minute != times[3] ||
                ((AlarmState) alarm).second != times[4];
        unsavedChanges = unsavedChanges ||
                ((AlarmState) alarm).startNow != ((AlarmState) editingAlarm).startNow ||
                ((AlarmState) alarm).startTime != ((AlarmState) editingAlarm).startTime;
        return unsavedChanges;
    }

    @Override
    public final Alarm loadAlarm(String editRelativePath) {
        // Builds the state from the path under the jiange directory and gives it the fixed name
        // from the string resource; nothing else is set here.
        Alarm editingAlarm = new AlarmState(AlarmRegistry.jiangeDir() + editRelativePath);
        editingAlarm.name = getString(R.string.jiangejishi);
        return editingAlarm;
    }

    public final int[] getTimeValues() {
        // Total without the seconds, counting a month as 31 days, used only for the lower-bound
        // test. Example: 0 months, 0 days, 0 hours, 0 minutes and 3 seconds give 0 + 3 < 5, so the
        // result becomes 0,0,0,0,5.
        int secondSum = 31 * 24 * 60 * 60 * monthPicker.getValue() +
                24 * 60 * 60 * dayPicker.getValue() +
                60 * 60 * hourPicker.getValue() +
                60 * minutePicker.getValue();
        // intervals shorter than five seconds fall back to five seconds
        if (secondSum + secondPicker.getValue() < 5) {
            return new int[]{0, 0, 0, 0, 5};
        }
        // Otherwise the picker values are returned unchanged, in the order month, day, hour,
        // minute, second.
        return new int[]{monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue()};
    }

    /**
     * Makes alarm match editingAlarm and the current pickers, so every field this class checks in
     * hasUnsavedChanges compares equal afterwards.
     */
    @Override
    public final void onDataChanged() {
        ((AlarmState) alarm).number = ((AlarmState) editingAlarm).number;
        int times[] = getTimeValues();
        ((AlarmState) alarm).month = times[0];
        ((AlarmState) alarm).day = times[1];
        ((AlarmState) alarm).hour = times[2];
        ((AlarmState) alarm).minute = times[3];
        ((AlarmState) alarm).second = times[4];
        ((AlarmState) alarm).startNow = ((AlarmState) editingAlarm).startNow;
        ((AlarmState) alarm).startTime = ((AlarmState) editingAlarm).startTime;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 3323 is handled. The returned start time
        // replaces the open-now setting, and a missing starttime extra reads as 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 3323) {
            ((AlarmState) editingAlarm).startNow = false;
            ((AlarmState) editingAlarm).startTime = data.getLongExtra("starttime", 0);
            // Refreshes the start label and its content description from the new values.
            updateStartInfo((AlarmState) editingAlarm);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hour, minute and second pickers take their values from the stored alarm; month and
        // day are set below.
        setPickerValues(new long[]{((AlarmState) alarm).hour, ((AlarmState) alarm).minute, ((AlarmState) alarm).second});

        monthPicker = findViewById(R.id.monthtext);
        // The month and day pickers both range from 0 to 99 and report changes to this activity,
        // which is also their formatter.
        monthPicker.setMaxValue(99);
        monthPicker.setMinValue(0);
        monthPicker.setFormatter(this);
        monthPicker.setValue(((AlarmState) alarm).month);
        monthPicker.setOnValueChangedListener(this);
        dayPicker = findViewById(R.id.daytext);
        dayPicker.setMaxValue(99);
        dayPicker.setMinValue(0);
        dayPicker.setFormatter(this);
        dayPicker.setValue(((AlarmState) alarm).day);
        dayPicker.setOnValueChangedListener(this);

        NumberPicker picker = findViewById(R.id.yuetext);
        // A picker whose only value is 0, with one displayed string, shows just the month label
        // and has nothing else to scroll to.
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setDisplayedValues(new String[]{getString(R.string.monthlabel)});

        picker = findViewById(R.id.tiantext);
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setDisplayedValues(new String[]{getString(R.string.daylabel)});

        numberText = findViewById(R.id.numtext);
        numberText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits can be typed, so the parser below sees either digits or an empty string.
        numberText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        numberText.setText(String.valueOf(((AlarmState) alarm).number));

        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty text, or a value too large for an int, throws and leaves the count as
                    // it was. A 0 is stored as 1, so typing never sets a count below 1.
                    int x = Integer.valueOf(numberText.getText().toString());
                    if (x == 0) {
                        x = 1;
                    }
                    ((AlarmState) editingAlarm).number = x;
                } catch (Exception e) {
                    // text that is not a number is ignored
                }
            }
        });

        View v = findViewById(R.id.startview);
        // Fills the start label before the click handler is attached.
        updateStartInfo((AlarmState) editingAlarm);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each click.
                PopupWindow popUp = new TimePopupWindow(AddJiangeActivity.this) {

                };
                final View parent = findViewById(R.id.clickimagebutton);
                if (!popUp.isShowing()) {
                    int[] location = new int[2];
                    // The popup's top-left goes at the anchor's screen x, just below its bottom:
                    // an anchor at (40, 300) with height 60 puts it at (40, 360).
                    parent.getLocationOnScreen(location);
                    int startX = location[0];
                    int startY = location[1] + parent.getHeight();
                    popUp.showAtLocation(parent, Gravity.TOP | Gravity.START, startX, startY);
                } else {
                    popUp.dismiss();
                }
            }
        });

        findViewById(R.id.jiabutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper limit of 999999: at 999998 one tap gives 999999, and further taps do
                // nothing.
                if (((AlarmState) editingAlarm).number < 999999) {
                    ((AlarmState) editingAlarm).number = ((AlarmState) editingAlarm).number + 1;
                    // Setting the text fires the watcher, which parses the same value back into
                    // editingAlarm.
                    numberText.setText(String.valueOf(((AlarmState) editingAlarm).number));
                    setRepeatDescriptions(findViewById(R.id.jianbutton2), findViewById(R.id.jiabutton2), ((AlarmState) editingAlarm).number);
                }
            }
        });
        findViewById(R.id.jiabutton2).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jiabutton2)));

        findViewById(R.id.jianbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lower limit of 1, matching the watcher's rule that 0 becomes 1.
                if (((AlarmState) editingAlarm).number > 1) {
                    ((AlarmState) editingAlarm).number = ((AlarmState) editingAlarm).number - 1;
                    numberText.setText(String.valueOf(((AlarmState) editingAlarm).number));

                    setRepeatDescriptions(findViewById(R.id.jianbutton2), findViewById(R.id.jiabutton2), ((AlarmState) editingAlarm).number);
                }
            }
        });
        findViewById(R.id.jianbutton2).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jianbutton2)));

        // Initial call, so the buttons reflect the count before any tap.
        setRepeatDescriptions(findViewById(R.id.jianbutton2), findViewById(R.id.jiabutton2), ((AlarmState) editingAlarm).number);
    }

    public final void updateStartInfo(AlarmState alarm) {
        TextView timeView = findViewById(R.id.startinfotext);
        // Open-now shows a fixed string; otherwise startTime is formatted with the alarm's own
        // dateFormat.
        if (alarm.startNow) {
            timeView.setText(getString(R.string.dakaishijian));
        } else {
            timeView.setText(alarm.dateFormat.format(Long.valueOf(alarm.startTime)));
        }
        // The spoken description wraps the text just shown between two string resources, so it
        // stays in step with the label.
        String description = getString(R.string.des_dangqianshi) + timeView.getText() + getString(R.string.des_shezhiqishishijian);
        findViewById(R.id.startview).setContentDescription(description);
    }
}
