/*
 * Runs as a long-lived foreground service that plays countdown alarm sounds, arms the system alarm
 * for the next alarm, and watches for shake and power-button gestures that start an alarm.
 * onCreate registers phone-call and notification-action receivers and posts the ongoing
 * notification. It then calls the update methods, which add or remove the shake listener, screen
 * monitor and silent looping player according to flags in AlarmRegistry. Each later start command
 * is routed by its extras to one of those methods or to playing or stopping the alarm sound; a
 * command with none of the recognized extras plays the sound and re-arms the next alarm. Gesture
 * counters and the pending next-alarm broadcast live in fields shared by the service and its
 * listeners, and onDestroy unregisters the receivers and releases the players and listeners.
 */
package com.ixnelor.android.gzdsq;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.ixnelor.android.gzdsq.receiver.AlarmJingyinReceiver;
import com.ixnelor.android.gzdsq.receiver.AlarmStopReceiver;
import com.ixnelor.android.gzdsq.receiver.NextAlarmAlarmreceiver;
import com.ixnelor.android.gzdsq.receiver.PhoneStateAlarmreceiver;

import alarm.Alarm;
import alarm.AlarmRegistry;
import app.quickaction.ClickCountItem;
import countdown.CountdownModel;

import java.util.HashSet;

public class AtTimePlayService extends Service {
    /**
     * Zero-volume looping player that exists only while AlarmRegistry.isSyncing was true at the
     * last updateSilentPlayer call; null otherwise.
     */
    public MediaPlayer silentPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Player for the current countdown sound; created by playAlarmSound and released and nulled by
     * stopAlarmSound, so at most one is live.
     */
    public MediaPlayer alarmPlayer;
    public BroadcastReceiver boot_complete;
    public BroadcastReceiver jingyin;
    public BroadcastReceiver stop;
    /**
     * Focus listener for the request made in playAlarmSound; it must be the same object passed to
     * abandonAudioFocus, so it is kept until stopAlarmSound.
     */
    public AudioFocusListener focusListener;



    /**
     * Shake gesture state, written by the inner ShakeListener: time of the last counted strong
     * reading (0 means no gesture in progress) and how many have been counted.
     */
    public long lastShakeTime = 0;
    public int shakeCount = 0;

