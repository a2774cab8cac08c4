/*
 * Checks the holiday calendars the app builds for each language and country. It covers which
 * calendar a locale selects, and the names returned for fixed-date, movable, solar-term, Chinese
 * lunar and Hijri holidays. calendar() sets the default locale, asks the language for its
 * country's calendar and reloads it; names() then reads the full names for one parsed date. The
 * tests change the default locale and the static HolidayManager table, so restoreLocale puts both
 * back after each test. The last test runs the rest-day update with no reachable server and checks
 * that the stored and built-in entries stay and the sync stamp is written.
 */
package app.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import almanac.IndonesianHolidays;
import almanac.JavaneseHolidays;
import almanac.VietnameseHolidays;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The holiday tables each language's calendar builds, by kind of rule. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTablesTest {

    /**
     * Captured when JUnit creates the instance, which it does for each test method, so every test
     * restores the locale it started with.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
        HolidayManager.holidays = null; // the next app start loads its own
    }

    /** The calendar the app picks for a language in a country, with its tables built. */
    private static HolidayCalendar calendar(MyLanguageModel language, String country) {
        // The language comes from the model's own locale and the country from the argument;
        // getCountryAdmin takes no country, so the country reaches it only through this default
        // locale, and this line must come first.
        Locale.setDefault(new Locale(language.mLocale.getLanguage(), country));
        HolidayCalendar calendar = language.getCountryAdmin();
        // Rebuilds the tables for the locale just set; calendars can be shared instances, as the
        // Chinese one below is, so without this a calendar would keep an earlier locale's tables.
        calendar.reload();
        return calendar;
    }

    private static Date day(String date) throws Exception {
        // Parsed with the calendar's own dateFormat, so the Date matches what its lookups expect.
        return HolidayCalendar.dateFormat.parse(date);
    }

    /** Full names on a date, joined by ",". */
    private static String names(HolidayCalendar calendar, String date) throws Exception {
        // A day with no entries joins to "", which the empty-day checks rely on; several names
        // come back in the calendar's order.
        return String.join(",", calendar.getTextsForDate(day(date), false));
    }

    @Test
    public void eachLanguageReachesItsCountrysCalendar() {
        assertEquals(USHolidays.class, calendar(MyLanguageModel.EN, "US").getClass());
        assertEquals(IndianHolidays.class, calendar(MyLanguageModel.EN, "IN").getClass());
        assertEquals(EnglishCalendar.class, calendar(MyLanguageModel.EN, "GB").getClass());
        // Korea and Portugal are checked by key instead of class.
        assertEquals("rKR", calendar(MyLanguageModel.KO, "KR").key);
        assertEquals(KoreanHolidays.class, calendar(MyLanguageModel.KO, "KP").getClass());
        assertEquals("rPT", calendar(MyLanguageModel.PT, "PT").key);
        assertEquals(BrazilHolidays.class, calendar(MyLanguageModel.PT, "BR").getClass());
        assertEquals(VietnameseHolidays.class, calendar(MyLanguageModel.VI, "VN").getClass());
        assertEquals(IndonesianHolidays.class, calendar(MyLanguageModel.IN, "ID").getClass());
        assertEquals(JavaneseHolidays.class, calendar(MyLanguageModel.JV, "ID").getClass());
        // assertSame: the Chinese calendar is one shared instance, so calling reload in calendar()
        // changes the table every Chinese test reads.
        assertSame(ChineseCalendar.getInstance(), calendar(MyLanguageModel.CNYY, "CN"));
    }

    @Test
    public void fixedDateHolidays() throws Exception {
        assertEquals("Halloween", names(calendar(MyLanguageModel.EN, "US"), "2024-10-31"));
        // The day after Halloween gives "", so the entry covers one day only.
        assertEquals("", names(calendar(MyLanguageModel.EN, "US"), "2024-11-01"));
        // A fixed-date and a lunar festival fall on the same day, and both names come back, fixed
        // one first.
        assertEquals("国庆节,中秋节", names(calendar(MyLanguageModel.CNGIR, "CN"), "2020-10-01"));
        assertEquals("情人节", names(calendar(MyLanguageModel.CNGIR, "CN"), "2024-02-14"));
        // Korean May 15 is Teachers' Day, May 1 Labour Day (one model a date)
        assertEquals("석가탄신,스승의 날", names(calendar(MyLanguageModel.KO, "KR"), "2024-05-15"));
        assertEquals("Hari Kemerdekaan", names(calendar(MyLanguageModel.IN, "ID"), "2024-08-17"));
    }

    @Test
    public void movableHolidays() throws Exception {
        HolidayCalendar en = calendar(MyLanguageModel.EN, "GB");
        // Each movable date is one year's case of a weekday rule or an Easter rule, so a rule that
        // is off by a week lands on another date and its check fails.
        assertEquals("Mother's Day", names(en, "2024-05-12"));
        assertEquals("Father's day", names(en, "2024-06-16"));
        assertEquals("Good Friday", names(en, "2024-03-29"));
        assertEquals("Easter", names(en, "2024-03-31"));
        HolidayCalendar us = calendar(MyLanguageModel.EN, "US");
        assertEquals("Thanksgiving Day", names(us, "2024-11-28"));
        assertEquals("Labor Day", names(us, "2024-09-02"));
        HolidayCalendar jp = calendar(MyLanguageModel.JA, "JP");
        assertEquals("成人の日", names(jp, "2024-01-08"));
        assertEquals("スポーツの日", names(jp, "2024-10-14"));
        assertEquals("春分の日", names(jp, "2024-03-20"));
        assertEquals("Corpus Christi", names(calendar(MyLanguageModel.PT, "BR"), "2023-06-08"));
        // A date two decades ahead checks that the Easter-based rule still holds far from the
        // current years.
        assertEquals("Corpo de Deus", names(calendar(MyLanguageModel.PT, "PT"), "2046-05-24"));
    }

    @Test
    public void solarTerms() throws Exception {
        HolidayCalendar cn = calendar(MyLanguageModel.CNGIR, "CN");
        // Parallel arrays: terms[i] is the only name expected on dates[i].
        String[] dates = {"2024-01-06", "2024-01-20", "2024-02-04", "2024-03-20", "2024-04-04", "2024-06-21", "2024-09-22", "2024-12-21"};
        String[] terms = {"小寒", "大寒", "立春", "春分", "清明", "夏至", "秋分", "冬至"};
        for (int i = 0; i < dates.length; i++) {
            assertEquals(terms[i], names(cn, dates[i]));
        }
        HolidayCalendar kr = calendar(MyLanguageModel.KO, "KR");
        assertEquals("소한", names(kr, "2024-01-06"));
        assertEquals("대한", names(kr, "2024-01-20"));
        // The same term in 2040 checks the solar-term calculation far from the near years.
        assertEquals("소한", names(kr, "2040-01-06"));
    }

    @Test
    public void chineseLunarDates() throws Exception {
        // LunarDate puts lunar new year exactly on the app's own spring-festival table
        for (Date newYear : CustomJieriModel.springFestivalDates) {
            Calendar c = new GregorianCalendar();
            c.setTime(newYear);
            // LunarDate converts each table date back; month 1, day 1 and not leap means the two
            // sources agree.
            LunarDate lunar = new LunarDate(c);
            assertTrue(newYear.toString(), lunar.month == 1 && lunar.day == 1 && !lunar.isLeap);
            // The day before must fall in month 12, so a table date one day late would fail here.
            c.add(Calendar.DATE, -1);
            assertEquals(12, new LunarDate(c).month);
        }
        HolidayCalendar cn = calendar(MyLanguageModel.CNGIR, "CN");
        // Parallel arrays again; 2025-01-22 and 2025-01-23 are next to each other with different
        // names, so a lunar conversion off by one day swaps or drops one of them.
        String[] dates = {"2024-02-09", "2024-02-10", "2024-02-24", "2024-03-11", "2024-06-10", "2024-08-10", "2024-08-18", "2024-09-17", "2024-10-11", "2025-01-07", "2025-01-22", "2025-01-23"};
        String[] festivals = {"除夕", "春节", "元宵节", "龙抬头", "端午节", "七夕", "中元节", "中秋节", "重阳节", "腊八节", "北小年", "南小年"};
        for (int i = 0; i < dates.length; i++) {
            assertEquals(festivals[i], names(cn, dates[i]));
        }
        assertEquals("正月", cn.lunarDayText(at("2024-02-10")));
        assertEquals("闰二月", cn.lunarDayText(at("2023-03-22")));
        // On a month's first day lunarDayText gives the month name (正月, or 闰二月 for the 2023 leap
        // month); on other days it gives the day number.
        assertEquals("二十", cn.lunarDayText(at("2024-02-29")));
        HolidayCalendar kr = calendar(MyLanguageModel.KO, "KR");
        assertEquals("설날", names(kr, "2024-02-10"));
        assertEquals("추석", names(kr, "2024-09-17"));
        // The Korean form puts 음 before the first day of a month, and later days show only
        // month.day.
        assertEquals("음1.1", kr.lunarDayText(at("2024-02-10")));
        assertEquals("1.2", kr.lunarDayText(at("2024-02-11")));
        HolidayCalendar vi = calendar(MyLanguageModel.VI, "VN");
        assertEquals("Tết Nguyên Đán", names(vi, "2024-02-10"));
        assertEquals("Tết Trung thu", names(vi, "2024-09-17"));
        assertEquals("Tahun Baru Imlek", names(calendar(MyLanguageModel.IN, "ID"), "2024-02-10"));
    }

    @Test
    public void hijriDates() throws Exception {
        HolidayCalendar sa = calendar(MyLanguageModel.AR, "SA");
        // Each of these four days must carry exactly one name in the Saudi table; the date is
        // passed as the assertion message to show which day failed.
        for (String date : new String[]{"2023-07-19", "2023-09-27", "2024-04-10", "2024-06-17"}) {
            assertEquals(date, 1, sa.getTextsForDate(day(date), false).length);
        }
        // The day after an entry at 2024-04-10 is empty, so that entry does not spill over.
        assertEquals(0, sa.getTextsForDate(day("2024-04-11"), false).length);
        // Builds the index from the tables calendar() just loaded, before getUpcomingText reads
        // it.
        sa.rebuildIndex();
        // From 2024-04-05 the next entry is on 2024-04-10, 10 - 5 = 5 days ahead; the count text
        // comes first with the name straight after, without a separator.
        assertEquals("بعد 5 أيام" + "عيد الفطر", sa.getUpcomingText(day("2024-04-05"))); // in 5 days, Eid al-Fitr
        HolidayCalendar id = calendar(MyLanguageModel.IN, "ID");
        assertEquals("Hari Raya Idul Fitri", names(id, "2024-04-10"));
        assertEquals("Hari Raya Idul Adha", names(id, "2024-06-17"));
        assertEquals("Riyaya Besar", names(calendar(MyLanguageModel.JV, "ID"), "2024-06-17"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withNoServerTheStoredAndBuiltInRestDaysStay() throws Exception {
        // The stored rest-day file in the app data dir: one entry per line, as year-month-day
        // without zero padding, then a dash and the mark.
        File stored = new File(CustomApplication.getAppDataDir() + "jieri.txt");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), "2024-2-4-休\n2020-1-1-休\n".getBytes(StandardCharsets.UTF_8));
        File sync = new File(CustomApplication.getAppDataDir() + "jierisyn");
        // With the sync file gone, the loop below can see the new attempt when the file appears.
        sync.delete();
        // Null makes updateHolidays build the table again instead of keeping one from an earlier
        // test.
        HolidayManager.holidays = null;
        HolidayManager.updateHolidays(RuntimeEnvironment.getApplication(), true);
        // Polls up to 100 × 50 ms = 5 s while the sync file is missing or still holds "0"; if the
        // thread takes longer, the assertion below fails.
        for (int i = 0; i < 100 && (!sync.exists() || "0".equals(new String(Files.readAllBytes(sync.toPath())))); i++) {
            Thread.sleep(50); // the download thread fails and marks the attempt
        }
        Calendar now = Calendar.getInstance();
        // The stamp is year × 372 + month × 31 + day: 2024-03-05 gives 752928 + 93 + 5 = 753026,
        // compared with today's date, so a date change during the wait would fail it.
        assertEquals(String.valueOf(now.get(Calendar.YEAR) * 372 + (now.get(Calendar.MONTH) + 1) * 31 + now.get(Calendar.DATE)),
                new String(Files.readAllBytes(sync.toPath())));
        // The failed download leaves the stored file exactly as it was written.
        assertEquals("2024-2-4-休\n2020-1-1-休\n", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        assertEquals("休", HolidayManager.holidays.get("2024-2-4")); // stored over built-in 班
        assertEquals("休", HolidayManager.holidays.get("2020-1-1"));
        assertEquals("休", HolidayManager.holidays.get("2024-2-10")); // built-in
        assertEquals("班", HolidayManager.holidays.get("2025-10-11"));
    }

    /**
     * lunarDayText takes a GregorianCalendar, built here from the same parsed date that names()
     * uses.
     */
    private static GregorianCalendar at(String date) throws Exception {
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(day(date));
        return c;
    }
}
