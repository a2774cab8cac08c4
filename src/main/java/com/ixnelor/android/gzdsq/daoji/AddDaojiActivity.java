/*
 * Edits a countdown alarm: the hour, minute and second pickers give its duration, and a popup row
 * picks the music it plays. Two models are used: alarm holds the stored values, and editingAlarm
 * holds the music choices until onDataChanged applies them. Picking music copies the chosen file
 * to a temp path on a worker thread. onDataChanged then moves that file into the music folder and
 * copies duration, path and label onto alarm. hasUnsavedChanges compares the same fields, so the
 * checks there and in onDataChanged have to stay in step.
 */
package com.ixnelor.android.gzdsq.daoji;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import alarm.Alarm;
import alarm.AlarmRegistry;

import countdown.CountdownGroup;
import countdown.CountdownModel;
import countdown.MusicPopupMenu;

import group.AlarmGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.FileUtils;
import app.common.ProgressDialog;

public class AddDaojiActivity extends AddAlarmActivity {
    public static final int ZERO_VALUE = 0;
    public TextView musicTextView;
    /**
     * Request code for the music picker; onActivityResult only acts on results that carry this
     * code.
     */
    public int pickMusicRequestCode = 20002;

    @Override
    public final AlarmGroup[] getDirs() {
        ArrayList<AlarmGroup> array = new ArrayList<>();
        // Only AlarmGroup entries from the loaded countdown alarms are kept and plain alarms are
        // dropped, so with no groups an empty array is returned.
        Alarm[] alarms = AlarmRegistry.loadCountdownAlarms();
        for (Alarm a : alarms) {
            if (a instanceof AlarmGroup)
                array.add((AlarmGroup) a);
        }
        return array.toArray(new AlarmGroup[0]);
    }

    @Override
    public final AlarmGroup createDir() {
        // A new group's path is the countdown folder followed by a timestamp-based name.
        return new CountdownGroup(AlarmRegistry.daojishiDir() + AlarmRegistry.timestampName(""));
    }

    @Override
    public final Alarm createAlarm() {
        // The new model starts with an empty name and takes its duration from the pickers, so it
        // is never under 5000 ms.
        CountdownModel alarmx = new EmptyItem();
        alarmx.duration = getDelayMillis();
        return alarmx;
    }

    /**
     * Countdown model whose onFinish does nothing; createAlarm uses it for new entries.
     */
    public static final class EmptyItem extends CountdownModel {
        public EmptyItem() {
            super("");
        }

        @Override
        public final void onFinish() {
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_daoji_time;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Changes count as unsaved when the base class says so, when the picker duration differs
        // from the stored one, or when editingAlarm points at another music file; a label change
        // alone does not count.
        return super.hasUnsavedChanges() || (((CountdownModel) alarm).duration != getDelayMillis())
                || !((CountdownModel) alarm).musicPath.equals(((CountdownModel) editingAlarm).musicPath);
    }

    @Override
    public final Alarm loadAlarm(String name) {
        // Rebuilds the model from the countdown folder plus the given name and gives it the
        // localized countdown title as its display name.
        Alarm a = new CountdownModel(AlarmRegistry.daojishiDir() + name);
        a.name = getString(R.string.daojishi);
        return a;
    }

