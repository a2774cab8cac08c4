/*
 * Builds the Indonesian holiday lookup once per process. The first reload, while the weekday map
 * is empty, calls initFilesIfMissing with the "rID" code, fills the Sunday-first weekday names,
 * then dates every holiday into holidaysByDate through addDays. The overrides expose the shared
 * static tables, and getTexts supplies the countdown phrase. addDays is package-static, so
 * JavaneseHolidays can reuse the same date rules with its own names.
 */
package almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import app.almanac.LunarCalendar;
import app.almanac.LunarDate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Indonesian holidays: fixed Gregorian days, the Chinese new year from LunarDate and four Hijri
 * days (1/1, 3/12, 10/1, 12/10) from LunarCalendar. Every table is static, so all instances share
 * one set, and the first reload fills it.
 */
public final class IndonesianHolidays extends HolidayCalendar {
    public static final CustomJieriModel[] emptyHolidays = {};
    /**
     * Order matters: addDays picks entries by index. [0] to [4] are the fixed Gregorian days, and
     * [5] to [9] are the lunar and Hijri ones. JavaneseHolidays relies on the same positions.
     */
    public static final CustomJieriModel[] holidays = {
            new CustomJieriModel("yuandan", "Tahun Baru Masehi", "Tahun Baru"),
            new CustomJieriModel("laodongjie", "Hari Buruh Internasional", "Hari Buruh"),
            new CustomJieriModel("wuxiangyuanzeri", "Hari Lahir Pancasila", "Pancasila"),
            new CustomJieriModel("duliri", "Hari Kemerdekaan", "Kemerdekaan"),
            new CustomJieriModel("shengdanjie", "Hari Natal", "Natal"),
            new CustomJieriModel("chunjie", "Tahun Baru Imlek", "Imlek"),
            new CustomJieriModel("yisilanxinnian", "Tahun Baru Islam", "1 Muharam"),
            new CustomJieriModel("shengji", "Maulid Nabi Muhammad", "Maulid"),
            new CustomJieriModel("kaizhaijie", "Hari Raya Idul Fitri", "Idul Fitri"),
            new CustomJieriModel("zaishengjie", "Hari Raya Idul Adha", "Idul Adha")
    };

    /**
     * Static, so every instance and every reload sees the same map.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
    public static HashMap dayNames = new HashMap();

    public static void addHoliday(Date theDate, CustomJieriModel aHoliday) {
        addEvent(theDate, aHoliday, holidaysByDate);
    }

    public IndonesianHolidays() {
        super("rID");
    }

    @Override
    public final String[] getTexts(long dayCount, boolean includeextra) {
        // With includeextra, a single countdown phrase is returned, and each phrase ends in a
        // space; e.g. dayCount 3 gives "3 hari lagi ". Negative counts also fall to the last
        // branch.
        if (includeextra) {
            String countdown;
            if (dayCount == 0) {
                countdown = "hari ini ";
            } else if (dayCount == 1) {
                countdown = "besok ";
            } else {
                countdown = dayCount + " hari lagi ";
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
        // The weekday map doubles as the loaded flag, so later calls return at once.
        if (getWeekdayNames().isEmpty()) {
            initFilesIfMissing("rID", holidays, emptyHolidays);
            // Keys 1 to 7 follow Calendar.DAY_OF_WEEK, Sunday first.
            dayNames.put(1, "Minggu");
            dayNames.put(2, "Senin");
            dayNames.put(3, "Selasa");
            dayNames.put(4, "Rabu");
            dayNames.put(5, "Kamis");
            dayNames.put(6, "Jumat");
            dayNames.put(7, "Sabtu");
            addDays(holidays, holidaysByDate);
        }
    }

    /**
     * The fixed days and, walking day by day, the Chinese new year and the four Hijri days, in the
     * order of the holidays array; the Javanese calendar shares these rules.
     */
    static void addDays(CustomJieriModel[] holidays, TreeMap<Date, List<CustomJieriModel>> byDate) {
        GregorianCalendar calc = new GregorianCalendar();
        // The six-argument set below leaves milliseconds alone, so clearing them here makes every
        // set give a whole-second midnight, and the same day always maps to an equal Date key.
        calc.set(Calendar.MILLISECOND, 0);
        // Fixed days for 2014 to 2098; months are zero-based, so 4 is May, 5 is June, 7 is August
        // and 11 is December.
        for (int year = 2014; year < 2099; year++) {
            calc.set(year, 0, 1, 0, 0, 0);
            addEvent(calc.getTime(), holidays[0], byDate);
            calc.set(year, 4, 1, 0, 0, 0);
            addEvent(calc.getTime(), holidays[1], byDate);
            calc.set(year, 5, 1, 0, 0, 0);
            addEvent(calc.getTime(), holidays[2], byDate);
            calc.set(year, 7, 17, 0, 0, 0);
            addEvent(calc.getTime(), holidays[3], byDate);
            calc.set(year, 11, 25, 0, 0, 0);
            addEvent(calc.getTime(), holidays[4], byDate);
        }

        // Chinese and Hijri days, day by day
        calc.set(2014, 0, 1, 0, 0, 0);
        // Walks every day from 2014-01-01 through 2099-12-31, one year past the fixed loop;
        // LunarDate covers that whole span, so its fields are never left at 0 here.
        while (calc.get(Calendar.YEAR) <= 2099) {
            LunarDate lndate = new LunarDate(calc);
            // A leap first month also has a day 1; requiring !isLeap keeps the new year to the
            // regular first month.
            if (!lndate.isLeap && lndate.month == 1 && lndate.day == 1) {
                addEvent(calc.getTime(), holidays[5], byDate);
            }
            LunarCalendar hijri = new LunarCalendar(calc);
            // The Hijri tests form one chain, so a day gets at most one Hijri holiday, but it can
            // still get the Chinese new year as well.
            if (hijri.month == 1 && hijri.day == 1) {
                addEvent(calc.getTime(), holidays[6], byDate);
            } else if (hijri.month == 3 && hijri.day == 12) {
                addEvent(calc.getTime(), holidays[7], byDate);
            } else if (hijri.month == 10 && hijri.day == 1) {
                addEvent(calc.getTime(), holidays[8], byDate);
            } else if (hijri.month == 12 && hijri.day == 10) {
                addEvent(calc.getTime(), holidays[9], byDate);
            }
            calc.add(Calendar.DATE, 1);
            // back to midnight where a clock change moved it
            calc.set(Calendar.HOUR_OF_DAY, 0);
        }
    }
}
