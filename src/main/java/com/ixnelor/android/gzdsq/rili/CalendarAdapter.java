/*
 * Lays out one month as a fixed grid of 42 cells for an AdapterView and draws each cell. buildDays
 * turns selectedDate into a list of leading nulls, one CalendarDay per date and trailing nulls.
 * getView reads that list through a recycled view holder and fills in the date, the label from the
 * holiday table, and the lunar or holiday text chosen by showLunar and showHoliday. applyCellStyle
 * resets a recycled cell's colours and backgrounds, then marks the selected cell and the cell for
 * the current system date. days is rebuilt only in buildDays, so a new selectedDate shows nothing
 * until buildDays runs.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import app.almanac.CalendarCellHolder;
import app.almanac.HolidayManager;
import app.almanac.LunarCalendar;

public final class CalendarAdapter extends BaseAdapter {
    /**
     * After buildDays this always holds exactly 42 entries in grid order: null for each blank
     * slot, and a CalendarDay for each date of the selected month.
     */
    public ArrayList days;
    public Context context;
    /**
     * Zero-based, as Calendar.MONTH gives it, matching the CalendarDay.month values it is compared
     * with in getView.
     */
    public int currentMonth;
    public int currentYear;
    public int highlightColor;
    public LayoutInflater inflater;
    public boolean showHoliday;
    public boolean showLunar;
    /**
     * buildDays sets this to the cell whose day matches selectedDate, and getView replaces it with
     * the matching cell it draws, so it is non-null once buildDays has run.
     */
    public CalendarDay selectedDay;
    public CalendarCellHolder selectedHolder;
    public Date selectedDate;
    /**
     * Day of month when the adapter was built. Together with currentYear and currentMonth it finds
     * today's cell in getView, while applyCellStyle reads the clock afresh.
     */
    public int today;
    public CalendarAdapter(Context context) {
        this.days = new ArrayList();
        this.highlightColor = Color.parseColor("#00ff00");
        this.showHoliday = true;
        this.showLunar = false;
        this.context = context;
        // These AlarmRegistry flags overwrite the defaults set just above, so they alone decide
        // which texts getView shows.
        this.showHoliday = AlarmRegistry.shouldRefresh;
        this.showLunar = AlarmRegistry.isInitialized;
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH);
        this.today = calendar.get(Calendar.DATE);
        Calendar selectedCal = new GregorianCalendar();
        selectedCal.setTime(new Date());
        // Only the date fields are set; the time of day from new Date() is kept.
        selectedCal.set(this.currentYear, this.currentMonth, this.today);
        this.selectedDate = selectedCal.getTime();
        this.buildDays();
    }

    public final void buildDays() {
        this.days.clear();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(this.selectedDate);
        // Moving to the 1st gives the weekday the month starts on, which decides how many blank
        // cells come first.
        cal.set(Calendar.DATE, 1);
        int firstDayOfWeek = 0;
        // Calendar numbers Sunday as 1, so Sunday maps to column 0; a month starting on
        // DAY_OF_WEEK 4 gets 3 leading nulls.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                firstDayOfWeek = 0;
                break;
            case 2:
                firstDayOfWeek = 1;
                break;
            case 3:
                firstDayOfWeek = 2;
                break;
            case 4:
                firstDayOfWeek = 3;
                break;
            case 5:
                firstDayOfWeek = 4;
                break;
            case 6:
                firstDayOfWeek = 5;
                break;
            case 7:
                firstDayOfWeek = 6;
                break;
        }
        // Resetting to selectedDate undoes the move to the 1st, so currentDayOfMonth reads the
        // selected day rather than 1.
        cal.setTime(this.selectedDate);
        int daysInMonth = cal.getActualMaximum(Calendar.DATE);
        int currentDayOfMonth = cal.get(Calendar.DATE);
        // leading blanks so the 1st lands in its weekday column
        for (int i = 0; i < firstDayOfWeek; i++) {
            this.days.add(null);
        }
        int day = 0;
        // day runs from 1 to daysInMonth, and cal is moved to each date in turn before it is read.
        while (day < daysInMonth) {
            day++;
            cal.set(Calendar.DATE, day);
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.dayText = String.valueOf(cal.get(Calendar.DATE));
            HolidayCalendar admin = MyLanguageModel.getLocalLanguage().getCountryAdmin();
            Date date = cal.getTime();
            String[] textsForDate = admin.getTextsForDate(date, true);
            // If the country admin has no text for the date, the cell gets its lunar day text with
            // flag false; otherwise the first text with flag true, which applyCellStyle colours
            // blue.
            HolidayCalendar.TextResult result = (textsForDate.length == 0)
                    ? new HolidayCalendar.TextResult(false, admin.lunarDayText(cal))
                    : new HolidayCalendar.TextResult(true, textsForDate[0]);
            calendarDay.holiday = result;
            calendarDay.year = cal.get(Calendar.YEAR);
            calendarDay.month = cal.get(Calendar.MONTH);
            LunarCalendar lunarCalendar = new LunarCalendar(cal);
            calendarDay.lunarMonth = lunarCalendar.month;
                    calendarDay.lunarDay = lunarCalendar.day;
            calendarDay.dayOfMonth = cal.get(Calendar.DATE);
            calendarDay.date = cal.getTime();
            HolidayCalendar description = MyLanguageModel.getLocalLanguage().getCountryAdmin();
            Context context = this.context;
            calendarDay.description = description.describeDay(context, cal);
            // currentDayOfMonth always lies between 1 and daysInMonth, so this always matches
            // exactly one day and selectedDay is never left unset.
            if (day == currentDayOfMonth) {
                this.selectedDay = calendarDay;
            }
            this.days.add(calendarDay);
        }
        // pad to a fixed grid of 6 weeks
        int usedSlots = this.days.size();
        // At most 6 blanks plus 31 days makes 37, so padding always fits; for example, 3 blanks
        // plus 31 days makes 34 and gets 8 trailing nulls.
        for (int i = 0; i < 42 - usedSlots; i++) {
            this.days.add(null);
        }
    }

    /**
     * Each colour and background is reset first because cells are reused; otherwise a recycled
     * cell would keep the ring or white text from the date it showed before.
     */
    public final void applyCellStyle(CalendarCellHolder holder, boolean isSelected) {
        holder.backgroundView.setBackground(null);
        if (isSelected) {
            holder.rootView.setBackgroundResource(R.drawable.blue_quan);
        } else {
            holder.rootView.setBackground(null);
        }
        holder.yangliText.setTextColor(Color.BLACK);
        holder.nongliText.setTextColor(Color.DKGRAY);
        holder.huiliText.setTextColor(Color.DKGRAY);
        CalendarDay calendarDay = holder.day;
        if (calendarDay != null) {
            // A lunar first day highlights huiliText. On today's cell it keeps that highlight,
            // because the white override below skips it.
            if (calendarDay.lunarDay == 1) {
                holder.huiliText.setTextColor(this.highlightColor);
            }
            if (holder.day.holiday.flag) {
                holder.nongliText.setTextColor(Color.BLUE);
            } else {
                holder.nongliText.setTextColor(Color.DKGRAY);
            }
            Calendar currentCal = new GregorianCalendar();
            currentCal.setTime(new Date());
            // Compares against the clock read now, not the fields stored at construction, so the
            // mark follows the real current date.
            if (currentCal.get(Calendar.YEAR) == holder.day.year &&
                    currentCal.get(Calendar.MONTH) == holder.day.month &&
                    currentCal.get(Calendar.DATE) == holder.day.dayOfMonth) {
                holder.backgroundView.setBackgroundResource(R.drawable.round_rilibg);
                holder.yangliText.setTextColor(Color.WHITE);
                holder.nongliText.setTextColor(Color.WHITE);
                if (holder.day.lunarDay != 1) {
                    holder.huiliText.setTextColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Fixed at 42 to match the padding in buildDays; getItem can therefore return null for
        // blank cells.
        return 42;
    }

    @Override
    public Object getItem(int position) {
        return this.days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarCellHolder viewHolder;
        View view;
        // The inflater is created on first use, and each new cell keeps its views in a holder tag
        // so later rebinds skip findViewById.
        if (convertView == null) {
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(this.context);
            }
            viewHolder = new CalendarCellHolder();
            view = this.inflater.inflate(R.layout.item_rili_grid, null);
            viewHolder.rootView = view.findViewById(R.id.rootview);
            viewHolder.backgroundView = view.findViewById(R.id.rootview2);
            viewHolder.yangliText = (TextView) view.findViewById(R.id.yanglitext);
            viewHolder.xiuText = (TextView) view.findViewById(R.id.xiutext);
            viewHolder.huiliText = (TextView) view.findViewById(R.id.huiliview);
            viewHolder.nongliText = (TextView) view.findViewById(R.id.nonglitext);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CalendarCellHolder) convertView.getTag();
            view = convertView;
        }
        CalendarDay day = (CalendarDay) this.days.get(position);
        viewHolder.day = day;
        // Applies the base styling before binding, so colours from the cell's previous date are
        // cleared.
        applyCellStyle(viewHolder, false);
        if (day == null) {
            viewHolder.yangliText.setText("");
            viewHolder.nongliText.setText("");
            viewHolder.xiuText.setText("");
            viewHolder.huiliText.setText("");
            viewHolder.xiuText.setVisibility(View.INVISIBLE);
            viewHolder.huiliText.setVisibility(View.INVISIBLE);
            // Blank cells are emptied, hidden where possible and kept out of accessibility so a
            // screen reader skips them.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            Date dayDate = day.date;
            String filterText = "";
            if (!CustomApplication.instance.isForeign) {
                // The holiday map is created and loaded on the first cell drawn. The label is
                // looked up only when isForeign is false; otherwise filterText stays empty.
                if (HolidayManager.holidays == null) {
                    HolidayManager.holidays = new HashMap();
                    HolidayManager.loadHolidays();
                }
                Calendar cal = new GregorianCalendar();
                cal.setTime(dayDate);
                // holiday table is keyed by "year-month-day" without zero padding
                String key = String.valueOf(cal.get(Calendar.YEAR)) + "-"
                        + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-"
                        + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                String holidayText = (String) HolidayManager.holidays.get(key);
                filterText = holidayText != null ? holidayText : "";
            }
            // A rest label takes the highlight colour; any other text, including an empty one, is
            // red.
            if (filterText.equals(HolidayManager.restLabel)) {
                viewHolder.xiuText.setTextColor(this.highlightColor);
            } else if (filterText.equals(HolidayManager.workLabel)) {
                viewHolder.xiuText.setTextColor(Color.RED);
            } else {
                viewHolder.xiuText.setTextColor(Color.RED);
            }
            viewHolder.xiuText.setVisibility(View.VISIBLE);
            viewHolder.huiliText.setVisibility(View.INVISIBLE);
            viewHolder.nongliText.setVisibility(View.INVISIBLE);
            viewHolder.xiuText.setText(filterText);
            viewHolder.huiliText.setText(filterText);
            String displayText = "";
            // On a lunar first day the lunar month is shown instead of the day, for example
            // lunarMonth 8 gives "8-1" when showHoliday is off and "8" when it is on; other days
            // show the lunar day alone, such as "15".
            if (day.lunarDay == 1) {
                if (!this.showHoliday) {
                    displayText = String.valueOf(day.lunarMonth) + "-" + String.valueOf(day.lunarDay);
                } else {
                    displayText = String.valueOf(day.lunarMonth);
                }
            } else {
                displayText = String.valueOf(day.lunarDay);
            }
            int nongliColor =  Color.DKGRAY;
            if (day.lunarDay == 1) {
                nongliColor = this.highlightColor;
            }
            viewHolder.nongliText.setTextColor(Color.DKGRAY);
            // With both flags on, huiliText shows the lunar text and nongliText the holiday text;
            // with only one flag on, nongliText shows that text; with neither, only the day number
            // and the xiuText label remain.
            if (this.showLunar && this.showHoliday) {
                viewHolder.huiliText.setVisibility(View.VISIBLE);
                viewHolder.nongliText.setVisibility(View.VISIBLE);
                viewHolder.huiliText.setTextColor(nongliColor);
                viewHolder.huiliText.setText(displayText);
                // With no holiday label, xiuText holds the lunar text but stays invisible, so the
                // visible lunar text comes from huiliText.
                if (filterText.isEmpty()) {
                    viewHolder.xiuText.setVisibility(View.INVISIBLE);
                    viewHolder.xiuText.setText(displayText);
                }
                viewHolder.nongliText.setText(day.holiday.text);
            } else if (this.showHoliday) {
                viewHolder.nongliText.setVisibility(View.VISIBLE);
                viewHolder.nongliText.setTextColor(Color.DKGRAY);
                viewHolder.nongliText.setText(day.holiday.text);
            } else if (this.showLunar) {
                viewHolder.nongliText.setVisibility(View.VISIBLE);
                viewHolder.nongliText.setText(displayText);
                viewHolder.nongliText.setTextColor(nongliColor);
            }
            viewHolder.yangliText.setText(day.dayText);
            CalendarDay cellDay = viewHolder.day;
            if (cellDay.year == this.currentYear &&
                    cellDay.month == this.currentMonth &&
                    cellDay.dayOfMonth == this.today) {
                // Today's cell gets the base styling again, which resets the lunar and holiday
                // colours set above for it.
                applyCellStyle(viewHolder, false);
            }
            // Only the day of month is compared, so this matches the cell with the same number as
            // the selected day, and records it with its holder for later restyling.
            if (this.selectedDay.dayOfMonth == viewHolder.day.dayOfMonth) {
                applyCellStyle(viewHolder, true);
                this.selectedDay = viewHolder.day;
                this.selectedHolder = viewHolder;
            }
            // The spoken text comes from describeDay, which buildDays stored for each date.
            view.setContentDescription(day.description);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        return view;
    }
}
