/*
 * Creates or edits one CustomJieriModel entry. onCreate loads the file named by the "filepath"
 * extra, or starts a new file dated today, and fills the name field, the two radio-selected date
 * modes and the pickers from the model. A sound for the entry comes from one of three sources: a
 * recording run through SoundTouch, a file picked in MyActivitySelectMusic, or text-to-speech of
 * the name. Each source leaves its path in recordPath. saveJieri copies that file into the music
 * directory, writes the model, rebuilds the country index and returns the file path as the
 * activity result; with no sound at all it first runs TTS, whose onDone calls saveJieri again.
 * PlayThread previews the current sound while an AdPlayDialog is shown.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

import alarm.AlarmRegistry;

import app.common.ActivityLauncher;
import app.common.AdPlayDialog;
import app.common.AlphaTouchListener;
import app.common.FileNameCallback;
import app.common.FileUtils;
import app.common.ProgressDialog;
import app.common.ScreenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import net.surina.soundtouch.SoundTouch;

import record.RecordDialog;
import record.TaskDialog;

import tts.TtsRequest;

/**
 * Acts as its own TTS listener, through OnTTSListener, and as the zero-padding formatter for the
 * month and day pickers.
 */
public class AddJieriActivity extends OnTTSListener implements NumberPicker.Formatter {

    /**
     * Called once checkPermissions has been granted, so the recording the click asked for goes
     * ahead.
     */
    @Override
    public final void onPermissionsGranted() {
        startRecording();
    }
    /**
     * Path of a sound chosen in this session that has not yet been copied into the music
     * directory. Null means the stored model.music is used. Both saveJieri and the play button
     * prefer it over model.music.
     */
    public String recordPath = null;
    /**
     * The recorder and the music-pick copy both write this one file, so a later source replaces an
     * earlier one's data. It is also passed to TtsRequest.
     */
    public final String tempFilePath = AlarmRegistry.tempDir() + "jieri_temp.mp3";
    @Override
    public final void onDone(String text, String filepath) {
        recordPath = filepath;
        if (ttsPending) {
            saveJieri();
        }
    }
    /**
     * True only while a TTS run started by saveJieri is outstanding; the TTS button sets it false.
     */
    public boolean ttsPending = false;

