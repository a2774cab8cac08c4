/*
 * Stops the alarm that is playing when the notification's stop action is broadcast, by calling
 * stopPlayer on the application singleton. Any other action does nothing.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;

// 关闭闹钟事件处理
public class AlarmStopReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        int defaultValue = AtTimePlayService.ZERO;

        if ("com.ixnelor.gzdsq.tongzhilan_stop".equals(action)) {
            CustomApplication.instance.stopPlayer();
        }
    }
}
