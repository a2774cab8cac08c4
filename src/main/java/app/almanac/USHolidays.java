/*
 * Provides United States holiday data on top of EnglishCalendar. The static arrays and maps are
 * returned by the getters. reload fills them once, using the weekday map as the flag. A first pass
 * over a range of years places eleven fixed month-day holidays. A second pass computes four
 * weekday-based holidays with HolidayCalendar.weekdayOccurrenceDate. Last, Good Friday and Easter
 * go to EnglishCalendar.addEasterHolidays. Every entry reaches holidaysByDate through addHoliday
 * or that helper.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class USHolidays extends EnglishCalendar {
	/**
	 * Weekday names for this calendar; reload treats a non-empty map as proof that loading already
	 * happened.
	 */
	public static HashMap weekdayNames2 = new HashMap();

	// holidays whose date moves from year to year
	public final static CustomJieriModel movableHolidays[] = {
			new CustomJieriModel("muqinjie", "Mother's Day", "Mother"),
			new CustomJieriModel("fuqinjie", "Father's day", "Father"),
			new CustomJieriModel("ganenjie", "Thanksgiving Day", "Thanks"),
			new CustomJieriModel("shounanri", "Good Friday", "."),
			new CustomJieriModel("fuhuojie", "Easter", "Easter"),
			new CustomJieriModel("laodongjie-mg", "Labor Day", "Labor"), };

	/**
	 * reload binds indices 0 to 10 to one month and day each, so the order here must match those
	 * calls.
	 */
	public final static CustomJieriModel fixedHolidays[] = {
			new CustomJieriModel("yuandan", "New Year", "NY"),
			new CustomJieriModel("linken-mg", "Lincoln’s Birthday", "."),
			new CustomJieriModel("qingrenjie", "Valentine's Day", "V-day"), // 情人节
			new CustomJieriModel("huashengdun-mg", "Washington’s Birthday", "."),
			new CustomJieriModel("yurenjie", "April fools day", "AFD"), // 愚人節
			new CustomJieriModel("guoqiri-mg", "Flag Day", "Flag"),
			new CustomJieriModel("duliri-mg", "Independence Day", "ID"),
			new CustomJieriModel("gelunbu-mg", "Columbus Day", "."),
			new CustomJieriModel("wanshengjie", "Halloween", "."), // 萬聖節
			new CustomJieriModel("pinganye", "Christmas Eve", "."), // 平安夜
			new CustomJieriModel("shengdanjie", "Christmas", "Xmas") // 聖誕節

	};

	// <all holidays and their corresponding dates, in one giant list>
	public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<Date, List<CustomJieriModel>>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate2 = new TreeMap<Date, CustomJieriModel>();

	// when initializing the map...
	public static void addHoliday(Date when, CustomJieriModel what) {
		HolidayCalendar.addEvent(when, what, holidaysByDate);

	}

	@Override
	public final HashMap getWeekdayNames() {
		return weekdayNames2;
	}

	@Override
	public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return holidaysByDate;
	}

	@Override
	public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return holidayByDate2;
	}

	@Override
	public final CustomJieriModel[] getBuiltinModels() {
		return movableHolidays;
	}

	@Override
	public final CustomJieriModel[] getCustomModels() {
		return fixedHolidays;
	}

	public USHolidays() {
		super("rUS");
	}

	@Override
	public final void reload() {
		// Every call after the first returns here, leaving the shared maps as the first call built
		// them.
		if (!weekdayNames2.isEmpty())
			return;

		HolidayCalendar.initFilesIfMissing("rUS", fixedHolidays,
				movableHolidays);
		EnglishCalendar.fillWeekdayNames(weekdayNames2);

		GregorianCalendar g = new GregorianCalendar();
		// Zero milliseconds keep same-day Dates equal as TreeMap keys, since the six-argument set
		// calls below never touch that field.
		g.set(GregorianCalendar.MILLISECOND, 0);

		// The bound is exclusive, so fixed holidays run from 2014 through 2098.
		for (int i = 2014; i < 2099; i++) {

			// newyear's
			g.set(i, GregorianCalendar.JANUARY, 1, 0, 0, 0);
			Date when = g.getTime();
			addHoliday(when, fixedHolidays[0]);

			// Lincoln’s Birthday
			g.set(i, GregorianCalendar.FEBRUARY, 12, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[1]);

			// Valentine's Day
			g.set(i, GregorianCalendar.FEBRUARY, 14, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[2]);
			// Washington’s Birthday
			g.set(i, GregorianCalendar.FEBRUARY, 22, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[3]);

			// April fools day
			g.set(i, GregorianCalendar.APRIL, 1, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[4]);

			// Flag Day
			g.set(i, GregorianCalendar.JUNE, 14, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[5]);

			// Independence Day
			g.set(i, GregorianCalendar.JULY, 4, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[6]);

			// Columbus Day
			g.set(i, GregorianCalendar.OCTOBER, 12, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[7]);

			// Halloween
			g.set(i, GregorianCalendar.OCTOBER, 31, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[8]);

			// Christmas Eve
			g.set(i, GregorianCalendar.DECEMBER, 24, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[9]);

			// Christmas
			g.set(i, GregorianCalendar.DECEMBER, 25, 0, 0, 0);
			addHoliday(g.getTime(), fixedHolidays[10]);
		}

		// Over the same years, g is moved to the 1st of the target month before each call.
		// weekdayOccurrenceDate receives g together with the two numbers shown, and the Date it
		// returns is what gets stored.
		for (int i = 2014; i < 2099; i++) {
			// Mother's Day
			g.set(i, GregorianCalendar.MAY, 1, 0, 0, 0);
			Date when = HolidayCalendar.weekdayOccurrenceDate(g, 2, 7);
			addHoliday(when, movableHolidays[0]);
			// Father's day
			g.set(i, GregorianCalendar.JUNE, 1, 0, 0, 0);
			when = HolidayCalendar.weekdayOccurrenceDate(g, 3, 7);
			addHoliday(when, movableHolidays[1]);

			// Thanksgiving Day
			g.set(i, GregorianCalendar.NOVEMBER, 1, 0, 0, 0);
			when = HolidayCalendar.weekdayOccurrenceDate(g, 4, 4);
			addHoliday(when, movableHolidays[2]);

			// Labor Day
			g.set(i, GregorianCalendar.SEPTEMBER, 1, 0, 0, 0);
			when = HolidayCalendar.weekdayOccurrenceDate(g, 1, 1);
			// Labor Day uses entry 5, not 3, because entries 3 and 4 are the Good Friday and
			// Easter pair passed to the helper below.
			addHoliday(when, movableHolidays[5]);

		}

		// Runs once, after both loops, and receives Good Friday and then Easter.
		EnglishCalendar.addEasterHolidays(holidaysByDate, movableHolidays[3],
				movableHolidays[4]);
	}

}
