/*
 * A press-and-hold voice record button. ACTION_DOWN starts an AudioRecorder at the path from
 * recordListener.getFileName() and shows a full-screen microphone dialog; on API M and above it
 * first asks the host activity to check permissions. A VolumeThread polls the recorder's amplitude
 * every 100 ms and posts a level from 0 to 3 to VolumeHandler, which swaps the microphone image.
 * ACTION_UP or ACTION_CANCEL stops and dismisses, then deletes recordings under one second or
 * hands the path back through recordListener.setFileName. setActivity and
 * setOnFinishedRecordListener must be called before the first touch, because both fields are
 * dereferenced without null checks.
 */
package com.ixnelor.android.gzdsq.tools.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.ActivityHost;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import audio.AudioRecorder;

import java.io.File;

import app.common.FileNameCallback;

@SuppressLint("AppCompatCustomView")
public class LuyinButton extends TextView {

    /**
     * Set after the starting vibration pause. On release it is compared against 1000 ms to reject
     * short recordings.
     */
    public long startTime;
    public LuyinButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor init is skipped, so the handler and vibrator stay null.
        if (this.isInEditMode()) {
            return;
        }
        init();
    }

    public LuyinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.isInEditMode()) {
            return;
        }
        init();
    }

    public LuyinButton(Context context) {
        super(context);
        if (this.isInEditMode()) {
            return;
        }
        init();
    }

    public final void init() {
        holdRecordHandler = new VolumeHandler();
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Stops a second ACTION_DOWN from starting a new recording while one runs. It is cleared on
     * release and on start failure.
     */
    public boolean isRecord = false;

    public Vibrator vibrator;

    /**
     * Created in init with the no-argument constructor, so handleMessage runs on the looper of the
     * constructing thread. msg.what must be 0 to 3 to index micIcons.
     */
    public static final class VolumeHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // micImage is static, so the image updated is the one from the most recent
            // startRecording of any instance.
            micImage.setImageResource(micIcons[msg.what]);
        }
    }
    public VolumeHandler holdRecordHandler;
    public static int[] micIcons = { R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5 };

    public String filePath = null;
    public Dialog recordDialog;
    public ActivityHost activityHost;
    public final void startRecording() {
        if (isRecord) {
            return;
        }
        isRecord = true;
        try {
            // The 100 ms sleep blocks the touch-handling thread so the vibration finishes before
            // recording starts.
            vibrator.vibrate(100);
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        startTime = System.currentTimeMillis();
        recordDialog = new Dialog(getContext(), R.style.luyin_dialog_style);
        micImage = new ImageView(getContext());
        micImage.setImageResource(R.drawable.mic_2);
        recordDialog.setContentView(micImage, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams lp = recordDialog.getWindow().getAttributes();
        // stopRecording runs whenever the dialog goes away, so recording also stops if the dialog
        // is dismissed other than by release.
        recordDialog.setOnDismissListener(onDismissListener);
        lp.gravity = Gravity.CENTER;
        boolean showWindow = true;
        filePath = recordListener.getFileName();
        try {
            // A path with no parent makes getParentFile return null, and the resulting
            // NullPointerException lands in the catch below.
            new File(filePath).getParentFile().mkdirs();
            vRecord = new AudioRecorder();

            vRecord.start(filePath);

            volumeThread = new VolumeThread();
            volumeThread.start();
        } catch (final Throwable ex) {
            stopRecording();
            recordDialog.dismiss();
            showWindow = false;
            String errString = getContext().getString(R.string.dakailuyin);
            Toast.makeText(getContext(), errString, Toast.LENGTH_SHORT).show();
            new File(filePath).delete();
            isRecord = false;
        }
        if (showWindow) {
            recordDialog.show();
        }
    }

    /**
     * Nulls each field after stopping it, so a repeat call, such as the one from the dismiss
     * listener after release, does nothing.
     */
    public final void stopRecording() {
        if (volumeThread != null) {
            // The thread is not joined; it sees the flag at its next check and exits.
            volumeThread.running = false;
            volumeThread = null;
        }
        if (vRecord != null) {
            vRecord.stop();
            vRecord = null;
        }
    }

    public static ImageView micImage;
    public VolumeThread volumeThread;

    public final class VolumeThread extends Thread {
        public volatile boolean running = true; // 是否录制线程的循环标志

        @Override
        public final void run() {
            while (running) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The local copy keeps the null check and the amplitude read on the same recorder
                // even if stopRecording clears vRecord in between.
                AudioRecorder recorder = vRecord;
                if (recorder == null || !running) {
                    break;
                }
                // The amplitude is compared directly against the thresholds, for example 30 gives
                // level 1 and 40 gives level 3. A zero reading is skipped and the icon keeps its
                // last level.
                double ratio = recorder.amplitude;
                if (ratio != 0) {
                    double db = ratio;
                    if (db < 26) {
                        holdRecordHandler.sendEmptyMessage(0);
                    } else if (db < 32) {
                        holdRecordHandler.sendEmptyMessage(1);
                    } else if (db < 38) {
                        holdRecordHandler.sendEmptyMessage(2);
                    } else {
                        holdRecordHandler.sendEmptyMessage(3);
                    }
                }
            }
        }
    }

    public AudioRecorder vRecord;

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view, so the
        // matching ACTION_UP or ACTION_CANCEL arrives.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // activityHost must be a MyAdActivity. Recording starts only when
                    // checkPermissions returns true.
                    if (((MyAdActivity)activityHost).checkPermissions(((android.app.Activity)activityHost).getString(R.string.headqingdakairadioquanxian), ((Activity) activityHost).getString(R.string.qingdakairadioquanxian))) {
                        startRecording();
                    }
                } else {
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                synchronized(this) {
                    if (isRecord) {
                        stopRecording();
                        recordDialog.dismiss();
                        // For example, a release 800 ms after startTime deletes the file and
                        // reports nothing.
                        if (System.currentTimeMillis() - startTime < 1000) {
                            String timetooshort = getContext().getString(R.string.shijiantaiduan);
                            Toast.makeText(getContext(), timetooshort, Toast.LENGTH_SHORT).show();
                            new File(filePath).delete();
                            isRecord = false;
                        } else {
                            if ( recordListener != null ) {
                                // Only recordings of at least one second reach the listener.
                                recordListener.setFileName(filePath);
                            }
                            try {
                                vibrator.vibrate(100);
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                            isRecord = false;
                        }
                    }
                    break;
                }
        }
        return true;
    }
    public void setActivity(ActivityHost activityHost) {
        this.activityHost = activityHost;
    }
    public FileNameCallback recordListener;
    public void setOnFinishedRecordListener(FileNameCallback listener) {
        recordListener = listener;
    }

    /**
     * Keeps the recorder from running on after the dialog closes.
     */
    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };
}
