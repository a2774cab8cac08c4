/*
 * Converts a Gregorian day to its Chinese lunar year, month and day. The constructor turns the
 * calendar's date into a day count with epochDay, then walks YEAR_INFO month by month from
 * FIRST_NEW_YEAR until the count fits inside a month. The formatting methods then read the
 * resulting year, month, day and isLeap fields.
 */
package app.almanac;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import java.util.Calendar;

/**
 * The Chinese lunisolar date of a Calendar's local day, for lunar years 1969 to 2100 (Gregorian
 * 1969-02-17 to 2101-01-28). Days run from midnight at UTC+8; a month starts on the day of its new
 * moon, month 11 holds the winter solstice, and in a 13-month year the first month without a
 * principal solar term is the leap month, numbered like the month before it. A day outside the
 * table keeps year, month and day at 0.
 */
public final class LunarDate {
    /**
     * One entry per lunar year from 1969. Bits 0 to 3 hold the leap month (0 for none); bit 4 + i
     * is set when the i-th month of the year, counted in order with the leap month in its place,
     * has 30 days rather than 29. Worked out from the new moons and principal solar terms at UTC+8,
     * and checked against CustomJieriModel.springFestivalDates.
     */
    public static final int[] YEAR_INFO = {
            0x056a0, 0x0b690, 0x17525, 0x0b520, 0x0b250, 0x164b4, 0x0a4b0, 0x14ab8, 0x02ad0, 0x056d0, // 1969-1978
            0x0b696, 0x0da90, 0x0d920, 0x1d254, 0x0d250, 0x1a4da, 0x0a560, 0x02b60, 0x05b56, 0x06d50, // 1979-1988
            0x0ea90, 0x1e925, 0x0e920, 0x0d260, 0x0a563, 0x0a570, 0x14d68, 0x035a0, 0x06d50, 0x16c95, // 1989-1998
            0x07490, 0x06930, 0x152b4, 0x052b0, 0x0a5b0, 0x155a2, 0x056a0, 0x1b557, 0x0ba40, 0x0b490, // 1999-2008
            0x1a935, 0x0a950, 0x052d0, 0x0aad4, 0x0ab50, 0x15aa9, 0x05d20, 0x0da50, 0x1d4a6, 0x0d4a0, // 2009-2018
            0x0c950, 0x152e4, 0x05560, 0x0ab50, 0x15b22, 0x06d20, 0x0ea56, 0x07250, 0x064b0, 0x0c975, // 2019-2028
            0x0cab0, 0x055a0, 0x0ad63, 0x0b690, 0x1752b, 0x0b520, 0x0b250, 0x1a4b6, 0x0a4b0, 0x04ab0, // 2029-2038
            0x055b5, 0x05ad0, 0x0b6a0, 0x1b522, 0x0d920, 0x1d257, 0x0d250, 0x0a550, 0x14ad5, 0x04b60, // 2039-2048
            0x05b50, 0x0daa3, 0x0ec90, 0x1e928, 0x0e920, 0x0d260, 0x0a566, 0x0a570, 0x05560, 0x06d54, // 2049-2058
            0x07550, 0x07490, 0x0e933, 0x06930, 0x152b7, 0x052b0, 0x0a5b0, 0x155a5, 0x056a0, 0x0b650, // 2059-2068
            0x174a4, 0x0b4a0, 0x1a958, 0x0a950, 0x052d0, 0x0aad6, 0x0ab50, 0x05aa0, 0x0ba54, 0x0da50, // 2069-2078
            0x0d4a0, 0x1c953, 0x0c960, 0x194e7, 0x05560, 0x0ab50, 0x15b25, 0x06d20, 0x0ea50, 0x0e4a4, // 2079-2088
            0x068b0, 0x0c978, 0x04ab0, 0x055b0, 0x0ad66, 0x0b6a0, 0x07520, 0x17254, 0x0b450, 0x0a8b0, // 2089-2098
            0x149b2, 0x04ab0, // 2099-2100
    };
    /**
     * YEAR_INFO[i] describes lunar year FIRST_YEAR + i.
     */
    public static final int FIRST_YEAR = 1969;
    // Days from 1970-01-01 to 1969-02-17, the first day of lunar 1969.
    public static final int FIRST_NEW_YEAR = -318;
    /**
     * Indexed by (year + 6) % 10 and (year + 8) % 12 in yearName and getMonthNames; the sound
     * arrays line up entry for entry with these.
     */
    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] STEM_SOUNDS = {"jia", "yi", "bing", "ding", "wu", "ji", "geng", "xin", "ren", "gui"};
    public static final String[] BRANCH_SOUNDS = {"zi", "chou", "yin", "mao", "chen", "si", "wu", "wei", "shen", "you", "xu", "hai"};

    public int year;
    public int month;
    public int day;
    // The day lies in a leap month.
    public boolean isLeap;

    public LunarDate(Calendar calendar) {
        // Only the calendar's year, month and day fields are read, so its hour never changes the
        // result; days becomes the offset from lunar new year 1969.
        int days = epochDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)) - FIRST_NEW_YEAR;
        // A date before 1969-02-17 leaves every field at 0 and isLeap false.
        if (days < 0) return;
        for (int i = 0; i < YEAR_INFO.length; i++) {
            int info = YEAR_INFO[i];
            int leapNumber = info & 0xf;
            int count = leapNumber == 0 ? 12 : 13;
            int number = 0;
            for (int k = 0; k < count; k++) {
                // With leap month L, positions 0 to L-1 are months 1 to L, position L is the leap
                // month and keeps number L, and later positions resume at L+1; e.g. L = 4 gives 1,
                // 2, 3, 4, leap 4, 5 and so on.
                boolean isLeapMonth = leapNumber != 0 && k == leapNumber;
                if (!isLeapMonth) number++;
                int length = (info >> (4 + k) & 1) == 1 ? 30 : 29;
                // days is now the 0-based offset inside this month, so day ends up from 1 to 29 or
                // 30.
                if (days < length) {
                    year = FIRST_YEAR + i;
                    month = number;
                    day = days + 1;
                    isLeap = isLeapMonth;
                    return;
                }
                days -= length;
            }
        }
    }

    /**
     * Days since 1970-01-01 of a proleptic Gregorian date, month 1 to 12.
     */
    public static int epochDay(int y, int m, int d) {
        // Shifts the year start to 1 March so the leap day falls last, then counts 400-year eras
        // of 146097 days. e.g. 1969-02-17: y becomes 1968, era 4, yearOfEra 368, dayOfYear 353,
        // giving -318, which matches FIRST_NEW_YEAR; 1970-01-01 gives 0.
        if (m <= 2) y--;
        int era = (y >= 0 ? y : y - 399) / 400;
        int yearOfEra = y - era * 400;
        int dayOfYear = (153 * (m > 2 ? m - 3 : m + 9) + 2) / 5 + d - 1;
        int dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra - 719468;
    }

    /**
     * The stem-branch name of the lunar year, e.g. "甲辰" for 2024.
     */
    public String yearName() {
        // e.g. for 2024, (2024 + 6) % 10 = 0 picks the first stem and (2024 + 8) % 12 = 4 picks
        // the fifth branch.
        return STEMS[(year + 6) % 10] + BRANCHES[(year + 8) % 12];
    }

    /**
     * The full lunar line, e.g. "农历甲辰年正月初一", with "闰" before a leap month.
     */
    public String toText(Context context) {
        // Needs a date inside the table, because a month or day of 0 would index -1.
        return context.getString(R.string.nongli) + yearName() + "年" + (isLeap ? "闰" : "")
                + ChineseCalendar.lunarMonthNames[month - 1] + ChineseCalendar.lunarDayNames[day - 1];
    }

    /**
     * The year part of the "nongli Y-M-D" text: the lunar year number.
     */
    public String dayName(Context context) {
        return String.valueOf(year);
    }

    /**
     * Fills names with the sound stems of the lunar year: [0] the stem ("jia"), [1] stem and
     * branch ("jiachen", spoken between "nongli" and the month), [2] the branch ("chen").
     */
    public String[] getMonthNames(String[] names) {
        // names must have at least three slots; the same array is filled and returned.
        names[0] = STEM_SOUNDS[(year + 6) % 10];
        names[2] = BRANCH_SOUNDS[(year + 8) % 12];
        names[1] = names[0] + names[2];
        return names;
    }
}
