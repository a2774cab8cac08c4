/*
 * Shows a full-screen clock with date texts and an upcoming-day line, keeping the screen on
 * through window flags and a wake lock. A Timer fires every 200 ms on its own thread and only
 * sends a message. The Handler, built in onCreate on the main looper, does all the view work: it
 * refreshes the clock, moves the clock block to a random spot every 50 ticks when autoPlay is set,
 * and calls refreshDates when the day of month changes. Colors, text scale, orientation and
 * autoPlay come from the shared AlarmRegistry.volumeListener. onStop releases the lock and drops
 * the timer, and onStart takes both back.
 */
package com.ixnelor.android.gzdsq.kuai;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import alarm.AlarmRegistry;

import app.common.AlphaTouchListener;
import app.common.ScreenHelper;
import app.util.ScreenUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityScreenTime extends MyAdActivity {
    public static final int INITIAL_VALUE = 0;
    public SuofangTimeView rootView;
    public TextView festivalView;
    public View timeRootView;
    public MyTimeClock timeClock;
    public TextView dateView;
    public TextView lunarView;
    /**
     * Ticks since the last random move; reset to 0 whenever a move happens.
     */
    public int tickCount = INITIAL_VALUE;
    /**
     * Time at the previous tick, used only to spot a change in the day of month.
     */
    public GregorianCalendar lastCalendar;
    public GregorianCalendar currentCalendar;
    /**
     * Null while no timer runs; startRefreshTimer checks this to avoid starting a second timer.
     */
    public Timer refreshTimer;
    /**
     * Base sizes in sp, before the volumeListener scale is applied.
     */
    public float timeTextSize;
    public float dateTextSize;
    public float lunarTextSize;
    public PowerManager.WakeLock wakeLock;
    /**
     * Looks up the same view id as lunarView, so both fields refer to one view.
     */
    public TextView lunarTextView;

    public final void refreshDates() {
        // Does nothing while currentCalendar is still null, which holds until the first tick
        // creates it.
        if (currentCalendar != null) {
            String chineseDate = MyLanguageModel.getLocalLanguage().getCountryAdmin().formatDate(this, currentCalendar, "\n");
            lunarTextView.setText(chineseDate);
            ViewGroup.LayoutParams params = lunarTextView.getLayoutParams();
            // Empty or blank text collapses the view to zero height instead of leaving an empty
            // line.
            if (chineseDate.trim().isEmpty()) {
                params.height = 0;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lunarTextView.setLayoutParams(params);


            String festival = MyLanguageModel.getLocalLanguage().getCountryAdmin().getUpcomingText(currentCalendar.getTime());
            festivalView.setText(festival);
            params = festivalView.getLayoutParams();
            if (festival.trim().isEmpty()) {
                params.height = 0;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            festivalView.setLayoutParams(params);
        }
    }

    public final void applyTextSizes() {
        // Each size is its base size times the shared scale: a 40 sp base at scale 1.5 becomes 60
        // sp.
        timeClock.setTextSize(timeTextSize * AlarmRegistry.volumeListener.scale);
        dateView.setTextSize(dateTextSize * AlarmRegistry.volumeListener.scale);
        lunarView.setTextSize(lunarTextSize * AlarmRegistry.volumeListener.scale);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screentime);
        ScreenHelper.setup(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout; released in onStop and onDestroy, and acquired again in
        // onStart.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "gzdsq:gzdsqactivy");
        wakeLock.acquire();

        if (AlarmRegistry.volumeListener.horizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        View v = findViewById(R.id.playbutton);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomApplication.instance.startPlayback(ActivityScreenTime.this, AlarmRegistry.volumeListener, CustomApplication.JingyinType.NORMAL, false, true);
            }
        });
        v.setOnTouchListener(new AlphaTouchListener(v));

        v = findViewById(R.id.fanzhuanbutton);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag, applies it, then tries to save it. A failed save is only
                // logged, and the in-memory flag keeps its new value.
                AlarmRegistry.volumeListener.horizontal = !AlarmRegistry.volumeListener.horizontal;
                if (AlarmRegistry.volumeListener.horizontal) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                try {
                    AlarmRegistry.volumeListener.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears any random offset, so the clock block returns to its laid-out position
                // after the rotation.
                timeRootView.setTranslationX(0);
                timeRootView.setTranslationY(0);
            }
        });
        v.setOnTouchListener(new AlphaTouchListener(v));

        lunarTextView = findViewById(R.id.yinlitext);
        // Handler(Callback) binds to the looper of the thread running onCreate, the main thread,
        // so the timer's messages are handled where views may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                timeClock.refreshTime();
                if (AlarmRegistry.volumeListener.autoPlay) {
                    // every 50 ticks the clock jumps to a random position
                    if (tickCount % 50 == 0) {
                        tickCount = INITIAL_VALUE;
                        synchronized (ActivityScreenTime.this) {
                            int index = 1;
                            // In right-to-left layouts the offset is negated, so the block is
                            // shifted leftwards instead of rightwards.
                            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                                index = -1;
                            }
                            Random random = new Random();
                            random.setSeed(System.currentTimeMillis());
                            // The range leaves 100 px of slack: a 1080 px root and a 600 px block
                            // give maxWidth 380 and an offset between 50 and 429. With 50 px or
                            // less of room the offset is reset to 0.
                            float maxWidth = rootView.getWidth() - timeRootView.getWidth() - 100;
                            if (maxWidth > 50) {
                                timeRootView.setTranslationX(index * (50 + random.nextInt((int) maxWidth)));
                            } else {
                                timeRootView.setTranslationX(0);
                            }
                            // The same rule applies vertically, where the shift is always
                            // downward.
                            float maxHeight = rootView.getHeight() - timeRootView.getHeight() - 100;
                            if (maxHeight > 50) {
                                timeRootView.setTranslationY(50 + random.nextInt((int) maxHeight));
                            } else {
                                timeRootView.setTranslationY(0);
                            }
                        }
                    }
                    tickCount++;
                }
                if (currentCalendar == null) {
                    currentCalendar = new GregorianCalendar();
                }

                // The current time is written into the reused calendar on each tick. The first
                // tick, or a new day of month, rebuilds lastCalendar and refreshes the date texts.
                currentCalendar.setTimeInMillis(System.currentTimeMillis());
                if (lastCalendar == null || currentCalendar.get(Calendar.DAY_OF_MONTH) != lastCalendar.get(Calendar.DAY_OF_MONTH)) {
                    lastCalendar = new GregorianCalendar();
                    refreshDates();
                }
                // lastCalendar follows every tick, so the comparison is always with the previous
                // tick's time.
                lastCalendar.setTime(currentCalendar.getTime());
                return false;
            }
        });

        timeRootView = findViewById(R.id.timerootview);
        // The block is centered only when autoPlay is off; with autoPlay the random translation
        // supplies the position.
        if (!AlarmRegistry.volumeListener.autoPlay) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeRootView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            timeRootView.setLayoutParams(params);
        }
        // The timer starts from a runnable queued on the view, which runs only after onCreate
        // returns, and so after timeClock and the other views below are assigned.
        timeRootView.post(new Runnable() {
            @Override
            public void run() {
                startRefreshTimer();
            }
        });

        timeClock = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.dateview);
        lunarView = findViewById(R.id.yinlitext);
        festivalView = findViewById(R.id.jieri_date);

        // The clock's base size is fixed at 60 dp converted to sp. The date and lunar base sizes
        // are their layout sizes converted from px to sp, because setTextSize takes sp.
        timeTextSize = ScreenUtils.pxToSp(this, ScreenUtils.dpToPx(this, 60f));
        dateTextSize = ScreenUtils.pxToSp(this, dateView.getTextSize());
        lunarTextSize = ScreenUtils.pxToSp(this, lunarView.getTextSize());

        timeClock.setTextColor(AlarmRegistry.volumeListener.textColor);
        dateView.setTextColor(AlarmRegistry.volumeListener.textColor);
        lunarView.setTextColor(AlarmRegistry.volumeListener.textColor);
        festivalView.setTextColor(AlarmRegistry.volumeListener.textColor);

        rootView = findViewById(R.id.rootview);
        rootView.setOnSuofangListener(new ScaleListener(this));
        rootView.setBackgroundColor(AlarmRegistry.volumeListener.bgColor);
        applyTextSizes();
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityScreenTime.this, getString(R.string.shoushisuofang), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startRefreshTimer() {
        // Guard so that onStart and the posted runnable do not run two timers at once.
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        // No delay, then every 200 ms. The task only sends an empty message, which keeps all view
        // work on the handler's thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        }, 0, 200);
    }

    /**
     * Pinch listener installed on rootView; SuofangScaleListener reaches this activity through it.
     */
    public static final class ScaleListener implements SuofangTimeView.OnSuofangListener {
        public final ActivityScreenTime activity;

        public ScaleListener(ActivityScreenTime activity) {
            this.activity = activity;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the lock only if it is still held, since onStop may already have released it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (refreshTimer != null) {
            // Setting the field to null lets startRefreshTimer create a fresh timer in onStart,
            // since a cancelled Timer cannot be scheduled again.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Right after onCreate the lock is already held, so starting the timer is left to the
        // posted runnable. After a stop the lock is free, and both the lock and the timer are
        // restored here.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
            startRefreshTimer();
        }
        // Date texts are refreshed on each start, so they are current before the next tick.
        refreshDates();
    }
}
