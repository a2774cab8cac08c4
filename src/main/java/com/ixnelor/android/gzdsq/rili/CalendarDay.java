/*
 * Data for one calendar cell as built by the adapter: Gregorian and lunar date parts, holiday text
 * and a spoken description, empty by default.
 */
package com.ixnelor.android.gzdsq.rili;

import java.util.Date;

public final class CalendarDay {
    public String dayText;
    
    public Date date;
    public int dayOfMonth;
    public String description;
    public HolidayCalendar.TextResult holiday;
    public int lunarDay;
    public int lunarMonth;
    public int month;
    public int year;
    
    public CalendarDay() {
        this.description = "";
    }
}
