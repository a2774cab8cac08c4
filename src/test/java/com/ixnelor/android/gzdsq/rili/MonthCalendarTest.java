/*
 * Tests the month calendar, reached the way a user reaches it: launcher, splash, main screen, date
 * text, popup menu. The checks run in a Chinese and a US locale. Setup clears the rest-day table
 * and rebuilds the festival index, so festivals saved by other tests don't show. The helpers pick
 * a month through the year-month dialog and read the text of each grid cell. They also switch the
 * lunar and Hijri boxes and tap days. HolidayListTest reuses them.
 */
package com.ixnelor.android.gzdsq.rili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

import app.almanac.HolidayManager;
import app.almanac.YearMonthPickerDialog;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The month calendar as the main screen's date menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {

    @Before
    public void consented() throws Exception {
        // as in a fresh process: the app's start loads the rest-day table, the index has no festival
        HolidayManager.holidays = null;
        // Rebuilding the index drops festival files that other tests left in the index.
        MyLanguageModel.getLocalLanguage().getCountryAdmin().rebuildIndex();
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "xieyi.opt").createNewFile();
    }

    static void settle() {
        // Advances the main looper's clock by five seconds, running every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Launcher -> main screen -> date text -> menu item "date" -> the month calendar. */
    static ActivityDate openCalendar() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        // The main screen is built from the intent the splash screen started.
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        main.findViewById(R.id.tv_date).performClick();
        // The date text opens a popup window; its date item starts the calendar.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dateview).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDate.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityDate.class, next).setup().get();
    }

    /** Picks year and month in the dialog the month text opens. */
    static void pickMonth(ActivityDate screen, int year, int month) {
        screen.findViewById(R.id.yueview).performClick();
        YearMonthPickerDialog dialog = (YearMonthPickerDialog) ShadowDialog.getLatestDialog();
        dialog.yearPicker.setValue(year);
        dialog.monthPicker.setValue(month);
        dialog.findViewById(R.id.okbutton).performClick();
    }

    static GridView grid(ActivityDate screen) {
        GridView grid = screen.findViewById(R.id.gridview);
        // Width is exactly 1080 px, and the height spec 0 means unspecified. The layout then gives
        // the grid a size so its adapter can build cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 3000);
        return grid;
    }

    /** A cell's texts: Gregorian | lunar or holiday | Hijri | rest/work. */
    static String cell(ActivityDate screen, int position) {
        View cell = grid(screen).getAdapter().getView(position, null, null);
        return text(cell, R.id.yanglitext) + "|" + text(cell, R.id.nonglitext) + "|" + text(cell, R.id.huiliview) + "|" + text(cell, R.id.xiutext);
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A hidden text reads as "", the same as an empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    static void box(ActivityDate screen, int id, boolean on) {
        ((CheckBox) screen.findViewById(id)).setChecked(on);
    }

    static void tapDay(ActivityDate screen, int position) {
        GridView grid = grid(screen);
        // The position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, null), position, position);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseMonthShowsLunarHijriHolidaysAndRestDays() {
        ActivityDate screen = openCalendar();
        // today is marked
        Calendar now = Calendar.getInstance();
        now.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts on Sunday, so a day sits at DAY_OF_WEEK of the 1st - 2 + day. A month
        // starting on Thursday (5) puts the 10th at 5 - 2 + 10 = 13.
        int today = now.get(Calendar.DAY_OF_WEEK) - 2 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        View cell = grid(screen).getAdapter().getView(today, null, null);
        // Today's cell is marked by its background being created from round_rilibg.
        assertEquals(R.drawable.round_rilibg, shadowOf(cell.findViewById(R.id.rootview2).getBackground()).getCreatedFromResId());

        pickMonth(screen, 2024, 1);
        tapDay(screen, 31); // 31 January: picking February still shows February
        pickMonth(screen, 2024, 2);
        box(screen, R.id.nongliboxview, true);
        box(screen, R.id.huiliboxview, true);
        assertEquals("2024-2", text(screen.getWindow().getDecorView(), R.id.yueview));
        // Position 3 is before 1 February 2024, a Thursday, so every text is empty. Position 33 is
        // past the 29th, the last day, at 32.
        assertEquals("|||", cell(screen, 3));
        assertEquals("1|廿二|21|", cell(screen, 4));
        // Each cell lists Gregorian day, lunar day or holiday, Hijri day and the rest or work
        // mark.
        assertEquals("4|立春|24|班", cell(screen, 7));
        assertEquals("10|春节|30|休", cell(screen, 13));
        assertEquals("11|初二|8|休", cell(screen, 14));
        assertEquals("24|元宵节|14|", cell(screen, 27));
        assertEquals("29|二十|19|", cell(screen, 32));
        assertEquals("|||", cell(screen, 33));

        tapDay(screen, 13);
        assertEquals("春节", text(screen.getWindow().getDecorView(), R.id.jieritext));
        // Tapping a day names its holiday in the header and shows a date line that includes the
        // Hijri year 1445.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.nhdatetext).contains("1445"));
        // the lunar line off: the Hijri day moves up, the holidays go
        box(screen, R.id.nongliboxview, false);
        // With the lunar box off, the Hijri value takes the second field and the third is empty.
        assertEquals("10|30||休", cell(screen, 13));
        assertEquals("11|8-1||休", cell(screen, 14));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void englishMonthShowsUsHolidaysWithoutRestDays() {
        ActivityDate screen = openCalendar();
        pickMonth(screen, 2024, 11);
        box(screen, R.id.nongliboxview, true);
        box(screen, R.id.huiliboxview, true);
        // November 2024 starts on a Friday (6), so the 1st sits at position 5, the 3rd at 7 and
        // the 28th at 32.
        assertEquals("1|10-1|28|", cell(screen, 5));
        assertEquals("3|3|5|", cell(screen, 7));
        // The grid shows the short name Thanks; the header shows the full name. The last field
        // stays empty because no rest days are marked here.
        assertEquals("28|Thanks|26|", cell(screen, 32));
        tapDay(screen, 32);
        assertEquals("Thanksgiving Day", text(screen.getWindow().getDecorView(), R.id.jieritext));
        // The header's date line ends with the Hijri date after the other calendars.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.nhdatetext).endsWith("10-28,回历 1446-5-26"));
    }
}
