/*
 * Keeps the 48 half-hour alarms of one preset group in step with a grid of checkboxes. onCreate
 * finds the group in AlarmRegistry.loadCustomAlarms, indexes its children by startTime in
 * alarmMap, and creates and saves any missing slot. It then fills checkBoxMap with the same keys,
 * so each slot has one key in both maps. refreshCheckBoxes copies each alarm's opened flag onto
 * its checkbox, and runs again when request 133331 returns OK. Each checkbox's AlarmCheckListener
 * and AlarmLongClickListener receive the activity and that slot's time key.
 */
package com.ixnelor.android.gzdsq.custom;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

import app.common.ScreenHelper;
import common.DialogClickAction;

import alarm.Alarm;
import alarm.AlarmRegistry;

import alarmitem.AlarmCheckListener;
import alarmitem.AlarmLongClickListener;

import group.AlarmGroup;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Grid of 48 half-hour checkboxes. Each is backed by a weekly CustomAlarmModel in the hourly-chime
 * preset group (config), keyed by its offset from midnight in milliseconds.
 */
public class ZhengTimeActivity extends MyAdActivity {
  public CheckBox checkBox000;
  public CheckBox checkBox030;
  public CheckBox checkBox100;
  public CheckBox checkBox130;
  public CheckBox checkBox200;
  public CheckBox checkBox230;
  public CheckBox checkBox300;
  public CheckBox checkBox330;
  public CheckBox checkBox400;
  public CheckBox checkBox430;
  public CheckBox checkBox500;
  public CheckBox checkBox530;
  public CheckBox checkBox600;
  public CheckBox checkBox630;
  public CheckBox checkBox700;
  public CheckBox checkBox730;
  public CheckBox checkBox800;
  public CheckBox checkBox830;
  public CheckBox checkBox900;
  public CheckBox checkBox930;
  public CheckBox checkBox1000;
  public CheckBox checkBox1030;
  public CheckBox checkBox1100;
  public CheckBox checkBox1130;
  public CheckBox checkBox1200;
  public CheckBox checkBox1230;
  public CheckBox checkBox1300;
  public CheckBox checkBox1330;
  public CheckBox checkBox1400;
  public CheckBox checkBox1430;
  public CheckBox checkBox1500;
  public CheckBox checkBox1530;
  public CheckBox checkBox1600;
  public CheckBox checkBox1630;
  public CheckBox checkBox1700;
  public CheckBox checkBox1730;
  public CheckBox checkBox1800;
  public CheckBox checkBox1830;
  public CheckBox checkBox1900;
  public CheckBox checkBox1930;
  public CheckBox checkBox2000;
  public CheckBox checkBox2030;
  public CheckBox checkBox2100;
  public CheckBox checkBox2130;
  public CheckBox checkBox2200;
  public CheckBox checkBox2230;
  public CheckBox checkBox2300;
  public CheckBox checkBox2330;

  /**
   * The key is the slot's offset from midnight in milliseconds, from 0 to 84,600,000 in steps of
   * 1,800,000. For example, 13:30 is 13 × 3,600,000 + 1,800,000 = 48,600,000.
   */
  public final HashMap<Long, CustomAlarmModel> alarmMap = new HashMap<Long, CustomAlarmModel>();
  /**
   * The group whose children are the slots. It stays null if no group matches in onCreate, and
   * then config.getChildren throws.
   */
  public AlarmGroup config;
  /**
   * Uses the same keys as alarmMap, one checkbox per key, and is filled in onCreate.
   */
  public final HashMap<Long, CheckBox> checkBoxMap = new HashMap<>();

