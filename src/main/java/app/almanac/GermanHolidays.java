/*
 * Provides German holiday data to the HolidayCalendar framework. The overridden getters hand back
 * static arrays and maps, so every instance shares one copy of the data. reload fills that shared
 * data a single time: it registers both CustomJieriModel arrays under the "rDE" key, fills the
 * German weekday names, and has EnglishCalendar's static helpers place dated entries into
 * holidaysByDate. getTexts turns a day distance into a German phrase.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class GermanHolidays extends HolidayCalendar {
	// holidays whose date moves from year to year
	public final static CustomJieriModel movableHolidays[] = {
			new CustomJieriModel("muqinjie", "Muttertag", "."),
			new CustomJieriModel("fuqinjie", "Vatertag", "."),
			new CustomJieriModel("shounanri", "Guter Freitag", "."),
			new CustomJieriModel("fuhuojie", "Ostern", "."), };

	public final static CustomJieriModel fixedHolidays[] = {
			new CustomJieriModel("yuandan", "Neujahr", "."), // 元旦 Neujahr
			new CustomJieriModel("qingrenjie", "Valentinstag", "."), // urspr.
																		// Tag
																		// des
																		// h.
																		// Valentin
			new CustomJieriModel("funvjie", "Frauentag", "."), // Tag der
																// Frauenrechte
			new CustomJieriModel("yurenjie", "Erster April", "."), // 愚人节 von
																	// 愚人
																	// (Yur.)
			new CustomJieriModel("laodongjie", "Tag der Arbeit", "."), // 劳動節
			new CustomJieriModel("ertongjie", "Kindertag", "."),
			new CustomJieriModel("jiaoshijie", "Lehrertag", "."),
			new CustomJieriModel("wanshengjie", "Halloween", "."), // Hallowe'en
																	// v.
																	// Allerheiligen(All
																	// hallows'
																	// eve)
			new CustomJieriModel("pinganye", "Heiligabend", "."), // Hl.
																	// Abend(n.
																	// Geburtsfest)
			new CustomJieriModel("shengdanjie", "Weihnachten", ".") // 聖誕節 (n.
																		// Geburtsfest
																		// von
																		// Jesus
																		// Christ.u.
																		// europ.
																		// Feier
																		// der
																		// Wintersonnenwende)
	};

	// <all holidays and their corresponding dates, in one giant list>
	public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<Date, List<CustomJieriModel>>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<Date, CustomJieriModel>();
	/**
	 * Raw map keyed by Integer day numbers; reload treats a non-empty map as the sign that loading
	 * has already run.
	 */
	public static HashMap weekdayNames = new HashMap();

	@Override
	public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return holidaysByDate;
	}

	@Override
	public final HashMap getWeekdayNames() {
		return weekdayNames;
	}

	@Override
	public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return holidayByDate;
	}

	@Override
	public final CustomJieriModel[] getBuiltinModels() {
		return movableHolidays;
	}

	@Override
	public final CustomJieriModel[] getCustomModels() {
		return fixedHolidays;
	}

	// when initializing the map...
	@Override
	public final void reload() {
		// Every later call returns here, so the static maps are filled only by the first reload on
		// any instance.
		if (!weekdayNames.isEmpty())
			return;

		HolidayCalendar.initFilesIfMissing("rDE", fixedHolidays,
				movableHolidays);

		// Keys follow java.util.Calendar's DAY_OF_WEEK numbering, where SUNDAY is 1 and SATURDAY
		// is 7.
		weekdayNames.put(1, "Sonntag");
		weekdayNames.put(2, "Montag");
		weekdayNames.put(3, "Dienstag");
		weekdayNames.put(4, "Mittwoch");
		weekdayNames.put(5, "Donnerstag");
		weekdayNames.put(6, "Freitag");
		weekdayNames.put(7, "Samstag");

		// holidaysByDate is filled by the shared EnglishCalendar helpers, not by a loop in this
		// class; the second call receives Good Friday and then Easter.
		EnglishCalendar.addFixedHolidays(holidaysByDate, fixedHolidays,
				movableHolidays);
		EnglishCalendar.addEasterHolidays(holidaysByDate, movableHolidays[2],
				movableHolidays[3]);

	}

	public GermanHolidays() {
		super("rDE");
	}

	/**
	 * With h1 set, the result is one phrase chosen by actualDiff: 0 gives "heute ist ", 1 gives
	 * "Morgen ist ", and any other value uses the third template, so 5 gives "5 Tage später ".
	 * Without h1, the labels come from HolidayCalendar.dayBucketNames.
	 */
	@Override
	public final String[] getTexts(long actualDiff, boolean h1) {
		if (h1) {
			long adjusted = (actualDiff == 0) ? (0)
					: ((actualDiff == 1) ? (1) : (2));

			String format[] = { "heute ist ", "Morgen ist ",
					(actualDiff + " Tage sp\u00e4ter ") };
			return new String[] { format[(int) (adjusted)] };
		} else {
			return HolidayCalendar.dayBucketNames(actualDiff);
		}
	}
}
