/*
 * Answers for ActivitySetMusic. dialog builds a TwoButtonDialog whose buttons call back into
 * onConfirm or onCancel with the given code, so one object answers every question by its code.
 * Code 5 ends the editor on either button; code 9 acts only on confirm. onText starts speech
 * synthesis, whose result reaches the activity.
 */
package core;

import android.app.Activity;

import alarm.AlarmRegistry;
import alarm.PlayEntry;

import app.common.TwoButtonDialog;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

import java.util.UUID;

import tts.TtsRequest;

/**
 * Answers the play-list editor's dialogs: the text typed in the speech dialog, and the two-button
 * questions by code (5 keep or drop the changes, 9 watch a reward video).
 */
public final class ActivityCallback {
    public final ActivitySetMusic activity;

    public ActivityCallback(ActivitySetMusic activity) {
        this.activity = activity;
    }

    /**
     * A two-button dialog with the message whose buttons answer onConfirm(code) / onCancel(code).
     */
    public final TwoButtonDialog dialog(String message, final int code) {
        // The anonymous subclass captures the code, so each dialog keeps the code it was made
        // with.
        return new TwoButtonDialog(activity, message) {
            @Override
            public void onConfirm() {
                ActivityCallback.this.onConfirm(code);
            }

            @Override
            public void onCancel() {
                ActivityCallback.this.onCancel(code);
            }
        };
    }

    public final void onConfirm(int code) {
        if (code == 5) {
            // Keep: hand the edited list back like the OK button.
            ActivitySetMusic.selectedMusic = (PlayEntry[]) activity.playlistAdapter.items.toArray(new PlayEntry[0]);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (code == 9) {
            ((MyCustomApplication) CustomApplication.instance).showRewardVideo(activity, null);
        }
    }

    public final void onCancel(int code) {
        // Any other code, including 9, does nothing on cancel.
        if (code == 5) {
            // Drop: the files imported in this session are not in the stored list.
            ActivitySetMusic.deleteUnusedFiles();
            activity.finish();
        }
    }

    /**
     * The text typed in the speech dialog: it is spoken into a new file in the temporary folder,
     * which then comes back through OnTTSListener.onDone.
     */
    public final void onText(String text) {
        // A random UUID gives each request its own output file, so earlier speech files are not
        // overwritten. The temporary file has a fixed name and is reused by every request.
        String outputPath = AlarmRegistry.tempDir() + UUID.randomUUID().toString() + ".wav";
        String tempPath = AlarmRegistry.tempDir() + "ttstemp.wav";
        new TtsRequest(activity, text, activity, outputPath, tempPath).show();
    }
}
