/*
 * Handles the mute button in the notification bar. On its broadcast it buzzes, moves the app's
 * shared mute mode one step, and saves the mode's name to a file. It then refreshes the
 * notification icon and switches the service according to the new mode.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;

import java.io.File;

import app.common.FileUtils;

// 系统静音闹钟的事件处理
public class AlarmJingyinReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        int defaultValue = AtTimePlayService.ZERO;

        // Any other action is ignored, and the action string must match exactly.
        if ("com.ixnelor.gzdsq.tongzhilan_jingyin".equals(action)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The 100 ms buzz confirms the tap and happens before any step that could fail.
            vibrator.vibrate(100);
            CustomApplication app = CustomApplication.instance;
            try {
                // 在 正常 -> 振动 -> 静音 之间循环切换
                CustomApplication.JingyinType current = app.jingyinType;
                if (current == CustomApplication.JingyinType.NORMAL) {
                    app.jingyinType = CustomApplication.JingyinType.VIBRATE;
                } else if (current == CustomApplication.JingyinType.VIBRATE) {
                    app.jingyinType = CustomApplication.JingyinType.MUTE;
                } else if (current == CustomApplication.JingyinType.MUTE) {
                    app.jingyinType = CustomApplication.JingyinType.NORMAL;
                }
                // The mode is stored by its enum name, for example MUTE after a tap made in
                // VIBRATE.
                FileUtils.writeText(new File(CustomApplication.getJingyinTypeFile()), app.jingyinType.name());
                app.updateNotificationIcon();
                // This passes true only when the cycle lands back on NORMAL, and false for VIBRATE
                // and MUTE. Any exception in these steps is swallowed, so earlier steps stay in
                // effect, such as a changed in-memory mode after a failed write.
                app.toggleService(app.jingyinType == CustomApplication.JingyinType.NORMAL);
            } catch (Throwable e) {
            }
        }
    }
}
