/*
 * Draws a home-screen widget with two texts from the country admin for today, colored by the
 * shared fastListener, and makes its button broadcast a custom action back to this provider.
 * onReceive answers that action with a 200 ms vibration and a startAlarm call on fastListener. It
 * then passes every intent to the base class, which routes update broadcasts to onUpdate and so to
 * updateWidget. updateWidget is static and rebuilds the views for every placed instance at once,
 * returning early when none are placed.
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
import android.view.View;
import android.widget.RemoteViews;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import alarm.AlarmRegistry;

import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmWidgetProvider extends AppWidgetProvider {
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
        // Any other action goes straight to the base class; the button's action also reaches the
        // base class afterwards.
        if (intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi")) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            CustomApplication.instance.startAlarm(context, AlarmRegistry.fastListener, CustomApplication.JingyinType.NORMAL);
        }
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public static void updateWidget(Context context) {
        ComponentName componentName = new ComponentName(context, AlarmWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        // 获取桌面组件列表
        int[] appIds = appWidgetManager.getAppWidgetIds(componentName);
        // With no placed widgets there is nothing to draw.
        if (appIds.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context
                .getPackageName(), R.layout.alarm_widget);
        GregorianCalendar today = new GregorianCalendar();
        today.setTime(new Date());

        // The same text goes into both variables: the first view gets the full date text, and the
        // second gets the upcoming text for today.
        String chineseDate = MyLanguageModel.getLocalLanguage().getCountryAdmin().getFullDateText(context, today);
        String nongli = chineseDate;
        String jieri = MyLanguageModel.getLocalLanguage().getCountryAdmin().getUpcomingText(today.getTime());

        views.setTextViewText(R.id.nonglihuilitextView, nongli);
        views.setTextViewText(R.id.jieritextView, jieri);
        // The button is made visible on every update.
        views.setViewVisibility(R.id.shitingbutton, View.VISIBLE);
        views.setTextColor(R.id.nonglihuilitextView, AlarmRegistry.fastListener.textColor);
        views.setTextColor(R.id.jieritextView, AlarmRegistry.fastListener.textColor);
        views.setTextColor(R.id.dateview, AlarmRegistry.fastListener.textColor);
        views.setTextColor(R.id.timeview, AlarmRegistry.fastListener.textColor);

        // 对应点击按钮的id
        Intent intentDjbs = new Intent();
        // The explicit target class means the broadcast goes only to this provider's onReceive.
        intentDjbs.setClass(context, AlarmWidgetProvider.class);
        intentDjbs.setAction("com.ixnelor.gzdsq.dianjibaoshi");
        // The data carries the button id, so this intent differs in its data from intents built
        // for other ids.
        Uri data = Uri.parse("id:" + R.id.shitingbutton);
        intentDjbs.setData(data);

        // 把Intent对象打包为PendingIntent对象
        PendingIntent pendingDjbs = PendingIntent.getBroadcast(context, 0, intentDjbs, PendingIntent.FLAG_IMMUTABLE);
        // 放到view上
        views.setOnClickPendingIntent(R.id.shitingbutton, pendingDjbs);
        // Passing the component name applies the same views to every instance of this widget.
        appWidgetManager.updateAppWidget(componentName, views);
    }
}
