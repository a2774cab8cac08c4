/*
 * Builds the Spanish holiday calendar. Static arrays define the localized holiday names, and
 * reload fills the shared static date map for 2014 through 2098 plus the weekday names, which the
 * getters then expose to the HolidayCalendar base. A year loop places the fixed-date entries using
 * hard-coded months and days. weekdayOccurrenceDate places the two weekday-relative entries, and
 * the EnglishCalendar Easter helper adds Good Friday and Easter. Loading happens once, guarded by
 * the empty weekday map.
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

public final class SpanishHolidays extends HolidayCalendar {

   public static TreeMap<Date, List<CustomJieriModel>> holidayListsByDate = new TreeMap();
   public static TreeMap<Date, CustomJieriModel> singleHolidaysByDate = new TreeMap();
   public static HashMap weekdayNameMap = new HashMap();
   public static final CustomJieriModel[] fixedHolidays;
   public static final CustomJieriModel[] movableHolidays;


   static {
      // The index order is relied on: reload uses entries 0 and 1 in the weekday-relative loop and
      // entries 2 and 3 for the Easter helper.
      movableHolidays = new CustomJieriModel[]{new CustomJieriModel("muqinjie", "Día de la Madre", "."), new CustomJieriModel("fuqinjie", "Dia del padre", "."), new CustomJieriModel("shounanri", "Buen viernes", "."), new CustomJieriModel("fuhuojie", "Pascua de Resurrección", ".")};
      // Each index is paired with a fixed date inside reload's first loop, so inserting or
      // reordering an entry shifts every later holiday onto the wrong day.
      fixedHolidays = new CustomJieriModel[]{new CustomJieriModel("yuandan", "Año Nuevo", "."), new CustomJieriModel("qingrenjie", "Día de San Valentín", "."), new CustomJieriModel("funvjie", "Dia de la mujer", "."), new CustomJieriModel("laodongjie", "Día laboral", "."), new CustomJieriModel("ertongjie", "Día del Niño", "."), new CustomJieriModel("jiaoshijie", "Día del Maestro", "."), new CustomJieriModel("wanshengjie", "Víspera de Todos los Santos", "."), new CustomJieriModel("pinganye", "Nochebuena", "."), new CustomJieriModel("shengdanjie", "Navidad", ".")};
   }

   public SpanishHolidays() {
      super("rES");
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
      // A false flag defers to dayBucketNames. Otherwise 0 yields "hoy es ", 1 yields "mañana es
      // ", and a count such as 3 yields "3 días después ".
      return !includeCalendarName?HolidayCalendar.dayBucketNames(daysAway):new String[]{daysAway == 0L?"hoy es ":(daysAway == 1L?"mañana es ":daysAway + " días después ")};
   }

   @Override
   public final void reload() {
      // Acts as a load-once guard: the weekday names written inside this block make the map
      // non-empty for every later call.
      if(weekdayNameMap.isEmpty()) {
         HolidayCalendar.initFilesIfMissing("rES", fixedHolidays, movableHolidays);
         weekdayNameMap.put(Integer.valueOf(1), "Domingo");
         weekdayNameMap.put(Integer.valueOf(2), "Lunes");
         weekdayNameMap.put(Integer.valueOf(3), "Martes");
         weekdayNameMap.put(Integer.valueOf(4), "Miércoles");
         weekdayNameMap.put(Integer.valueOf(5), "Jueves");
         weekdayNameMap.put(Integer.valueOf(6), "Viernes");
         weekdayNameMap.put(Integer.valueOf(7), "Sábado");
         GregorianCalendar calendar = new GregorianCalendar();
         // Zeroing milliseconds keeps dates for the same day equal as map keys, since the six-
         // argument set never touches it.
         calendar.set(Calendar.MILLISECOND, 0);

         int year;
         Date event;
         // The upper bound is exclusive, so the last year filled is 2098. Calendar months are
         // zero-based, so set(year, 1, 14, ...) means 14 February and set(year, 9, 31, ...) means
         // 31 October.
         for(year = 2014; year < 2099; ++year) {
            calendar.set(year, 0, 1, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[0], holidayListsByDate);
            calendar.set(year, 1, 14, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[1], holidayListsByDate);
            calendar.set(year, 2, 8, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[2], holidayListsByDate);
            calendar.set(year, 4, 1, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[3], holidayListsByDate);
            calendar.set(year, 5, 1, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[4], holidayListsByDate);
            calendar.set(year, 8, 10, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[5], holidayListsByDate);
            calendar.set(year, 9, 31, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[6], holidayListsByDate);
            calendar.set(year, 11, 24, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[7], holidayListsByDate);
            calendar.set(year, 11, 25, 0, 0, 0);
            event = calendar.getTime();
            HolidayCalendar.addEvent(event, fixedHolidays[8], holidayListsByDate);
         }

         for(year = 2014; year < 2099; ++year) {
            // The calendar is moved to the first of the month before each call, so
            // weekdayOccurrenceDate works from May for entry 0 and from June for entry 1.
            calendar.set(year, 4, 1, 0, 0, 0);
            event = HolidayCalendar.weekdayOccurrenceDate(calendar, 2, 7);
            HolidayCalendar.addEvent(event, movableHolidays[0], holidayListsByDate);
            calendar.set(year, 5, 1, 0, 0, 0);
            event = HolidayCalendar.weekdayOccurrenceDate(calendar, 3, 7);
            HolidayCalendar.addEvent(event, movableHolidays[1], holidayListsByDate);
         }

         // Runs after both loops on the same map, adding Good Friday and Easter through the shared
         // helper rather than by a local rule.
         EnglishCalendar.addEasterHolidays(holidayListsByDate, movableHolidays[2], movableHolidays[3]);
      }

   }
}
