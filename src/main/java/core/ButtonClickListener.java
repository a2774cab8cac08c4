/*
 * One listener class serves all of the editor's buttons, told apart by the code fixed at
 * construction; the switch maps each code to an action on ActivitySetMusic. Most codes append an
 * entry of one MyPlayType to the playlist adapter through addEntry. Preview, OK and cancel read or
 * end the edit, and recording adds an entry only when RecordDialog reports a file.
 */
package core;

import android.app.Activity;
import android.view.View;

import alarm.AlarmRegistry;
import alarm.PlayEntry;

import app.common.FileNameCallback;

import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;

import java.util.UUID;

import record.RecordDialog;

/**
 * The buttons of the play-list editor, by code: 0 speech, 1 battery, 2 "now is", 3 preview, 4 OK,
 * 5 cancel, 6 time, 7 date, 8 lunar date, 9 Hijri date, 10 weekday, 11 festival, 12 recording.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActivitySetMusic activity;
    public final int code;

    public ButtonClickListener(ActivitySetMusic activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 0:
                activity.showTtsDialog();
                break;
            case 1:
                addEntry(MyPlayType.BATTERY);
                break;
            case 2:
                addEntry(MyPlayType.HEAD);
                break;
            case 3:
                // The adapter's items are copied into an array, so the preview plays the list as
                // it stands when the button is pressed.
                ActivitySetMusic.playAlarmSound(activity, (PlayEntry[]) activity.playlistAdapter.items.toArray(new PlayEntry[0]));
                break;
            case 4:
                // The edited list goes back through the static field the caller reads.
                ActivitySetMusic.selectedMusic = (PlayEntry[]) activity.playlistAdapter.items.toArray(new PlayEntry[0]);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 5:
                // The screen closes here only when checkUnsavedChanges returns false; when it
                // returns true the screen stays open.
                if (!activity.checkUnsavedChanges()) {
                    activity.finish();
                }
                break;
            case 6:
                addEntry(MyPlayType.TIME);
                break;
            case 7:
                addEntry(MyPlayType.DATE);
                break;
            case 8:
                addEntry(MyPlayType.NONGLI);
                break;
            case 9:
                addEntry(MyPlayType.HUILI);
                break;
            case 10:
                addEntry(MyPlayType.WEEK);
                break;
            case 11:
                addEntry(MyPlayType.JIERI);
                break;
            case 12:
                // The output path is fixed before the dialog opens and declared final, so the
                // anonymous callback can give it to RecordDialog as the name to record to.
                final String path = AlarmRegistry.tempDir() + UUID.randomUUID().toString() + ".wav";
                new RecordDialog(activity, new FileNameCallback() {
                    @Override
                    public String getFileName() {
                        return path;
                    }

                    @Override
                    public void setFileName(String fileName) {
                        // The entry takes the name passed back to setFileName rather than path,
                        // and it is added only when RecordDialog calls that method.
                        PlayEntry entry = new PlayEntry();
                        entry.type = MyPlayType.RECORD;
                        entry.files.add(fileName);
                        activity.playlistAdapter.addItem(entry);
                    }
                }).show();
                break;
            // Codes outside 0 to 12 are ignored.
            default:
                break;
        }
    }

    public final void addEntry(MyPlayType type) {
        // Only the type is set; files is left as PlayEntry creates it.
        PlayEntry entry = new PlayEntry();
        entry.type = type;
        activity.playlistAdapter.addItem(entry);
    }
}
