/*
 * Tests the four home-screen widgets under Robolectric, with the HomeScreen shadow standing in for
 * AppWidgetManager. The test places one widget of each provider. It then picks a desktop colour on
 * the main screen by feeding a result back from the colour picker. Next it checks each widget's
 * date and festival texts and their colour. Finally it taps every widget's button and checks that
 * the player runs on AlarmRegistry.fastListener and that the vibrator ran.
 */
package com.ixnelor.android.gzdsq.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SettingsFlow;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Registers HomeScreen in place of Robolectric's default AppWidgetManager shadow for this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {

    /** The home screen: what the app sends for a provider shows on every placed widget of it. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards a provider-wide update to the id-array overload with every id placed for
            // that provider. Each widget's view, as getViewFor returns it, then reflects the
            // update.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void widgetsShowDatesInTheDesktopColourAndTheirButtonSpeaksTheTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget places a widget with the given provider and layout and returns its new id.
        int w1 = home.createWidget(AlarmWidgetProvider.class, R.layout.alarm_widget);
        int w2 = home.createWidget(AlarmWidgetProvider2.class, R.layout.alarm_widget2);
        int w3 = home.createWidget(AlarmWidgetProvider3.class, R.layout.alarm_widget3);
        int w4 = home.createWidget(AlarmWidgetProvider4.class, R.layout.alarm_widget4);

        // The desktop colour is picked on the main screen; all four widgets are redrawn in it.
        MainActivityShow main = SettingsFlow.startMain();
        SettingsFlow.pause();
        main.findViewById(R.id.selectzhuocolortext).performClick();
        // The click starts the picker for a result. The recorded intent is what receiveResult
        // needs to route the chosen colour back to main.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActivityColorSelect.class.getName(), picker.getComponent().getClassName());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SelectedColor", 0xff123456));

        HolidayCalendar calendar = MyLanguageModel.getLocalLanguage().getCountryAdmin();
        GregorianCalendar today = new GregorianCalendar();
        // w2 has a different layout with a single text view, so it is checked on its own below.
        for (int widget : new int[] {w1, w3, w4}) {
            View view = home.getViewFor(widget);
            TextView lunar = view.findViewById(R.id.nonglihuilitextView);
            TextView festival = view.findViewById(R.id.jieritextView);
            assertEquals(calendar.getFullDateText(context, today), lunar.getText().toString());
            assertEquals(calendar.getUpcomingText(today.getTime()), festival.getText().toString());
            for (TextView text : new TextView[] {lunar, festival, view.findViewById(R.id.dateview)}) {
                assertEquals(0xff123456, text.getCurrentTextColor());
            }
        }
        assertEquals(0xff123456, ((TextView) home.getViewFor(w2).findViewById(R.id.textview)).getCurrentTextColor());

        // Each widget's button vibrates and speaks the time with the desktop item.
        int[][] buttons = {{w1, R.id.shitingbutton}, {w2, R.id.playbutton}, {w3, R.id.shitingbutton}, {w4, R.id.shitingbutton}};
        for (int[] button : buttons) {
            // Clearing the player before each click makes the assertion see the player that this
            // button created, not one left from the last round.
            CustomApplication.instance.player = null;
            home.getViewFor(button[0]).findViewById(button[1]).performClick();
            SettingsFlow.settle();
            assertSame(AlarmRegistry.fastListener, CustomApplication.instance.player.settings);
            CustomApplication.instance.stopPlayer();
        }
        // The vibrator shadow reports the duration it was last asked for: 200 ms.
        assertEquals(200, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
    }
}
