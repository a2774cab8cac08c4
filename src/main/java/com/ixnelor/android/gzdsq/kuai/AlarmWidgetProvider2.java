/*
 * A second home-screen widget with one button and one text. The button sends the same custom
 * action as the other provider, but addressed to this class, and onReceive answers it with a 200
 * ms vibration and startAlarm on the shared fastListener. updateWidget rebuilds the views for
 * every placed instance and returns early when none exist.
 */
package com.ixnelor.android.gzdsq.kuai;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

public class AlarmWidgetProvider2 extends AppWidgetProvider {
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions skip the vibration; every action is still passed to the base class, which
        // routes update broadcasts to onUpdate.
        if (intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi")) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);

            CustomApplication.instance.startAlarm(context, AlarmRegistry.fastListener, CustomApplication.JingyinType.NORMAL);
        }
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 更新widget
        updateWidget(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public static void updateWidget(Context context) {
        ComponentName componentName = new ComponentName(context, AlarmWidgetProvider2.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        // 获取桌面组件列表
        int[] appIds = appWidgetManager.getAppWidgetIds(componentName);
        // Returns without building views when no instance is placed.
        if (appIds.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context
                .getPackageName(), R.layout.alarm_widget2);
        // The play button's id serves both as the click target and inside the intent's data.
        int buttonId = R.id.playbutton;
        Intent intentDjbs = new Intent();
        // The explicit class keeps the broadcast with this provider even though its action string
        // matches the other provider's.
        intentDjbs.setClass(context, AlarmWidgetProvider2.class);
        intentDjbs.setAction("com.ixnelor.gzdsq.dianjibaoshi");
        Uri data = Uri.parse("id:" + buttonId);
        intentDjbs.setData(data);
        // 把Intent对象打包为PendingIntent对象
        PendingIntent pendingDjbs = PendingIntent.getBroadcast(context, 0, intentDjbs, PendingIntent.FLAG_IMMUTABLE);
        // 放到view上
        views.setOnClickPendingIntent(buttonId, pendingDjbs);
        // Only the text color follows the shared settings; no text is set here.
        views.setTextColor(R.id.textview, AlarmRegistry.fastListener.textColor);
        appWidgetManager.updateAppWidget(componentName, views);
    }
}
