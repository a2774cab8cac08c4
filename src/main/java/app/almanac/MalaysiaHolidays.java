/*
 * Builds the "rMY" holiday table in static fields shared by all instances. reload does the work
 * only on its first call, while the weekday map is still empty. It registers the model arrays and
 * fills weekday names keyed 1 to 7. Next it adds five fixed-date holidays for each year 2014 to
 * 2098. It then steps through days from January 1, 2014 with LunarDate and puts the last model on
 * each non-leap lunar month 1, day 1, through the end of 2099. getTexts turns a day count into a
 * countdown phrase.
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

public final class MalaysiaHolidays extends HolidayCalendar {
    public static final CustomJieriModel[] emptyHolidays = {};
    /**
     * reload picks entries by position: 0 to 4 for the fixed dates, 5 for the dates found by the
     * lunar scan.
     */
    public static final CustomJieriModel[] holidays = {
            new CustomJieriModel("yuandan", "Hari Tahun Baharu", "."),
            new CustomJieriModel("laodongjie", "Hari Pekerja", "."),
            new CustomJieriModel("duliri", "Hari Merdeka", "."),
            new CustomJieriModel("malairi", "Hari Malaysia", "."),
            new CustomJieriModel("shengdanjie", "Hari Krismas", "."),
            new CustomJieriModel("chunjie", "Tahun Baru Cina", ".")

    };

    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
    public static HashMap dayNames = new HashMap();

    /**
     * Every entry, fixed or lunar, reaches holidaysByDate through this method, where a date maps
     * to a list of models.
     */
    public static void addHoliday(Date theDate, CustomJieriModel aHoliday) {
        addEvent(theDate, aHoliday, holidaysByDate);

    }

    public MalaysiaHolidays() {
        super("rMY");
    }

    @Override
    public final String[] getTexts(long dayCount, boolean includeextra) {
        String countdown;
        if (includeextra) {
            if (dayCount == 0) {
                countdown = "hari ini ";

            } else if (dayCount == 1) {
                countdown = "esok ";

            } else {
                countdown = dayCount
                        + " hari kemudian ";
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
        // The weekday map is filled in this block, so only the first call builds the table.
        if (getWeekdayNames().isEmpty()) {
            initFilesIfMissing("rMY", holidays, emptyHolidays);
            // Keys 1 to 7 match Calendar.DAY_OF_WEEK, with 1 as Sunday (Ahad).
            dayNames.put(1, "Ahad");
            dayNames.put(2, "Isnin");
            dayNames.put(3, "Selasa");
            dayNames.put(4, "Rabu");
            dayNames.put(5, "Khamis");
            dayNames.put(6, "Jumaat");
            dayNames.put(7, "Sabtu");
            GregorianCalendar calc = new GregorianCalendar();
            // set(...) does not touch milliseconds, so zeroing them once keeps every key,
            // including those from the lunar scan, at exact midnight.
            calc.set(Calendar.MILLISECOND, 0);
            // Months are zero-based: (4, 1) is May 1, (7, 31) August 31, (8, 16) September 16 and
            // (11, 25) December 25.
            for (int yearf = 2014; yearf < 2099; yearf++) {
                calc.set(yearf, 0, 1, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[0]);
                calc.set(yearf, 4, 1, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[1]);
                calc.set(yearf, 7, 31, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[2]);
                calc.set(yearf, 8, 16, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[3]);
                calc.set(yearf, 11, 25, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[4]);
            }

            // 添加农历
            calc.set(2014, 0, 1, 0, 0, 0);
            int index = calc.get(Calendar.YEAR);
            // Runs until calc moves past the end of 2099, so unlike the fixed-date loop this one
            // also covers 2099.
            while (index <= 2099) {
                LunarDate lndate = new LunarDate(calc);
                int m = lndate.month;
                int d = lndate.day;
                // A leap-month day 1 is excluded, so only the regular first month's first day
                // counts.
                if ((m == 1) && (d == 1) && (!lndate.isLeap)) {
                    addHoliday(calc.getTime(), holidays[5]);
                    // After a match the scan jumps 348 days instead of one. Days in between are
                    // never checked, so the next match is found only from that point on.
                    calc.add(Calendar.DATE, 348);
                } else {
                    calc.add(Calendar.DATE, 1);
                }
                index = calc.get(Calendar.YEAR);
            }
        }
    }
}
