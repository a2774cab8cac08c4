/*
 * The same press-and-hold record button as LuyinButton, but it records through MediaRecorder in
 * AMR_NB format. The volume poller reads getMaxAmplitude every 200 ms, converts it to 10·log10,
 * and posts a level from 0 to 3 to VolumeHandler. mediaRecorder is read and released only while
 * holding the lock on the button, so the poller never queries a released recorder. As in
 * LuyinButton, setActivity and setOnFinishedRecordListener must be called before the first touch.
 */
package com.ixnelor.android.gzdsq.tools.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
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

import java.io.File;
import java.io.IOException;

import app.common.FileNameCallback;

@SuppressLint("AppCompatCustomView")
public class LuyinButton2 extends TextView {

    public long startTime;
    /**
     * Unlike LuyinButton, each constructor calls init even in the layout editor.
     */
    public LuyinButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LuyinButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuyinButton2(Context context) {
        super(context);
        init();
    }

    public final void init() {
        holdRecordHandler = new VolumeHandler();
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public boolean isRecord = false;

    public Vibrator vibrator;

    public static final class VolumeHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            micImage.setImageResource(micIcons[msg.what]);
        }
    }
    public VolumeHandler holdRecordHandler;
    public static int[] micIcons = { R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5 };

    public String filePath = null;
    public Dialog recordDialog;
    public ActivityHost activityHost;
    /**
     * Shared with VolumeThread; every access after setup holds the lock on this button.
     */
    public MediaRecorder mediaRecorder;

    public final void startRecording() {
        if (isRecord) {
            return;
        }
        isRecord = true;
        try {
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
        recordDialog.setOnDismissListener(onDismissListener);
        lp.gravity = Gravity.CENTER;
        boolean showWindow = true;
        // No parent directories are created here, so the directory of filePath must already exist
        // for prepare to succeed.
        filePath = recordListener.getFileName();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder and output
        // file, then prepare, and only then start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(filePath);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mediaRecorder.start();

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
     * Safe to call repeatedly: the fields are nulled, so later calls skip them.
     */
    public final void stopRecording() {
        if (volumeThread != null) {
            volumeThread.running = false;
            volumeThread = null;
        }
        // The same lock as VolumeThread's read, so the recorder cannot be released between its
        // null check and getMaxAmplitude.
        synchronized (this) {
            if (mediaRecorder != null) {
                try {
                    // stop throws a RuntimeException when no valid audio was captured, for example
                    // on a very quick release. It is swallowed so release still runs.
                    mediaRecorder.stop();
                } catch (Throwable ex) {

                }
                mediaRecorder.release();
                mediaRecorder = null;
            }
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
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int amplitude;
                synchronized (LuyinButton2.this) {
                    if (mediaRecorder == null || !running) {
                        break;
                    }
                    // getMaxAmplitude returns the peak since the previous call, so each reading
                    // covers about the last 200 ms.
                    amplitude = mediaRecorder.getMaxAmplitude();
                }
                if (amplitude != 0) {
                    // Converts to 10·log10. For example, 1000 gives 30, which is level 1; the
                    // 16-bit peak of 32767 gives 45, which is level 3.
                    int db = (int) (10 * Math.log(amplitude) / Math.log(10));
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

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // startRecording is reached only when permission is granted, or always below API
                // M.
                boolean recording = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (((MyAdActivity)activityHost).checkPermissions(((android.app.Activity)activityHost).getString(R.string.headqingdakairadioquanxian), ((Activity) activityHost).getString(R.string.qingdakairadioquanxian))) {
                        recording = true;
                    }
                } else {
                    recording = true;
                }
                if ( recording ) {
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // stopRecording locks this again, which is allowed because Java monitors are
                // reentrant.
                synchronized(this) {
                    if (isRecord) {
                        stopRecording();
                        recordDialog.dismiss();
                        // For example, releasing 800 ms after startTime deletes the file and
                        // reports nothing.
                        if (System.currentTimeMillis() - startTime < 1000) {
                            String timetooshort = getContext().getString(R.string.shijiantaiduan);
                            Toast.makeText(getContext(), timetooshort, Toast.LENGTH_SHORT).show();
                            new File(filePath).delete();
                            isRecord = false;
                        } else {
                            if ( recordListener != null ) {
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

    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        // Dismissal from any cause stops the recorder and releases it.
        @Override
        public final void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };
}