    /**
     * RecordDialog records to tempFilePath through getFileName. When it reports the finished path
     * through setFileName, a TaskDialog applies the speed and pitch bars before recordPath is set.
     */
    public final void startRecording() {
        new RecordDialog(this, new FileNameCallback() {
            @Override
            public final String getFileName() {
                return tempFilePath;
            }
            @Override
            public final void setFileName(String path) {
                new TaskDialog(AddJieriActivity.this) {
                    @Override
                    public final void runTask() {
                        // Speed bar mapping: 15 is neutral. Above 15 it is (progress - 10) / 5, so
                        // 20 gives 2.0 and 16 gives 1.2. Below 15 it is progress / 16, so 8 gives
                        // 0.5 and 0 gives 0.
                        float speed = 1.0f;
                        int speedProgress = speedBar.getProgress();
                        if (speedProgress > 15) {
                            speedProgress -= 10;
                            speed = ((float)speedProgress) / 5.0f;
                        }
                        else if (speedProgress == 15) {
                            speed = 1.0f;
                        }
                        else {
                            speed = ((float)speedProgress) / 16.0f;
                        }
                        // Pitch bar uses the same mapping as speed: 20 gives 2.0, 15 gives 1.0 and
                        // 8 gives 0.5.
                        float pitch = 1.0f;
                        int pitchProgress = pitchBar.getProgress();
                        if (pitchProgress > 15) {
                            pitchProgress -= 10;
                            pitch = ((float)pitchProgress) / 5.0f;
                        }
                        else if (pitchProgress == 15) {
                            pitch = 1.0f;
                        }
                        else {
                            pitch = ((float)pitchProgress) / 16.0f;
                        }
                        // With both bars at neutral, the recording is used unchanged and
                        // SoundTouch is skipped.
                        if (speed == 1.0f && pitch == 1.0f) {
                            recordPath = path;
                            return;
                        }
                        // Scratch copy with a random name, so it cannot collide with the recording
                        // at path.
                        String dstPath = AlarmRegistry.tempDir() + "/" + UUID.randomUUID().toString() + ".mp3";
                        try {
                            SoundTouch st = new SoundTouch();
                            st.d();
                            // The argument halves the distance from 1: speed 2.0 gives 1.5, speed
                            // 0.5 gives 0.75, and speed 0 gives 0.5.
                            st.c(0.5f + speed / 2f);
                            float p = 0f;
                            // Pitch above 1 becomes pitch * 3, capped at 12, so 2.0 gives 6.
                            // Below 1 it becomes -1 / pitch, floored at -12, so 0.5 gives -2.
                            // Pitch 1 gives 0.
                            // Zero is raised to 0.01 to avoid dividing by zero, which then clamps
                            // to -12.
                            if (pitch > 1.0f) {
                                p = pitch * 3;
                                if (p > 12.0f) {
                                    p = 12.0f;
                                }
                            }
                            else if (pitch < 1.0f) {
                                p = 0f;
                                if (pitch == 0) {
                                    pitch = 0.01f;
                                }
                                p -= 1.0f / pitch;
                                if (p < -12.0f) {
                                    p = -12.0f;
                                }
                            }
                            // The int cast truncates toward zero. Pitch 0.875 (progress 14) gives
                            // -1.14 and is passed as -1; pitch 1.2 gives 3.6 and is passed as 3.
                            st.b((int)p);
                            // a gets the copy at dstPath as its first argument and the original
                            // recording path as its second; recordPath then names the original
                            // path.
                            FileUtils.copyFile(new File(path), new File(dstPath));
                            st.a(dstPath, path);
                            recordPath = path;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        finally {
                            // The scratch copy is removed whether processing succeeded or not.
                            new File(dstPath).delete();
                        }
                    }
                }.show();
            }
        }).show();
    }


    /**
     * type is the typePicker value. Value 2, which saveJieri maps to MONTH, uses the real month
     * lengths. Values 0 and 1 use a 30/29 split over the listed months. For example, month 8 gives
     * a limit of 29 under type 1 and 31 under type 2.
     */
    public final void onCalendarChanged(int type) {

        if (type == 2) {
            int month = monthPicker.getValue();
            setDayMaxForMonth(month);
        }
        else {
            int month = monthPicker.getValue();
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 9 || month == 11 || month == 12) {
                dayPicker.setMaxValue(30);
            } else {
                dayPicker.setMaxValue(29);
            }
        }
    }

