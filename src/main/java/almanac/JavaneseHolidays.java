/*
 * Same structure as IndonesianHolidays, with its own "rJV" code and its own static tables. Reload
 * fills the Javanese weekday names once, then hands its holiday array to
 * IndonesianHolidays.addDays, which dates each entry by position. Only the names and the countdown
 * phrases differ.
 */
package almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Javanese (Indonesia, in Javanese) holidays: the Indonesian days (IndonesianHolidays.addDays)
 * under Javanese names. Every table is static, so all instances share one set, and the first
 * reload fills it.
 */
public final class JavaneseHolidays extends HolidayCalendar {
    public static final CustomJieriModel[] emptyHolidays = {};
    /**
     * Must keep the exact index order of IndonesianHolidays.holidays, since addDays assigns dates
     * by index: [0] is 1 January through [4] 25 December, [5] is the Chinese new year, and [6] to
     * [9] are the Hijri days.
     */
    public static final CustomJieriModel[] holidays = {
            new CustomJieriModel("yuandan", "Taun Anyar Masehi", "Taun Anyar"),
            new CustomJieriModel("laodongjie", "Dina Buruh", "Dina Buruh"),
            new CustomJieriModel("wuxiangyuanzeri", "Dina Lair Pancasila", "Pancasila"),
            new CustomJieriModel("duliri", "Dina Kamardikan", "Kamardikan"),
            new CustomJieriModel("shengdanjie", "Natal", "Natal"),
            new CustomJieriModel("chunjie", "Taun Anyar Imlek", "Imlek"),
            new CustomJieriModel("yisilanxinnian", "Siji Sura", "1 Sura"),
            new CustomJieriModel("shengji", "Muludan", "Mulud"),
            new CustomJieriModel("kaizhaijie", "Riyaya Idul Fitri", "Riyaya"),
            new CustomJieriModel("zaishengjie", "Riyaya Besar", "Besar")
    };

    /**
     * Separate from the Indonesian map, so building one calendar never adds entries to the other.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
    public static HashMap dayNames = new HashMap();

    public static void addHoliday(Date theDate, CustomJieriModel aHoliday) {
        addEvent(theDate, aHoliday, holidaysByDate);
    }

    public JavaneseHolidays() {
        super("rJV");
    }

    @Override
    public final String[] getTexts(long dayCount, boolean includeextra) {
        // e.g. 0 gives "dina iki ", 1 gives "sesuk " and 4 gives "4 dina engkas "; without
        // includeextra, the shared bucket names come back.
        if (includeextra) {
            String countdown;
            if (dayCount == 0) {
                countdown = "dina iki ";
            } else if (dayCount == 1) {
                countdown = "sesuk ";
            } else {
                countdown = dayCount + " dina engkas ";
            }
            return new String[]{ countdown };
        }
        return dayBucketNames(dayCount);
    }

    @Override
    public final HashMap getWeekdayNames() {
        return dayNames;
    }

    @Override
    public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
        return holidaysByDate;
    }

    @Override
    public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
        return holidayByDate;
    }

    @Override
    public final CustomJieriModel[] getBuiltinModels() {
        return emptyHolidays;
    }

    @Override
    public final CustomJieriModel[] getCustomModels() {
        return holidays;
    }

    @Override
    public final void reload() {
        // An empty weekday map means this calendar has not been loaded yet; after one pass the map
        // is non-empty and reload does nothing.
        if (getWeekdayNames().isEmpty()) {
            initFilesIfMissing("rJV", holidays, emptyHolidays);
            // Keys 1 to 7 follow Calendar.DAY_OF_WEEK, Sunday first.
            dayNames.put(1, "Minggu");
            dayNames.put(2, "Senen");
            dayNames.put(3, "Selasa");
            dayNames.put(4, "Rebo");
            dayNames.put(5, "Kemis");
            dayNames.put(6, "Jemuwah");
            dayNames.put(7, "Setu");
            // Writes into this class's holidaysByDate, not the Indonesian one.
            IndonesianHolidays.addDays(holidays, holidaysByDate);
        }
    }
}
