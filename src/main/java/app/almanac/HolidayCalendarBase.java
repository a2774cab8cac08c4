/*
 * Builds the Korean calendar texts and fills the holiday tables that the superclass reads. reload
 * fills four static structures once per process: the weekday-name map, a one-model-per-date map, a
 * date-to-list map of fixed Gregorian holidays, and lunar holidays found by walking the calendar
 * day by day, with the solar terms from addHolidays added last. Every instance shares these
 * structures, including instances built with the int constructor, and the getters return the live
 * maps rather than copies. describeDay and lunarDayText turn a GregorianCalendar into display
 * text, so reload must run first or the weekday lookup finds nothing.
 */
package app.almanac;
import android.content.Context;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import alarm.AlarmRegistry;
import almanac.rKorean;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds the solar-term table for the years 2014 to 2050 and adds it to a caller's map. The names
 * dateFormat and addEvent are not declared here. They resolve through the superclass, so any change
 * to them there changes every entry below.
 */
public class HolidayCalendarBase extends com.ixnelor.android.gzdsq.rili.HolidayCalendar {
	/**
	 * Twelve month labels, indexed by lunar month minus one, so month 1 reads index 0 and month 12
	 * reads index 11. Each label is the same one-char prefix followed by the number and a dot, and
	 * lunarDayText relies on that by cutting exactly one leading char. A LunarDate month outside
	 * 1..12 would throw ArrayIndexOutOfBoundsException in describeDay or lunarDayText.
	 */
	public static final String[] chineseMonth = {
			"음1.", "음2.", "음3.", "음4.",
			"음5.", "음6.", "음7.", "음8.",
			"음9.", "음10.", "음11.", "음12."
	};

	/**
	 * Thirty day numerals, indexed by lunar day minus one. A lunar month has at most 30 days, so
	 * index 29 is the highest one read. For example, day 15 reads index 14 and gives "15", which
	 * is appended directly after a month label such as "음8." to form "음8.15".
	 */
	public static final String[] chineseDay = {
			"1","2","3","4","5","6","7","8","9","10","11",
			"12","13","14","15","16","17","18","19","20",
			"21","22","23","24","25","26","27","28","29","30"
	};

	/**
	 * Shared by every instance because it is static. Values are lists, so one date can carry
	 * several models, such as a fixed holiday and a solar term on the same day. TreeMap keeps keys
	 * in date order whatever the insertion order, but a lookup only hits when the millisecond
	 * values are equal, which is why reload zeroes the milliseconds before building keys.
	 */
	public static TreeMap<Date, List<CustomJieriModel>> dateMap = new TreeMap<Date, List<CustomJieriModel>>();
	/**
	 * Holds one model per date, so a second put on the same Date key replaces the first model.
	 * reload's first loop is the only code here that fills it, and getSingleDateModels hands out
	 * this same map.
	 */
	public static TreeMap<Date, CustomJieriModel> specialDays = new TreeMap<Date,CustomJieriModel>();
	/**
	 * Raw map from Integer weekday numbers 1..7 to names. Besides serving describeDay, its
	 * emptiness is the flag that reload tests, so clearing it would make the next reload run its
	 * whole fill again into maps that reload does not clear.
	 */
	public static HashMap hashMap = new HashMap();
	/**
	 * This is an assignment of the array reference, so this field and rKorean.solarTerms are one
	 * array and an element change through either is seen by both. addHolidays reads indices 0
	 * through 23, so the array needs at least 24 entries.
	 */
	public static final CustomJieriModel[] solarTerms = rKorean.solarTerms;

	/**
	 * Keys follow the numbering of Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is 7, so
	 * describeDay can use the value of day.get(DAY_OF_WEEK) as the key directly. The int keys are
	 * autoboxed to Integer, and Integer.valueOf lookups match them by equals. Calling this on a
	 * map that is already filled overwrites the same seven keys, so the map never grows past seven
	 * entries.
	 */
	public static void initWeekDayString(HashMap map) {
		map.put(1, "일요일");
		map.put(2, "월요일");
		map.put(3, "화요일");
		map.put(4, "수요일");
		map.put(5, "목요일");
		map.put(6, "금요일");
		map.put(7, "토요일");
	}

