/*
 * Builds the Thai holiday calendar. reload fills the shared static date map with eight fixed-date
 * holidays for 2014 through 2098, adds the lunar new year for each year found from 2014 through
 * 2099, and sets the weekday names. Dates go through addHoliday into holidayListsByDate, and the
 * getters expose the static structures to the HolidayCalendar base. The lunar date is found by
 * stepping a GregorianCalendar forward and converting each day with LunarDate.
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

public final class ThaiHolidays extends HolidayCalendar {

   public static TreeMap<Date, List<CustomJieriModel>> holidayListsByDate = new TreeMap();
   public static TreeMap<Date, CustomJieriModel> singleHolidaysByDate = new TreeMap();
   public static HashMap weekdayNameMap = new HashMap();
   public static final CustomJieriModel[] fixedHolidays;
   public static final CustomJieriModel[] movableHolidays;


   static {
      // Entries 0 to 7 are bound by index to the fixed dates in reload's first loop, and entry 8
      // to the lunar search, so this order must stay.
      fixedHolidays = new CustomJieriModel[]{new CustomJieriModel("yuandan", "วันขึ้นปีใหม่", "."), new CustomJieriModel("zhalike", "วันจักรี", "."), new CustomJieriModel("songganjie", "วันสงกรานต์", "."), new CustomJieriModel("muqinjie", "วันเฉลิมพระชนมพรรษาสมเด็จพระนางเจ้าสิริกิติ์ พระบรมราชินีนาถในรัชกาลที่ ๙ ", "."), new CustomJieriModel("pumeipeng", "วันคล้ายวันสวรรคตพระบาทสมเด็จพระปรมินทรมหาภูมิพลอดุลยเดช บรมนาถบพิตร", "."), new CustomJieriModel("zhulalong", "วันปิยมหาราช", "."), new CustomJieriModel("fuqinjie", "วันคล้ายวันเฉลิมพระชนมพรรษาพระบาทสมเด็จพระปรมินทรมหาภูมิพลอดุลยเดช บรมนาถบพิตร", "."), new CustomJieriModel("xianfari", "วันรัฐธรรมนูญ", "."), new CustomJieriModel("chunjie", "วันตรุษจีน", ".")};
      // There are no movable holidays here. The empty array is still passed to initFilesIfMissing
      // and returned by getBuiltinModels, so callers get zero entries rather than null.
      movableHolidays = new CustomJieriModel[0];
   }

   public ThaiHolidays() {
      super("rTH");
   }

   /**
    * Shorthand that adds one dated model to holidayListsByDate through the base addEvent. Because
    * it writes to the static map, it affects every instance.
    */
   public static void addHoliday(Date holiday, CustomJieriModel model) {
      HolidayCalendar.addEvent(holiday, model, holidayListsByDate);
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
      // A false flag defers to dayBucketNames. Otherwise 0 and 1 get the today and tomorrow
      // phrases, and any other count, such as 4, becomes "4 วันต่อมา ".
      return !includeCalendarName?HolidayCalendar.dayBucketNames(daysAway):new String[]{daysAway == 0L?"วันนี้เป็นวัน ":(daysAway == 1L?"พรุ่งนี้เป็นวัน ":daysAway + " วันต่อมา ")};
   }

   @Override
   public final void reload() {
      if(weekdayNameMap.isEmpty()) {
         HolidayCalendar.initFilesIfMissing("rTH", fixedHolidays, movableHolidays);
         weekdayNameMap.put(Integer.valueOf(1), "วันอาทิตย์");
         weekdayNameMap.put(Integer.valueOf(2), "วันจันทร์");
         weekdayNameMap.put(Integer.valueOf(3), "วันอังคาร");
         weekdayNameMap.put(Integer.valueOf(4), "วันพุธ");
         weekdayNameMap.put(Integer.valueOf(5), "วันพฤหัสบดี");
         weekdayNameMap.put(Integer.valueOf(6), "วันศุกร์");
         weekdayNameMap.put(Integer.valueOf(7), "วันเสาร์");
         GregorianCalendar calendar = new GregorianCalendar();
         // The six-argument set below leaves milliseconds alone, and a leftover value would make
         // two entries for the same day compare as different keys.
         calendar.set(Calendar.MILLISECOND, 0);

         // The bound is exclusive, so fixed dates stop at 2098, while the lunar loop below runs
         // through 2099. Months are zero-based, so 3 is April and 11 is December.
         for(int year = 2014; year < 2099; ++year) {
            calendar.set(year, 0, 1, 0, 0, 0);
            Date event = calendar.getTime();
            addHoliday(event, fixedHolidays[0]);
            calendar.set(year, 3, 6, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[1]);
            calendar.set(year, 3, 13, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[2]);
            calendar.set(year, 7, 12, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[3]);
            calendar.set(year, 9, 13, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[4]);
            calendar.set(year, 9, 23, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[5]);
            calendar.set(year, 11, 5, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[6]);
            calendar.set(year, 11, 10, 0, 0, 0);
            event = calendar.getTime();
            addHoliday(event, fixedHolidays[7]);
         }

         // Resetting to midnight on 1 January 2014 also sets the time of day, which the later add
         // calls keep unchanged.
         calendar.set(2014, 0, 1, 0, 0, 0);

         // Walk day by day to the first day of the first (non-leap) lunar month, then jump ahead close to the next one.
         for(int year = calendar.get(Calendar.YEAR); year <= 2099; year = calendar.get(Calendar.YEAR)) {
            LunarDate events = new LunarDate(calendar);
            int month = events.month;
            int day = events.day;
            // The isLeap test rejects a day reported as month 1, day 1 of a leap month, so only
            // one lunar new year is added per cycle. For example, a match on 31 January 2014 jumps
            // 348 days to 14 January 2015.
            if(month == 1 && day == 1 && !events.isLeap) {
               addHoliday(calendar.getTime(), fixedHolidays[8]);
               // No lunar year is as short as 348 days, so the jump lands before the next first day
               // and the daily walk still finds it.
               calendar.add(Calendar.DATE, 348);
            } else {
               calendar.add(Calendar.DATE, 1);
            }
         }
      }

   }
}
