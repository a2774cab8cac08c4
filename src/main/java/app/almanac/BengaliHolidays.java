/*
 * Supplies HolidayCalendar with a small holiday table for the "rBD" code, kept in static fields
 * that every instance shares. The maps stay empty until reload runs. On its first call, detected
 * by an empty weekday map, reload registers the two model arrays through initFilesIfMissing and
 * fills weekday names keyed 1 to 7. It then adds the first model on January 1 and the second on
 * December 25 of each year from 2014 to 2098 into holidaysByDate. getTexts turns a day count into
 * a countdown phrase.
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

public final class BengaliHolidays extends HolidayCalendar {
    public static final CustomJieriModel[] emptyHolidays = {};
    /**
     * Passed to initFilesIfMissing as the second argument and returned by getCustomModels; reload
     * picks entries by position, so entry 0 goes on January 1 and entry 1 on December 25.
     */
    public static final CustomJieriModel[] holidays = {
            new CustomJieriModel("yuandan", "\u09a8\u09ac\u09ac\u09b0\u09cd\u09b7", "."),
            new CustomJieriModel("shengdanjie", "\u09ac\u09a1\u09bc\u09a6\u09bf\u09a8", ".")
    };

    /**
     * Filled by reload through addEvent; values are lists, so one date key can hold more than one
     * model.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
    public static HashMap dayNames = new HashMap();

    public BengaliHolidays() {
        super("rBD");
    }

    @Override
    public final String[] getTexts(long dayCount, boolean includeextra) {
        String countdown;
        if (includeextra) {
            if (dayCount == 0) {
                countdown = "\u0986\u099c ";

            } else if (dayCount == 1) {
                countdown = "\u0986\u0997\u09be\u09ae\u09c0\u0995\u09be\u09b2 ";

            } else {
                countdown = dayCount
                        + " \u09a6\u09bf\u09a8 \u09aa\u09b0 ";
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
        // The weekday map is filled inside this block, so only the first call rebuilds the table
        // and later calls add no second copy of each date.
        if (getWeekdayNames().isEmpty()) {
            initFilesIfMissing("rBD", holidays, emptyHolidays);
            // Keys 1 to 7 follow Calendar.DAY_OF_WEEK numbering, where 1 is Sunday.
            dayNames.put(1, "\u09b0\u09ac\u09bf\u09ac\u09be\u09b0");
            dayNames.put(2, "\u09b8\u09cb\u09ae\u09ac\u09be\u09b0");
            dayNames.put(3, "\u09ae\u0999\u09cd\u0997\u09b2\u09ac\u09be\u09b0");
            dayNames.put(4, "\u09ac\u09c1\u09a7\u09ac\u09be\u09b0");
            dayNames.put(5, "\u09ac\u09c3\u09b9\u09b8\u09cd\u09aa\u09a4\u09bf\u09ac\u09be\u09b0");
            dayNames.put(6, "\u09b6\u09c1\u0995\u09cd\u09b0\u09ac\u09be\u09b0");
            dayNames.put(7, "\u09b6\u09a8\u09bf\u09ac\u09be\u09b0");
            Calendar calc = new GregorianCalendar();
            // set(year, month, day, hour, minute, second) leaves milliseconds alone, so clearing
            // them once makes every key an exact midnight that compares equal to the same day's
            // midnight in the TreeMap.
            calc.set(Calendar.MILLISECOND, 0);
            // Months are zero-based (0 is January, 11 is December); the bound is exclusive, giving
            // the 85 years 2014 to 2098.
            for (int yearf = 2014; yearf < 2099; yearf++) {
                calc.set(yearf, 0, 1, 0, 0, 0);
                addEvent(calc.getTime(), holidays[0], holidaysByDate);
                calc.set(yearf, 11, 25, 0, 0, 0);
                addEvent(calc.getTime(), holidays[1], holidaysByDate);
            }
        }
    }
}
