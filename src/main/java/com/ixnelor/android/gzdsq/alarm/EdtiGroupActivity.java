/*
 * Screen for editing an alarm group: it looks up the group named by the "dirid" intent extra,
 * fills the views from it, and writes user changes into editedGroup, the object returned by
 * group.create(). The music picker is opened with request code 10002 and gets the plays through
 * the static ActivitySetMusic.selectedMusic field, which onActivityResult reads back. Saving, from
 * the ok button or the confirm side of the save dialog, starts SaveGroupThread with this activity
 * and a progress dialog. The back key and the cancel button both go through showSaveDialog.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.AfterAdAction;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.SaveGroupThread;

import group.AlarmGroup;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.DebouncedClickListener;
import app.common.ProgressDialog;
import app.common.ScreenHelper;
import app.common.TwoButtonDialog;

import java.io.File;
import java.util.HashSet;

public class EdtiGroupActivity extends MyAdActivity
{

    public TextView   musicNumText;
    public TextView   tongdaoText;
    public CheckBox   volumeCheckBox;
    public SeekBar    volumeSeekBar;
    public CheckBox   vibrateCheckBox;
    public CheckBox   popupCheckBox;
    public CheckBox   noticeCheckBox;
    public CheckBox   lightCheckBox;
    /**
     * Group as found in AlarmRegistry; it supplies the first values shown in the views, and its
     * files are kept when unused music is deleted.
     */
    public AlarmGroup group;
    /**
     * Working object that all edits go to; it is set in onCreate, so every handler depends on
     * onCreate having run first.
     */
    public AlarmGroup editedGroup;
    public static final int placeholderIndex = 0;
    /**
     * While true the volumeCheckBox handler runs; code that ticks the box itself sets it false
     * around setChecked, so the handler does not re-derive the channel.
     */
    public       boolean    ignoreCheckChange = true;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 10002 is the request code used when the music view opens ActivitySetMusic.
        if (resultCode == RESULT_OK && requestCode == 10002)
        {
            // 删除不再使用的音乐文件
            HashSet<String> diff = editedGroup.getAllFiles();
            HashSet<String> diff2 = Alarm.collectFiles(ActivitySetMusic.selectedMusic);
            for (String str : diff2)
                diff.remove(str);
            HashSet<String> diff3 = group.getAllFiles();
            for (String str : diff3)
                diff.remove(str);
            for (String str : diff)
            {
                new File(str).delete();
            }

            // Applied after the deletion, because the set above must come from the plays held
            // before the pick.
            editedGroup.setPlays(ActivitySetMusic.selectedMusic);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Cancelling clears the temp dir and closes the screen without saving; confirming saves the
     * same way the ok button does.
     */
    public final void showSaveDialog()
    {
        TwoButtonDialog dialog = new TwoButtonDialog(this, getString(R.string.shifouyaobaocungenggai))
        {

            @Override
            public void onCancel()
            {
                AlarmRegistry.clearTempDir();
                finish();
            }

            @Override
            public void onConfirm()
            {
                ProgressDialog dialog = new ProgressDialog(EdtiGroupActivity.this);
                dialog.show();
                SaveGroupThread t = new SaveGroupThread(EdtiGroupActivity.this, dialog);
                t.start();
            }
        };
        dialog.okButton.setText(getString(R.string.baocun));
        dialog.cancelButton.setText(getString(R.string.fangqi));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the activity open, so the dialog alone decides
                // whether to save or leave.
                showSaveDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 显示闹钟音量滚动条
     */
    public final void updateVolumeSeekBar(boolean isAlarmStream)
    {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if (!isAlarmStream)
        {
            maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Rescales the progress from the old max to the new stream's max with integer division.
        // Example: progress 5 of max 15 with a new max of 7 gives 5*7/15 = 2.
        int vol = volumeSeekBar.getProgress();

        // With a max of 0 the division is skipped, the progress is kept as it is, and only the
        // clamp below applies.
        if (volumeSeekBar.getMax() != 0)
            vol = vol * maxVol / volumeSeekBar.getMax();
        volumeSeekBar.setMax(maxVol);
        if (vol > maxVol)
        {
            vol = maxVol;
        }
        volumeSeekBar.setProgress(vol);
    }

    public final void updateCountDescriptions()
    {
        // Both accessibility descriptions embed the current count, so this has to run after each
        // count change made by the plus and minus buttons.
        String jianDes = getString(R.string.des_dangqianshi) + editedGroup.musicNum + getString(R.string.des_playnumjian);
        String jiaDes = getString(R.string.des_dangqianshi) + editedGroup.musicNum + getString(R.string.des_playnumjia);
        findViewById(R.id.jianbutton).setContentDescription(jianDes);
        findViewById(R.id.jiabutton).setContentDescription(jiaDes);
    }

    public final void updateTongdaoText()
    {
        // The label and its description follow useAlarmChannel(), not the alarmChannel field
        // directly.
        tongdaoText.setText(editedGroup.useAlarmChannel() ? getString(R.string.alarmstream) : getString(R.string.musicstream));
        tongdaoText.setContentDescription(getString(R.string.des_dangqianshi) + tongdaoText.getText() + getString(R.string.des_xuanzetongdao));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        ScreenHelper.setup(this);
        // The temp dir is cleared before editing starts; cancelling the save dialog clears it
        // again.
        AlarmRegistry.clearTempDir();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CustomApplication.instance.bindItemView(this, CustomApplication.instance.getAlarmName(), (LinearLayout) findViewById(R.id.hengfu));
        findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ProgressDialog dialog = new ProgressDialog(EdtiGroupActivity.this);
                dialog.show();
                SaveGroupThread t = new SaveGroupThread(EdtiGroupActivity.this, dialog);
                t.start();
            }
        });
        findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showSaveDialog();
            }
        });

        // A registry entry that is not an AlarmGroup throws ClassCastException here.
        group = (AlarmGroup) AlarmRegistry.findAlarm(getIntent()
                .getStringExtra("dirid"));
        editedGroup = (AlarmGroup) group.create();

        musicNumText = (TextView) findViewById(R.id.musicnumtext);
        //数字键盘
        musicNumText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits are accepted, so the text never carries a sign.
        musicNumText.setKeyListener(DigitsKeyListener
                .getInstance("0123456789"));
        musicNumText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    // Empty text, or a number beyond int range, throws and the exception is
                    // swallowed, leaving musicNum unchanged. A 0 is raised to 1, so any parsed
                    // count is at least 1.
                    int num = Integer.valueOf(musicNumText.getText().toString());
                    if (num == 0)
                        num = 1;
                    editedGroup.musicNum = num;

                }
                catch (Exception e)
                {
                }
            }
        });

        volumeCheckBox = (CheckBox) findViewById(R.id.volbutton);
        volumeSeekBar = (SeekBar) findViewById(R.id.volseekbar);
        vibrateCheckBox = (CheckBox) findViewById(R.id.zhendongbutton);
        popupCheckBox = (CheckBox) findViewById(R.id.tanchuangbutton);
        noticeCheckBox = (CheckBox) findViewById(R.id.shownoticebutton);
        lightCheckBox = (CheckBox) findViewById(R.id.lightbutton);

        tongdaoText = (TextView) findViewById(R.id.tongdaobutton);
        tongdaoText.setOnClickListener(new TongdaoClickListener(this));
        tongdaoText.setOnTouchListener(new AlphaTouchListener(tongdaoText));


        ((TextView) findViewById(R.id.nametext)).setText(group.name);
        // Set after the watcher is attached, so this also copies the count into editedGroup,
        // turning a stored 0 into 1.
        musicNumText.setText(group.musicNum + "");

        // These four boxes are filled from group but not written back to any group object in this
        // class; the preview reads vibrateCheckBox directly.
        vibrateCheckBox.setChecked(group.vibrate);
        popupCheckBox.setChecked(group.dialogOn);
        noticeCheckBox.setChecked(group.notice);
        lightCheckBox.setChecked(group.light);

        View musicView = findViewById(R.id.musicview);
        musicView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                CustomApplication.instance.bindSettings(EdtiGroupActivity.this, new AfterAdAction()
                {
                    @Override
                    public void onAfterAd()
                    {
                        // Passes the current plays to the picker through a static field, which
                        // onActivityResult reads back for request 10002.
                        ActivitySetMusic.selectedMusic = editedGroup.getPlays();
                        Intent intent = new Intent(EdtiGroupActivity.this, ActivitySetMusic.class);
                        intent.putExtra("isalarmstream", editedGroup.alarmChannel);
                        intent.putExtra("vol", volumeSeekBar.getProgress());
                        intent.putExtra("name", group.name);
                        ActivityLauncher.startActivityDebounced(EdtiGroupActivity.this, intent, 10002);
                    }
                }, false);
            }
        });
        musicView.setOnTouchListener(new AlphaTouchListener(musicView));


        // The max for the group's stream is set before the stored volume is applied, because
        // SeekBar clamps progress to its max.
        updateVolumeSeekBar(group.alarmChannel);
        volumeSeekBar.setProgress(group.getVolume());
        // Set before the listener is attached, so the initial state does not run the handler.
        volumeCheckBox.setChecked(group.specificVolStream);
        volumeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (ignoreCheckChange)
                {
                    Alarm alarm = editedGroup;
                    alarm.specificVolStream = isChecked;
                    // After specificVolStream changes, alarmChannel is re-derived from useAlarmChannel and
                    // the channel label follows.
                    alarm.alarmChannel = alarm.useAlarmChannel();
                    updateTongdaoText();
                }
            }
        });
        updateTongdaoText();
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Ticks the volume box with its handler skipped, then starts a sample alarm at the
                // released volume on the edited group's stream.
                ignoreCheckChange = false;
                volumeCheckBox.setChecked(true);
                ignoreCheckChange = true;
                CustomApplication.instance.startAdAlarm(EdtiGroupActivity.this,
                        seekBar.getProgress(), editedGroup.alarmChannel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser)
            {
            }
        });

        findViewById(R.id.playbutton).setOnClickListener(new DebouncedClickListener(200L)
        {

            @Override
            public void onDebouncedClick()
            {
                // Built from the live views as well as editedGroup: volume, vibrate and
                // specificVolStream come from the widgets, and the dialog is always on.
                PreviewAlarm alarm = new PreviewAlarm();
                alarm.setPlays(editedGroup.getPlays());
                alarm.setOpened(true);
                alarm.volume = volumeSeekBar.getProgress();
                alarm.dialogOn = true;
                alarm.vibrate = vibrateCheckBox.isChecked();
                alarm.specificVolStream = volumeCheckBox.isChecked();
                alarm.alarmChannel = editedGroup.alarmChannel;
                alarm.musicNum = editedGroup.musicNum;

                CustomApplication.instance.startPlayback(EdtiGroupActivity.this,
                        alarm, CustomApplication.JingyinType.NORMAL, false, true);
            }
        });
        findViewById(R.id.playbutton).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.playbutton)));

        findViewById(R.id.jiabutton).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Alarm jiangleAlarm = editedGroup;
                // Upper bound 999999. setText also fires the watcher, which stores the same value
                // again.
                if (jiangleAlarm.musicNum < 999999)
                {
                    int num = jiangleAlarm.musicNum + 1;
                    jiangleAlarm.musicNum = num;
                    musicNumText.setText(num + "");
                    updateCountDescriptions();
                }
            }
        });
        findViewById(R.id.jiabutton).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jiabutton)));
        findViewById(R.id.jianbutton).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Alarm jiangleAlarm = editedGroup;
                // The count never goes below 1, matching the watcher's floor.
                if (jiangleAlarm.musicNum > 1)
                {
                    int num = jiangleAlarm.musicNum - 1;
                    jiangleAlarm.musicNum = (num);
                    musicNumText.setText(num + "");
                    updateCountDescriptions();
                }
            }
        });
        findViewById(R.id.jianbutton).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jianbutton)));

        // Sets the first descriptions; afterwards only the plus and minus buttons refresh them,
        // typed input does not.
        updateCountDescriptions();
    }

}