    public static final int ZERO = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        //注册 打电话广播
        boolean hasCallPermission = getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Without READ_PHONE_STATE no call listener is installed; any Throwable from the listen
        // call is printed and creation continues.
        if (hasCallPermission) {
            try {
                //开始监听电话状态
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
                tm.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        // Every receiver registered here is unregistered in onDestroy, so these fields must stay
        // set while the service lives.
        boot_complete = new PhoneStateAlarmreceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(boot_complete, intentFilter);

        //jingyinReceiver
        jingyin = new AlarmJingyinReceiver();
        IntentFilter jingyinFilter = new IntentFilter();
        jingyinFilter.addAction("com.ixnelor.gzdsq.tongzhilan_jingyin");
        // From API 33 an app broadcast receiver must say whether other apps may reach it (required
        // when targeting 34); only this app's notification sends these actions.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(jingyin, jingyinFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(jingyin, jingyinFilter);
        }

        //stopReceiver
        stop = new AlarmStopReceiver();
        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction("com.ixnelor.gzdsq.tongzhilan_stop");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stop, stopFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stop, stopFilter);
        }

        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // On API 26+ the notification needs a channel; minimum importance with sound, vibration
        // and lights off keeps the ongoing notification quiet. Older versions only clear the sound
        // on the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "chanel_gzdsq_final";
            String CHANNEL_ONE_NAME = "chanel_gzdsq_final";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this, CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(this);
            builder.setSound(null);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher);

        //main activity
        Intent intent1 = new Intent(this, AlarmRegistry.isMigrating ? MainActivityClose.class : MainActivityShow.class);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this, R.string.my_app_name, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent1);

        CustomApplication.instance.notification = builder.build();
        // Assigning flags replaces any the builder set, leaving the notification ongoing and not
        // clearable by the user.
        CustomApplication.instance.notification.flags = Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        // The custom layout must be attached before the two update calls that follow.
        CustomApplication.instance.notification.contentView = new RemoteViews(getPackageName(), R.layout.tongzhi_final);
        CustomApplication.instance.updateNotificationText();
        CustomApplication.instance.updateNotificationIcon();
        // The ongoing notification makes this a foreground service, which keeps it running and
        // lets the app start it again from the background (API 26+).
        startForeground(10000, CustomApplication.instance.notification);
        // Gesture triggers are held off while the setup calls run; updateScreenMonitor clears this
        // flag at its end.
        powerTriggerDisabled = true;
        updateScreenMonitor();
        updateShakeListener();
        updateSilentPlayer();
        CustomApplication.instance.scheduleNextAlarm(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(boot_complete);
        unregisterReceiver(jingyin);
        unregisterReceiver(stop);
        stopAlarmSound();
        if (shakeListener != null) {
            SensorManager sensorManager1 = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
            sensorManager1.unregisterListener(shakeListener);
            shakeListener = null;
        }
        if (screenMonitor != null) {
            screenMonitor.unregister();
            screenMonitor = null;
        }
        if (silentPlayer != null) {
            silentPlayer.release();
            silentPlayer = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts a sticky service; nothing is played and
        // the service stays sticky.
        if (intent == null) {
            return START_STICKY;
        }
        if (intent.getStringExtra("xiaoqiang") != null) {
            updateSilentPlayer();
            return START_STICKY;
        }

        boolean quick_command = intent.getBooleanExtra("quickcommand", false);
        boolean power_command = intent.getBooleanExtra("powercommand", false);

        // Extras are checked in a fixed order: "xiaoqiang", then openorclosedida (1 plays, 2
        // stops), then quickcommand, then powercommand; the first match returns, so a command
        // carrying several acts only on the earliest.
        int openorclosedida = intent.getIntExtra("openorclosedida", 0);
        if (openorclosedida == 1) {
            playAlarmSound();
            return START_STICKY;
        } else if (openorclosedida == 2) {
            stopAlarmSound();
            return START_STICKY;
        }
        if (quick_command) {
            updateShakeListener();
            return START_STICKY;
        }
        if (power_command) {
            powerTriggerDisabled = true;
            updateScreenMonitor();
            return START_STICKY;
        }
        // Reached only by a command with none of the recognized extras: play the sound, refresh
        // the notification, then re-arm or cancel the next-alarm broadcast.
        playAlarmSound();


        //清除上一次设置的定时，再次生成下一个定时
        CustomApplication.instance.refreshNotification();
        Alarm nextMostAccurateAlarm = CustomApplication.instance.nextAlarm;
        if (nextMostAccurateAlarm != null) {
            // Re-arming happens only when the next alarm's time or id changes, so repeated starts
            // for the same alarm do not cancel and recreate it; a time of 0 never arms.
            if (nextMostAccurateAlarm.createdTime != 0 && (nextMostAccurateAlarm.createdTime != lastNextAlarmTime || !nextMostAccurateAlarm.id.equals(lastNextAlarmId))) {
                lastNextAlarmTime = nextMostAccurateAlarm.createdTime;
                lastNextAlarmId = nextMostAccurateAlarm.id;
                AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (nextAlarmIntent != null) {
                    alarmManager1.cancel(nextAlarmIntent);
                    nextAlarmIntent = null;
                }
                Intent alarm = new Intent(AtTimePlayService.this, NextAlarmAlarmreceiver.class);
                alarm.putExtra("time", CustomApplication.instance.nextAlarm.createdTime);
                alarm.putExtra("id", CustomApplication.instance.nextAlarm.id);
                alarm.setAction("com.ixnelor.gzdsq.nextalarmaction");
                // FLAG_CANCEL_CURRENT with the fixed request code discards any earlier broadcast
                // with this code, so the receiver gets only the latest time and id extras.
                nextAlarmIntent = PendingIntent.getBroadcast(AtTimePlayService.this, 8755, alarm, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                AlarmManager alarmManager = (AlarmManager) AtTimePlayService.this.getSystemService(Service.ALARM_SERVICE);
                // On versions after 21 setAlarmClock registers the time as a user-visible alarm
                // clock; older versions fall back to an exact RTC wakeup.
                if (Build.VERSION.SDK_INT > 21) {
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(CustomApplication.instance.nextAlarm.createdTime, nextAlarmIntent), nextAlarmIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, CustomApplication.instance.nextAlarm.createdTime, nextAlarmIntent);
                }
            }
        } else {
            // With no next alarm, any armed broadcast is cancelled and the stored time is reset so
            // a later alarm arms again.
            AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (nextAlarmIntent != null) {
                alarmManager1.cancel(nextAlarmIntent);
                nextAlarmIntent = null;
            }
            lastNextAlarmTime = 0;
        }
        return START_STICKY;
    }

    public class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Ringing and off-hook both set CustomApplication.released and stop the application
            // player; going idle only clears the flag and does not restart anything.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    CustomApplication.released = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    CustomApplication.released = true;
                    CustomApplication.instance.stopPlayer();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CustomApplication.released = true;
                    CustomApplication.instance.stopPlayer();
                    break;
                default:
                    break;
            }
        }
    }

    public class ShakeListener implements SensorEventListener {
        public Context context;

        public ShakeListener(Context context) {
            this.context = context;
        }

        @Override
        public void onSensorChanged(SensorEvent arg0) {
            // Without the setting, shaking only counts while the screen is on
            if (!AlarmRegistry.musicListener.screenOffPlay) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (!pm.isScreenOn()) {
                    return;
                }
            }
            int sensorType = arg0.sensor.getType();

            float[] values = arg0.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                long nowTime = System.currentTimeMillis();
                float x = values[0];
                float y = values[1];
                float z = values[2];
                int shakeCountLimit = AlarmRegistry.musicListener.sensitivity;
                // sensitivity sets both the strength and the count needed. Example: sensitivity 2
                // gives 2*3*2+29.4 = 41.4, so two readings with |x|+|y|+|z| of at least 41.4 are
                // needed.
                float shakeThreshold = shakeCountLimit * 3.0F * 2.0F + 29.400002F;
                if ((Math.abs(x) + Math.abs(y) + Math.abs(z)) >= shakeThreshold) {
                    // A strong reading counts when it starts a gesture or comes less than 500 ms
                    // after the last counted one; a later strong reading resets the gesture
                    // without counting itself, and weaker readings change nothing.
                    if (lastShakeTime == 0 || (nowTime - lastShakeTime < 500)) {
                        lastShakeTime = nowTime;
                        shakeCount++;
                        // With sensitivity 1 the first strong reading fires; after firing, both
                        // counters reset so a new gesture starts from zero.
                        if (shakeCount >= shakeCountLimit) {
                            Vibrator myVibrator1 = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
                            myVibrator1.vibrate(300);
                            CustomApplication.instance.startAlarm(context, AlarmRegistry.musicListener, CustomApplication.JingyinType.NORMAL);
                            shakeCount = 0;
                            lastShakeTime = 0;
                        }
                    } else {
                        shakeCount = 0;
                        lastShakeTime = 0;
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {

        }
    }

    public ScreenStateMonitor screenMonitor;
    public int pressCount = 0;
    public long lastPressTime = 0;
    /**
     * While true, screen on/off events are not counted as power presses; onCreate and the
     * powercommand path set it before calling updateScreenMonitor.
     */
    public boolean powerTriggerDisabled = true;

    /**
     * Registers the screen monitor when the power-press trigger is open and removes it when
     * closed; creation happens once, so repeated calls keep the existing monitor.
     */
    public void updateScreenMonitor() {
        if (AlarmRegistry.jieriListener.opened) {
            if (screenMonitor == null) {
                screenMonitor = new ScreenStateMonitor(this);
                screenMonitor.register(new ScreenStateMonitor.ScreenStateListener() {
                    @Override
                    public void onScreenOn() {
                        if (!powerTriggerDisabled) {
                            onPowerPress(AtTimePlayService.this);
                        }
                    }

                    @Override
                    public void onScreenOff() {
                        if (!powerTriggerDisabled) {
                            onPowerPress(AtTimePlayService.this);
                        }
                    }

                    @Override
                    public void onUserPresent() {

                    }
                });
            }
        } else {
            if (screenMonitor != null) {
                screenMonitor.unregister();
                screenMonitor = null;
            }
        }
        powerTriggerDisabled = false;
    }

    /**
     * Counts power-button presses; clickNum presses, each less than clickIntervalMs after
     * the previous one, start the power alarm.
     */
    public static void onPowerPress(AtTimePlayService service) {
        if (!AlarmRegistry.jieriListener.opened) {
            return;
        }

        // Presses are ignored while a player started from a ClickCountItem setting is playing, so
        // repeated presses do not restart it.
        if (CustomApplication.instance.player != null && CustomApplication.instance.player.playing && CustomApplication.instance.player.settings instanceof ClickCountItem ) {
            return;
        }

        int pressInterval = AlarmRegistry.jieriListener.clickIntervalMs;
        long now = System.currentTimeMillis();

        // The first press of a gesture is counted whatever its gap from the previous one.
        if (service.pressCount == 0) {
            service.pressCount++;
        } else {
            long gap = now - service.lastPressTime;
            if (gap < pressInterval) {
                service.pressCount++;
            } else {
                service.pressCount = 1;
            }
        }
        service.lastPressTime = now;

        int countLimit = AlarmRegistry.jieriListener.clickNum;
        if (countLimit < 2) countLimit = 2;

        if (service.pressCount >= countLimit) {
            // The count resets before the alarm starts, so the next gesture needs a full set of
            // presses again.
            service.pressCount = 0;

            Vibrator myVibrator = (Vibrator) service.getSystemService(VIBRATOR_SERVICE);
            myVibrator.vibrate(200);

            CustomApplication.instance.startAlarm(service, AlarmRegistry.jieriListener, CustomApplication.JingyinType.NORMAL);
        }
    }

    public ShakeListener shakeListener = null;

    /**
     * Adds the accelerometer listener when the shake trigger is open and removes it when closed;
     * the null check keeps a single registration across repeated calls.
     */
    public void updateShakeListener() {
        if (AlarmRegistry.musicListener.opened) {
            if (shakeListener == null) {
                shakeListener = new ShakeListener(this);
                //sensor
                SensorManager sensorManager1 = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
                sensorManager1.registerListener(shakeListener, sensorManager1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            if (shakeListener != null) {
                SensorManager sensorManager1 = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
                sensorManager1.unregisterListener(shakeListener);
                shakeListener = null;
            }
        }
    }

    /**
     * Audio focus is abandoned only when a player existed; with no player this does nothing.
     */
    public void stopAlarmSound() {
        if (alarmPlayer != null) {
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmPlayer = null;
            if (focusListener != null) {
                AudioManager audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(focusListener);
                focusListener = null;
            }
        }
    }

    /**
     * While AlarmRegistry.isSyncing is true, loops a bundled asset at zero volume with a partial
     * wake lock; otherwise stops and releases it. Repeated calls in the same state do nothing, and
     * any exception is silently dropped.
     */
    public void updateSilentPlayer() {
        try {
            if (AlarmRegistry.isSyncing) {
                if (silentPlayer == null) {
                    silentPlayer = new MediaPlayer();
                    silentPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                    AssetFileDescriptor fileDescriptor = getAssets().openFd("mymusic/wusheng.mp3");
                    silentPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    silentPlayer.setVolume(0, 0);
                    silentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    silentPlayer.setLooping(true);
                    silentPlayer.prepare();
                    silentPlayer.start();
                }
            } else {
                if (silentPlayer != null) {
                    silentPlayer.stop();
                    silentPlayer.release();
                    silentPlayer = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops any current sound first, so only one alarm player plays. It plays only when
     * jingyinType is NORMAL and a countdown with a non-blank musicPath is found.
     */
    public void playAlarmSound() {
        stopAlarmSound();
        if (CustomApplication.instance.jingyinType == CustomApplication.JingyinType.NORMAL) {
            // Find the countdown that triggers next
            CountdownModel next = null;
            long min = Long.MAX_VALUE;
            // Holds the map's lock while iterating, excluding other code that synchronizes on the
            // same map. The chosen countdown is the one with the smallest non-zero next trigger; a
            // trigger of 0 is skipped.
            synchronized (AlarmRegistry.alarmsById) {
                for (Alarm alarm : AlarmRegistry.alarmsById.values()) {
                    if (alarm instanceof CountdownModel) {
                        long nextTime = alarm.getNextTrigger(new HashSet<>());
                        if (nextTime != 0 && nextTime < min) {
                            min = nextTime;
                            next = (CountdownModel) alarm;
                        }
                    }
                }
            }
            if (next != null && !next.musicPath.trim().isEmpty()) {
                String path = next.musicPath;
                boolean alarmMode = next.useAlarmChannel();

                try {
                    AudioManager audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
                    focusListener = new AudioFocusListener();
                    // The focus request and the player use the same stream: the alarm stream when
                    // the countdown asks for it, the music stream otherwise.
                    if (alarmMode) {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                    } else {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                    }
                    audioManager.setMode(AudioManager.MODE_NORMAL);

                    this.alarmPlayer = new MediaPlayer();
                    this.alarmPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                    this.alarmPlayer.setDataSource(path);
                    this.alarmPlayer.setAudioStreamType(alarmMode ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC);
                    this.alarmPlayer.setLooping(true);
                    this.alarmPlayer.prepare();
                    this.alarmPlayer.start();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Pending broadcast for the next alarm and the time and id it was armed for, used to cancel it
     * and to skip re-arming the same alarm.
     */
    public PendingIntent nextAlarmIntent = null;
    /**
     * Time and id the broadcast was last armed for; a time of 0 means nothing is armed.
     */
    public long lastNextAlarmTime = 0;
    public String lastNextAlarmId = null;
}
