package app.almanac;

import android.content.Context;

import com.ixnelor.android.gzdsq.R$string;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import alarm.AppSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class HolidayCalendarBase extends HolidayCalendar {
	public static final String[] chineseMonth = {
			"음1.", "음2.", "음3.", "음4.",
			"음5.", "음6.", "음7.", "음8.",
			"음9.", "음10.", "음11.", "음12."
	};

	public static final String[] chineseDay = {
			"1","2","3","4","5","6","7","8","9","10","11",
			"12","13","14","15","16","17","18","19","20",
			"21","22","23","24","25","26","27","28","29","30"
	};

	public static TreeMap<Date, List<CustomJieriModel>> dateMap = new TreeMap<Date, List<CustomJieriModel>>();
	public static TreeMap<Date, CustomJieriModel> specialDays = new TreeMap<Date,CustomJieriModel>();
	public static HashMap hashMap = new HashMap();

	public static void initWeekDayString(HashMap map) {
		map.put(1, "일요일");
		map.put(2, "월요일");
		map.put(3, "화요일");
		map.put(4, "수요일");
		map.put(5, "목요일");
		map.put(6, "금요일");
		map.put(7, "토요일");
	}

	@Override
	public final String[] getTexts(long days, boolean history){

		if(history){
			// 0 gives today, 1 gives tomorrow, and 5 gives "5일 후 ".
			return new String[]{days == 0 ? "오늘 ": (days == 1 ? "내일 ": (days + "일 후 "))} ;
		}
		else{
			return HolidayCalendar.dayOffsetTexts(days);
		}
	}

	@Override
	public final String describeDay(Context context, GregorianCalendar day) {
		String result = dateFormat.format(day.getTime()) + " "+ ((String)getWeekdayNames().get(Integer.valueOf(day.get(Calendar.DAY_OF_WEEK))));
		if (AppSettings.shouldRefresh) {
			LunarDate lunarCalendar = new LunarDate(day);
			// The array lookups need month 1–12 and day 1–30.
			String month = chineseMonth[lunarCalendar.month - 1];
			if (lunarCalendar.isLeap) {
				month = "윤달 " + month;
			}
			result += " 음력 " + month + chineseDay[lunarCalendar.day - 1];
		}

		if (AppSettings.isInitialized) {
			LunarCalendar ld = new LunarCalendar(day);

			result += " " + context.getString(R$string.huili) + ld.year + "-" + ld.month + "-" + ld.day;
		}

		String[] names = getHolidayNames(day.getTime(), false);
		for (String name : names) {
			result += " " + name ;
		}
		return result;
	}

	public static void addHoliday(Date day, CustomJieriModel model) {
		HolidayCalendar.addEvent(day, model, dateMap);
	}

	@Override
	public HashMap getWeekdayNames() {
		return hashMap;
	}

	@Override
	public final String lunarDayText(GregorianCalendar calendar) {
		LunarDate ld = new LunarDate(calendar);
		String li = chineseMonth[ld.month - 1] + chineseDay[ld.day - 1];
		if (ld.day != 1) {
			// Dropping the first character removes the leading marker but keeps the month. For
			// example, "음1." + "5" becomes "1.5", and a leap first day becomes "윤달1.1".
			li = li.substring(1);
		}
		else if (ld.isLeap) {
			li  = "윤달"  + li.substring(1);
		}
		return li;
	}

	@Override
	public TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return dateMap;
	}

	@Override
	public TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return specialDays;
	}

	@Override
	public CustomJieriModel[] getBuiltinModels() {
		return builtin;
	}

	@Override
	public CustomJieriModel[] getCustomModels() {
		return forced;
	}

	@Override
	public void reload() {
		// The weekday map is filled only inside this block, so it marks that the shared static
		// tables are already built and the block runs once.
		if (getWeekdayNames().isEmpty()) {
			initFilesIfMissing("rKR", forced, builtin);
			initWeekDayString(hashMap);
			GregorianCalendar calendar = new GregorianCalendar();
			// set(year, month, day, h, m, s) leaves milliseconds untouched, so this zeroing keeps
			// every generated key equal to other midnight dates.
			calendar.set(Calendar.MILLISECOND, 0);
			for (int i = 2014; i < 2050; i++) {
				// Calendar months are zero-based, so 1 here is February and 11 is December.
				calendar.set(i, 1, 14, 0, 0, 0);
				specialDays.put(calendar.getTime(), special[0]);
				calendar.set(i, 2, 8, 0, 0, 0);
				specialDays.put(calendar.getTime(), special[1]);
				calendar.set(i, 4, 1, 0, 0, 0);
				specialDays.put(calendar.getTime(), special[2]);
				calendar.set(i, 4, 15, 0, 0, 0);
				// specialDays holds one model per date, so repeating a date replaces the earlier
				// entry. Here special[2] is used on two dates.
				specialDays.put(calendar.getTime(), special[2]);
			}
			for (int i = 2014; i < 2050; i++) {
				calendar.set(i, 0, 1, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[0]);
				calendar.set(i, 2, 1, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[1]);
				calendar.set(i, 3, 5, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[2]);
				calendar.set(i, 4, 5, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[3]);
				calendar.set(i, 4, 8, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[4]);
				calendar.set(i, 5, 6, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[5]);
				calendar.set(i, 6, 17, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[6]);
				calendar.set(i, 7, 15, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[7]);
				calendar.set(i, 9, 3, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[8]);
				calendar.set(i, 9, 9, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[9]);
				calendar.set(i, 11, 25, 0, 0, 0);
				addHoliday(calendar.getTime(), forced[10]);
			}
			// Walk day by day through the lunar calendar, skipping ahead after each found holiday
			calendar.set(2014, 0, 1, 0, 0, 0);
			int year = calendar.get(Calendar.YEAR);
			// The lunar walk runs through the end of 2050, while the fixed-date loops stop at
			// 2049.
			while (year <= 2050) {
				LunarDate ld = new LunarDate(calendar);
				if (ld.month == 1 && ld.day == 1 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[11]);
					calendar.add(Calendar.DATE, 14);
				}
				else if (ld.month == 1 && ld.day == 15 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[18]);
					calendar.add(Calendar.DATE, 80);
				}
				else if (ld.month == 4 && ld.day == 8 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[12]);
					calendar.add(Calendar.DATE, 26);
				}
				else if (ld.month == 5 && ld.day == 5 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[13]);
					calendar.add(Calendar.DATE, 60);
				}
				else if (ld.month == 7 && ld.day == 7 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[14]);
					calendar.add(Calendar.DATE, 8);
				}
				else if (ld.month == 7 && ld.day == 15 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[15]);
					calendar.add(Calendar.DATE, 29);
				}
				else if (ld.month == 8 && ld.day == 15 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[16]);
					calendar.add(Calendar.DATE, 23);
				}
				else if (ld.month == 9 && ld.day == 9 && !ld.isLeap) {
					addHoliday(calendar.getTime(), forced[17]);
					calendar.add(Calendar.DATE, 108);
				}
				else {
					calendar.add(Calendar.DATE, 1);
				}
				year = calendar.get(Calendar.YEAR);
			}

			addHolidays(dateMap);
		}
	}

	public HolidayCalendarBase(int i) {
		super("rKP");
	}
}