	/**
	 * Marked final, so subclasses keep this split. With history true it returns one
	 * forward-counting text; with history false the whole result comes from the superclass's
	 * static dayBucketNames, and this class adds nothing to it.
	 */
	@Override
	public final String[] getTexts(long days, boolean history){

		if(history){
			// Three cases, each ending in a space so the caller can append more text: 0 gives the
			// text for today, 1 gives the text for tomorrow, and any other count goes through the
			// last branch. For example, days 3 gives "3일 후 ". Negative counts also take the last
			// branch, so -2 gives "-2일 후 ".
			return new String[]{days == 0 ? "오늘 ": (days == 1 ? "내일 ": (days + "일 후 "))} ;
		}
		else{
			return HolidayCalendar.dayBucketNames(days);
		}
	}

	/**
	 * Joins the parts in a fixed order, each separated by a space: formatted date, weekday name,
	 * an optional lunar part, an optional second-calendar part, and then the names returned by
	 * getTextsForDate. Both optional parts depend on static flags in AlarmRegistry that are read
	 * on every call, so changing a flag changes the next result without a reload.
	 */
	@Override
	public final String describeDay(Context context, GregorianCalendar day) {
		// The weekday name comes from the map that reload fills. Before reload has run, get
		// returns null, and string concatenation writes the four letters null in its place. The
		// cast to String holds because initWeekDayString only stores String values.
		String result = dateFormat.format(day.getTime()) + " "+ ((String)getWeekdayNames().get(Integer.valueOf(day.get(Calendar.DAY_OF_WEEK))));
		// The lunar part is added only while AlarmRegistry.shouldRefresh is true. A fresh
		// LunarDate is built from the same GregorianCalendar each time, so nothing is cached
		// between calls.
		if (AlarmRegistry.shouldRefresh) {
			LunarDate lunarCalendar = new LunarDate(day);
			// Both array reads subtract one because the lunar month and day count from 1. For
			// example, a non-leap month 8 day 15 reads chineseMonth[7] and chineseDay[14], and the
			// result gains " 음력 음8.15".
			String month = chineseMonth[lunarCalendar.month - 1];
			// In a leap month the leap marker and a space go in front of the whole month label, so
			// a leap month 4 day 1 appends " 음력 윤달 음4.1". lunarDayText handles the leap marker
			// differently.
			if (lunarCalendar.isLeap) {
				month = "윤달 " + month;
			}
			result += " 음력 " + month + chineseDay[lunarCalendar.day - 1];
		}

		// The context is used only inside this branch. With AlarmRegistry.isInitialized false, a
		// null context is never touched and the method still returns.
		if (AlarmRegistry.isInitialized) {
			LunarCalendar ld = new LunarCalendar(day);

			// The string resource text is followed by three numbers joined with hyphens and no
			// zero padding. For example, year 2024, month 3 and day 7 append "2024-3-7" after the
			// resource text.
			result += " " + context.getString(R.string.huili) + ld.year + "-" + ld.month + "-" + ld.day;
		}

		// Each returned name is appended after one space. An empty array adds nothing, so the
		// result then ends with the last optional part or the weekday name.
		String[] names = getTextsForDate(day.getTime(), false);
		for (String name : names) {
			result += " " + name ;
		}
		return result;
	}

	/**
	 * Static so that reload's loops can call it without an instance. It always targets this
	 * class's shared dateMap, unlike addHolidays, which takes the target map as an argument.
	 */
	public static void addHoliday(Date day, CustomJieriModel model) {
		HolidayCalendar.addEvent(day, model, dateMap);
	}

	/**
	 * Returns the live static map, not a copy. Any change a caller makes shows up in describeDay
	 * and in the emptiness test at the top of reload.
	 */
	@Override
	public HashMap getWeekdayNames() {
		return hashMap;
	}

	/**
	 * Shorter form than describeDay. On day 1 the month label keeps its prefix to mark the new
	 * month; on any other day the prefix is dropped. Examples: month 12 day 10 builds "음12.10" and
	 * returns "12.10"; non-leap month 5 day 1 returns "음5.1" whole; leap month 4 day 1 returns
	 * "윤달4.1".
	 */
	@Override
	public final String lunarDayText(GregorianCalendar calendar) {
		LunarDate ld = new LunarDate(calendar);
		// Both indexes subtract one because the lunar month and day count from 1. Each
		// chineseMonth label begins with a one-char prefix, so substring(1) removes exactly that
		// prefix.
		String li = chineseMonth[ld.month - 1] + chineseDay[ld.day - 1];
		// The leap test sits only in the else branch, so a leap month shows its marker on day 1
		// alone. For example, leap month 4 day 9 takes the first branch and returns "4.9", the
		// same text as the non-leap month.
		if (ld.day != 1) {
			li = li.substring(1);
		}
		else if (ld.isLeap) {
			li  = "윤달"  + li.substring(1);
		}
		return li;
	}

