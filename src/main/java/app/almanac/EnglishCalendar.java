/*
 * Builds the English holiday table. reload fills shared static maps once: ten fixed-date holidays
 * and two computed ones for each year from 2014 to 2098, then Good Friday and Easter from a fixed
 * list of dates for 2022 to 2050. The superclass reads these tables through the overridden
 * getters, and getTexts turns a day count into a short English phrase. FrenchCalendar also calls
 * the static adders with its own arrays, so both classes depend on the same array order.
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

public class EnglishCalendar extends HolidayCalendar {

	/**
	 * Positions matter: indexes 0 and 1 feed the two per-year computed dates, and reload hands
	 * indexes 2 and 3 to addEasterHolidays as Good Friday and Easter.
	 */
	public static final CustomJieriModel[] otherHolidays = new CustomJieriModel[]{
		new CustomJieriModel("muqinjie", "Mother's Day", "Mother"),
		new CustomJieriModel("fuqinjie", "Father's day", "Father"),
		new CustomJieriModel("shounanri", "Good Friday", "Good-F"),
		new CustomJieriModel("fuhuojie", "Easter", "Easter")
	};
	/**
	 * Order must match the calls in addFixedHolidays, which picks each entry by index, e.g. index
	 * 6 goes on September 10 and index 9 on December 25; reordering moves names to other dates.
	 */
	public static final CustomJieriModel[] holidays = new CustomJieriModel[]{
		new CustomJieriModel("yuandan", "New Year", "NY"),
		new CustomJieriModel("qingrenjie", "Valentine's Day", "V-day"),
		new CustomJieriModel("funvjie", "Women's day", "Women"),//每年的３月８日
		new CustomJieriModel("yurenjie", "April fools day", "AFD"),
		new CustomJieriModel("laodongjie", "Labor day", "Labor"),
		new CustomJieriModel("ertongjie", "Children's day", "."),
		new CustomJieriModel("jiaoshijie", "Teachers' Day", "Teacher"),//９月１０日
		new CustomJieriModel("wanshengjie", "Halloween", "."),//１０月３１日
		new CustomJieriModel("pinganye", "Christmas Eve", "."),
		new CustomJieriModel("shengdanjie", "Christmas", "Xmas")
	};
	/**
	 * Static, so every instance shares the same date-keyed lists; reload fills it and
	 * getDateModels returns it, and the TreeMap keeps entries sorted by date.
	 */
	public static TreeMap<Date, List<CustomJieriModel>> holidayLists = new TreeMap<>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
	/**
	 * Raw map from Calendar day-of-week numbers 1 to 7 to names; reload uses its emptiness to
	 * decide whether the tables still need building.
	 */
	public static HashMap weekdayNames = new HashMap();

	public EnglishCalendar() {
		// "en" is the same code that reload passes to initFilesIfMissing.
		super("en");
	}

	public EnglishCalendar(String lang) {
		super(lang);
	}

	/**
	 * festivals needs at least 10 entries and extraHolidays at least 2, or the indexing below
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static void addFixedHolidays(TreeMap<Date, List<CustomJieriModel>> lists, CustomJieriModel[] festivals, CustomJieriModel[] extraHolidays) {
		final int startTime = 2014;
		final int endTime = 2099;
		Calendar c = new GregorianCalendar();
		// set(year, month, day, h, m, s) leaves the milliseconds taken at creation time, so
		// clearing them once here puts every key exactly on midnight; otherwise the same day could
		// get Date keys that differ.
		c.set(Calendar.MILLISECOND, 0);
		// The upper bound is exclusive: years 2014 through 2098, 85 in all.
		for (int y = startTime; y < endTime; ++y) {
			c.set(y, Calendar.JANUARY, 1, 0, 0, 0);
			addEvent(c.getTime(), festivals[0], lists);
			c.set(y, Calendar.FEBRUARY, 14, 0, 0, 0);
			addEvent(c.getTime(), festivals[1], lists);
			c.set(y, Calendar.MARCH, 8, 0, 0, 0);
			addEvent(c.getTime(), festivals[2], lists);
			c.set(y, Calendar.APRIL, 1, 0, 0, 0);
			addEvent(c.getTime(), festivals[3], lists);
			c.set(y, Calendar.MAY, 1, 0, 0, 0);
			addEvent(c.getTime(), festivals[4], lists);
			c.set(y, Calendar.JUNE, 1, 0, 0, 0);
			addEvent(c.getTime(), festivals[5], lists);
			c.set(y, Calendar.SEPTEMBER, 10, 0, 0, 0);
			addEvent(c.getTime(), festivals[6], lists);
			c.set(y, Calendar.OCTOBER, 31, 0, 0, 0);
			addEvent(c.getTime(), festivals[7], lists);
			c.set(y, Calendar.DECEMBER, 24, 0, 0, 0);
			addEvent(c.getTime(), festivals[8], lists);
			c.set(y, Calendar.DECEMBER, 25, 0, 0, 0);
			addEvent(c.getTime(), festivals[9], lists);
		}
		// Mother's Day in May and Father's Day in June, computed per year
		for (int y = startTime; y < endTime; ++y) {
			// Each computed date starts from the first of the month and goes to the helper with
			// the numbers shown, 2 and 7 for May and 3 and 7 for June.
			c.set(y, Calendar.MAY, 1, 0, 0, 0);
			Date d = weekdayOccurrenceDate(c, 2, 7);
			addEvent(d, extraHolidays[0], lists);
			c.set(y, Calendar.JUNE, 1, 0, 0, 0);
			addEvent(weekdayOccurrenceDate(c, 3, 7), extraHolidays[1], lists);
		}
	}

	public static void addEasterHolidays(TreeMap<Date, List<CustomJieriModel>> lists, CustomJieriModel shounanri, CustomJieriModel fuhuojie) {
		// One try covers every parse, so the first string that fails to parse ends the method, and
		// every later date, including the whole Easter run, is skipped with nothing reported.
		try {
			// Good Friday dates, one per year from 2022 to 2050, written year-month-day and parsed
			// with the inherited dateFormat.
			addEvent(dateFormat.parse("2022-4-15"), shounanri, lists);

			addEvent(dateFormat.parse("2023-4-07"), shounanri, lists);

			addEvent(dateFormat.parse("2024-3-29"), shounanri, lists);

			addEvent(dateFormat.parse("2025-4-18"), shounanri, lists);

			addEvent(dateFormat.parse("2026-4-03"), shounanri, lists);

			addEvent(dateFormat.parse("2027-3-26"), shounanri, lists);

			addEvent(dateFormat.parse("2028-4-14"), shounanri, lists);

			addEvent(dateFormat.parse("2029-3-30"), shounanri, lists);

			addEvent(dateFormat.parse("2030-4-19"), shounanri, lists);

			addEvent(dateFormat.parse("2031-4-11"), shounanri, lists);

			addEvent(dateFormat.parse("2032-3-26"), shounanri, lists);

			addEvent(dateFormat.parse("2033-4-15"), shounanri, lists);

			addEvent(dateFormat.parse("2034-4-07"), shounanri, lists);

			addEvent(dateFormat.parse("2035-3-23"), shounanri, lists);

			addEvent(dateFormat.parse("2036-4-11"), shounanri, lists);

			addEvent(dateFormat.parse("2037-4-03"), shounanri, lists);

			addEvent(dateFormat.parse("2038-4-23"), shounanri, lists);

			addEvent(dateFormat.parse("2039-4-08"), shounanri, lists);

			addEvent(dateFormat.parse("2040-3-30"), shounanri, lists);

			addEvent(dateFormat.parse("2041-4-19"), shounanri, lists);

			addEvent(dateFormat.parse("2042-4-04"), shounanri, lists);

			addEvent(dateFormat.parse("2043-3-27"), shounanri, lists);

			addEvent(dateFormat.parse("2044-4-15"), shounanri, lists);

			addEvent(dateFormat.parse("2045-4-07"), shounanri, lists);

			addEvent(dateFormat.parse("2046-3-23"), shounanri, lists);

			addEvent(dateFormat.parse("2047-4-12"), shounanri, lists);

			addEvent(dateFormat.parse("2048-4-03"), shounanri, lists);

			addEvent(dateFormat.parse("2049-4-16"), shounanri, lists);

			addEvent(dateFormat.parse("2050-4-08"), shounanri, lists);

			/**
			 *easter
			 */
			addEvent(dateFormat.parse("2022-4-17"), fuhuojie, lists);

			addEvent(dateFormat.parse("2023-4-09"), fuhuojie, lists);

			addEvent(dateFormat.parse("2024-3-31"), fuhuojie, lists);

			addEvent(dateFormat.parse("2025-4-20"), fuhuojie, lists);

			addEvent(dateFormat.parse("2026-4-05"), fuhuojie, lists);

			addEvent(dateFormat.parse("2027-3-28"), fuhuojie, lists);

			addEvent(dateFormat.parse("2028-4-16"), fuhuojie, lists);

			addEvent(dateFormat.parse("2029-4-01"), fuhuojie, lists);

			addEvent(dateFormat.parse("2030-4-21"), fuhuojie, lists);

			addEvent(dateFormat.parse("2031-4-13"), fuhuojie, lists);

			addEvent(dateFormat.parse("2032-3-28"), fuhuojie, lists);

			addEvent(dateFormat.parse("2033-4-17"), fuhuojie, lists);

			addEvent(dateFormat.parse("2034-4-09"), fuhuojie, lists);

			addEvent(dateFormat.parse("2035-3-25"), fuhuojie, lists);

			addEvent(dateFormat.parse("2036-4-13"), fuhuojie, lists);

			addEvent(dateFormat.parse("2037-4-05"), fuhuojie, lists);

			addEvent(dateFormat.parse("2038-4-25"), fuhuojie, lists);

			addEvent(dateFormat.parse("2039-4-10"), fuhuojie, lists);

			addEvent(dateFormat.parse("2040-4-01"), fuhuojie, lists);

			addEvent(dateFormat.parse("2041-4-21"), fuhuojie, lists);

			addEvent(dateFormat.parse("2042-4-06"), fuhuojie, lists);

			addEvent(dateFormat.parse("2043-3-29"), fuhuojie, lists);

			addEvent(dateFormat.parse("2044-4-17"), fuhuojie, lists);

			addEvent(dateFormat.parse("2045-4-09"), fuhuojie, lists);

			addEvent(dateFormat.parse("2046-3-25"), fuhuojie, lists);

			addEvent(dateFormat.parse("2047-4-14"), fuhuojie, lists);

			addEvent(dateFormat.parse("2048-4-05"), fuhuojie, lists);

			addEvent(dateFormat.parse("2049-4-18"), fuhuojie, lists);

			addEvent(dateFormat.parse("2050-4-10"), fuhuojie, lists);

		} catch (Exception ex) {
		}

	}

	/**
	 * Keys match Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday.
	 */
	public static void fillWeekdayNames(HashMap map) {
		map.put(1, "sunday");
		map.put(2, "monday");
		map.put(3, "tuesday");
		map.put(4, "wednesday");
		map.put(5, "thursday");
		map.put(6, "friday");
		map.put(7, "saturday");
	}

	@Override
	public final String[] getTexts(long day, boolean hasGap) {
		// With hasGap the result is one phrase in a single-element array: 0 gives "Today is ", 1
		// gives "Tomorrow is ", and 5 gives "5 days later ".
		if (hasGap) {
			String extra;
			if (day == 0) {
				extra = "Today is ";
			} else if (day == 1) {
				extra = "Tomorrow is ";
			} else {
				extra = day + " days later ";
			}
			return new String[]{
				extra
			};
		} else {
			// Without a gap the wording comes from the inherited dayBucketNames.
			return dayBucketNames(day);
		}
	}

	@Override
	public HashMap getWeekdayNames() {
		return weekdayNames;
	}

	@Override
	public TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return holidayLists;
	}

	@Override
	public TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return holidayByDate;
	}

	@Override
	public CustomJieriModel[] getBuiltinModels() {
		return otherHolidays;
	}

	@Override
	public CustomJieriModel[] getCustomModels() {
		return holidays;
	}

	@Override
	public void reload() {
		// The weekday map is static, so once it is filled every later call on any EnglishCalendar
		// instance skips this block; the steps run only while it is still empty.
		if (getWeekdayNames().isEmpty()) {
			initFilesIfMissing("en", holidays, otherHolidays);
			fillWeekdayNames(weekdayNames);
			addFixedHolidays(holidayLists, holidays, otherHolidays);
			// Indexes 2 and 3 of otherHolidays are the Good Friday and Easter models.
			addEasterHolidays(holidayLists, otherHolidays[2], otherHolidays[3]);
		}
	}
}
