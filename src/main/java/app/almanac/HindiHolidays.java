/*
 * Builds the Indian holiday table, with Hindi names, once per process. The first reload fills the
 * Sunday-first weekday names and adds the five fixed holidays for each year into
 * holidayListsByDate. All tables are static, so every instance shares them, and the getters return
 * them as they are.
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
 * Indian holiday calendar in Hindi, with fixed dates only. movableHolidays is empty.
 */
public final class HindiHolidays extends HolidayCalendar {

   /**
    * Filled only by reload in the shown code, keyed by local midnight.
    */
   public static TreeMap<Date, List<CustomJieriModel>> holidayListsByDate = new TreeMap();
   public static TreeMap<Date, CustomJieriModel> singleHolidaysByDate = new TreeMap();
   /**
    * Keys are the Integers 1 to 7, as in Calendar.DAY_OF_WEEK with 1 for Sunday; the map's
    * emptiness serves as the load flag.
    */
   public static HashMap weekdayNameMap = new HashMap();
   public static final CustomJieriModel[] fixedHolidays;
   public static final CustomJieriModel[] movableHolidays;


   static {
      // The index order matches reload: [0] is 1 Jan, [1] is 26 Jan, [2] is 15 Aug, [3] is 2 Oct
      // and [4] is 25 Dec.
      fixedHolidays = new CustomJieriModel[]{new CustomJieriModel("yuandan", "नए साल का दिन", "."), new CustomJieriModel("gongheguo-yd", "गणतंत्र दिवस", "."), new CustomJieriModel("duliri-yd", "स्वतंत्रता दिवस", "."), new CustomJieriModel("gandishiri-yd", "महात्मा गांधी जयंती", "."), new CustomJieriModel("shengdanjie", "क्रिसमस", ".")};
      movableHolidays = new CustomJieriModel[0];
   }

   public HindiHolidays() {
      // This code must match the one passed to initFilesIfMissing in reload.
      super("rIN");
   }

   @Override
   public final CustomJieriModel[] getBuiltinModels() {
      // Builtin maps to movable and custom maps to fixed, the same pairing as the arguments reload
      // passes to initFilesIfMissing.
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
      // Without the calendar name, the shared bucket names are returned. Otherwise 0 gives today,
      // 1 gives tomorrow, and any other value, negatives included, gives a day count.
      return !includeCalendarName?HolidayCalendar.dayBucketNames(daysAway):new String[]{daysAway == 0L?"आज ":(daysAway == 1L?"कल ":daysAway + " दिन बाद ")};
   }

   @Override
   public final void reload() {
      // An empty weekday map marks the first load, so the data is built only once.
      if(weekdayNameMap.isEmpty()) {
         // Runs before the weekday names go in, while the map is still empty, and gets the same
         // two arrays the getters return.
         HolidayCalendar.initFilesIfMissing("rIN", fixedHolidays, movableHolidays);
         weekdayNameMap.put(Integer.valueOf(1), "रविवार");
         weekdayNameMap.put(Integer.valueOf(2), "सोमवार");
         weekdayNameMap.put(Integer.valueOf(3), "मंगलवार");
         weekdayNameMap.put(Integer.valueOf(4), "बुधवार");
         weekdayNameMap.put(Integer.valueOf(5), "गुरुवार");
         weekdayNameMap.put(Integer.valueOf(6), "शुक्रवार");
         weekdayNameMap.put(Integer.valueOf(7), "शनिवार");
         // A fresh calendar starts at the current local time, so only the fields set below decide
         // each Date.
         Calendar calendar = new GregorianCalendar();
         // Zeroing milliseconds keeps each day a single map key, since the six-argument set leaves
         // it unchanged.
         calendar.set(Calendar.MILLISECOND, 0);

         // Covers 2014 to 2098. Months are zero-based, e.g. 7 is August and 9 is October.
         for(int year = 2014; year < 2099; ++year) {
            // Each six-argument set also resets hour, minute and second, so every Date is local
            // midnight of that day.
            calendar.set(year, 0, 1, 0, 0, 0);
            Date event = calendar.getTime();
            // The five dates in a year are distinct, so none of these holidays shares a key with
            // another from this loop.
            HolidayCalendar.addEvent(event, fixedHolidays[0], holidayListsByDate);
            calendar.set(year, 0, 26, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[1], holidayListsByDate);
            calendar.set(year, 7, 15, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[2], holidayListsByDate);
            calendar.set(year, 9, 2, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[3], holidayListsByDate);
            calendar.set(year, 11, 25, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[4], holidayListsByDate);
         }
      }

   }
}