	/**
	 * The superclass reads the list-valued holiday map through this getter. It is the same static
	 * map that addHoliday and addHolidays fill, so every instance sees identical entries.
	 */
	@Override
	public TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return dateMap;
	}

	/**
	 * Gives the superclass the one-model-per-date map that reload's first loop fills with four
	 * dates a year.
	 */
	@Override
	public TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return specialDays;
	}

	/**
	 * Returns the shared solar-term array, the same reference that addHolidays indexes from 0 to
	 * 23 for each year.
	 */
	@Override
	public CustomJieriModel[] getBuiltinModels() {
		return solarTerms;
	}

	/**
	 * Returns rKorean.festivals, which reload also passes to initFilesIfMissing and reads at
	 * indices 0 through 18. The array must therefore hold at least 19 models, or reload throws an
	 * index error.
	 */
	@Override
	public CustomJieriModel[] getCustomModels() {
		return rKorean.festivals;
	}

	/**
	 * Runs its body only while the weekday map is empty, and since the body fills that map early,
	 * later calls on any instance do nothing. The order matters: the map is filled before any
	 * holiday entry is added, so from then on later calls skip the block even if a later step
	 * throws.
	 */
	@Override
	public void reload() {
		if (getWeekdayNames().isEmpty()) {
			// Always passes "rKR", whichever constructor built the instance, together with the
			// festival and solar-term arrays.
			initFilesIfMissing("rKR", rKorean.festivals, solarTerms);
			initWeekDayString(hashMap);
			// A new GregorianCalendar starts at the current moment in the default time zone. Each
			// six-argument set below overwrites year, month, day, hour, minute and second, but it
			// leaves the millisecond field untouched.
			GregorianCalendar calendar = new GregorianCalendar();
			// Without this line every key would carry the millisecond of the moment reload ran.
			// For example, a start at 14:03:27.418 would give keys at 00:00:00.418, which never
			// equal keys for the same midnight that carry zero milliseconds.
			calendar.set(Calendar.MILLISECOND, 0);
			// The strict < runs years 2014 through 2049, which is 36 years. Calendar months are
			// zero-based, so set(i, 1, 14) is February 14, 2 is March and 4 is May. Each year adds
			// four entries from rKorean.specialDays indices 0 to 3, giving 144 puts in total, and
			// the array needs at least four elements.
			for (int i = 2014; i < 2050; i++) {
				calendar.set(i, 1, 14, 0, 0, 0);
				specialDays.put(calendar.getTime(), rKorean.specialDays[0]);
				calendar.set(i, 2, 8, 0, 0, 0);
				specialDays.put(calendar.getTime(), rKorean.specialDays[1]);
				calendar.set(i, 4, 1, 0, 0, 0);
				specialDays.put(calendar.getTime(), rKorean.specialDays[2]);
				calendar.set(i, 4, 15, 0, 0, 0);
				specialDays.put(calendar.getTime(), rKorean.specialDays[3]);
			}
			// Adds 11 fixed Gregorian dates a year from festival indices 0 to 10 over the same 36
			// years, which is 396 calls. The months are zero-based again, so set(i, 0, 1) is
			// January 1 and set(i, 11, 25) is December 25.
			for (int i = 2014; i < 2050; i++) {
				calendar.set(i, 0, 1, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[0]);
				calendar.set(i, 2, 1, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[1]);
				calendar.set(i, 3, 5, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[2]);
				calendar.set(i, 4, 5, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[3]);
				calendar.set(i, 4, 8, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[4]);
				calendar.set(i, 5, 6, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[5]);
				calendar.set(i, 6, 17, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[6]);
				calendar.set(i, 7, 15, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[7]);
				calendar.set(i, 9, 3, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[8]);
				calendar.set(i, 9, 9, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[9]);
				calendar.set(i, 11, 25, 0, 0, 0);
				addHoliday(calendar.getTime(), rKorean.festivals[10]);
			}
			// Walk day by day through the lunar calendar, skipping ahead after each found holiday
			calendar.set(2014, 0, 1, 0, 0, 0);
			// The set above reuses the calendar with milliseconds already zeroed, so every key
			// from the lunar walk is also an exact midnight. The loop continues while the
			// calendar's year is at most 2050, so it stops only after the walk crosses into 2051.
			// The lunar holidays therefore run one year further than the fixed-date loops, which
			// end at 2049.
			int year = calendar.get(Calendar.YEAR);
			while (year <= 2050) {
				// A new LunarDate is built for each visited day. Every branch also requires
				// !ld.isLeap, so the repeated copy of a month in a leap year never matches and
				// each holiday is added once per lunar year.
				LunarDate ld = new LunarDate(calendar);
				if (ld.month == 1 && ld.day == 1 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[11]);
					// Adding 14 days to lunar 1/1 lands exactly on 1/15, because a lunar month
					// runs at least 29 days. The next pass then matches the branch below without
					// any single-day steps.
					calendar.add(Calendar.DATE, 14);
				}
				else if (ld.month == 1 && ld.day == 15 && !ld.isLeap) {
					// This branch uses festival index 18, not 12, so the array indices do not
					// follow the order of the branches. The 80-day skip is the shortest possible
					// gap to 4/8: with three 29-day months, 1/15 plus 29 is 2/15, plus 29 is 3/15,
					// and plus 22 is 4/8. Longer months or a leap month make the real gap longer,
					// so the walk lands on or before 4/8 and never past it.
					addHoliday(calendar.getTime(), rKorean.festivals[18]);
					calendar.add(Calendar.DATE, 80);
				}
				else if (ld.month == 4 && ld.day == 8 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[12]);
					// 26 days is the shortest gap from 4/8 to 5/5. In a 29-day month 4, 21 days
					// reach 4/29, one more reaches 5/1, and four more reach 5/5, for 21 + 1 + 4 =
					// 26. A 30-day month leaves the walk one day short, and the else branch covers
					// that day.
					calendar.add(Calendar.DATE, 26);
				}
				else if (ld.month == 5 && ld.day == 5 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[13]);
					// 60 is 29 + 29 + 2: with two 29-day months, 5/5 moves to 6/5, then to 7/5,
					// then to 7/7. Longer months or a leap month leave the walk before 7/7, and
					// the single-day steps finish the way.
					calendar.add(Calendar.DATE, 60);
				}
				else if (ld.month == 7 && ld.day == 7 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[14]);
					// Both dates fall in month 7, so 7 plus 8 lands exactly on 7/15 whatever the
					// month's length.
					calendar.add(Calendar.DATE, 8);
				}
				else if (ld.month == 7 && ld.day == 15 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[15]);
					// In a 29-day month 7, adding 29 days moves 7/15 exactly to 8/15. In a 30-day
					// month it lands on 8/14, and one single-day step reaches 8/15.
					calendar.add(Calendar.DATE, 29);
				}
				else if (ld.month == 8 && ld.day == 15 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[16]);
					// 8/15 plus 14 is 8/29, plus 1 is 9/1, and plus 8 is 9/9, so 23 days is the
					// gap when month 8 has 29 days and one day short of it when month 8 has 30.
					calendar.add(Calendar.DATE, 23);
				}
				else if (ld.month == 9 && ld.day == 9 && !ld.isLeap) {
					addHoliday(calendar.getTime(), rKorean.festivals[17]);
					// 108 is the shortest gap to the next lunar 1/1. Three 29-day months take 9/9
					// to 12/9 in 87 days, 20 more reach 12/29, and one more reaches 1/1: 87 + 20 +
					// 1 = 108. The walk then resumes matching from the first branch in the next
					// lunar year.
					calendar.add(Calendar.DATE, 108);
				}
				else {
					// Any day that matches no target advances by exactly one, so the skips above
					// are only shortcuts and never the only way to reach a date.
					calendar.add(Calendar.DATE, 1);
				}
				// The year is read again after every step. Because of this, a skip that crosses
				// December 31, such as the 108-day one, still ends the loop once the calendar is
				// in 2051.
				year = calendar.get(Calendar.YEAR);
			}

			// The solar terms go into the same shared map after every holiday entry. The table's
			// dates are parsed by dateFormat, while all entries above were built from the zeroed
			// calendar.
			addHolidays(dateMap);
		}
	}

	/**
	 * Passes "rKP" to the superclass. The int argument only selects this overload. Such an
	 * instance still shares every static map with the no-argument form, and its reload still
	 * passes "rKR" to initFilesIfMissing.
	 */
	public HolidayCalendarBase(int i) {
		super("rKP");
	}

	/**
	 * Passes "rKR", the same code that reload gives to initFilesIfMissing.
	 */
	public HolidayCalendarBase() {
		super("rKR");
	}
    /**
     * Static and writes into whatever map the caller passes; reload passes dateMap. The table has
     * 37 years, 2014 to 2050, with 24 entries each, which is 888 parse and addEvent pairs.
     * dateFormat must accept year-month-day strings with unpadded month and day, such as
     * "2014-2-4".
     */
    public static void addHolidays(TreeMap<Date,List<CustomJieriModel>> mapDate) {
        // The catch takes Exception, so a ParseException from parse and a runtime error such as an
        // out-of-range solarTerms index end the method the same way. Entries added before the
        // throw stay in the map, nothing after it runs, and the caller returns normally with no
        // sign of the stop.
        try {
            Date date;
            // In the 2014 block, as in every block, index 0 is in early February (2-4) and each
            // later index follows about 15 days on, so index 1 is 2-19 and index 21 is 12-22.
            // Indices 22 and 23 come last in the block but carry January dates.
            date = dateFormat.parse("2014-2-4");
            // Each line adds the date parsed on the line before it and then parses the next date.
            // To change an entry, edit the string on the line above its addEvent. Because of this
            // pairing, a failing parse skips its own entry and every later one.
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2014-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2014-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2014-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2014-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2014-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2014-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2014-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2014-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2014-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2014-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2014-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2014-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2014-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2014-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2014-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2014-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2014-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2014-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2014-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2014-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2014-12-22");
            // Indices 22 and 23 use January of the block's own year, here 2014-1-5 and 2014-1-20,
            // so by date they come before index 0. TreeMap orders by key, so writing them at the
            // end of the block does not change their place in the map.
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2014-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2014-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2015 repeats 2014's dates except for six indices that are one day later: index 6 on
            // 5-6, 9 on 6-22, 12 on 8-8, 17 on 10-24, 18 on 11-8 and 22 on 1-6.
            date = dateFormat.parse("2015-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2015-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2015-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2015-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2015-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2015-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2015-5-6");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2015-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2015-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2015-6-22");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2015-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2015-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2015-8-8");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2015-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2015-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2015-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2015-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2015-10-24");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2015-11-8");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2015-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2015-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2015-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2015-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2015-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2016 keeps 2015's first two entries, 2-4 and 2-19, but indices 2 through 9 each fall
            // one day earlier, from 3-5 to 6-21. Index 10 stays on 7-7, and index 21 moves to
            // 12-21.
            date = dateFormat.parse("2016-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2016-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2016-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2016-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2016-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2016-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2016-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2016-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2016-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2016-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2016-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2016-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2016-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2016-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2016-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2016-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2016-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2016-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2016-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2016-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2016-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2016-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2016-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2016-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2017 is the first block whose index 0 falls on 2-3, with index 1 on 2-18. Compared
            // with 2016, indices 5, 7, 15 and 21 move one day later (4-20, 5-21, 9-23, 12-22), and
            // index 22 moves one day earlier to 1-5.
            date = dateFormat.parse("2017-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2017-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2017-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2017-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2017-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2017-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2017-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2017-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2017-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2017-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2017-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2017-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2017-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2017-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2017-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2017-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2017-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2017-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2017-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2017-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2017-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2017-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2017-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2017-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2018 matches 2014 entry for entry except for index 2, which is 3-5 instead of 3-6.
            date = dateFormat.parse("2018-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2018-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2018-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2018-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2018-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2018-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2018-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2018-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2018-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2018-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2018-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2018-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2018-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2018-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2018-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2018-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2018-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2018-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2018-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2018-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2018-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2018-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2018-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2018-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2019 matches 2015 except for index 9, which is 6-21 instead of 6-22, and index 22,
            // which is 1-5 instead of 1-6.
            date = dateFormat.parse("2019-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2019-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2019-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2019-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2019-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2019-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2019-5-6");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2019-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2019-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2019-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2019-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2019-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2019-8-8");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2019-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2019-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2019-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2019-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2019-10-24");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2019-11-8");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2019-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2019-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2019-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2019-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2019-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2020 matches 2016 except for index 10, which is 7-6 instead of 7-7, and index 13,
            // which is 8-22 instead of 8-23.
            date = dateFormat.parse("2020-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2020-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2020-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2020-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2020-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2020-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2020-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2020-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2020-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2020-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2020-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2020-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2020-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2020-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2020-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2020-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2020-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2020-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2020-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2020-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2020-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2020-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2020-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2020-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2021 matches 2017 except for index 21, which is 12-21 instead of 12-22.
            date = dateFormat.parse("2021-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2021-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2021-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2021-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2021-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2021-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2021-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2021-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2021-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2021-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2021-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2021-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2021-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2021-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2021-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2021-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2021-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2021-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2021-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2021-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2021-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2021-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2021-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2021-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2022 matches 2018 except for index 3, which is 3-20 instead of 3-21, and index 14,
            // which is 9-7 instead of 9-8.
            date = dateFormat.parse("2022-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2022-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2022-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2022-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2022-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2022-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2022-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2022-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2022-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2022-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2022-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2022-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2022-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2022-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2022-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2022-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2022-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2022-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2022-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2022-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2022-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2022-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2022-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2022-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2023 repeats 2019 entry for entry, from 2-4 at index 0 to 1-20 at index 23.
            date = dateFormat.parse("2023-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2023-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2023-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2023-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2023-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2023-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2023-5-6");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2023-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2023-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2023-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2023-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2023-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2023-8-8");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2023-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2023-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2023-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2023-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2023-10-24");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2023-11-8");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2023-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2023-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2023-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2023-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2023-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2024 matches 2020 except for index 20, which is 12-6 instead of 12-7. This is the
            // first block with index 20 before the seventh of December.
            date = dateFormat.parse("2024-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2024-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2024-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2024-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2024-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2024-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2024-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2024-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2024-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2024-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2024-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2024-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2024-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2024-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2024-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2024-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2024-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2024-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2024-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2024-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2024-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2024-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2024-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2024-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2025 repeats 2021 entry for entry: index 0 on 2-3, index 21 on 12-21 and index 22 on
            // 1-5.
            date = dateFormat.parse("2025-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2025-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2025-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2025-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2025-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2025-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2025-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2025-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2025-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2025-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2025-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2025-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2025-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2025-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2025-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2025-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2025-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2025-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2025-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2025-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2025-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2025-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2025-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2025-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2026 matches 2022 except for index 1, which is 2-18 instead of 2-19, and index 8,
            // which is 6-5 instead of 6-6.
            date = dateFormat.parse("2026-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2026-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2026-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2026-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2026-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2026-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2026-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2026-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2026-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2026-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2026-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2026-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2026-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2026-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2026-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2026-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2026-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2026-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2026-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2026-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2026-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2026-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2026-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2026-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2027 matches 2023 except for index 17, which is 10-23 instead of 10-24, and index
            // 18, which is 11-7 instead of 11-8.
            date = dateFormat.parse("2027-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2027-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2027-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2027-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2027-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2027-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2027-5-6");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2027-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2027-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2027-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2027-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2027-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2027-8-8");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2027-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2027-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2027-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2027-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2027-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2027-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2027-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2027-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2027-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2027-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2027-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2028 repeats 2024 entry for entry, including index 20 on 12-6 and index 22 on 1-6.
            date = dateFormat.parse("2028-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2028-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2028-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2028-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2028-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2028-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2028-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2028-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2028-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2028-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2028-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2028-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2028-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2028-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2028-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2028-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2028-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2028-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2028-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2028-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2028-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2028-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2028-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2028-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2029 repeats 2025 entry for entry, so its index 0 is again 2-3.
            date = dateFormat.parse("2029-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2029-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2029-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2029-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2029-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2029-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2029-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2029-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2029-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2029-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2029-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2029-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2029-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2029-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2029-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2029-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2029-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2029-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2029-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2029-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2029-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2029-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2029-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2029-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2030 repeats 2026 entry for entry, with index 1 on 2-18 and index 8 on 6-5.
            date = dateFormat.parse("2030-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2030-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2030-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2030-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2030-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2030-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2030-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2030-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2030-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2030-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2030-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2030-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2030-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2030-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2030-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2030-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2030-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2030-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2030-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2030-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2030-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2030-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2030-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2030-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2031 repeats 2027 entry for entry, with index 2 on 3-6 and index 12 on 8-8.
            date = dateFormat.parse("2031-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2031-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2031-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2031-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2031-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2031-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2031-5-6");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2031-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2031-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2031-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2031-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2031-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2031-8-8");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2031-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2031-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2031-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2031-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2031-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2031-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2031-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2031-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2031-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2031-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2031-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2032 repeats 2028 entry for entry, with index 10 on 7-6 and index 20 on 12-6.
            date = dateFormat.parse("2032-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2032-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2032-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2032-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2032-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2032-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2032-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2032-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2032-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2032-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2032-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2032-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2032-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2032-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2032-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2032-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2032-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2032-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2032-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2032-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2032-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2032-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2032-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2032-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2033 repeats 2029 entry for entry, with index 0 on 2-3 and index 21 on 12-21.
            date = dateFormat.parse("2033-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2033-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2033-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2033-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2033-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2033-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2033-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2033-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2033-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2033-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2033-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2033-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2033-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2033-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2033-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2033-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2033-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2033-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2033-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2033-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2033-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2033-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2033-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2033-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2034 repeats 2030 entry for entry, with index 4 on 4-5 and index 11 on 7-23.
            date = dateFormat.parse("2034-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2034-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2034-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2034-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2034-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2034-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2034-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2034-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2034-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2034-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2034-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2034-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2034-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2034-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2034-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2034-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2034-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2034-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2034-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2034-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2034-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2034-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2034-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2034-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2035 matches 2031 except for index 6, which is 5-5 instead of 5-6, and index 12,
            // which is 8-7 instead of 8-8.
            date = dateFormat.parse("2035-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2035-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2035-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2035-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2035-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2035-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2035-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2035-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2035-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2035-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2035-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2035-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2035-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2035-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2035-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2035-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2035-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2035-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2035-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2035-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2035-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2035-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2035-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2035-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2036 repeats 2032 entry for entry, with index 9 on 6-21 and index 22 on 1-6.
            date = dateFormat.parse("2036-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2036-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2036-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2036-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2036-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2036-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2036-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2036-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2036-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2036-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2036-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2036-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2036-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2036-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2036-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2036-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2036-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2036-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2036-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2036-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2036-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2036-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2036-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2036-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2037 repeats 2033 entry for entry, with index 5 on 4-20 and index 15 on 9-23.
            date = dateFormat.parse("2037-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2037-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2037-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2037-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2037-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2037-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2037-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2037-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2037-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2037-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2037-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2037-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2037-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2037-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2037-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2037-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2037-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2037-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2037-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2037-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2037-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2037-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2037-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2037-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2038 repeats 2034 entry for entry, with index 1 on 2-18 and index 21 on 12-22.
            date = dateFormat.parse("2038-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2038-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2038-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2038-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2038-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2038-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2038-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2038-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2038-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2038-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2038-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2038-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2038-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2038-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2038-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2038-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2038-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2038-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2038-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2038-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2038-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2038-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2038-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2038-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2039 repeats 2035 entry for entry, with index 6 on 5-5 and index 14 on 9-8.
            date = dateFormat.parse("2039-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2039-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2039-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2039-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2039-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2039-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2039-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2039-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2039-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2039-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2039-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2039-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2039-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2039-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2039-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2039-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2039-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2039-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2039-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2039-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2039-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2039-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2039-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2039-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2040 repeats 2036 entry for entry, with index 16 on 10-8 and index 20 on 12-6.
            date = dateFormat.parse("2040-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2040-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2040-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2040-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2040-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2040-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2040-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2040-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2040-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2040-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2040-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2040-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2040-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2040-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2040-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2040-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2040-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2040-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2040-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2040-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2040-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2040-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2040-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2040-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2041 matches 2037 except for index 7, which is 5-20 instead of 5-21, and index 15,
            // which is 9-22 instead of 9-23.
            date = dateFormat.parse("2041-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2041-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2041-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2041-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2041-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2041-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2041-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2041-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2041-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2041-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2041-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2041-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2041-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2041-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2041-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2041-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2041-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2041-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2041-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2041-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2041-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2041-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2041-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2041-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2042 matches 2038 except for index 4, which is 4-4 instead of 4-5.
            date = dateFormat.parse("2042-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2042-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2042-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2042-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2042-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2042-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2042-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2042-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2042-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2042-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2042-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2042-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2042-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2042-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2042-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2042-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2042-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2042-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2042-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2042-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2042-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2042-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2042-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2042-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2043 repeats 2039 entry for entry, with index 2 on 3-6 and index 8 on 6-6.
            date = dateFormat.parse("2043-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2043-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2043-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2043-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2043-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2043-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2043-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2043-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2043-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2043-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2043-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2043-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2043-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2043-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2043-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2043-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2043-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2043-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2043-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2043-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2043-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2043-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2043-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2043-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2044 matches 2040 except for index 16, which is 10-7 instead of 10-8. This is the
            // first block with index 16 before the eighth of October.
            date = dateFormat.parse("2044-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2044-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2044-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2044-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2044-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2044-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2044-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2044-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2044-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2044-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2044-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2044-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2044-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2044-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2044-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2044-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2044-10-7");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2044-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2044-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2044-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2044-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2044-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2044-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2044-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2045 matches 2041 except for index 5, which is 4-19 instead of 4-20.
            date = dateFormat.parse("2045-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2045-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2045-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2045-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2045-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2045-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2045-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2045-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2045-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2045-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2045-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2045-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2045-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2045-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2045-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2045-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2045-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2045-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2045-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2045-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2045-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2045-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2045-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2045-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2046 matches 2042 except for index 11, which is 7-22 instead of 7-23.
            date = dateFormat.parse("2046-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2046-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2046-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2046-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2046-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2046-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2046-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2046-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2046-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2046-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2046-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2046-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2046-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2046-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2046-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2046-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2046-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2046-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2046-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2046-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2046-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2046-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2046-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2046-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2047 repeats 2043 entry for entry, with index 9 on 6-21 and index 17 on 10-23.
            date = dateFormat.parse("2047-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2047-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2047-3-6");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2047-3-21");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2047-4-5");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2047-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2047-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2047-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2047-6-6");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2047-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2047-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2047-7-23");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2047-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2047-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2047-9-8");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2047-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2047-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2047-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2047-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2047-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2047-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2047-12-22");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2047-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2047-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2048 matches 2044 except for index 9, which is 6-20 instead of 6-21, and index 19,
            // which is 11-21 instead of 11-22. Both are the earliest dates those indices reach
            // anywhere in the table.
            date = dateFormat.parse("2048-2-4");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2048-2-19");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2048-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2048-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2048-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2048-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2048-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2048-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2048-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2048-6-20");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2048-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2048-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2048-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2048-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2048-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2048-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2048-10-7");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2048-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2048-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2048-11-21");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2048-12-6");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2048-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2048-1-6");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2048-1-20");
            addEvent(date,solarTerms[23],mapDate);
            // 2049 matches 2045 except for index 10 on 7-6, index 13 on 8-22 and index 23 on 1-19.
            // The 1-19 entry is the only place in the table where index 23 is not on the twentieth
            // of January.
            date = dateFormat.parse("2049-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2049-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2049-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2049-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2049-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2049-4-19");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2049-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2049-5-20");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2049-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2049-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2049-7-6");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2049-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2049-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2049-8-22");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2049-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2049-9-22");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2049-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2049-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2049-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2049-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2049-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2049-12-21");
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2049-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2049-1-19");
            addEvent(date,solarTerms[23],mapDate);
            // 2050 matches 2046 except for index 0, which is 2-3 instead of 2-4. 2050 is the last
            // year the method adds, the same final year that the lunar walk in reload covers.
            date = dateFormat.parse("2050-2-3");
            addEvent(date,solarTerms[0],mapDate);date = dateFormat.parse("2050-2-18");
            addEvent(date,solarTerms[1],mapDate);date = dateFormat.parse("2050-3-5");
            addEvent(date,solarTerms[2],mapDate);date = dateFormat.parse("2050-3-20");
            addEvent(date,solarTerms[3],mapDate);date = dateFormat.parse("2050-4-4");
            addEvent(date,solarTerms[4],mapDate);date = dateFormat.parse("2050-4-20");
            addEvent(date,solarTerms[5],mapDate);date = dateFormat.parse("2050-5-5");
            addEvent(date,solarTerms[6],mapDate);date = dateFormat.parse("2050-5-21");
            addEvent(date,solarTerms[7],mapDate);date = dateFormat.parse("2050-6-5");
            addEvent(date,solarTerms[8],mapDate);date = dateFormat.parse("2050-6-21");
            addEvent(date,solarTerms[9],mapDate);date = dateFormat.parse("2050-7-7");
            addEvent(date,solarTerms[10],mapDate);date = dateFormat.parse("2050-7-22");
            addEvent(date,solarTerms[11],mapDate);date = dateFormat.parse("2050-8-7");
            addEvent(date,solarTerms[12],mapDate);date = dateFormat.parse("2050-8-23");
            addEvent(date,solarTerms[13],mapDate);date = dateFormat.parse("2050-9-7");
            addEvent(date,solarTerms[14],mapDate);date = dateFormat.parse("2050-9-23");
            addEvent(date,solarTerms[15],mapDate);date = dateFormat.parse("2050-10-8");
            addEvent(date,solarTerms[16],mapDate);date = dateFormat.parse("2050-10-23");
            addEvent(date,solarTerms[17],mapDate);date = dateFormat.parse("2050-11-7");
            addEvent(date,solarTerms[18],mapDate);date = dateFormat.parse("2050-11-22");
            addEvent(date,solarTerms[19],mapDate);date = dateFormat.parse("2050-12-7");
            addEvent(date,solarTerms[20],mapDate);date = dateFormat.parse("2050-12-22");
            // These are the last two calls, for 2050-1-5 and 2050-1-20. Even so, the latest key
            // this method adds is index 21's 2050-12-22, because TreeMap order depends on the
            // dates, not on the order of the calls.
            addEvent(date,solarTerms[21],mapDate);date = dateFormat.parse("2050-1-5");
            addEvent(date,solarTerms[22],mapDate);date = dateFormat.parse("2050-1-20");
            addEvent(date,solarTerms[23],mapDate);
        } catch(Exception ex) {

        }

    }
}
