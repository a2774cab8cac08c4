/*
 * Builds and serves a static table of holiday entries for the years from 2022 on, for the
 * HolidayCalendar base class under the key "rJP". The first reload fills the shared maps once. It
 * stores Valentine's Day for each year in singleHolidays, and it routes fixed-date holidays,
 * weekday-based holidays and a hard-coded list of equinox dates through addEvent into
 * holidayLists. The getters hand these same static maps and arrays to the base class, so all
 * instances share one state, and the maps stay empty until reload has run.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class JapanHolidays extends HolidayCalendar {
    /**
     * Order matters: reload picks entries by index, with 1 and 4 used for the equinox dates and 0,
     * 2, 3 and 5 for the weekday-based dates. This array is also what getBuiltinModels returns.
     */
    public static final CustomJieriModel[] majorHolidays = {new CustomJieriModel("chengrenjie",
            "成人の日", "成人"), new CustomJieriModel("chunfenri", "春分の日", "春分"),
            new CustomJieriModel("hairi", "海の日", "海の日"), new CustomJieriModel("jinglaori",
            "敬老の日", "敬老"), new CustomJieriModel("qiufenri", "秋分の日",
            "秋分"), new CustomJieriModel("tiyujie", "スポーツの日", "体育")};
    /**
     * Held apart from both arrays, so it is not passed to initFilesIfMissing and not returned by
     * the model getters. reload only stores it in singleHolidays, one entry per February 14.
     */
    public static final CustomJieriModel[] valentinesDay = {new CustomJieriModel("",
            "情人節", "情人節")};
    /**
     * Each index is tied to a date in reload's fixed-date loop, for example index 9 to February 23
     * and index 10 to December 25, so inserting or reordering entries moves holidays to other
     * days.
     */
    public static final CustomJieriModel[] nationalHolidays = {new CustomJieriModel("yuandan",
            "元日", "元日"), new CustomJieriModel("jianguojinianri", "建国記念の日", "建国"),
            new CustomJieriModel("zhaoheri", "昭和の日", "昭和"), new CustomJieriModel(
            "xianfajinianri",
            "憲法記念日", "憲法"), new CustomJieriModel("lvsezhiri", "みどりの日", "みどり"),
            new CustomJieriModel("ertongjie", "こどもの日", "こども"), new CustomJieriModel(
            "shanri",
            "山の日", "山の日"), new CustomJieriModel("wenhuari", "文化の日",
            "文化"), new CustomJieriModel("laodongjie", "勤労感謝の日",
            "勤労"), new CustomJieriModel("tianhuangri", "天皇誕生日",
            "天皇"), new CustomJieriModel("shengdanjie", "聖誕節",
            "聖誕節")};
    /**
     * Static, so every instance reads and writes the same maps. TreeMap keeps the keys in date
     * order, and the keys reload builds from the calendar are local midnight with zero
     * milliseconds.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidayLists = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> singleHolidays = new TreeMap<>();
    /**
     * Keys follow Calendar's day-of-week numbering, 1 for Sunday through 7 for Saturday. The map
     * being non-empty also tells reload that setup has already run.
     */
    public static HashMap weekdayNames = new HashMap<>();

    public JapanHolidays() {
        // The same key is passed to initFilesIfMissing in reload.
        super("rJP");
    }

    @Override
    public final HashMap getWeekdayNames() {
        // Returns the static map itself, not a copy, so a change made by any caller is seen by
        // every instance; the other getters below behave the same way.
        return weekdayNames;
    }

    @Override
    public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
        return holidayLists;
    }

    @Override
    public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
        return singleHolidays;
    }

    @Override
    public final CustomJieriModel[] getBuiltinModels() {
        return majorHolidays;
    }

    @Override
    public final CustomJieriModel[] getCustomModels() {
        return nationalHolidays;
    }

    @Override
    public final String[] getTexts(long offset, boolean withPrefix) {
        // With the prefix, a single label is built: offset 0 gives "今日 ", 1 gives "明日 ", and any
        // other value n gives n followed by "日後 ". For example, 3 gives "3日後 " and -1 gives "-1日後
        // ".
        if (withPrefix) {
            return new String[] { offset == 0 ? "今日 " : offset == 1 ? "明日 " : offset
                    + "日後 " };
        }
        // Without the prefix, the base class's bucket names for the offset are used.
        return HolidayCalendar.dayBucketNames(offset);
    }

    @Override
    public final void reload() {
        // weekdayNames is filled only further down, so once setup has run, any later call from any
        // instance returns here and leaves the maps as they are.
        if (!weekdayNames.isEmpty()) {
            return;
        }
        // Called before any map is filled, with the same key as the constructor and both model
        // arrays.
        initFilesIfMissing("rJP", nationalHolidays, majorHolidays);
        weekdayNames.put(1, "日曜日");
        weekdayNames.put(2, "月曜日");
        weekdayNames.put(3, "火曜日");
        weekdayNames.put(4, "水曜日");
        weekdayNames.put(5, "木曜日");
        weekdayNames.put(6, "金曜日");
        weekdayNames.put(7, "土曜日");
        GregorianCalendar calendar = new GregorianCalendar();
        // Milliseconds are cleared once here and survives the later set(...) calls, so equal dates
        // give equal Date keys in the TreeMaps.
        calendar.set(Calendar.MILLISECOND, 0);
        // The loop covers 2022 through 2049 because the condition is year < 2050. Month 1 is
        // February since Calendar months count from 0, and passing 0, 0, 0 resets the time to
        // midnight.
        int year = 2022;
        for (; year < 2050; ++year) {
            calendar.set(year, 1, 14, 0, 0, 0);
            singleHolidays.put(calendar.getTime(), valentinesDay[0]);
        }
        // Holidays on a fixed month and day
        int year2 = 2022;
        // Month arguments are zero-based, so (3, 29) is April 29 and (10, 23) is November 23. Each
        // set(...) fixes every field from year to second, so nothing from the previous date
        // carries over.
        for (; year2 < 2050; ++year2) {
            calendar.set(year2, 0, 1, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[0], holidayLists);
            calendar.set(year2, 1, 11, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[1], holidayLists);
            calendar.set(year2, 3, 29, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[2], holidayLists);
            calendar.set(year2, 4, 3, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[3], holidayLists);
            calendar.set(year2, 4, 4, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[4], holidayLists);
            calendar.set(year2, 4, 5, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[5], holidayLists);
            calendar.set(year2, 7, 11, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[6], holidayLists);
            calendar.set(year2, 10, 3, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[7], holidayLists);
            calendar.set(year2, 10, 23, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[8], holidayLists);
            calendar.set(year2, 1, 23, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[9], holidayLists);
            calendar.set(year2, 11, 25, 0, 0, 0);
            addEvent(calendar.getTime(), nationalHolidays[10], holidayLists);
        }
        // Holidays on a given weekday of the month
        int year3 = 2022;
        // The calendar is set to the first of January, July, September and October.
        // weekdayOccurrenceDate then receives it with (2, 1) for January and October and with (3,
        // 1) for July and September. Because the next set(...) resets the date each time, whatever
        // the helper does to the calendar does not reach the next holiday.
        for (; year3 < 2050; ++year3) {
            calendar.set(year3, 0, 1, 0, 0, 0);
            addEvent(weekdayOccurrenceDate(calendar, 2, 1), majorHolidays[0], holidayLists);
            calendar.set(year3, 6, 1, 0, 0, 0);
            addEvent(weekdayOccurrenceDate(calendar, 3, 1), majorHolidays[2], holidayLists);
            calendar.set(year3, 8, 1, 0, 0, 0);
            addEvent(weekdayOccurrenceDate(calendar, 3, 1), majorHolidays[3], holidayLists);
            calendar.set(year3, 9, 1, 0, 0, 0);
            addEvent(weekdayOccurrenceDate(calendar, 2, 1), majorHolidays[5], holidayLists);
        }
        // Equinox days are listed per year
        try {
            addEvent(dateFormat.parse("2022-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2022-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2023-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2023-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2024-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2024-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2025-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2025-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2026-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2026-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2027-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2027-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2028-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2028-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2029-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2029-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2030-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2030-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2031-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2031-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2032-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2032-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2033-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2033-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2034-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2034-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2035-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2035-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2036-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2036-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2037-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2037-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2038-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2038-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2039-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2039-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2040-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2040-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2041-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2041-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2042-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2042-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2043-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2043-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2044-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2044-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2045-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2045-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2046-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2046-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2047-3-21"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2047-9-23"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2048-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2048-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2049-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2049-9-22"), majorHolidays[4], holidayLists);
            addEvent(dateFormat.parse("2050-3-20"), majorHolidays[1], holidayLists);
            addEvent(dateFormat.parse("2050-9-23"), majorHolidays[4], holidayLists);
        } catch (Exception ignored) {
        }
    }
}
