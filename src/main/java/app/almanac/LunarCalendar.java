/*
 * Converts between Gregorian dates and a tabular lunar calendar with fixed month lengths. A static
 * block builds one YearInfo per lunar year from 1381 to 1530, chaining start dates from 1961-06-15
 * by 354 or 355 days. It indexes them by the solar year each starts in and by lunar year. The
 * constructor finds the lunar year with the latest start not after the given day, then splits the
 * day offset into month and day. lunarToSolar goes the other way, using the same month offsets.
 */
package app.almanac;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

public final class LunarCalendar {
    /**
     * These stay 1, 1, 1 when the date has no lunar year in the table.
     */
    public int year = 1;
    public int month = 1;
    public int day = 1;
    /**
     * Parses in the default time zone, so each start date is local midnight.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A solar year may list one or two lunar years, since two lunar starts can fall within 365
     * days. Each list is in ascending start order.
     */
    public static LinkedHashMap<Integer, List<YearInfo>> yearInfosByYear = new LinkedHashMap<>();
    public static LinkedHashMap<Integer, YearInfo> yearInfoByIndex = new LinkedHashMap<>();

    static {
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(dateFormat.parse("1961-06-15"));
            for (int lunarYear = 1381; lunarYear <= 1530; lunarYear++) {
                // years at these places of the 30-year cycle are long (355 days instead of 354)
                int cycleYear = lunarYear % 30;
                boolean longYear = false;
                // For example, 1381 % 30 = 1 gives a 354-day year, and 1382 % 30 = 2 gives a
                // 355-day year.
                if (cycleYear == 2 || cycleYear == 5 || cycleYear == 7 || cycleYear == 10 || cycleYear == 13
                        || cycleYear == 16 || cycleYear == 18 || cycleYear == 21 || cycleYear == 24
                        || cycleYear == 26 || cycleYear == 29) {
                    longYear = true;
                }
                YearInfo info = new YearInfo(lunarYear, calendar.getTime(), longYear);
                // The list key is the solar year of this lunar year's start date, read before the
                // calendar advances.
                int solarYear = calendar.get(Calendar.YEAR);
                List<YearInfo> list = yearInfosByYear.get(solarYear);
                if (list == null) {
                    list = new ArrayList<>();
                    yearInfosByYear.put(solarYear, list);
                }
                list.add(info);
                yearInfoByIndex.put(lunarYear, info);
                // This moves to the next year's first day.
                calendar.add(Calendar.DATE, longYear ? 355 : 354);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public LunarCalendar(Calendar calendar) {
        // Works on a copy set to local midnight, so the caller's calendar is not changed and
        // comparisons with midnight start dates are by whole day.
        Calendar date = new GregorianCalendar();
        date.setTime(calendar.getTime());
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        int solarYear = date.get(Calendar.YEAR);
        // The previous solar year is searched too, because a date early in a solar year can belong
        // to a lunar year that began the year before.
        List<YearInfo> previousYearInfos = yearInfosByYear.get(solarYear - 1);
        List<YearInfo> yearInfos = yearInfosByYear.get(solarYear);
        YearInfo found = null;
        if (previousYearInfos != null) {
            // Both lists are scanned in ascending order, previous year first, so found ends as the
            // latest start on or before the date.
            for (YearInfo info : previousYearInfos) {
                if (!date.getTime().before(info.startDate)) {
                    found = info;
                }
            }
        }

        if (yearInfos != null) {
            for (YearInfo info : yearInfos) {
                if (!date.getTime().before(info.startDate)) {
                    found = info;
                }
            }
        }

        if (found != null) {
            this.year = found.lunarYear;
            // Rounding the millisecond gap turns the 23- or 25-hour days around daylight-saving
            // changes into whole days.
            long days = Math.round((date.getTime().getTime() - found.startDate.getTime()) / 86400000.0);
            // Months alternate 30 and 29 days, so they begin at offsets 0, 30, 59, 89 and so on up
            // to 325. Offset 70 is below 89 but not below 59, which gives month 3 and 70 - 59 =
            // 11, so day 12.
            if (days < 30L) {
                this.month = 1;
            } else if (days < 59L) {
                this.month = 2;
                days -= 30L;
            } else if (days < 89L) {
                this.month = 3;
                days -= 59L;
            } else if (days < 118L) {
                this.month = 4;
                days -= 89L;
            } else if (days < 148L) {
                this.month = 5;
                days -= 118L;
            } else if (days < 177L) {
                this.month = 6;
                days -= 148L;
            } else if (days < 207L) {
                this.month = 7;
                days -= 177L;
            } else if (days < 236L) {
                this.month = 8;
                days -= 207L;
            } else if (days < 266L) {
                this.month = 9;
                days -= 236L;
            } else if (days < 295L) {
                this.month = 10;
                days -= 266L;
            } else if (days < 325L) {
                this.month = 11;
                days -= 295L;
            } else {
                // Month 12 takes the rest of the year: offsets 325 to 353 in a 354-day year, up to
                // 354 in a 355-day year, so it has 29 or 30 days.
                this.month = 12;
                days -= 325L;
            }

            this.day = (int)days + 1;
        }
    }

    /**
     * Without reverse, day d of month m is the year start plus the month's offset plus d - 1:
     * month 3 day 12 is 59 + 11 = 70 days in. With reverse, day d counts back from the month's
     * end: day 1 is its last day, month 3 day 1 is 89 - 1 = 88 days in. Returns null when day
     * exceeds the month length; a month outside 1 to 12 returns the year start. A lunarYear
     * outside 1381 to 1530 has no entry, so info is null and a NullPointerException follows.
     */
    public static Date lunarToSolar(int lunarYear, int month, int day, boolean reverse) {
        YearInfo info = yearInfoByIndex.get(lunarYear);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(info.startDate);
        if (month == 1) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 30 - day : day - 1);
        } else if (month == 2) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 59 - day : day + 30 - 1);
        } else if (month == 3) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 89 - day : day + 59 - 1);
        } else if (month == 4) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 118 - day : day + 89 - 1);
        } else if (month == 5) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 148 - day : day + 118 - 1);
        } else if (month == 6) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 177 - day : day + 148 - 1);
        } else if (month == 7) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 207 - day : day + 177 - 1);
        } else if (month == 8) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 236 - day : day + 207 - 1);
        } else if (month == 9) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 266 - day : day + 236 - 1);
        } else if (month == 10) {
            if (day > 29) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 295 - day : day + 266 - 1);
        } else if (month == 11) {
            if (day > 30) {
                return null;
            }
            calendar.add(Calendar.DATE, reverse ? 325 - day : day + 295 - 1);
        } else if (month == 12) {
            // Only month 12 depends on year length. With reverse, day 1 lands on offset 354 in a
            // long year and 353 in a short one.
            if (info.longYear) {
                if (day > 30) {
                    return null;
                }
                calendar.add(Calendar.DATE, reverse ? 355 - day : day + 325 - 1);
            } else {
                if (day > 29) {
                    return null;
                }
                calendar.add(Calendar.DATE, reverse ? 354 - day : day + 325 - 1);
            }
        }

        return calendar.getTime();
    }

    /**
     * One lunar year: its number, the local-midnight date of its first day, and whether it has 355
     * days, which makes month 12 thirty days long.
     */
    public static final class YearInfo {
        public int lunarYear;
        public Date startDate;
        public boolean longYear;

        public YearInfo(int lunarYear, Date startDate, boolean longYear) {
            this.lunarYear = lunarYear;
            this.startDate = startDate;
            this.longYear = longYear;
        }
    }
}
