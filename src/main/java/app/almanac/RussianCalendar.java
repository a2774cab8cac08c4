/*
 * Holds the Russian holiday table. reload fills the shared static maps once: names for Sunday to
 * Saturday, plus eight fixed-date holidays for each year from 2014 to 2098, added into
 * holidayLists through addHoliday. There are no computed or movable holidays, so otherHolidays is
 * empty. getTexts builds Russian phrases whose noun form depends on the last digit of the day
 * count.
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

public final class RussianCalendar extends HolidayCalendar {
	public static final CustomJieriModel[] otherHolidays = new CustomJieriModel[]{};
	/**
	 * reload reads these by index, so holidays[1] goes on January 7 and holidays[7] on November 4;
	 * the order must stay in step with those calls.
	 */
	public static final CustomJieriModel[] holidays = new CustomJieriModel[]{
		new CustomJieriModel("yuandan", "Новый Год", "."),
		new CustomJieriModel("shengdanjie", "Рождество Христово", "."),
		new CustomJieriModel("baoweiri", "День защитника Отечества", "."),
		new CustomJieriModel("funvjie", "Международный женский день", "."),//每年的３月８日
		new CustomJieriModel("laodongjie", "Праздник Весны и Труда", "."),
		new CustomJieriModel("shengliri", "День Победы", "."),
		new CustomJieriModel("duliri", "День России", "."),
		new CustomJieriModel("tuanjieri", "День народного единства", ".")
	};
	public static TreeMap<Date, List<CustomJieriModel>> holidayLists = new TreeMap<>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
	public static HashMap weekdayNames = new HashMap();

	public RussianCalendar() {
		super("rRU");
	}

	/**
	 * Always writes into this class's static holidayLists, whatever instance is in use.
	 */
	public static void addHoliday(Date holidayDate, CustomJieriModel holiday) {
		HolidayCalendar.addEvent(holidayDate, holiday, holidayLists);
	}

	@Override
	public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return holidayByDate;
	}

	@Override
	public final HashMap getWeekdayNames() {
		return weekdayNames;
	}

	@Override
	public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return holidayLists;
	}

	@Override
	public final CustomJieriModel[] getBuiltinModels() {
		return otherHolidays;
	}

	@Override
	public final CustomJieriModel[] getCustomModels() {
		return holidays;
	}
	@Override
	public final String[] getTexts(long day, boolean hasGap) {
		if (hasGap) {
			String extra = null;
			// Java's % keeps the sign, so a negative day gives a negative remainder and falls to
			// the last branch.
			long mod10 = day % 10;
			if (mod10 == 2 || mod10 == 3 || mod10 == 4) {
				// A last digit of 2, 3 or 4 picks this form, e.g. 23 gives "23 дня спустя "; 21
				// takes the next branch and 25 the last one.
				extra = " дня спустя ";
			} else if (mod10 == 1) {
				extra = " день спустя ";
			} else {
				extra = " дней спустя ";
			}
			// Days 0 and 1 replace the suffix chosen above with a word of their own.
			if (day == 0 )
				extra = "Сегодня ";
			else if (day == 1)
				extra = "Завтра ";
			else
				extra = day + extra;
			return new String[]{extra};
		} else {
			return dayBucketNames(day);
		}
	}
	@Override
	public final void reload() {
		if (weekdayNames.isEmpty()) {
			initFilesIfMissing("rRU", holidays, otherHolidays);

			weekdayNames.put(1, "Воскресенье");
			weekdayNames.put(2, "Понедельник");
			weekdayNames.put(3, "Вторник");
			weekdayNames.put(4, "Среда");
			weekdayNames.put(5, "Четверг");
			weekdayNames.put(6, "Пятница");
			weekdayNames.put(7, "Суббота");
			final int startTime = 2014;
			final int endTime = 2099;
			Calendar c = new GregorianCalendar();
			// Clears milliseconds once so every key set below falls exactly at midnight, the same
			// as the English builder.
			c.set(Calendar.MILLISECOND, 0);
			// Years 2014 through 2098; the end bound is exclusive.
			for (int y = startTime; y < endTime; ++y) {
				c.set(y, Calendar.JANUARY, 1, 0, 0, 0);
				addHoliday(c.getTime(), holidays[0]);
				c.set(y, Calendar.JANUARY, 7, 0, 0, 0);
				addHoliday(c.getTime(), holidays[1]);
				c.set(y, Calendar.FEBRUARY, 23, 0, 0, 0);
				addHoliday(c.getTime(), holidays[2]);
				c.set(y, Calendar.MARCH, 8, 0, 0, 0);
				addHoliday(c.getTime(), holidays[3]);
				c.set(y, Calendar.MAY, 1, 0, 0, 0);
				addHoliday(c.getTime(), holidays[4]);
				c.set(y, Calendar.MAY, 9, 0, 0, 0);
				addHoliday(c.getTime(), holidays[5]);
				c.set(y, Calendar.JUNE, 12, 0, 0, 0);
				addHoliday(c.getTime(), holidays[6]);
				c.set(y, Calendar.NOVEMBER, 4, 0, 0, 0);
				addHoliday(c.getTime(), holidays[7]);
			}
		}
	}
}
