/*
 * Builds the Vietnamese holiday table once per process. The first reload, while the weekday map is
 * empty, calls initFilesIfMissing with the "rVN" code and fills the Sunday-first weekday names. It
 * then dates the Gregorian holidays year by year and the lunar ones by walking the days. All
 * tables are static and are handed out unchanged by the getters.
 */
package almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import app.almanac.LunarDate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Vietnamese holidays: fixed Gregorian days and lunar days from LunarDate. Every table is static,
 * so all instances share one set, and the first reload fills it.
 */
public final class VietnameseHolidays extends HolidayCalendar {
    public static final CustomJieriModel[] emptyHolidays = {};
    /**
     * reload picks entries by index: [0] to [3] are the fixed Gregorian days and [4] to [6] the
     * lunar ones, so reordering moves names onto other dates.
     */
    public static final CustomJieriModel[] holidays = {
            new CustomJieriModel("yuandan", "Tết Dương lịch", "Tết DL"),
            new CustomJieriModel("jiefangri", "Ngày Giải phóng miền Nam", "30/4"),
            new CustomJieriModel("laodongjie", "Ngày Quốc tế Lao động", "1/5"),
            new CustomJieriModel("guoqingjie", "Quốc khánh", "Quốc khánh"),
            new CustomJieriModel("chunjie", "Tết Nguyên Đán", "Tết"),
            new CustomJieriModel("xiongwangjie", "Giỗ Tổ Hùng Vương", "Giỗ Tổ"),
            new CustomJieriModel("zhongqiujie", "Tết Trung thu", "Trung thu")
    };

    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<>();
    public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
    public static HashMap dayNames = new HashMap();

    public static void addHoliday(Date theDate, CustomJieriModel aHoliday) {
        addEvent(theDate, aHoliday, holidaysByDate);
    }

    public VietnameseHolidays() {
        super("rVN");
    }

    @Override
    public final String[] getTexts(long dayCount, boolean includeextra) {
        // e.g. dayCount 0 gives "hôm nay ", 1 gives "ngày mai " and 5 gives "5 ngày nữa ".
        if (includeextra) {
            String countdown;
            if (dayCount == 0) {
                countdown = "hôm nay ";
            } else if (dayCount == 1) {
                countdown = "ngày mai ";
            } else {
                countdown = dayCount + " ngày nữa ";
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
        if (getWeekdayNames().isEmpty()) {
            initFilesIfMissing("rVN", holidays, emptyHolidays);
            // Keys 1 to 7 follow Calendar.DAY_OF_WEEK, Sunday first.
            dayNames.put(1, "Chủ nhật");
            dayNames.put(2, "Thứ hai");
            dayNames.put(3, "Thứ ba");
            dayNames.put(4, "Thứ tư");
            dayNames.put(5, "Thứ năm");
            dayNames.put(6, "Thứ sáu");
            dayNames.put(7, "Thứ bảy");
            GregorianCalendar calc = new GregorianCalendar();
            // Cleared because the six-argument set keeps the current milliseconds, and equal days
            // must give equal Date keys.
            calc.set(Calendar.MILLISECOND, 0);
            // Covers 2014 to 2098. Months are zero-based, so (3, 30) is 30 April, (4, 1) is 1 May
            // and (8, 2) is 2 September.
            for (int year = 2014; year < 2099; year++) {
                calc.set(year, 0, 1, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[0]);
                calc.set(year, 3, 30, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[1]);
                calc.set(year, 4, 1, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[2]);
                calc.set(year, 8, 2, 0, 0, 0);
                addHoliday(calc.getTime(), holidays[3]);
            }

            // lunar days, a leap month skipped
            calc.set(2014, 0, 1, 0, 0, 0);
            // Runs to 2099-12-31, which lies inside the LunarDate table (it ends at 2101-01-28),
            // so every day gets a real lunar date.
            while (calc.get(Calendar.YEAR) <= 2099) {
                LunarDate lndate = new LunarDate(calc);
                // One else-if chain works because a lunar day matches at most one of 1/1, 3/10 and
                // 8/15. The isLeap test keeps a leap month's day with the same number from
                // counting twice in a year.
                if (!lndate.isLeap && lndate.month == 1 && lndate.day == 1) {
                    addHoliday(calc.getTime(), holidays[4]);
                } else if (!lndate.isLeap && lndate.month == 3 && lndate.day == 10) {
                    addHoliday(calc.getTime(), holidays[5]);
                } else if (!lndate.isLeap && lndate.month == 8 && lndate.day == 15) {
                    addHoliday(calc.getTime(), holidays[6]);
                }
                // add rolls across month and year ends, so the walk needs no calendar arithmetic
                // of its own.
                calc.add(Calendar.DATE, 1);
                // back to midnight where a clock change moved it
                calc.set(Calendar.HOUR_OF_DAY, 0);
            }
        }
    }
}
