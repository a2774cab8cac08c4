/*
 * Fires each polled reminder. It first schedules the next reminder from the passed time, then
 * looks the alarm up by id and may post a silent notification. It then either takes wake locks and
 * starts the alarm or marks notification playback off. The effective mute mode is the app's own
 * mode, replaced by the phone's vibrate or silent ringer once the registry is loaded. State is
 * shared through fields of the application singleton.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;

import alarm.Alarm;
import alarm.AlarmRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

// 轮询提醒的事件处理
public class NextAlarmAlarmreceiver extends BroadcastReceiver {
    /**
     * This holds the last notification id used. It is incremented before each post, so the first
     * post uses 100001 and later ones don't replace earlier ones.
     */
    public static int notificationId = 100000;

    /**
     * Builds and posts one notification for the alarm. The title is the current time, and the
     * ticker and body are the alarm's getName2 text.
     */
    public static void showAlarmNotification(Context context, Alarm alarm) {
        NotificationManager mNotificationManager=(NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From API 26 a channel is needed. It is created with vibration, lights and sound off, so
        // the notification itself makes no noise.
        if (Build.VERSION.SDK_INT >= 26){
            String id = "chanel_gzdsq_alarm";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, id, importance);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setSound(null, null);
            mChannel.setImportance(importance);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(id);
        } else {
            // Without channels, sound is cleared on the builder instead.
            builder.setSound(null);
        }


        // The timestamp is set to 0, and the real time is shown in the title instead.
        builder.setWhen(0);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        builder.setTicker(alarm.getName2());
        builder.setContentTitle(format.format(new Date()));
        builder.setContentText(alarm.getName2());
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        Notification n = null;

        n = builder.build();

        // Assigning replaces any other flags, leaving only auto-cancel, so tapping dismisses it.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        notificationId++;
        mNotificationManager.notify(notificationId, n);
    }


    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        int defaultValue = AtTimePlayService.ZERO;

        // 跟据闹种类型来确定是否要弹出notification
        if (action.startsWith("com.ixnelor.gzdsq.nextalarmaction")) {
            // A missing time extra gives 0, which is passed on unchanged to scheduling.
            long time = intent.getLongExtra("time", 0);
            String id = intent.getStringExtra("id");

            // The next reminder is scheduled first, even if the id is then not found in the
            // registry.
            CustomApplication.instance.scheduleNextAlarm(time);

            // 显示通知
            Alarm alarm = AlarmRegistry.findAlarm(id);

            if (alarm != null) {
                // Notice alarms get a notification. So does any alarm while released is set, which
                // the phone-state receiver does while a call rings or is off-hook.
                if (alarm.isNotice() || CustomApplication.released) {
                    showAlarmNotification(context, alarm);
                } else if (alarm instanceof CustomAlarmModel) {
                    CustomType type = ((CustomAlarmModel)alarm).type;

                    // Among custom alarms, only dated, monthly and yearly types get a
                    // notification, including the lunar and Hijri variants. Other types go
                    // straight to the sound step.
                    if (type == CustomType.EVERY_MONTH
                            || type == CustomType.EVERY_MONTH_LUNAR
                            || type == CustomType.EVERY_MONTH_HIJRI
                            || type == CustomType.EVERY_YEAR
                            || type == CustomType.EVERY_YEAR_LUNAR
                            || type == CustomType.EVERY_YEAR_HIJRI
                            || type == CustomType.DATE) {
                        showAlarmNotification(context, alarm);
                    }
                }

                // The sound step runs for every alarm that is found, whether or not a notification
                // was posted.
                JingyinType jingyintype = CustomApplication.instance.jingyinType;
                // The ringer overrides the mode only once the registry is loaded. A normal ringer
                // keeps the app's mode, so app MUTE with a normal phone stays MUTE.
                if (AlarmRegistry.isLoaded) {
                    AudioManager audioManager = (AudioManager) context
                            .getSystemService(Context.AUDIO_SERVICE);
                    int ringermode = audioManager.getRingerMode();

                    if (ringermode == AudioManager.RINGER_MODE_VIBRATE) {
                        jingyintype = JingyinType.VIBRATE;
                    } else if (ringermode == AudioManager.RINGER_MODE_SILENT) {
                        jingyintype = JingyinType.MUTE;
                    }
                }

                // In MUTE nothing plays and no wake lock is taken. VIBRATE still goes on to
                // startAlarm with that mode.
                if (jingyintype != JingyinType.MUTE) {
                    CustomApplication app = CustomApplication.instance;
                    boolean wakeScreen = alarm.isLight();
                    // This is called before the two lock fields below are overwritten with new
                    // locks.
                    app.releaseWakeLocks();
                    // 需要亮屏时使用点亮屏幕的唤醒锁，否则只保持 CPU 运行
                    int flags;
                    if (wakeScreen) {
                        flags = 805306394;
                    } else {
                        flags = 536870913;
                    }
                    try {
                        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
                        // This lock is acquired without a timeout, so it stays held until release
                        // is called on it.
                        app.wakeLock = powerManager.newWakeLock(flags, "gzdsq:gzdsqwakelock");
                        if (!app.wakeLock.isHeld()) {
                            app.wakeLock.acquire();
                        }
                        app.cpuWakeLock = powerManager.newWakeLock(flags, "gzdsq:shortwakelock");
                        if (!app.cpuWakeLock.isHeld()) {
                            // This second lock times out by itself after 60000 ms, one minute.
                            app.cpuWakeLock.acquire(60000L);
                        }
                    } catch (Throwable e) {
                        // A failure here is only logged, and the alarm still starts without the
                        // locks.
                        e.printStackTrace();
                    }
                    CustomApplication.instance.startAlarm(context, alarm, jingyintype);
                } else {
                    // When muted, the alarm is skipped and notification playback is marked off.
                    CustomApplication.instance.setNotificationPlaying(false);
                }
            }
        }
    }
}
