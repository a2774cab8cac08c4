/*
 * Supplies India's fixed-date holidays, reusing EnglishCalendar's weekday names. The getters
 * return static arrays and maps, and reload fills them once. Each year in a fixed range gets the
 * same five month-day entries in holidaysByDate. No movable holidays exist here, so the builtin
 * list is empty.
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

/**
 this class is specific to the India calendar.
 */

public final class IndianHolidays extends EnglishCalendar {

	// no movable holidays
	public final static CustomJieriModel emptyHolidays[] = {};

	/**
	 * reload refers to these entries by index 0 to 4, and each index has its own month and day, so
	 * reordering this array moves the names onto other dates.
	 */
	public final static CustomJieriModel fixedHolidays[] = {
			new CustomJieriModel("yuandan", "New Year's Day", "."),
			new CustomJieriModel("gongheguo-yd", "Republic Day", "."),
			new CustomJieriModel("duliri-yd", "Independence Day", "."),
			new CustomJieriModel("gandishiri-yd", "Mahatma Gandhi Jayanti", "."),

			new CustomJieriModel("shengdanjie", "Christmas", ".") };

	// <all holidays and their corresponding dates, in one giant list>
	public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<Date, List<CustomJieriModel>>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate3 = new TreeMap<Date, CustomJieriModel>();

	public static HashMap weekdayNames3 = new HashMap();

	@Override
	public final HashMap getWeekdayNames() {
		return weekdayNames3;
	}

	@Override
	public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return holidaysByDate;
	}

	@Override
	public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return holidayByDate3;
	}

	@Override
	public final CustomJieriModel[] getBuiltinModels() {
		return emptyHolidays;
	}

	@Override
	public final CustomJieriModel[] getCustomModels() {
		return fixedHolidays;
	}

	public IndianHolidays() {
		super("rIN");
	}

	@Override
	public final void reload() {
		// The weekday map is the loaded-once flag: once it holds entries, all later calls return
		// here.
		if (!weekdayNames3.isEmpty())
			return;

		HolidayCalendar.initFilesIfMissing("rIN", fixedHolidays, emptyHolidays);
		EnglishCalendar.fillWeekdayNames(weekdayNames3);

		Calendar g = new GregorianCalendar();
		// The six-argument set calls below leave MILLISECOND untouched, so clearing it once keeps
		// the current time's milliseconds out of every Date. That way, entries for the same day
		// share one TreeMap key.
		g.set(GregorianCalendar.MILLISECOND, 0);

		// The upper bound is exclusive, so dates are created for 2014 through 2098.
		for (int i = 2014; i < 2099; i++) {

			// newyear's
			g.set(i, GregorianCalendar.JANUARY, 1, 0, 0, 0);
			HolidayCalendar.addEvent(g.getTime(), fixedHolidays[0], holidaysByDate);

			g.set(i, GregorianCalendar.JANUARY, 26, 0, 0, 0);
			HolidayCalendar.addEvent(g.getTime(), fixedHolidays[1], holidaysByDate);

			g.set(i, GregorianCalendar.AUGUST, 15, 0, 0, 0);
			HolidayCalendar.addEvent(g.getTime(), fixedHolidays[2], holidaysByDate);

			g.set(i, GregorianCalendar.OCTOBER, 2, 0, 0, 0);
			HolidayCalendar.addEvent(g.getTime(), fixedHolidays[3], holidaysByDate);

			g.set(i, GregorianCalendar.DECEMBER, 25, 0, 0, 0);
			HolidayCalendar.addEvent(g.getTime(), fixedHolidays[4], holidaysByDate);
		}

	}

}
