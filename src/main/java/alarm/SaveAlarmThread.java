/*
 * Runs off the UI thread, reading AddAlarmActivity's widgets and fields directly and writing into
 * the stored alarm, the group children maps and AlarmRegistry. The activity must therefore leave
 * them untouched while the thread runs. Any exception ends the thread with only the progress
 * dialog closed. Success also clears the temp directory and returns RESULT_OK.
 */
package alarm;

import android.app.Activity;
import android.content.Intent;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

import app.common.ProgressDialog;

import countdown.CountdownModel;

import group.AlarmGroup;

import java.io.File;
import java.util.HashSet;

/**
 * Saves the alarm editor: copies the widgets and the edited copy into the stored alarm, moves it
 * into the chosen group (a new group is created and registered first), saves and registers it,
 * and reschedules. It then deletes the replaced source files and closes the activity on the UI
 * thread.
 */
public final class SaveAlarmThread extends Thread {

    public final ProgressDialog progressDialog;

    public final AddAlarmActivity activity;

    public SaveAlarmThread(AddAlarmActivity activity, ProgressDialog dialog) {
        super();
        this.activity = activity;
        progressDialog = dialog;
    }

    @Override
    public void run() {
        // The stored alarm is edited in place; editingAlarm is a separate working copy whose music
        // settings and play files are carried over.
        Alarm alarm = activity.alarm;
        try {
            // The subclass copies its own schedule fields (time, type, count...) first.
            activity.onDataChanged();
            alarm.name = activity.nameEdit.getText().toString();
            alarm.light = activity.lightCheck.isChecked();
            alarm.notice = activity.showNoticeCheck.isChecked();
            alarm.dialogOn = activity.popupCheck.isChecked();
            alarm.vibrate = activity.vibrateCheck.isChecked();
            alarm.specificVolStream = activity.volumeCheck.isChecked();
            alarm.volume = activity.volumeSeek.getProgress();
            // Music count and channel come from editingAlarm, not from the on-screen widgets.
            alarm.musicNum = activity.editingAlarm.musicNum;
            alarm.alarmChannel = activity.editingAlarm.alarmChannel;
            // Collects the files replaced by the transfer; they are deleted only after everything
            // else has succeeded.
            HashSet sourceset = Alarm.transferPlays(activity.editingAlarm, alarm, false);

            AlarmGroup dir = activity.currentDir;
            // This is an identity comparison, with null meaning the root list, so the file and
            // ownership move only when a different group object was chosen.
            if (dir != alarm.owner) {
                // A group made in the new-group dialog is not registered yet.
                if (dir != null && !AlarmRegistry.alarmsById.containsKey(dir.id)) {
                    dir.save();
                    AlarmRegistry.registerAlarm(dir);
                }
                // The file keeps its name and moves into the group directory, or into the
                // category directory (the parent of any group's directory) for the root list.
                File file = new File(alarm.path);
                // For the root list, the parent of a group directory is used; for example, if
                // createDir yields .../cat/g1, the file goes to .../cat/<name>.
                String dirPath = dir == null ? new File(activity.createDir().path).getParent() : dir.path;
                File target = new File(dirPath, file.getName());
                // Nothing is renamed when the file is already in place or was never written.
                if (!target.equals(file) && file.exists()) {
                    file.renameTo(target);
                }
                // The path changes even without a rename, so an alarm not yet on disk is later
                // written by save straight into the new directory.
                alarm.path = target.getPath();
                if (alarm.owner != null) {
                    // Ownership moves on both sides: the alarm leaves the old group's children by
                    // id and joins the new group's children, so each children map and owner stay
                    // in agreement.
                    alarm.owner.children.remove(alarm.id);
                }
                if (dir != null) {
                    dir.children.put(alarm.id, alarm);
                }
                alarm.owner = dir;
            }
            // Saved only after the path and owner are final, so the file is written at its new
            // location.
            alarm.save();
            AlarmRegistry.registerAlarm(alarm);
            // Rescheduling comes after registration, so the scheduler sees the edited alarm.
            CustomApplication.instance.scheduleNextAlarm(0);
            // A countdown that is switched on also needs the service running; a switched-off one
            // does not start it here.
            if (alarm instanceof CountdownModel && alarm.isOpened()) {
                CustomApplication.instance.toggleService(true);
            }

            // Deletion runs only after the alarm saved; an exception earlier leaves the sources in
            // place.
            for (Object file : sourceset) {
                ((File) file).delete();
            }
        } catch (Exception exception) {
            // Failures are logged; the dialog is dismissed and the activity stays open.
            exception.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is UI work, so it goes through runOnUiThread because the thread is not
                    // the UI thread.
                    progressDialog.cancel();
                }
            });
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                // The temp directory is cleared only on success, so a failed save keeps the
                // editor's temporary files.
                AlarmRegistry.clearTempDir();
                // The empty intent carries no extras; only the result code tells the caller the
                // save succeeded.
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            }
        });
    }
}
