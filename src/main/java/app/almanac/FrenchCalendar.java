/*
 * French counterpart of EnglishCalendar: it keeps the same holiday order with French names. reload
 * fills the tables once through EnglishCalendar's static adders, so every holiday falls on the
 * same dates, and getTexts gives French phrases. All tables are static and shared among instances.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class FrenchCalendar extends HolidayCalendar {
	public static final CustomJieriModel[] otherHolidays = new CustomJieriModel[]{
		new CustomJieriModel("muqinjie", "Fête des mères", "."),
		new CustomJieriModel("fuqinjie", "Fête des pères", "."),
		new CustomJieriModel("shounanri", "Bon vendredi", "."),
		new CustomJieriModel("fuhuojie", "Pâques", ".")
	};
	/**
	 * Entries must keep the same order as EnglishCalendar.holidays, because addFixedHolidays
	 * assigns dates by index.
	 */
	public static final CustomJieriModel[] holidays = new CustomJieriModel[]{
		new CustomJieriModel("yuandan", "Jour de l'An", "."),
		new CustomJieriModel("qingrenjie", "Saint Valentin", "."),
		new CustomJieriModel("funvjie", "journée des femmes", "."),//每年的３月８日
		new CustomJieriModel("yurenjie", "Poisson d'avril", "."),
		new CustomJieriModel("laodongjie", "Fête du Travail", "."),
		new CustomJieriModel("ertongjie", "La journée des enfants", "."),
		new CustomJieriModel("jiaoshijie", "Le jour du professeur", "."),//９月１０日
		new CustomJieriModel("wanshengjie", "Halloween", "."),//１０月３１日
		new CustomJieriModel("pinganye", "la veille de Noël", "."),
		new CustomJieriModel("shengdanjie", "Noël", "Noël")
	};
	public static TreeMap<Date, List<CustomJieriModel>> holidayLists = new TreeMap<>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
	public static HashMap weekdayNames = new HashMap();

	public FrenchCalendar() {
		// Same code string that reload passes to initFilesIfMissing.
		super("rFR");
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
		// Example: 0 gives "aujourd'hui c'est ", 1 gives "demain c'est ", and 3 gives "3 jours
		// plus tard ".
		if (hasGap) {
			String extra = null;
			if (day == 0 )
				extra = "aujourd'hui c'est ";
			else if (day == 1)
				extra = "demain c'est ";
			else
				extra = day + " jours plus tard ";
			return new String[]{extra};
		} else {
			return dayBucketNames(day);
		}
	}
	@Override
	public final void reload() {
		// An empty weekday map means the tables are not built yet; because the map is static, the
		// block runs at most once while it stays filled.
		if (weekdayNames.isEmpty()) {
			initFilesIfMissing("rFR", holidays, otherHolidays);
			weekdayNames.put(1, "Dimanche");
			weekdayNames.put(2, "Lundi");
			weekdayNames.put(3, "Mardi");
			weekdayNames.put(4, "Mercredi");
			weekdayNames.put(5, "Jeudi");
			weekdayNames.put(6, "Vendredi");
			weekdayNames.put(7, "Samedi");
			// Reuses the English date logic with the French arrays, so otherHolidays needs at
			// least four entries for indexes 0 to 3.
			EnglishCalendar.addFixedHolidays(holidayLists, holidays, otherHolidays);
			EnglishCalendar.addEasterHolidays(holidayLists, otherHolidays[2], otherHolidays[3]);
		}
	}
}
