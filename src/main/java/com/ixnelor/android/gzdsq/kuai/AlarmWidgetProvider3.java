/*
 * Draws a home-screen widget that shows today's full date text and upcoming-event text in a shared
 * colour, and turns a tap on its button into alarm playback. refreshWidget builds one RemoteViews
 * and pushes it to every placed instance of this provider. onUpdate calls it, and since it is
 * static other code can call it too. The button's broadcast comes back to this class, where
 * onReceive matches the action, vibrates briefly and starts the alarm through the application
 * singleton.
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

/**
 * 实现的主要逻辑。
 */
public class AlarmWidgetProvider3 extends AppWidgetProvider {
 
	/**
	 * Returns early when no instance of this widget is placed, so no views are built. Otherwise it
	 * reads the clock once, so both text lines come from the same instant.
	 */
	public static void refreshWidget(Context context){
		ComponentName provider = new ComponentName(context, AlarmWidgetProvider3.class);    
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
	    if(appWidgetManager.getAppWidgetIds(provider).length==0){
	    	return;
	    }
		//获取AppWidget对应的视图  
	    RemoteViews views = new RemoteViews(context.getPackageName(), 
	    		R.layout.alarm_widget3);
	    //设置要显示的农历和节日信息  
		GregorianCalendar calendar = new GregorianCalendar();
		Date date = new Date();
		calendar.setTime(date);
    	final String yinli = MyLanguageModel.getLocalLanguage().getCountryAdmin().getFullDateText(context,calendar);
    	final String name = MyLanguageModel.getLocalLanguage().getCountryAdmin().getUpcomingText(calendar.getTime());
    	views.setTextViewText(R.id.nonglihuilitextView,yinli);
        views.setTextViewText(R.id.jieritextView,name);

        // The button is made visible on every refresh.
        views.setViewVisibility(R.id.shitingbutton,View.VISIBLE);
        // The colour is read from AlarmRegistry.fastListener on each refresh, so calling
        // refreshWidget after that colour changes repaints all three text views.
        views.setTextColor(R.id.nonglihuilitextView, AlarmRegistry.fastListener.textColor);
        views.setTextColor(R.id.jieritextView, AlarmRegistry.fastListener.textColor);
        views.setTextColor(R.id.dateview, AlarmRegistry.fastListener.textColor);
		
		//开启点击事件
		{
			Intent intent2 = new Intent();  
			intent2.setClass(context, AlarmWidgetProvider3.class);  
			// This action string must equal the one compared in onReceive, or taps do nothing.
			intent2.setAction("com.ixnelor.gzdsq.dianjibaoshi3");
			int id = R.id.shitingbutton;
			// The "id:" data URI is part of intent matching, so this intent stays distinct from
			// ones that carry different data.
			intent2.setData(Uri.parse("id:"+id));

			PendingIntent pi2 = PendingIntent.getBroadcast(context, 
					0,intent2, PendingIntent.FLAG_IMMUTABLE);  
	        views.setOnClickPendingIntent(id, pi2);    
       
		}
		// Passing the ComponentName applies the same views to all instances at once.
		appWidgetManager.updateAppWidget(provider, views);
	}
  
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
  
    @Override  
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    	// The appWidgetIds argument is not used, because refreshWidget already updates every
    	// instance.
    	refreshWidget(context);
    	super.onUpdate(context, appWidgetManager, appWidgetIds);
    }  
  
    @Override  
    public final void onReceive(Context context, Intent intent) {  
        if(intent.getAction().equals("com.ixnelor.gzdsq.dianjibaoshi3")){
			Vibrator vib=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	    	// A 200 ms vibration confirms the tap before the alarm starts.
	    	vib.vibrate(200);
	        CustomApplication.instance.startAlarm(context,AlarmRegistry.fastListener, CustomApplication.JingyinType.NORMAL);  
        }
  
        // The base class is called for every intent, so the standard widget broadcasts still reach
        // onUpdate and the other callbacks.
        super.onReceive(context, intent);  
    }  
}
