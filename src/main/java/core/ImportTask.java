/*
 * Copies each picked sound off the UI thread from its content Uri into a new file in
 * AlarmRegistry.tempDir(), named by a random UUID with an .mp3 suffix, and collects one music
 * PlayEntry per copied file. Only after every copy has been tried does it post to the UI thread.
 * There it appends the entries to the activity's playlistAdapter in Uri order and then cancels the
 * progress dialog. A Uri whose copy throws is logged and skipped, so the list can be shorter than
 * the input.
 */
package core;

import android.net.Uri;

import alarm.AlarmRegistry;
import alarm.PlayEntry;

import app.common.FileUtils;
import app.common.ProgressDialog;

import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Copies picked sounds into the temporary folder under random names and adds one music entry per
 * sound to the editor's list. Mode 0 takes one Uri and its name, mode 1 a list of Uris and names.
 */
public final class ImportTask extends Thread {
    public final ActivitySetMusic activity;
    public final ArrayList<Uri> uris = new ArrayList<Uri>();
    public final String[] names;
    public final ProgressDialog dialog;
    public final int mode;

    public ImportTask(ActivitySetMusic activity, Uri uri, String name, ProgressDialog dialog, int mode) {
        this.activity = activity;
        this.uris.add(uri);
        this.names = new String[]{name};
        this.dialog = dialog;
        this.mode = mode;
    }

    public ImportTask(ActivitySetMusic activity, ArrayList<Uri> uris, String[] names, ProgressDialog dialog, int mode) {
        this.activity = activity;
        this.uris.addAll(uris);
        this.names = names;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        final ArrayList<PlayEntry> entries = new ArrayList<PlayEntry>();
        for (int i = 0; i < uris.size(); i++) {
            // A null names array, a names array shorter than the Uri list, or a null entry gives
            // an empty label instead of an exception.
            String label = names != null && i < names.length && names[i] != null ? names[i] : "";
            String path = AlarmRegistry.tempDir() + UUID.randomUUID().toString() + ".mp3";
            try {
                InputStream in = activity.getContentResolver().openInputStream(uris.get(i));
                FileUtils.copyStream(in, new FileOutputStream(path));
                entries.add(PlayEntry.musicPlay(label, path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter and the dialog are views, so they are touched only on the UI thread. The
        // dialog is cancelled even when every copy failed and the entry list is empty.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlayEntry entry : entries) {
                    activity.playlistAdapter.addItem(entry);
                }
                dialog.cancel();
            }
        });
    }
}
