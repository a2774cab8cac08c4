/*
 * A second widget variant with the same date text, event text, shared colour and tap-to-play
 * button, but with its own layout, action string and provider class. All drawing happens inside
 * onUpdate, which rebuilds the views and pushes them to every placed instance. The tap broadcast
 * targets this class. onReceive answers it with a short vibration and an alarm start through the
 * application singleton, and every intent is then passed on to the base class.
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
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import alarm.AlarmRegistry;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 实现的主要逻辑。
 */
public class AlarmWidgetProvider4 extends AppWidgetProvider {
 
    @Override  
    public final void onEnabled(Context context) {  
        // 第一个Widget组件被添加之后调用，相当于初始化
    	super.onEnabled(context);
    }  
  
    @Override  
    public final void onDisabled(Context context) {  
        // 该组件的最后一个实例被删除之后调用。做清理工作。相当于结束 
    	super.onDisabled(context);
    }  
  
    @Override  
    public final void onDeleted(Context context, int[] appWidgetIds) {  
        // 每删除一次widget就会调用一次  
    	super.onDeleted(context, appWidgetIds);
    }  
  
    /**
     * This works like AlarmWidgetProvider3.refreshWidget, but inline. It does not change the
     * button's visibility.
     */
    @Override  
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		ComponentName provider = new ComponentName(context, AlarmWidgetProvider4.class);
	    AppWidgetManager manager = AppWidgetManager.getInstance(context);  
	    // Views are only built when at least one instance of this provider exists. The base
	    // onUpdate runs in both cases.
	    if(manager.getAppWidgetIds(provider).length!=0){
	        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.alarm_widget4);
			GregorianCalendar calendar = new GregorianCalendar();
			Date date = new Date();
			calendar.setTime(date);

        	final String yinli = MyLanguageModel.getLocalLanguage().getCountryAdmin().getFullDateText(context,calendar);
        	final String name = MyLanguageModel.getLocalLanguage().getCountryAdmin().getUpcomingText(calendar.getTime());
        	views.setTextViewText(R.id.nonglihuilitextView,yinli);
        	views.setTextViewText(R.id.jieritextView,name);

        	views.setTextColor(R.id.nonglihuilitextView, AlarmRegistry.fastListener.textColor);
        	views.setTextColor(R.id.jieritextView, AlarmRegistry.fastListener.textColor);
        	views.setTextColor(R.id.dateview, AlarmRegistry.fastListener.textColor);

			Intent intent4 = new Intent();
			intent4.setClass(context, AlarmWidgetProvider4.class);
			// This action must match the string checked in onReceive. It also differs from the
			// other widget's action.
			intent4.setAction("com.ixnelor.gzdsq.dianjibaoshi4");
			intent4.setData(Uri.parse("id:"+R.id.shitingbutton));
			// Request code 0 with an immutable flag. The data URI set above is what separates this
			// intent from others that share the class and action.
			views.setOnClickPendingIntent(R.id.shitingbutton, PendingIntent.getBroadcast(context, 0, intent4, PendingIntent.FLAG_IMMUTABLE));

	        //update all widgets
			manager.updateAppWidget(provider, views);
	    }

    	// The appWidgetIds argument is ignored above, because the ComponentName update reaches all
    	// instances.
    	super.onUpdate(context, appWidgetManager, appWidgetIds);
    }  
  
    @Override  
    public final void onReceive(Context context, Intent intent) {  
        if(intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi4")){
			Vibrator vib=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	    	// Gives 200 ms of tap feedback before playback starts.
	    	vib.vibrate(200);
	        CustomApplication.instance.startAlarm(context,AlarmRegistry.fastListener, CustomApplication.JingyinType.NORMAL);  
        }
  
        // Reached for every intent, so update and delete broadcasts are still dispatched by the
        // base class.
        super.onReceive(context, intent);  
    }  
}
