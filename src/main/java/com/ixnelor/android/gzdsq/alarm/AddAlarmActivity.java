/*
 * Abstract editor screen for one alarm: subclasses supply the layout, alarm and group factories
 * and the group list, while this class wires the widgets. onCreate loads or creates alarm, derives
 * editingAlarm from it through create(), and fills the widgets from alarm. Afterwards play count,
 * channel, plays and the volume-stream flag are edited on editingAlarm, while name, checkboxes and
 * volume stay in the widgets. hasUnsavedChanges compares alarm with both, and saving runs
 * SaveAlarmThread behind a ProgressDialog.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.Formatter;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;


import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.PlayEntry;
import alarm.SaveAlarmThread;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.DebouncedClickListener;
import app.common.ProgressDialog;
import app.common.ScreenHelper;
import app.common.TwoButtonDialog;

import ads.AfterAdAction;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import group.AlarmGroup;
import group.GroupPickerDialog;
import group.NameEditCallback;

import java.io.File;
import java.util.HashSet;

public abstract class AddAlarmActivity extends MyAdActivity implements Formatter, OnValueChangeListener {

    public EditText nameEdit;
    public CheckBox volumeCheck;
    public SeekBar volumeSeek;
    public TextView musicNumText;
    public CheckBox vibrateCheck;
    public CheckBox popupCheck;
    public CheckBox showNoticeCheck;
    public CheckBox lightCheck;
    public TextView channelText;
    public TextView parentText;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;

    /**
     * The loaded or newly created alarm, used as the baseline for change detection.
     */
    public Alarm alarm;
    public AlarmGroup currentDir;

    /**
     * Receives edits to play count, channel, plays and volume-stream flag; it must be set in
     * onCreate before any listener that reads it fires.
     */
    public Alarm editingAlarm;
    public long lastToastTime = 0;
    /**
     * Despite the name, true means the volume checkbox listener is active; code that ticks the box
     * sets it false for the call so editingAlarm is not rewritten.
     */
    public boolean suppressListener = true;

    public static final int zeroValue = 0;

    public abstract int getLayoutId();

    public abstract Alarm createAlarm();

    public abstract AlarmGroup createDir();

    public abstract AlarmGroup[] getDirs();

    public String[] getUnitLabels() {
        return new String[]{
                getString(R.string.hourlabel),
                getString(R.string.minutelabel),
                getString(R.string.secondlabel)
        };
    }

    public abstract void onDataChanged();

    public abstract Alarm loadAlarm(String timestampName);

    /**
     * Each comparison is OR-ed in, so one difference is enough; for example, a changed name alone
     * returns true.
     */
    public boolean hasUnsavedChanges() {
        boolean result = !alarm.getName2().equals(nameEdit.getText().toString());
        result |= alarm.isLight() != lightCheck.isChecked();
        result |= alarm.isNotice() != showNoticeCheck.isChecked();
        result |= alarm.isDialogOn()!=popupCheck.isChecked();
        result |=  alarm.isVibrate()!=vibrateCheck.isChecked();
        // The checkbox is compared with the stored alarm, not with editingAlarm, so a programmatic
        // tick still counts as a change.
        result |= alarm.specificVolStream != volumeCheck.isChecked();
        result |= alarm.getVolume() != volumeSeek.getProgress();
        result |= alarm.musicNum!=editingAlarm.musicNum;
        result |= alarm.alarmChannel!=editingAlarm.alarmChannel;
        result |= !PlayEntry.sameEntries(alarm.getPlays(), editingAlarm.getPlays());
        // Compares by reference, so choosing a different group object or creating a new group
        // counts as a change.
        result |= (alarm.owner != currentDir);
        return result;
    }

    /**
     * Expects hours, minutes and seconds at indexes 0, 1 and 2; the long values are cast to int.
     */
    public final void setPickerValues(long[] time) {
        hourPicker.setValue((int)time[0]);
        minutePicker.setValue((int)time[1]);
        secondPicker.setValue((int)time[2]);
    }

    /**
     * Returns true when a save-or-discard dialog was shown, so the caller must not finish; returns
     * false when nothing changed, after clearing the temp dir.
     */
    public final boolean confirmDiscardOrExit() {
        if (hasUnsavedChanges()) {
            TwoButtonDialog dialog = new TwoButtonDialog(this, this.getString(R.string.shifouyaobaocungenggai)) {
                @Override
                public final void onCancel() {
                    // Discarding clears the temp dir before finishing, as the no-change path also
                    // does.
                    AlarmRegistry.clearTempDir();
                    finish();
                }

                @Override
                public final void onConfirm() {
                    // Saving is the same step as the OK button: a progress dialog plus a
                    // SaveAlarmThread on this activity.
                    ProgressDialog progress = new ProgressDialog(AddAlarmActivity.this);
                    progress.show();
                    (new SaveAlarmThread(AddAlarmActivity.this, progress)).start();
                }
            };
            dialog.okButton.setText(getString(R.string.baocun));
            dialog.cancelButton.setText(this.getString(R.string.fangqi));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        } else {
            AlarmRegistry.clearTempDir();
            return false;
        }

    }

    /**
     * Builds accessibility text as prefix, repeat count, then a minus or plus suffix; for example,
     * a repeat of 3 gives the prefix, "3" and the suffix.
     */
    public final void setRepeatDescriptions(View leftButton, View rightButton, int repeat) {
        String leftDes = this.getString(R.string.des_dangqianshi)
                + repeat + this.getString(R.string.des_repeatnumjian);
        String rightDes = this.getString(R.string.des_dangqianshi)
                + repeat + this.getString(R.string.des_repeatnumjia);
        leftButton.setContentDescription(leftDes);
        rightButton.setContentDescription(rightDes);
    }

    /**
     * Zero-pads single digits for the pickers: 7 becomes "07" and 12 stays "12".
     */
    @Override
    public final String format(int value) {
        String valueStr = String.valueOf(value);
        if (value < 10) {
            valueStr = "0" + valueStr;
        }
        return valueStr;
    }

    /**
     * Rescales the slider to the chosen stream's maximum: the alarm stream when alarmStream is
     * true, the music stream otherwise. Example: progress 5 on max 15 moving to max 7 gives
     * 5 * 7 / 15 = 2 with integer division.
     */
    public final void adjustVolumeSlider(boolean alarmStream) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if (!alarmStream) {
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        int volume = volumeSeek.getProgress();
        // A max of 0 skips scaling and keeps the raw progress, so no division by zero happens.
        if (volumeSeek.getMax() != 0) {
            volume = volume * max / volumeSeek.getMax();
        }

        volumeSeek.setMax(max);
        // Clamps in case the current progress already exceeds the new maximum.
        if (volume > max) {
            volume = max;
        }

        volumeSeek.setProgress(volume);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10002 is the request code used when opening ActivitySetMusic.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            // 删除既不在新选择中、也不属于原闹钟的文件
            HashSet allFiles = editingAlarm.getAllFiles();
            // Example: editingAlarm files {a, b, c}, new selection {a, d}, original alarm {b};
            // only c remains and is deleted.
            for (String fileName : (HashSet<String>) Alarm.collectFiles(ActivitySetMusic.selectedMusic)) {
                allFiles.remove(fileName);
            }
            for (String fileName : (HashSet<String>) alarm.getAllFiles()) {
                allFiles.remove(fileName);
            }
            for (String fileName : (HashSet<String>) allFiles) {
                (new File(fileName)).delete();
            }

            // The new selection replaces the edited plays only after the pruning above.
            editingAlarm.setPlays(ActivitySetMusic.selectedMusic);
        }
        // Every other request code and result falls through to the superclass unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since every findViewById below depends on it.
        setContentView(this.getLayoutId());
        ScreenHelper.setup(this);
        // Clears the temp dir at entry, as both exit paths in confirmDiscardOrExit also do.
        AlarmRegistry.clearTempDir();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CustomApplication.instance.bindItemView(this, CustomApplication.instance.getAlarmName(), (LinearLayout) findViewById(R.id.hengfu));
        this.findViewById(R.id.okbutton).setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                ProgressDialog progress = new ProgressDialog(AddAlarmActivity.this);
                progress.show();
                (new SaveAlarmThread(AddAlarmActivity.this, progress)).start();
            }
        });
        this.findViewById(R.id.cancelbutton).setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                if (!confirmDiscardOrExit()) {
                    finish();
                }

            }
        });
        this.parentText = (TextView) this.findViewById(R.id.parenttextview);
        View parentView = this.findViewById(R.id.parentrootview);
        parentView.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                new GroupPickerDialog(AddAlarmActivity.this, AddAlarmActivity.this.currentDir, AddAlarmActivity.this.getDirs()) {
                    @Override
                    public final void onGroupChosen(AlarmGroup group, boolean createNew) {
                        if (createNew) {
                            (new NameEditCallback(AddAlarmActivity.this, AddAlarmActivity.this.getString(R.string.xinjianzu)) {
                                @Override
                                public final void onConfirm(String name) {
                                    currentDir = createDir();
                                    currentDir.name = name;
                                    refreshParentText();
                                }

                                @Override
                                public final void onCancel() {
                                }
                            }).show();
                        } else {
                            AddAlarmActivity.this.currentDir = group;
                            AddAlarmActivity.this.refreshParentText();
                        }

                    }
                }.show();
            }
        });
        // The group is resolved before refreshParentText and before a new alarm's path is built,
        // since both read currentDir.
        String dirId = this.getIntent().getStringExtra("dirid");
        if (dirId != null) {
            this.currentDir = (AlarmGroup) AlarmRegistry.findAlarm(dirId);
        }

        this.refreshParentText();
        // With an id, the stored alarm is edited. Otherwise a new alarm gets a timestamp name,
        // placed under the group's directory name when a group is set. It also gets default plays
        // and a volume at the alarm stream's maximum.
        String alarmId = this.getIntent().getStringExtra("id");
        if (alarmId != null) {
            this.alarm = AlarmRegistry.findAlarm(alarmId);
        } else {
            if (this.currentDir == null) {
                this.alarm = this.loadAlarm(AlarmRegistry.timestampName(".alarm"));
            } else {
                this.alarm = this.loadAlarm(new File(this.currentDir.path).getName() + "/"
                        + AlarmRegistry.timestampName(".alarm"));
            }

            // Plays and volume are set before editingAlarm is derived, so the derived alarm starts
            // with them.
            this.alarm.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            this.alarm.volume = alarmMax;
        }

        this.editingAlarm = this.alarm.create();
        this.musicNumText = (TextView) this.findViewById(R.id.musicnumtext);
        // Input type 2 is the numeric class, and the key listener accepts digits only.
        this.musicNumText.setInputType(2);
        this.musicNumText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        this.musicNumText.addTextChangedListener(new TextWatcher() {
            public final void afterTextChanged(Editable s) {
                try {
                    // Empty or too-large text such as "99999999999" throws and is ignored, leaving
                    // musicNum unchanged; typed values are not capped at 999999.
                    int num = Integer.valueOf(musicNumText.getText().toString());
                    // A typed 0 is stored as 1, so the count is at least 1 after any valid entry.
                    if (num == 0) {
                        num = 1;
                    }
                    editingAlarm.musicNum = num;
                } catch (Exception e) {
                    // ignore
                }
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.nameEdit = (EditText) this.findViewById(R.id.nametext);
        this.volumeCheck = (CheckBox) this.findViewById(R.id.volbutton);
        this.volumeSeek = (SeekBar) this.findViewById(R.id.volseekbar);
        this.vibrateCheck = (CheckBox) findViewById(R.id.zhendongbutton);
        this.popupCheck = (CheckBox) findViewById(R.id.tanchuangbutton);
        this.showNoticeCheck = (CheckBox) findViewById(R.id.shownoticebutton);
        this.lightCheck = (CheckBox) findViewById(R.id.lightbutton);
        this.channelText = (TextView) findViewById(R.id.tongdaobutton);
        this.channelText.setOnClickListener(new ChannelClickListener(this));
        this.channelText.setOnTouchListener(new AlphaTouchListener(this.channelText));
        // Hours range 0–99 and minutes and seconds 0–59; this activity is both formatter and
        // change listener for each picker.
        this.hourPicker = this.findViewById(R.id.hourtext);
        this.hourPicker.setMaxValue(99);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setFormatter(this);
        this.hourPicker.setOnValueChangedListener(this);
        this.minutePicker = this.findViewById(R.id.minutetext);
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setFormatter(this);
        this.minutePicker.setOnValueChangedListener(this);
        this.secondPicker = this.findViewById(R.id.secondtext);
        this.secondPicker.setMaxValue(59);
        this.secondPicker.setMinValue(0);
        this.secondPicker.setFormatter(this);
        this.secondPicker.setOnValueChangedListener(this);
        String[] units = this.getUnitLabels();
        // The three unit pickers each hold a single value and only display a label from
        // getUnitLabels.
        NumberPicker shiPicker = this.findViewById(R.id.shiext);
        shiPicker.setMaxValue(0);
        shiPicker.setMinValue(0);
        shiPicker.setDisplayedValues(new String[]{units[0]});
        NumberPicker fenPicker = this.findViewById(R.id.fentext);
        fenPicker.setMaxValue(0);
        fenPicker.setMinValue(0);
        fenPicker.setDisplayedValues(new String[]{units[1]});
        NumberPicker miaoPicker = this.findViewById(R.id.miaotext);
        // Some layouts have no seconds unit picker, so it is configured only when present.
        if (miaoPicker != null) {
            miaoPicker.setMaxValue(0);
            miaoPicker.setMinValue(0);
            miaoPicker.setDisplayedValues(new String[]{units[2]});
        }

        // Setting the text fires the watcher above, so editingAlarm.musicNum takes this value,
        // with 0 turned into 1.
        this.musicNumText.setText(String.valueOf(this.alarm.musicNum));
        this.nameEdit.setText(this.alarm.getName2());
        this.vibrateCheck.setChecked(this.alarm.isVibrate());
        this.popupCheck.setChecked(this.alarm.isDialogOn());
        this.showNoticeCheck.setChecked(this.alarm.isNotice());
        this.lightCheck.setChecked(this.alarm.isLight());
        View musicView = findViewById(R.id.musicview);
        musicView.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                CustomApplication.instance.bindSettings(AddAlarmActivity.this,
                        new AfterAdAction() {
                    @Override
                    public final void onAfterAd() {
                        // The plays reach ActivitySetMusic through its static field; channel,
                        // volume and name go as extras.
                        ActivitySetMusic.selectedMusic = AddAlarmActivity.this.editingAlarm.getPlays();
                        Intent intent = new Intent(AddAlarmActivity.this, ActivitySetMusic.class);
                        // Request code 10002 ties this launch to the handling in onActivityResult.
                        intent.putExtra("isalarmstream", AddAlarmActivity.this.editingAlarm.alarmChannel);
                        intent.putExtra("vol", AddAlarmActivity.this.volumeSeek.getProgress());
                        intent.putExtra("name", AddAlarmActivity.this.nameEdit.getText().toString());
                        ActivityLauncher.startActivityDebounced(AddAlarmActivity.this,intent, 10002);
                    }
                },false);
            }
        });
        musicView.setOnTouchListener(new AlphaTouchListener(musicView));
        // The maximum is switched to the channel's stream before the stored volume is applied, so
        // setProgress works against the right range instead of being rescaled.
        this.adjustVolumeSlider(this.alarm.alarmChannel);
        this.volumeSeek.setProgress(this.alarm.getVolume());
        // Set before the listener is attached, so the initial state does not write to
        // editingAlarm.
        this.volumeCheck.setChecked(this.alarm.specificVolStream);
        this.volumeCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Ticking or unticking re-derives the channel from useAlarmChannel and updates its
                // label.
                if (suppressListener) {
                    editingAlarm.specificVolStream = isChecked;
                    editingAlarm.alarmChannel = editingAlarm.useAlarmChannel();
                    refreshChannelText();
                }

            }
        });
        this.refreshChannelText();
        this.volumeSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Ticking the box here leaves editingAlarm.specificVolStream unchanged, then a
            // playback starts at the chosen progress on the current channel.
            public final void onStopTrackingTouch(final SeekBar seekBar) {
                suppressListener = false;
                volumeCheck.setChecked(true);
                suppressListener = true;
                CustomApplication.instance.startAdAlarm(AddAlarmActivity.this, seekBar.getProgress(), editingAlarm.alarmChannel);
            }
        });
        // Clicks within 200 ms of each other are debounced.
        this.findViewById(R.id.playbutton).setOnClickListener(new DebouncedClickListener(200L) {
            @Override
            public final void onDebouncedClick() {
                Alarm toPlay = createAlarm();
                toPlay.setPlays(editingAlarm.getPlays());
                // Builds a throwaway alarm from the current widget values and editingAlarm, with
                // the dialog forced on regardless of the popup checkbox.
                toPlay.setOpened(true);
                toPlay.name = nameEdit.getText().toString();
                toPlay.volume = volumeSeek.getProgress();
                toPlay.dialogOn = true;
                toPlay.vibrate = vibrateCheck.isChecked();
                toPlay.specificVolStream = volumeCheck.isChecked();
                toPlay.alarmChannel = editingAlarm.alarmChannel;
                toPlay.musicNum = editingAlarm.musicNum;
                CustomApplication.instance.startPlayback(AddAlarmActivity.this, toPlay, CustomApplication.JingyinType.NORMAL, false ,true);
            }
        });
        this.findViewById(R.id.playbutton).setOnTouchListener(new AlphaTouchListener(this.findViewById(R.id.playbutton)));
        this.findViewById(R.id.jiabutton).setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                // Caps the plus button at 999999, and minus below stops at 1.
                if (editingAlarm.musicNum < 999999) {
                    ++editingAlarm.musicNum;
                    musicNumText.setText(String.valueOf(editingAlarm.musicNum));
                    updatePlayCountDescriptions();
                }

            }
        });
        this.findViewById(R.id.jiabutton).setOnTouchListener(new AlphaTouchListener(this.findViewById(R.id.jiabutton)));
        this.findViewById(R.id.jianbutton).setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                if (editingAlarm.musicNum > 1) {
                    --editingAlarm.musicNum;

                    musicNumText.setText(String.valueOf(editingAlarm.musicNum));
                    updatePlayCountDescriptions();
                }

            }
        });
        this.findViewById(R.id.jianbutton).setOnTouchListener(new AlphaTouchListener(this.findViewById(R.id.jianbutton)));
        this.updatePlayCountDescriptions();
    }

    /**
     * Back is consumed only when a save-or-discard dialog opens; otherwise the superclass handles
     * it.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && this.confirmDiscardOrExit() ?
                true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Warns when the total is under five seconds, for example 0:00:03; the value itself is
        // kept.
        if (this.hourPicker.getValue() == 0
                && this.minutePicker.getValue() == 0
                && this.secondPicker.getValue() < 5) {
            long currentTime = System.currentTimeMillis();
            // Rate-limits the toast to once per 5000 ms: shown at 10000, skipped at 14000, shown
            // again at 15001.
            if (currentTime - this.lastToastTime > 5000L) {
                this.lastToastTime = currentTime;
                Toast.makeText(this, this.getString(R.string.bunengxiaoyuwumiao),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * A null group shows the root-list label.
     */
    public final void refreshParentText() {
        if (this.currentDir == null) {
            this.parentText.setText(this.getString(R.string.genliebiao));
        } else {
            this.parentText.setText(this.currentDir.name);
        }

    }

    /**
     * Reads editingAlarm.musicNum, so it must run after each change to the count.
     */
    public final void updatePlayCountDescriptions() {
        String minusDes = this.getString(R.string.des_dangqianshi)
                + editingAlarm.musicNum + this.getString(R.string.des_playnumjian);
        String addDes = this.getString(R.string.des_dangqianshi)
                + editingAlarm.musicNum + this.getString(R.string.des_playnumjia);
        this.findViewById(R.id.jianbutton).setContentDescription(minusDes);
        findViewById(R.id.jiabutton).setContentDescription(addDes);
    }

    public final void refreshChannelText() {
        // The label follows useAlarmChannel(), not the alarmChannel field directly.
        this.channelText.setText(getString(editingAlarm.useAlarmChannel()
                ? R.string.alarmstream : R.string.musicstream));
        // The content description wraps the label just set between the shared prefix and the
        // channel suffix.
        String des = this.getString(R.string.des_dangqianshi)
                + this.channelText.getText() + this.getString(R.string.des_xuanzetongdao);
        this.channelText.setContentDescription(des);
    }
}
