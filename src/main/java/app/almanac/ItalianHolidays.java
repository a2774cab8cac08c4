/*
 * Supplies the Italian holiday calendar. Two static model arrays hold the localized names. reload
 * fills the shared static date map and the weekday names once, and the getters then hand those
 * same static objects to the HolidayCalendar base. All instances share this static state, so
 * calling reload on any one of them loads the data for all.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class ItalianHolidays extends HolidayCalendar {

   /**
    * Keyed by date in sorted order, with each key mapping to the holidays on that day; the
    * EnglishCalendar helpers fill it during reload.
    */
   public static TreeMap<Date, List<CustomJieriModel>> holidayListsByDate = new TreeMap();
   public static TreeMap<Date, CustomJieriModel> singleHolidaysByDate = new TreeMap();
   public static HashMap weekdayNameMap = new HashMap();
   public static final CustomJieriModel[] fixedHolidays;
   public static final CustomJieriModel[] movableHolidays;


   static {
      // The order of these entries matters. reload passes entries 2 and 3 ("Buon venerdì" and
      // "Pasqua") to the Easter helper by index, so reordering this array would give those dates
      // to other holidays.
      movableHolidays = new CustomJieriModel[]{new CustomJieriModel("muqinjie", "Festa della mamma", "."), new CustomJieriModel("fuqinjie", "festa del papà", "."), new CustomJieriModel("shounanri", "Buon venerdì", "."), new CustomJieriModel("fuhuojie", "Pasqua", ".")};
      fixedHolidays = new CustomJieriModel[]{new CustomJieriModel("yuandan", "Capodanno", "."), new CustomJieriModel("qingrenjie", "San Valentino", "."), new CustomJieriModel("funvjie", "Festa della Donna", "."), new CustomJieriModel("yurenjie", "Primo di aprile", "."), new CustomJieriModel("laodongjie", "Festa dei lavoratori", "."), new CustomJieriModel("ertongjie", "giorno dei bambini", "."), new CustomJieriModel("jiaoshijie", "Festa degli insegnanti", "."), new CustomJieriModel("wanshengjie", "Halloween", "."), new CustomJieriModel("pinganye", "vigilia di Natale", "."), new CustomJieriModel("shengdanjie", "Natale", ".")};
   }

   public ItalianHolidays() {
      super("rIT");
   }

   @Override
   public final CustomJieriModel[] getBuiltinModels() {
      return movableHolidays;
   }

   @Override
   public final CustomJieriModel[] getCustomModels() {
      return fixedHolidays;
   }

   @Override
   public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
      return holidayListsByDate;
   }

   @Override
   public final HashMap getWeekdayNames() {
      return weekdayNameMap;
   }

   @Override
   public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
      return singleHolidaysByDate;
   }

   @Override
   public final String[] getTexts(long daysAway, boolean includeCalendarName) {
      // When the calendar-name flag is false, the base class's dayBucketNames supplies the text.
      // When it is true, 0 gives "oggi è ", 1 gives "domani è ", and any other count, such as 5,
      // gives "5 giorni dopo ".
      return !includeCalendarName?HolidayCalendar.dayBucketNames(daysAway):new String[]{daysAway == 0L?"oggi è ":(daysAway == 1L?"domani è ":daysAway + " giorni dopo ")};
   }

   @Override
   public final void reload() {
      // An empty weekday map serves as the not-yet-loaded flag; because this block fills the map,
      // every later call skips the whole load.
      if(weekdayNameMap.isEmpty()) {
         HolidayCalendar.initFilesIfMissing("rIT", fixedHolidays, movableHolidays);
         // Keys follow java.util.Calendar's DAY_OF_WEEK numbering, where SUNDAY is 1 and SATURDAY
         // is 7.
         weekdayNameMap.put(Integer.valueOf(1), "Domenica");
         weekdayNameMap.put(Integer.valueOf(2), "Lunedi");
         weekdayNameMap.put(Integer.valueOf(3), "Martedì");
         weekdayNameMap.put(Integer.valueOf(4), "Mercoledì");
         weekdayNameMap.put(Integer.valueOf(5), "Giovedì");
         weekdayNameMap.put(Integer.valueOf(6), "Venerdì");
         weekdayNameMap.put(Integer.valueOf(7), "Sabato");
         EnglishCalendar.addFixedHolidays(holidayListsByDate, fixedHolidays, movableHolidays);
         EnglishCalendar.addEasterHolidays(holidayListsByDate, movableHolidays[2], movableHolidays[3]);
      }

   }
}