    @Override
    public final void onDataChanged() {
        ((CountdownModel) alarm).duration = getDelayMillis();
        // Files are only moved when the path changed; otherwise only the duration above and the
        // label below are copied.
        if (!((CountdownModel) alarm).musicPath.equals(((CountdownModel) editingAlarm).musicPath)) {
            // Only a copy in the music folder is the alarm's own; a blank path or a preset in the
            // asset folder is not deleted.
            if (((CountdownModel) alarm).musicPath.startsWith(AlarmRegistry.musicDir())) {
                File fdel = new File(((CountdownModel) alarm).musicPath);
                if (fdel.exists()) {
                    fdel.delete();
                }
            }
            // A blank chosen path means the default sound, so the stored path is cleared as well.
            if (((CountdownModel) editingAlarm).musicPath.trim().isEmpty()) {
                ((CountdownModel) alarm).musicPath = "";
            } else {
                File f = new File(((CountdownModel) editingAlarm).musicPath);
                // A chosen file that no longer exists, or a copy that throws, also falls back to a
                // blank path.
                if (f.exists()) {
                    try {
                        // The copy gets a fresh random name in the music folder, so copies never
                        // clash, and the source (the temp file written by onActivityResult) is
                        // deleted once it has been copied.
                        String filePath = AlarmRegistry.musicDir() + UUID.randomUUID().toString() + ".mp3";
                        FileUtils.copyFile(f, new File(filePath));
                        f.delete();
                        ((CountdownModel) alarm).musicPath = filePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((CountdownModel) alarm).musicPath = "";
                    }
                } else {
                    ((CountdownModel) alarm).musicPath = "";
                }
            }
        }

        ((CountdownModel) alarm).musicLabel = ((CountdownModel) editingAlarm).musicLabel;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, other request codes and a null data Uri are all ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickMusicRequestCode) {
                final Uri soundUri;
                soundUri = intent.getData();
                final String musicName = intent.getStringExtra("name");
                if (soundUri != null) {
                    final ProgressDialog dialog = new ProgressDialog(AddDaojiActivity.this);
                    dialog.show();
                    // Copying the stream can be slow, so it runs off the UI thread while the
                    // progress dialog shows; the text update and the dialog cancel are posted back
                    // with runOnUiThread.
                    new Thread() {
                        @Override
                        public final void run() {
                            try {
                                // The picked Uri is copied into the temp folder under a random
                                // .mp3 name, and editingAlarm's path and label change only after
                                // the copy succeeds, so a failure keeps the previous choice.
                                String filePath = AlarmRegistry.tempDir() + UUID.randomUUID().toString() + ".mp3";
                                FileUtils.copyStream(getContentResolver().openInputStream(soundUri), new FileOutputStream(filePath));

                                ((CountdownModel) editingAlarm).musicPath = filePath;
                                ((CountdownModel) editingAlarm).musicLabel = musicName;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        updateMusicText();
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The dialog is cancelled whether the copy worked or threw.
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    dialog.cancel();
                                }
                            });
                        }
                    }.start();

                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // musicTextView must be assigned before updateMusicText runs just below.
        musicTextView = (TextView) findViewById(R.id.didamusictext);

        View buttonDidaMusic = findViewById(R.id.didamusicview);
        updateMusicText();
        buttonDidaMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The default choice clears the path and label at once; any other choice opens the
                // picker, whose result comes back to onActivityResult under pickMusicRequestCode.
                final PopupWindow menu = new MusicPopupMenu(AddDaojiActivity.this) {

                    @Override
                    public final void onChoice(boolean isDefault) {
                        if (isDefault) {
                            ((CountdownModel) editingAlarm).musicPath = "";
                            ((CountdownModel) editingAlarm).musicLabel = "";
                            updateMusicText();
                        } else {
                            Intent intent = new Intent(AddDaojiActivity.this, MyActivitySelectMusic.class);

                            intent.putExtra("dida", true);

                            ActivityLauncher.startActivityDebounced(AddDaojiActivity.this, intent, pickMusicRequestCode);
                        }
                    }
                };
                View didabutton = findViewById(R.id.didabutton);
                if (!menu.isShowing()) {
                    int[] loc = new int[2];
                    didabutton.getLocationOnScreen(loc);
                    // The popup's top-left corner goes just under didabutton: with the button at
                    // (40, 600) and 120 px tall, it shows at (40, 720).
                    int y = loc[1] + didabutton.getHeight();
                    menu.showAtLocation(didabutton, Gravity.START | Gravity.TOP, loc[0], y);
                } else menu.dismiss();
            }
        });

        buttonDidaMusic.setOnTouchListener(new AlphaTouchListener(buttonDidaMusic));

        // The pickers start from the stored duration, split into hours, minutes and seconds.
        setPickerValues(Alarm.toHms(((CountdownModel) alarm).duration));
    }

    public final long getDelayMillis() {
        // Sums the pickers into milliseconds and raises anything under 5000 to 5000. For example,
        // 0 h 0 m 3 s gives 3000 and becomes 5000, while 1 h 2 m 3 s gives 3600000 + 120000 + 3000
        // = 3723000.
        long dialogDelay = hourPicker.getValue() * 60 * 60 * 1000L
                + minutePicker.getValue() * 60 * 1000L
                + secondPicker.getValue() * 1000L;
        if (dialogDelay < 5000)
            dialogDelay = 5000;
        return dialogDelay;
    }

    public final void updateMusicText() {
        // A blank path shows the no-music text; otherwise the stored label is shown.
        String vl = ((CountdownModel) editingAlarm).musicPath.trim().isEmpty() ? getString(R.string.wudidayinyue) :
                ((CountdownModel) editingAlarm).musicLabel
        ;
        musicTextView.setText(vl);
    }
}
