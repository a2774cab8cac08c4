/*
 * Supplies a HolidayCalendar with four festival models, Arabic weekday names and Arabic day-count
 * texts. reload fills the static weekday map, then walks solar dates from December 2013 through
 * 2090, turns each into a lunar date with LunarCalendar, and adds a festival to festivalsByDate
 * when its lunar month and day match. Every getter returns a static collection, so all instances
 * share the same data.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class FestivalCalendar extends HolidayCalendar {
    public static final CustomJieriModel[] emptyFestivals = new CustomJieriModel[0];
    /**
     * Index order matters: reload adds festivals[0] on lunar 1/1, [1] on 3/12, [2] on 10/1 and [3]
     * on 12/10.
     */
    public static final CustomJieriModel[] festivals = {
            new CustomJieriModel("yuandan", "رأس السنة الهجرية", "."),
            new CustomJieriModel("shengji", "مولد النبي", "."),
            new CustomJieriModel("kaizhairi", "عيد الفطر", "."),
            new CustomJieriModel("zaixingjie", "عيد الأضحى", ".")
    };
    public static TreeMap<Date, List<CustomJieriModel>> festivalsByDate = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> festivalByDate = new TreeMap<>();
    public static HashMap<Integer, String> weekdayNames = new HashMap<>();

    public FestivalCalendar() {
        super("rSA");
    }

    @Override
    public final String[] getTexts(long key, boolean exact) {
        // With exact set, key is a day count. 0 and 1 each map to a fixed word. Any other count is
        // built from a prefix, the number and a suffix that changes above 10, so key 5 gets the
        // short suffix and key 12 the other one.
        if (exact) {
            String en = key > 10 ? " \u064a\u0648\u0645\u064b\u0627" : " أيام";
            return new String[]{key == 0 ? "اليوم" : key == 1 ? "\u063a\u062f\u0627\u064b" : "بعد " + key + en};
        }
        return HolidayCalendar.dayBucketNames(key);
    }

    @Override
    public final HashMap getWeekdayNames() {
        return weekdayNames;
    }

    @Override
    public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
        return festivalsByDate;
    }

    @Override
    public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
        return festivalByDate;
    }

    @Override
    public final CustomJieriModel[] getBuiltinModels() {
        return emptyFestivals;
    }

    @Override
    public final CustomJieriModel[] getCustomModels() {
        return festivals;
    }

    @Override
    public final void reload() {
        // A non-empty weekday map means an earlier run finished, so the walk below runs once while
        // the static map lives.
        if (!weekdayNames.isEmpty()) return;
        initFilesIfMissing("rSA", festivals, emptyFestivals);

        // Arabic weekday names
        weekdayNames.put(1, "الأحد");
        weekdayNames.put(2, "الاثنين");
        weekdayNames.put(3, "يوم الثلاثاء");
        weekdayNames.put(4, "الأربعاء");
        weekdayNames.put(5, " يوم الخميس");
        weekdayNames.put(6, "جمعة");
        weekdayNames.put(7, "السبت");

        GregorianCalendar cal = new GregorianCalendar();
        cal.set(GregorianCalendar.MILLISECOND, 0);
        // Month 11 is December, since Calendar months start at 0. Setting these fields after
        // MILLISECOND gives local midnight, which matches the midnight start dates LunarCalendar
        // compares against.
        cal.set(2013, 11, 5, 0, 0, 0);
        // after each festival, jump to the day before the next one and walk on day by day
        while (cal.get(GregorianCalendar.YEAR) <= 2090) {
            LunarCalendar lunarCalendar = new LunarCalendar(cal);
            int month = lunarCalendar.month;
            int day = lunarCalendar.day;
            if (month == 1 && day == 1) {
                HolidayCalendar.addEvent(cal.getTime(), festivals[0], festivalsByDate);
                // Jumps use LunarCalendar's month offsets. 1/1 is offset 0, and adding 70 reaches
                // offset 70, which is 3/12 (59 + 11).
                cal.add(GregorianCalendar.DATE, 70);
            } else if (month == 3 && day == 12) {
                HolidayCalendar.addEvent(cal.getTime(), festivals[1], festivalsByDate);
                // 3/12 at offset 70 plus 195 gives 265, one day before 10/1 at offset 266.
                cal.add(GregorianCalendar.DATE, 195);
            } else if (month == 10 && day == 1) {
                HolidayCalendar.addEvent(cal.getTime(), festivals[2], festivalsByDate);
                // 10/1 at offset 266 plus 68 gives 334, which is 12/10 (325 + 9).
                cal.add(GregorianCalendar.DATE, 68);
            } else if (month == 12 && day == 10) {
                HolidayCalendar.addEvent(cal.getTime(), festivals[3], festivalsByDate);
                // 12/10 at offset 334 plus 19 gives 353. That is the last day of a 354-day year,
                // or one day short of the end of a 355-day year. The single-day steps then reach
                // the next 1/1.
                cal.add(GregorianCalendar.DATE, 19);
            } else {
                cal.add(GregorianCalendar.DATE, 1);
            }
        }
    }
}
