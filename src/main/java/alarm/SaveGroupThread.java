/*
 * Runs off the UI thread to write a group's edited settings into activity.group and each of its
 * children, then saves them. Flags and volume are read directly from the activity's checkboxes and
 * seek bar. musicNum and alarmChannel are copied from editedGroup, and plays are moved with
 * Alarm.transferPlays. The files in the set returned for the group are deleted last. Every dialog
 * and activity change is posted back to the UI thread.
 */
package alarm;

import android.app.Activity;
import android.content.Intent;

import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

import app.common.ProgressDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

public final class SaveGroupThread extends Thread {
	
    public final ProgressDialog progressDialog;
    
    public final EdtiGroupActivity activity;
    
    public SaveGroupThread(EdtiGroupActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        progressDialog = dialog;
    }
    
    @Override
    public void run() {
        activity.group.notice = activity.noticeCheckBox.isChecked();
        activity.group.light = activity.lightCheckBox.isChecked();
        activity.group.dialogOn = activity.popupCheckBox.isChecked();
        activity.group.vibrate = activity.vibrateCheckBox.isChecked();
        activity.group.specificVolStream = activity.volumeCheckBox.isChecked();
        activity.group.volume = activity.volumeSeekBar.getProgress();
        activity.group.musicNum = activity.editedGroup.musicNum;
        activity.group.alarmChannel = activity.editedGroup.alarmChannel;
        try {
            HashSet sourceset = Alarm.transferPlays(activity.editedGroup, activity.group, false);
            // The group is saved before its children. If it throws, no child is changed or saved
            // and no file is deleted.
            activity.group.save();
            
            for (Alarm alarm : activity.group.getChildren()) {
                alarm.notice = activity.noticeCheckBox.isChecked();
                alarm.light = activity.lightCheckBox.isChecked();
                alarm.dialogOn = activity.popupCheckBox.isChecked();
                alarm.vibrate = activity.vibrateCheckBox.isChecked();
                alarm.specificVolStream = activity.volumeCheckBox.isChecked();
                alarm.volume = activity.volumeSeekBar.getProgress();
                alarm.musicNum = activity.editedGroup.musicNum;
                alarm.alarmChannel = activity.editedGroup.alarmChannel;
                // The sets returned for the children are ignored; only the group's set decides
                // which files are deleted.
                Alarm.transferPlays(activity.editedGroup, alarm, false);
                alarm.save();
            }
            
            // The result of each delete is ignored, so a file that cannot be removed stays where
            // it is.
            Iterator iterator = sourceset.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                File file = (File) iterator.next();
                file.delete();
                
            } while (true);
        } catch (Exception exception) {
            // Failures are logged; the dialog is dismissed and the activity stays open.
            exception.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.cancel();
                }
            });
            return;
        }
        // On success the dialog closes, RESULT_OK is returned with an empty Intent,
        // AlarmRegistry's temp dir is cleared and the activity finishes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                activity.setResult(Activity.RESULT_OK, new Intent());
                AlarmRegistry.clearTempDir();
                activity.finish();
            }
        });
    }
}
