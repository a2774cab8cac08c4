/*
 * Holds the "rPT" holiday table by extending BrazilHolidays and overriding each data getter to
 * return its own static fields, which keeps its entries apart from Brazil's. Unlike the other
 * tables, it fills its data in a static initializer, which runs once when the class is
 * initialized, not in reload. That initializer registers the same model arrays under "rPT" and
 * "rST" and fills dayNames2. It then adds eight fixed-date holidays for 2014 to 2098, followed by
 * carnival, Easter-linked and listed Corpus Christi dates. The static addHoliday declared here
 * hides the inherited one, so calls qualified with PortugalHolidays write to holidaysByDate2.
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

public final class PortugalHolidays extends BrazilHolidays {

    /**
     * Returned by getBuiltinModels and passed as the third argument to initFilesIfMissing; by
     * index, 0 is used for carnival dates, 1 and 2 for the Easter pair, 3 for the corpusChristi
     * list.
     */
    public static final CustomJieriModel[] movableHolidays2 = {
            new CustomJieriModel("kuanghuan", "Carnaval", "."),
            new CustomJieriModel("yesushounan", "Sexta-feira Santa", "."),
            new CustomJieriModel("fuhuo", "P\u00E1scoa", "."),
            new CustomJieriModel("shengti", "Corpo de Deus", ".")
    };
    /**
     * Returned by getCustomModels; indices 0 to 7 are matched to month and day pairs in the static
     * initializer.
     */
    public static final CustomJieriModel[] fixedHolidays = {
            new CustomJieriModel("yuandan", "Ano Novo", "."),
            new CustomJieriModel("ziyouri", "Dia da Liberdade", "."),
            new CustomJieriModel("laodong", "Dia do Trabalhador", "."),
            new CustomJieriModel("putaoyari", "Dia de Portugal", "."),
            new CustomJieriModel("chengliri", "Implanta\u00E7\u00E3o da Rep\u00FAblica", "."),
            new CustomJieriModel("zhushengjie", "Dia de Todos-os-Santos", "."),
            new CustomJieriModel("huifuduli", "Restaura\u00E7\u00E3o da Independ\u00EAncia", "."),
            new CustomJieriModel("shengdan", "Natal", "Natal")
    };
    /**
     * Separate from the inherited holidaysByDate; getDateModels returns this map, so Portugal
     * entries never mix with Brazil's.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate2 = new TreeMap<>();
    /**
     * Returned by getSingleDateModels in place of the inherited holidayByDate.
     */
    public static TreeMap<Date, CustomJieriModel> holidayByDate4 = new TreeMap<>();
    /**
     * Filled by the static initializer before any instance can exist; reload checks it for
     * emptiness.
     */
    public static HashMap dayNames2 = new HashMap();

    static {
        // Both codes get the same two arrays, fixed holidays second and movable ones third,
        // matching getCustomModels and getBuiltinModels.
        BrazilHolidays.initFilesIfMissing("rPT", PortugalHolidays.fixedHolidays, PortugalHolidays.movableHolidays2);
        BrazilHolidays.initFilesIfMissing("rST", PortugalHolidays.fixedHolidays, PortugalHolidays.movableHolidays2);
        // Keys 1 to 7 follow Calendar.DAY_OF_WEEK, with 1 as Sunday (domingo).
        PortugalHolidays.dayNames2.put(1, "domingo");
        PortugalHolidays.dayNames2.put(2, "segunda-feira");
        PortugalHolidays.dayNames2.put(3, "ter\u00E7a-feira");
        PortugalHolidays.dayNames2.put(4, "quarta-feira");
        PortugalHolidays.dayNames2.put(5, "quinta-feira");
        PortugalHolidays.dayNames2.put(6, "sexta-feira");
        PortugalHolidays.dayNames2.put(7, "s\u00E1bado");
        Calendar calc = new GregorianCalendar();
        // set(...) below keeps milliseconds as they are, so zeroing them here makes each key an
        // exact midnight that matches the same day from another source.
        calc.set(Calendar.MILLISECOND, 0);
        int yearf = 2014;
        // Months are zero-based: (3, 25) is April 25, (5, 10) June 10, (9, 5) October 5, (10, 1)
        // November 1 and (11, 1) December 1; the loop covers 2014 to 2098.
        while (yearf < 2099) {
            calc.set(yearf, 0, 1, 0, 0, 0);
            // Qualified with PortugalHolidays so the hiding method runs and the entry lands in
            // holidaysByDate2, not in BrazilHolidays.holidaysByDate.
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[0]);
            calc.set(yearf, 3, 25, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[1]);
            calc.set(yearf, 4, 1, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[2]);
            calc.set(yearf, 5, 10, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[3]);
            calc.set(yearf, 9, 5, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[4]);
            calc.set(yearf, 10, 1, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[5]);
            calc.set(yearf, 11, 1, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[6]);
            calc.set(yearf, 11, 25, 0, 0, 0);
            PortugalHolidays.addHoliday(calc.getTime(), PortugalHolidays.fixedHolidays[7]);
            yearf++;
        }
        // Everything below sits in one try. An exception from any statement ends the block and is
        // dropped without effect, so later entries are skipped.
        try {
            // carnival
            Date carnivale1;
            Date carnivale2;
            // Carnival dates are listed only for 2024 and 2025.
            carnivale1 = HolidayCalendar.dateFormat.parse("2024-2-13");
            PortugalHolidays.addHoliday(carnivale1, PortugalHolidays.movableHolidays2[0]);
            carnivale2 = HolidayCalendar.dateFormat.parse("2025-3-04");
            PortugalHolidays.addHoliday(carnivale2, PortugalHolidays.movableHolidays2[0]);
            // Gets holidaysByDate2 directly, so the Easter-linked pair lands in this class's map;
            // it runs only after both carnival parses succeed.
            EnglishCalendar.addEasterHolidays(PortugalHolidays.holidaysByDate2, PortugalHolidays.movableHolidays2[1], PortugalHolidays.movableHolidays2[2]);
            Date corpusChristi;
            // Same Corpus Christi dates as in BrazilHolidays.addHolidays, one per year 2022
            // through 2050; each entry is added through this class's addHoliday.
            corpusChristi = HolidayCalendar.dateFormat.parse("2022-6-16");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2023-6-8");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2024-5-30");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2025-6-19");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2026-6-04");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2027-5-27");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2028-6-15");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2029-5-31");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2030-6-20");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2031-6-12");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2032-5-27");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2033-6-16");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2034-6-08");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2035-5-24");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2036-6-12");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2037-6-04");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2038-6-24");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2039-6-09");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2040-5-31");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2041-6-20");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2042-6-05");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2043-5-28");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2044-6-16");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2045-6-08");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2046-5-24");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2047-6-13");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2048-6-04");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2049-6-17");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
            corpusChristi = HolidayCalendar.dateFormat.parse("2050-6-09");
            PortugalHolidays.addHoliday(corpusChristi, PortugalHolidays.movableHolidays2[3]);
        } catch (Exception e) {
        }
    }

    /**
     * This is the only constructor, so callers must supply a code; it passes through
     * BrazilHolidays(String) to HolidayCalendar.
     */
    public PortugalHolidays(String lang) {
        super(lang);
    }

    /**
     * Static methods are not overridden but hidden: the qualifying class picks the target at
     * compile time, so BrazilHolidays.addHoliday still fills Brazil's map.
     */
    public static void addHoliday(Date theDate, CustomJieriModel aHoliday) {
        addEvent(theDate, aHoliday, holidaysByDate2);
    }

    @Override
    public final HashMap getWeekdayNames() {
        return dayNames2;
    }

    @Override
    public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
        return holidaysByDate2;
    }

    @Override
    public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
        return holidayByDate4;
    }

    @Override
    public final CustomJieriModel[] getBuiltinModels() {
        return movableHolidays2;
    }

    @Override
    public final CustomJieriModel[] getCustomModels() {
        return fixedHolidays;
    }

    @Override
    public final void reload() {
        if (getWeekdayNames().isEmpty()) {
            PortugalHolidays.addHolidays();
        }
    }
}