    /**
     * Pads single digits for the month and day pickers: 5 shows as "05", while 12 stays "12".
     */
    @Override
    public final String format(int i) {
        String string = String.valueOf(i);
        if (i < 10) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * February always allows 29, whatever the year. A month outside 1 to 12 leaves the limit
     * unchanged, but the month picker only yields 1 to 12.
     */
    public final void setDayMaxForMonth(int month) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10
                || month == 12) {
            dayPicker.setMaxValue(31);
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            dayPicker.setMaxValue(30);
        } else if (month == 2) {
            dayPicker.setMaxValue(29);
        }
    }


    /**
     * Writes the edited entry and closes the screen with the file path as result. It may take two
     * passes when a TTS sound must be made first.
     */
    public final void saveJieri() {
        // With no new sound and no stored music, TTS starts in save mode and this pass returns.
        // onDone re-enters with recordPath set, so the second pass skips this branch.
        if (recordPath == null && (model.music == null || model.music.isEmpty())) {
            startTts(true);
            return;
        }

        try {
            if (recordPath != null) {
                // The sound gets a unique name in the music directory, and the temporary source is
                // deleted. The model keeps only the file name, which the play button later joins
                // back to musicDir.
                File musicFile = new File(AlarmRegistry.musicDir() + UUID.randomUUID().toString() + ".mp3");
                FileUtils.copyFile(new File(recordPath), musicFile);
                new File(recordPath).delete();
                model.music = musicFile.getName();
            }

            // YEAR is the default. In month mode the typePicker value maps 2 to MONTH, 1 to
            // LUNARMONTH and 0 to HIJRIMONTH, in the order the displayed strings were set in
            // onCreate.
            CustomJieriModel.JieriType type = CustomJieriModel.JieriType.YEAR;
            if (monthRadio.isChecked()) {
                if (typePicker.getValue() == 2) {
                    type = CustomJieriModel.JieriType.MONTH;
                } else if (typePicker.getValue() == 1) {
                    type = CustomJieriModel.JieriType.LUNARMONTH;
                } else if (typePicker.getValue() == 0) {
                    type = CustomJieriModel.JieriType.HIJRIMONTH;
                }
            } else if (dateRadio.isChecked()) {
                type = CustomJieriModel.JieriType.YEAR;
            }

            // save
            model.name = nameEdit.getText().toString();
            model.jieriType = type;
            // Month mode leaves model.year as loaded, or as today's year for a new entry. Date
            // mode turns the 0-based picker month into the 1-based model month, so getMonth() 0 is
            // stored as 1.
            if (monthRadio.isChecked()) {
                model.day = dayPicker.getValue();
                model.month = monthPicker.getValue();
            } else {
                model.day = datePicker.getDayOfMonth();
                model.month = datePicker.getMonth() + 1;
                model.year = datePicker.getYear();
            }

            // A failed save or index rebuild is logged, and the screen stays open without a
            // result.
            try {
                model.save(model.filePath);
                AlarmRegistry.language.getCountryAdmin().rebuildIndex();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            // The caller receives the saved file's path in the "filepath" extra.
            Intent intent = new Intent();
            intent.putExtra("filepath", model.filePath);
            setResult(RESULT_OK, intent);
            finish();
        }
        catch (Exception ex){
            // Catches failures before the model save, such as copying the sound. They are logged
            // and the screen stays open.
            ex.printStackTrace();
        }
    }

    /**
     * isSave is true only when called from saveJieri. The TTS button passes false, so onDone just
     * stores the path for preview or a later save.
     */
    public final void startTts(boolean isSave) {
        ttsPending = isSave;
        // TtsRequest gets a second temp path next to tempFilePath in the same directory.
        String musicPath = AlarmRegistry.tempDir() + "ttstemp.mp3";
        new TtsRequest(this, nameEdit.getText().toString(), this, tempFilePath, musicPath).show();
    }



    /**
     * Hides both date views, then shows the one that fits the type. A type that is neither monthly
     * nor YEAR leaves both hidden.
     */
    public final void updateVisibility(CustomJieriModel.JieriType type) {
        monthLayout.setVisibility(View.INVISIBLE);
        datePicker.setVisibility(View.INVISIBLE);
        if(type != CustomJieriModel.JieriType.MONTH && type != CustomJieriModel.JieriType.LUNARMONTH && type != CustomJieriModel.JieriType.HIJRIMONTH) {
            if(type == CustomJieriModel.JieriType.YEAR) {
                datePicker.setVisibility(View.VISIBLE);
            }
        }
        else {
            monthLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Request code that onActivityResult checks to recognise the music picker's reply.
     */
    private static final int RC_CHOOSE_MUSIC = 1235;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            if (requestCode == RC_CHOOSE_MUSIC) {
                // The chosen content is copied into tempFilePath on a background thread while a
                // ProgressDialog shows. recordPath changes only if the copy succeeds, and the
                // dialog is closed on the UI thread either way.
                Uri uri = data.getData();
                if (uri != null) {
                    final ProgressDialog progress = new ProgressDialog(this);
                    progress.show();
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                InputStream is = getContentResolver().openInputStream(uri);
                                FileOutputStream fs = new FileOutputStream(tempFilePath);
                                FileUtils.copyStream(is, fs);
                                recordPath = tempFilePath;
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                public void run(){
                                    progress.cancel();
                                }
                            });
                        }
                    }.start();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * These views are looked up in onCreate, and every other method here relies on onCreate having
     * run first.
     */
    public MyDatePicker datePicker;
    public NumberPicker typePicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public EditText nameEdit;
    public RadioButton monthRadio;
    public RadioButton dateRadio;
    public View monthLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_add_jieri);
        CustomApplication app = CustomApplication.instance;
        app.bindItemView(this, app.getAlarmName(), (LinearLayout)this.findViewById(R.id.hengfu));
        ScreenHelper.setup(this);

        // clear temp
        AlarmRegistry.clearTempDir();

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // PlayThread sends a message with arg1 == 1 when playback ends. This handler, created on
        // the UI thread, then closes the play dialog there.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg)  {
                if (msg.arg1 == 1) {
                    if (playDialog != null)
                        playDialog.cancel();
                }
            }
        };

        nameEdit = (EditText)findViewById(R.id.nametext);

        datePicker = (MyDatePicker)findViewById(R.id.datetview);
        monthLayout = findViewById(R.id.monthrootview);
        monthRadio = (RadioButton)findViewById(R.id.monthbutton);
        dateRadio = (RadioButton)findViewById(R.id.datebutton);

        // A "filepath" extra means an existing entry is edited; without it a new file is created.
        String filepath = getIntent().getStringExtra("filepath");
        String countryName = AlarmRegistry.language.getCountryAdmin().key;
        if (filepath != null) {
            model = new CustomJieriModel(filepath);
            try {
                // A load failure is logged and the screen goes on with whatever values the model
                // holds.
                model.load();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            nameEdit.setText(model.name);
        }
        else {
            // A new entry's file is named from the formatted current date under the country's
            // subdirectory with a ".jr" suffix, and it defaults to today's date with a 1-based
            // month.
            String dateName = AlarmRegistry.dateFormat.format(new Date());
            filepath = AlarmRegistry.subDir(countryName, true) + dateName + ".jr";
            model = new CustomJieriModel(filepath);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            model.year = calendar.get(Calendar.YEAR);
            model.month = calendar.get(Calendar.MONTH) + 1;
            model.day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        View btn = findViewById(R.id.ttsbutton);
        btn.setOnTouchListener(new AlphaTouchListener(btn));
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startTts(false);
            }
        });

        btn = findViewById(R.id.selectmusicbutton);
        btn.setOnTouchListener(new AlphaTouchListener(btn));
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //选择
                Intent intent = new Intent(AddJieriActivity.this, MyActivitySelectMusic.class);
                ActivityLauncher.startActivityDebounced(AddJieriActivity.this, intent, RC_CHOOSE_MUSIC);
            }
        });

        btn = findViewById(R.id.luyinbutton);
        btn.setOnTouchListener(new AlphaTouchListener(btn));
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the permission the click returns. Recording then starts from
                    // onPermissionsGranted.
                    if (!checkPermissions(getString(R.string.headqingdakairadioquanxian),getString(R.string.qingdakairadioquanxian))) {
                        return;
                    }
                    startRecording();
                }
                else {
                    startRecording();
                }
            }
        });

        // Each listener unchecks the other radio, so only one mode stays selected. Only the
        // checking event updates visibility.
        monthRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    updateVisibility(CustomJieriModel.JieriType.MONTH);
                    dateRadio.setChecked(false);
                }
            }
        });
        dateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    updateVisibility(CustomJieriModel.JieriType.YEAR);
                    monthRadio.setChecked(false);
                }
            }
        });

        // setChecked fires the listeners registered above, which is why they come first.
        // updateVisibility then runs directly as well, which covers a type that checks neither
        // radio.
        if (model.jieriType == CustomJieriModel.JieriType.MONTH || model.jieriType == CustomJieriModel.JieriType.LUNARMONTH || model.jieriType == CustomJieriModel.JieriType.HIJRIMONTH) {
            monthRadio.setChecked(true);
        }
        else if (model.jieriType == CustomJieriModel.JieriType.YEAR){
            dateRadio.setChecked(true);
        }
        updateVisibility(model.jieriType);

        typePicker = (NumberPicker) findViewById(R.id.lifaview2);
        // Values 0 to 2 match the three displayed strings. Value 2 is used for MONTH and for any
        // non-monthly type.
        typePicker.setMaxValue(2);
        typePicker.setMinValue(0);
        typePicker.setDisplayedValues(new String[]{getString(R.string.huili), getString(R.string.nongli), getString(R.string.yangli)});
        if (model.jieriType == CustomJieriModel.JieriType.MONTH) {
            typePicker.setValue(2);
        } else if (model.jieriType == CustomJieriModel.JieriType.LUNARMONTH) {
            typePicker.setValue(1);
        } else if (model.jieriType == CustomJieriModel.JieriType.HIJRIMONTH) {
            typePicker.setValue(0);
        } else {
            typePicker.setValue(2);
        }
        // A calendar change recomputes the day limit from the new value i1.
        typePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                onCalendarChanged(i1);
            }
        });

        monthPicker = (NumberPicker) findViewById(R.id.monthview2);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setFormatter(this);
        monthPicker.setValue(model.month);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Picking a month updates the day limit, for example to 30 for month 4.
                setDayMaxForMonth(i1);
            }
        });

        dayPicker = (NumberPicker) findViewById(R.id.dayview2);
        // The day limit is set before setValue because NumberPicker clamps a value to its current
        // range. A stored day 31 in month 1 under type 1 therefore shows as 30.
        onCalendarChanged(typePicker.getValue());
        dayPicker.setMinValue(1);
        dayPicker.setFormatter(this);
        dayPicker.setValue(model.day);

        // Single-entry pickers act as fixed unit labels beside the month and day columns. If the
        // ri string is empty, that column is collapsed: made invisible, with weight 0 and width 0.
        NumberPicker monthTextPicker = (NumberPicker) findViewById(R.id.monthtext2);
        monthTextPicker.setMaxValue(0);
        monthTextPicker.setMinValue(0);
        monthTextPicker.setDisplayedValues(new String[]{getString(R.string.yue)});
        NumberPicker dayTextPicker = (NumberPicker) findViewById(R.id.tiantext2);
        dayTextPicker.setMaxValue(0);
        dayTextPicker.setMinValue(0);
        dayTextPicker.setDisplayedValues(new String[]{getString(R.string.ri)});
        if(getString(R.string.ri).isEmpty()){
            dayTextPicker.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)dayTextPicker.getLayoutParams();
            layoutParams.weight = 0.0f;
            layoutParams.width = 0;
            dayTextPicker.setLayoutParams(layoutParams);
        }

        // The picker takes a 0-based month, which mirrors the +1 in saveJieri.
        datePicker.setDate(model.year, model.month - 1, model.day);

        findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveJieri();
            }
        });

        // Closing here sets no result, so the caller gets the default cancel result.
        findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn = findViewById(R.id.playbutton);
        btn.setOnClickListener(new View.OnClickListener() {
            // Stops any earlier preview first, then plays recordPath if it is set, otherwise the
            // stored music file. With neither, nothing plays and no dialog opens.
            public void onClick(View view) {
                if (playThread != null && playThread.player != null) {
                    try {
                        playThread.player.stop();
                    }
                    catch (Throwable tt) {
                    }
                }
                //播放
                if (recordPath != null) {
                    playThread = new PlayThread(recordPath);
                }
                else if (model.music == null || model.music.isEmpty()) {
                    return;
                }
                else {
                    playThread = new PlayThread(AlarmRegistry.musicDir() + model.music);
                }
                // Confirming the dialog stops the player. PlayThread's polling loop then ends and
                // sends the close message.
                playDialog = new AdPlayDialog(AddJieriActivity.this) {
                    @Override
                    public final void onConfirm() {
                        if (playThread != null && playThread.player != null) {
                            try {
                                playThread.player.stop();
                            }
                            catch (Throwable tt) {
                            }
                        }
                    }
                };
                playDialog.show();
                playThread.start();
            }
        });
        btn.setOnTouchListener(new AlphaTouchListener(btn));

    }
    public CustomJieriModel model;

    public PlayThread playThread;
    public AdPlayDialog playDialog;
    /**
     * A new thread is made for each press of the play button; it plays one file and then closes
     * the dialog through the handler.
     */
    public final class PlayThread extends Thread {

        public MediaPlayer player;
        public String path;

        public PlayThread(String path) {
            this.path = path;
        }
        @Override
        public final void run() {
            try {
                // The player is created inside run, so for a short time after start() the field is
                // null and the stop calls skip it.
                player = new MediaPlayer();
                AudioManager audioManager = (AudioManager) AddJieriActivity.this.getSystemService(AUDIO_SERVICE);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Preview plays at half the maximum music volume, for example 7 when the maximum
                // is 15. The earlier level is restored after playback.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
                player.setDataSource(this.path);
                player.prepare();
                player.start();
                // Polls every 10 ms until playback finishes or stop is called from the UI.
                while (player.isPlaying()) {
                    Thread.sleep(10);
                }

                // After release, the earlier volume is restored and an arg1 == 1 message tells the
                // handler to cancel the dialog.
                player.release();
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
            catch (Throwable ex) {
            }
        }
    }

}
