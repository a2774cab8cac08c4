/*
 * Builds the "rBR" holiday table, and serves as the base class that PortugalHolidays extends. All
 * data sits in static fields: reload calls addHolidays only while the weekday map is empty.
 * addHolidays registers the model arrays and fills weekday names. It then adds fixed-date holidays
 * for 2014 to 2098, two dates per year derived by HolidayCalendar.weekdayOccurrenceDate, an
 * Easter-linked pair from EnglishCalendar.addEasterHolidays, and listed carnival and Corpus
 * Christi dates. Most entries go into the date-to-list map through addHoliday; the two namorados
 * models go into holidayByDate, which holds one model per date. The getters hand these live static
 * structures to HolidayCalendar.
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

public class BrazilHolidays extends HolidayCalendar {

    /**
     * Third argument to initFilesIfMissing and returned by getBuiltinModels; addHolidays picks by
     * index: 0 and 1 for the dates from weekdayOccurrenceDate, 2 for carnival, 3 and 4 for the
     * Easter pair, 5 for the listed corpusChristi dates.
     */
    public static final CustomJieriModel[] movableHolidays = {
            new CustomJieriModel("muqin", "Dia das M\u00E3es", "."),
            new CustomJieriModel("fuqin", "Dia dos Pais", "."),
            new CustomJieriModel("kuanghuan", "Carnaval", "."),
            new CustomJieriModel("yesushounan", "Paix\u00E3o de Cristo", "."),
            new CustomJieriModel("fuhuo", "P\u00E1scoa", "."),
            new CustomJieriModel("shengti", "Corpus Christi", ".")
    };
    /**
     * Both entries go only into holidayByDate (June 12 and October 12), never into the
     * date-to-list map.
     */
    public static final CustomJieriModel[] namorados = {
            new CustomJieriModel("", "Dia dos Namorados", "."),
            new CustomJieriModel("", "dia das crian\u00E7as", ".")
    };
    // 法定假日表
    public static final CustomJieriModel[] holidays = {
            new CustomJieriModel("yuandan", "Ano Novo", "."),
            new CustomJieriModel("geming", "Tiradentes", "."),
            new CustomJieriModel("laodong", "Dia do Trabalho", "."),
            new CustomJieriModel("guoqing", "Dia da Independ\u00EAncia", "."),
            new CustomJieriModel("shengmu", "Nossa Senhora Aparecida", "."),
            new CustomJieriModel("wansheng", "Finados", "."),
            new CustomJieriModel("gongheguo", "Proclama\u00E7\u00E3o da Rep\u00FAblica", "."),
            new CustomJieriModel("shengdan", "Natal", "Natal")
    };

    /**
     * Values are lists built up by addEvent, so a date can carry several models, as October 12
     * does.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<>();
    /**
     * One model per date: a put on a date already present replaces its model.
     */
    public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<>();
    public static HashMap dayNames = new HashMap();

    /**
     * Every Brazil entry passes through here into holidaysByDate. PortugalHolidays declares its
     * own static addHoliday with this signature that writes to its own map instead.
     */
    public static void addHoliday(Date theDate, CustomJieriModel aHoliday) {
        addEvent(theDate, aHoliday, holidaysByDate);
    }

    /**
     * Has no guard of its own; calling it again repeats every put and addEvent call, so reload's
     * empty-map check is what limits it to one run.
     */
    public static void addHolidays() {
        initFilesIfMissing("rBR", BrazilHolidays.holidays, BrazilHolidays.movableHolidays);
        BrazilHolidays.dayNames.put(1, "domingo");
        BrazilHolidays.dayNames.put(2, "segunda-feira");
        BrazilHolidays.dayNames.put(3, "ter\u00E7a-feira");
        BrazilHolidays.dayNames.put(4, "quarta-feira");
        BrazilHolidays.dayNames.put(5, "quinta-feira");
        BrazilHolidays.dayNames.put(6, "sexta-feira");
        BrazilHolidays.dayNames.put(7, "s\u00E1bado");
        GregorianCalendar calc = new GregorianCalendar();
        // set(...) below leaves milliseconds untouched, so zeroing them here keeps every key an
        // exact midnight.
        calc.set(Calendar.MILLISECOND, 0);
        int yearf;
        // Months are zero-based: (3, 21) is April 21, (8, 7) September 7, (9, 12) October 12, (10,
        // 2) November 2 and (10, 15) November 15; years run 2014 to 2098.
        for (yearf = 2014; yearf < 2099; yearf++) {
            calc.set(yearf, 0, 1, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[0]);
            calc.set(yearf, 3, 21, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[1]);
            calc.set(yearf, 4, 1, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[2]);
            calc.set(yearf, 5, 12, 0, 0, 0);
            // June 12 bypasses addHoliday and lands only in the one-model-per-date map.
            holidayByDate.put(calc.getTime(), BrazilHolidays.namorados[0]);
            calc.set(yearf, 8, 7, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[3]);
            calc.set(yearf, 9, 12, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[4]);
            // October 12 gets holidays[4] in the list map and namorados[1] in the single-model
            // map, so both views have an entry for that day.
            holidayByDate.put(calc.getTime(), BrazilHolidays.namorados[1]);
            calc.set(yearf, 10, 2, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[5]);
            calc.set(yearf, 10, 15, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[6]);
            calc.set(yearf, 11, 25, 0, 0, 0);
            addHoliday(calc.getTime(), BrazilHolidays.holidays[7]);
        }
        // A second pass over the same years reuses calc, moving it to May 1 and then August 1.
        // From each month start, weekdayOccurrenceDate derives a date using arguments 2 and 7.
        yearf = 2014;
        while (yearf < 2099) {
            calc.set(yearf, 4, 1, 0, 0, 0);
            Date mothersDate = HolidayCalendar.weekdayOccurrenceDate(
                    calc, 2, 7);
            addHoliday(mothersDate, BrazilHolidays.movableHolidays[0]);
            calc.set(yearf, 7, 1, 0, 0, 0);
            Date fathersDate = HolidayCalendar.weekdayOccurrenceDate(
                    calc, 2, 7);
            addHoliday(fathersDate, BrazilHolidays.movableHolidays[1]);
            yearf++;
        }
        // All of the parsing below sits in one try. An exception from any statement ends the block
        // and is dropped without effect, so every entry after that statement is left out.
        try {
            // carnival
            Date carnivale1;
            Date carnivale2;
            // Carnival dates are listed only for 2023 and 2024; other years get none.
            carnivale1 = HolidayCalendar.dateFormat.parse("2023-2-17");
            addHoliday(carnivale1, BrazilHolidays.movableHolidays[2]);
            carnivale2 = HolidayCalendar.dateFormat.parse("2024-2-09");
            addHoliday(carnivale2, BrazilHolidays.movableHolidays[2]);
            // The Easter pair is written straight into holidaysByDate rather than through
            // addHoliday, and runs only if both carnival parses succeeded.
            EnglishCalendar.addEasterHolidays(holidaysByDate, BrazilHolidays.movableHolidays[3], BrazilHolidays.movableHolidays[4]);
            Date corpusChristi;
            // One Corpus Christi date per year, 2022 through 2050; years outside that range get no
            // entry.
            corpusChristi = HolidayCalendar.dateFormat.parse("2022-6-16");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2023-6-8");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2024-5-30");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2025-6-19");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2026-6-04");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2027-5-27");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2028-6-15");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2029-5-31");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2030-6-20");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2031-6-12");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2032-5-27");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2033-6-16");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2034-6-08");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2035-5-24");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2036-6-12");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2037-6-04");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2038-6-24");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2039-6-09");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2040-5-31");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2041-6-20");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2042-6-05");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2043-5-28");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2044-6-16");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2045-6-08");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2046-5-24");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2047-6-13");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2048-6-04");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2049-6-17");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2050-6-09");
            addHoliday(corpusChristi, BrazilHolidays.movableHolidays[5]);
        } catch(Exception e) {
        }
    }

    public BrazilHolidays() {
        super("rBR");
    }

    /**
     * Lets a subclass pass its own calendar code; PortugalHolidays reaches HolidayCalendar through
     * this constructor.
     */
    public BrazilHolidays(String lang) {
        super(lang);
    }

    @Override
    public final String[] getTexts(long dayCount, boolean includeextra) {
        String countdown;
        if (includeextra) {
            if (dayCount == 0) {
                countdown = "Hoje \u00e9 ";

            } else if (dayCount == 1) {
                countdown = "amanh\u00e3 \u00e9 ";

            } else {
                countdown = "faltam "
                        + dayCount
                        + " dias depois ";
            }
            return new String[]{countdown};
        }
        return dayBucketNames(dayCount);
    }

    @Override
    public HashMap getWeekdayNames() {
        return dayNames;
    }

    @Override
    public TreeMap<Date, List<CustomJieriModel>> getDateModels() {
        return holidaysByDate;
    }

    @Override
    public TreeMap<Date, CustomJieriModel> getSingleDateModels() {
        return holidayByDate;
    }

    @Override
    public CustomJieriModel[] getBuiltinModels() {
        return movableHolidays;
    }

    @Override
    public CustomJieriModel[] getCustomModels() {
        return holidays;
    }

    @Override
    public void reload() {
        if (getWeekdayNames().isEmpty()) {
            addHolidays();
        }
    }
}