  /**
   * Walks the 48 keys as one full-hour and one half-hour key per hour, setting each box from its
   * alarm's opened flag. Both maps must hold every key, or get returns null and this throws, so it
   * must run after onCreate has filled them. The int f peaks at 23 × 3,600,000 + 1,800,000 =
   * 84,600,000, within int range. It is copied into a long first because an Integer key would
   * never equal the Long keys.
   */
  public void refreshCheckBoxes() {
    for (int i = 0; i < 24; i++) {
      int f = i * 60 * 60 * 1000;

      long time = f;

      checkBoxMap.get(time).setChecked(alarmMap.get(time).opened);

      f += 1800000;

      time = f;

      checkBoxMap.get(time).setChecked(alarmMap.get(time).opened);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for request 133331 updates the boxes. The flags are re-read from the alarm
    // objects already in alarmMap, not reloaded from storage.
    if (requestCode == 133331) {
      if (resultCode == RESULT_OK) {
        refreshCheckBoxes();
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zheng_time);
    ScreenHelper.setup(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // 横幅
    CustomApplication.instance.bindItemView(this, MyCustomApplication.isYybsPackage() ? "YOUR_BANNER_ID_3" : "YOUR_BANNER_ID_4", (LinearLayout) findViewById(R.id.hengfu));

    // The cancel button is handled by DialogClickAction under code 1.
    findViewById(R.id.cancelbutton).setOnClickListener(new DialogClickAction(this, 1));
    // The hourly-chime preset group is the one named for 5000-01-01 in the custom folder.
    for (Alarm a : AlarmRegistry.loadCustomAlarms()) {
      // If several groups match, the one found last in the loop is kept.
      if (a instanceof AlarmGroup && new File(a.path).getName().equals(AlarmRegistry.formatDate(new GregorianCalendar(5000, Calendar.JANUARY, 1).getTime()))) {
        config = (AlarmGroup) a;
      }
    }
    // Every stored alarm must be a CustomAlarmModel or the cast throws. Alarms sharing a startTime
    // overwrite each other, and the last one wins.
    Alarm[] alarms = config.getChildren();
    for (Alarm a : alarms) {
      CustomAlarmModel item = (CustomAlarmModel) a;
      alarmMap.put(item.startTime, item);
    }
    // This calendar only supplies the timestamp formatted into each new item's file name under
    // the group's folder. Whatever fields are set on it decide that name.
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.set(GregorianCalendar.MILLISECOND, 0);
    for (int i = 0; i < 24; i++) {
      // The minute is set to the hour index, so each hour's new file names differ by minute; i = 7
      // gives minute 7.
      calendar.set(GregorianCalendar.MINUTE, i);
      // Full-hour key: i = 2 gives 7,200,000.
      int f = i * 60 * 60 * 1000;
      long time = f;
      // A missing slot is created disabled, repeating weekly on all seven days, with musicNum 1
      // and no snoozes. This guarantees all 48 keys exist before refreshCheckBoxes.
      if (!alarmMap.containsKey(time)) {
        // A created full-hour slot takes the fixed date set here, with hour 0, minute i and second
        // 0. For i = 7 its name is formatted from 00:07:00 on that date.
        calendar.set(6000, Calendar.JANUARY, 2, 0, i, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        CustomAlarmModel a = new CustomAlarmModel(config.path + "/" + AlarmRegistry.formatAlarmFileName(calendar.getTime()));
        a.owner = config;
        a.setOpened(false);
        a.startTime = time;
        a.type = CustomAlarmModel.CustomType.WEEK;
        a.week1 = true;
        a.week2 = true;
        a.week3 = true;
        a.week4 = true;
        a.week5 = true;
        a.week6 = true;
        a.week7 = true;
        a.musicNum = 1;
        a.repeatNum = 0;
        // Any storage failure is rethrown unchecked and ends onCreate. The item is put in alarmMap
        // after it is registered but before save runs.
        try {
          // The item goes into the group's children under a.id and into AlarmRegistry before it is
          // saved.
          config.children.put(a.id, a);
          AlarmRegistry.registerAlarm(a);
          alarmMap.put(a.startTime, a);
          a.save();
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      // Half-hour key of the same hour: i = 2 gives 9,000,000.
      f += 1800000;
      time = f;
      if (!alarmMap.containsKey(time)) {
        // Only the second changes for the half-hour slot, so its name shares the hour's minute:
        // for i = 7 it is built from minute 7, second 30. If the full-hour slot already existed,
        // the calendar still holds the date from an earlier iteration, or the current date, with
        // only minute and second set.
        calendar.set(GregorianCalendar.SECOND, 30);
        CustomAlarmModel a = new CustomAlarmModel(config.path + "/" + AlarmRegistry.formatAlarmFileName(calendar.getTime()));
        a.owner = config;
        a.setOpened(false);
        a.startTime = time;
        a.type = CustomAlarmModel.CustomType.WEEK;
        a.week1 = true;
        a.week2 = true;
        a.week3 = true;
        a.week4 = true;
        a.week5 = true;
        a.week6 = true;
        a.week7 = true;
        a.musicNum = 1;
        a.repeatNum = 0;
        try {
          config.children.put(a.id, a);
          AlarmRegistry.registerAlarm(a);
          alarmMap.put(a.startTime, a);
          a.save();
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    }

    // Each box is bound to a slot only through the key it gets in checkBoxMap; for example,
    // button1330 is stored under 48,600,000.
    checkBox000 = findViewById(R.id.button000);
    checkBox030 = findViewById(R.id.button030);
    checkBox100 = findViewById(R.id.button100);
    checkBox130 = findViewById(R.id.button130);
    checkBox200 = findViewById(R.id.button200);
    checkBox230 = findViewById(R.id.button230);
    checkBox300 = findViewById(R.id.button300);
    checkBox330 = findViewById(R.id.button330);
    checkBox400 = findViewById(R.id.button400);
    checkBox430 = findViewById(R.id.button430);
    checkBox500 = findViewById(R.id.button500);
    checkBox530 = findViewById(R.id.button530);
    checkBox600 = findViewById(R.id.button600);
    checkBox630 = findViewById(R.id.button630);
    checkBox700 = findViewById(R.id.button700);
    checkBox730 = findViewById(R.id.button730);
    checkBox800 = findViewById(R.id.button800);
    checkBox830 = findViewById(R.id.button830);
    checkBox900 = findViewById(R.id.button900);
    checkBox930 = findViewById(R.id.button930);
    checkBox1000 = findViewById(R.id.button1000);
    checkBox1030 = findViewById(R.id.button1030);
    checkBox1100 = findViewById(R.id.button1100);
    checkBox1130 = findViewById(R.id.button1130);
    checkBox1200 = findViewById(R.id.button1200);
    checkBox1230 = findViewById(R.id.button1230);
    checkBox1300 = findViewById(R.id.button1300);
    checkBox1330 = findViewById(R.id.button1330);
    checkBox1400 = findViewById(R.id.button1400);
    checkBox1430 = findViewById(R.id.button1430);
    checkBox1500 = findViewById(R.id.button1500);
    checkBox1530 = findViewById(R.id.button1530);
    checkBox1600 = findViewById(R.id.button1600);
    checkBox1630 = findViewById(R.id.button1630);
    checkBox1700 = findViewById(R.id.button1700);
    checkBox1730 = findViewById(R.id.button1730);
    checkBox1800 = findViewById(R.id.button1800);
    checkBox1830 = findViewById(R.id.button1830);
    checkBox1900 = findViewById(R.id.button1900);
    checkBox1930 = findViewById(R.id.button1930);
    checkBox2000 = findViewById(R.id.button2000);
    checkBox2030 = findViewById(R.id.button2030);
    checkBox2100 = findViewById(R.id.button2100);
    checkBox2130 = findViewById(R.id.button2130);
    checkBox2200 = findViewById(R.id.button2200);
    checkBox2230 = findViewById(R.id.button2230);
    checkBox2300 = findViewById(R.id.button2300);
    checkBox2330 = findViewById(R.id.button2330);
    // A key written as N000 × 60 × 60 equals N × 3,600,000 ms; for example, 13000 × 60 × 60 =
    // 46,800,000 is 13:00. The products are computed in int and widened by the L literals. The
    // largest, 23000 × 60 × 60 = 82,800,000, fits in int. These keys must equal the i × 3,600,000
    // values built in the loops, or lookups return null.
    checkBoxMap.put(0L, checkBox000);
    checkBoxMap.put(1800000L, checkBox030);
    checkBoxMap.put(1000 * 60 * 60L, checkBox100);
    checkBoxMap.put(1000 * 60 * 60 + 1800000L, checkBox130);
    checkBoxMap.put(2000 * 60 * 60L, checkBox200);
    checkBoxMap.put(2000 * 60 * 60 + 1800000L, checkBox230);
    checkBoxMap.put(3000 * 60 * 60L, checkBox300);
    checkBoxMap.put(3000 * 60 * 60 + 1800000L, checkBox330);
    checkBoxMap.put(4000 * 60 * 60L, checkBox400);
    checkBoxMap.put(4000 * 60 * 60 + 1800000L, checkBox430);
    checkBoxMap.put(5000 * 60 * 60L, checkBox500);
    checkBoxMap.put(5000 * 60 * 60 + 1800000L, checkBox530);
    checkBoxMap.put(6000 * 60 * 60L, checkBox600);
    checkBoxMap.put(6000 * 60 * 60 + 1800000L, checkBox630);
    checkBoxMap.put(7000 * 60 * 60L, checkBox700);
    checkBoxMap.put(7000 * 60 * 60 + 1800000L, checkBox730);
    checkBoxMap.put(8000 * 60 * 60L, checkBox800);
    checkBoxMap.put(8000 * 60 * 60 + 1800000L, checkBox830);
    checkBoxMap.put(9000 * 60 * 60L, checkBox900);
    checkBoxMap.put(9000 * 60 * 60 + 1800000L, checkBox930);
    checkBoxMap.put(10000 * 60 * 60L, checkBox1000);
    checkBoxMap.put(10000 * 60 * 60 + 1800000L, checkBox1030);
    checkBoxMap.put(11000 * 60 * 60L, checkBox1100);
    checkBoxMap.put(11000 * 60 * 60 + 1800000L, checkBox1130);
    checkBoxMap.put(12000 * 60 * 60L, checkBox1200);
    checkBoxMap.put(12000 * 60 * 60 + 1800000L, checkBox1230);
    checkBoxMap.put(13000 * 60 * 60L, checkBox1300);
    checkBoxMap.put(13000 * 60 * 60 + 1800000L, checkBox1330);
    checkBoxMap.put(14000 * 60 * 60L, checkBox1400);
    checkBoxMap.put(14000 * 60 * 60 + 1800000L, checkBox1430);
    checkBoxMap.put(15000 * 60 * 60L, checkBox1500);
    checkBoxMap.put(15000 * 60 * 60 + 1800000L, checkBox1530);
    checkBoxMap.put(16000 * 60 * 60L, checkBox1600);
    checkBoxMap.put(16000 * 60 * 60 + 1800000L, checkBox1630);
    checkBoxMap.put(17000 * 60 * 60L, checkBox1700);
    checkBoxMap.put(17000 * 60 * 60 + 1800000L, checkBox1730);
    checkBoxMap.put(18000 * 60 * 60L, checkBox1800);
    checkBoxMap.put(18000 * 60 * 60 + 1800000L, checkBox1830);
    checkBoxMap.put(19000 * 60 * 60L, checkBox1900);
    checkBoxMap.put(19000 * 60 * 60 + 1800000L, checkBox1930);
    checkBoxMap.put(20000 * 60 * 60L, checkBox2000);
    checkBoxMap.put(20000 * 60 * 60 + 1800000L, checkBox2030);
    checkBoxMap.put(21000 * 60 * 60L, checkBox2100);
    checkBoxMap.put(21000 * 60 * 60 + 1800000L, checkBox2130);
    checkBoxMap.put(22000 * 60 * 60L, checkBox2200);
    checkBoxMap.put(22000 * 60 * 60 + 1800000L, checkBox2230);
    checkBoxMap.put(23000 * 60 * 60L, checkBox2300);
    checkBoxMap.put(23000 * 60 * 60 + 1800000L, checkBox2330);

    // Runs before any listener is attached, so setting the initial states does not call
    // AlarmCheckListener.
    refreshCheckBoxes();

    for (int i = 0; i < 24; i++) {
      int f = i * 60 * 60 * 1000;

      long time = f;

      CheckBox b = checkBoxMap.get(time);
      // Each listener gets the same time key, which ties the checkbox back to its alarm in
      // alarmMap.
      b.setOnCheckedChangeListener(new AlarmCheckListener(this, time));
      b.setOnLongClickListener(new AlarmLongClickListener(this, time));

      f += 1800000;

      time = f;

      b = checkBoxMap.get(time);
      // The half-hour box gets its own key, 1,800,000 above its hour's key.
      b.setOnCheckedChangeListener(new AlarmCheckListener(this, time));
      b.setOnLongClickListener(new AlarmLongClickListener(this, time));
    }
  }

}
