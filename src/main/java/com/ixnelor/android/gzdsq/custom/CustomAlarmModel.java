/*
 * Holds a user-defined alarm: a ring time of day, a repeat kind from CustomType, and the day
 * fields that kind reads. It turns them into the next ring instant. computeNextTime, reached
 * through getNextTrigger, picks a branch by type and walks candidate days forward from the current
 * day. On each candidate day it tries repeatNum+1 rings spaced repeatTime apart and returns the
 * first one that is later than now and not in triggeredAlarmSet, also storing it in updatedTime
 * for getTitle. An opened alarm with no remaining ring is closed and saved. readXml, writeXml,
 * copyTo and create move the same fields between instances and XML attributes, while
 * getDescription and getSummary build the texts shown for the alarm.
 */
package com.ixnelor.android.gzdsq.custom;

import android.app.Activity;
import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import alarm.Alarm;
import alarm.AlarmRegistry;

import app.almanac.ChineseCalendar;
import app.almanac.HolidayManager;
import app.almanac.LunarCalendar;
import app.almanac.LunarDate;

import app.util.ScreenUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Which day fields matter depends on type: day1 and day1Forward for the monthly kinds, month2 and
 * day2 for the yearly kinds, year3, month3 and day3 for DATE, week1 to week7 for WEEK, and
 * singleTime for SINGLE. WORKDAY reads none of them.
 */
public class CustomAlarmModel extends Alarm {
    /**
     * Milliseconds after local midnight. The default 8*60*60*1000 = 28,800,000 is 08:00. Most
     * branches of computeNextTime add it to a midnight, and the Hijri branches add it to the date
     * from lunarToSolar.
     */
    public long startTime = 8*60*60*1000L;

    @Override
    public long getStartTime()
    {
        return startTime;
    }

    /**
     * In the WEEK branch week1 maps to Calendar.MONDAY through week7 to Calendar.SUNDAY. All seven
     * start true, which getSummary shows as the meitian string.
     */
    public boolean week1 = true;
    public boolean week2 = true;
    public boolean week3 = true;
    public boolean week4 = true;
    public boolean week5 = true;
    public boolean week6 = true;
    public boolean week7 = true;
    /**
     * Absolute epoch milliseconds of the first ring for SINGLE. Zero means unset. setOpened(true)
     * fills it and setOpened(false) clears it.
     */
    public long singleTime;


    /**
     * When true, day1 counts from the start of the month. When false it counts back from the end,
     * so day1 = 1 means the last day of the month.
     */
    public boolean day1Forward = true;
    public int day1 = 1;
    /**
     * 1-based month and day for the yearly kinds. The constructor replaces these defaults with
     * today's month and day.
     */
    public int month2 = 1;
    public int day2 = 1;

    /**
     * The fixed date for DATE. month3 is 1-based, and computeNextTime subtracts one before passing
     * it to Calendar.MONTH.
     */
    public int year3 = 2023;
    public int month3 = 1;
    public int day3 = 1;

    /**
     * Selects both the computeNextTime branch and the getSummary text.
     */
    public CustomType type = CustomType.WEEK;

    /**
     * Constants are stored by name through writeXml and read back with valueOf in readXml, so
     * renaming a constant makes saved alarms with that name unreadable.
     */
    public static enum  CustomType
    {
        WEEK,
        EVERY_MONTH,
        EVERY_YEAR,
        DATE,
        EVERY_MONTH_LUNAR,
        EVERY_YEAR_LUNAR,
        WORKDAY,//工作日
        SINGLE,
        EVERY_MONTH_HIJRI,
        EVERY_YEAR_HIJRI
        ;
    }
    /**
     * Seeds every date field from the current local date. If today is day 15 of month 3, month2
     * and month3 become 3 and day1, day2 and day3 become 15, so a newly chosen kind starts on
     * today.
     */
    public CustomAlarmModel(String tag)
    {
        super(tag);
        Calendar c = new GregorianCalendar();
        Date now = new Date();
        c.setTime(now);
        year3 = c.get(Calendar.YEAR);
        month2 = month3 = c.get(Calendar.MONTH)+1;
        day3 = c.get(Calendar.DATE);
        day1 = day2 = day3;
    }
    /**
     * repeatNum counts extra rings, so each candidate day yields repeatNum+1 instants. repeatTime
     * is the gap between them in milliseconds, 10*60*1000 = 600,000 by default, though readXml
     * passes 300000 as its fallback.
     */
    public int repeatNum = 0;
    public long repeatTime = 10*60*1000;
    @Override
    public String getDescription(Context context)
    {
        // toHms gives hours, minutes and seconds in t[0..2]. Seconds are shown only when
        // non-zero.
        long [] t = toHms(startTime);
        // The two layouts depend on AlarmRegistry.isDirty. When it is false, the time gets a label
        // line and an unpadded hour. When it is true, the hour is padded to two digits in 24-hour
        // form. For 14:05, the first gives the xiawu string, a newline and "2:05", and the second
        // gives "14:05".
        if(!AlarmRegistry.isDirty) {
            String ch = context.getString(R.string.shangwu);
            // Hours 13 to 23 are reduced mod 12 with the xiawu label. Hour 12 keeps its value with
            // zhongwu, and hours 0 to 11 keep shangwu unchanged, so midnight shows as hour 0.
            if(t[0]> 12){
                ch = context.getString(R.string.xiawu);
                t[0] = t[0] % 12;
            }else if(t[0] ==12){
                ch = context.getString(R.string.zhongwu);
            }
            return ch+"\n"+t[0]+":"+Alarm.twoDigits(t[1])+((t[2] != 0)?(":"+ Alarm.twoDigits(t[2])):"");
        }
        return Alarm.twoDigits(t[0])+":"+Alarm.twoDigits(t[1])+((t[2] != 0)?(":"+ Alarm.twoDigits(t[2])):"");

    }
    @Override
    public String getSummary(Context context)
    {
        // The builder is used only by the WEEK branch. Every other branch assigns summ directly.
        StringBuilder sb = new StringBuilder();
        String summ = context.getString(R.string.dancilabel);
        if(type == CustomType.WEEK) {
            sb.append(context.getString(R.string.zhouhead));
            // A full week collapses to the single meitian string instead of seven short names.
            if (week1 && week2 && week3 && week4 && week5 && week6 && week7)
            {
                summ = context.getString(R.string.meitian);
            }else {
                if (week1) {
                    sb.append(context.getString(R.string.zhou1short));
                }
                if (week2) {
                    sb.append(context.getString(R.string.zhou2short));
                }
                if (week3) {
                    sb.append(context.getString(R.string.zhou3short));
                }
                if (week4) {
                    sb.append(context.getString(R.string.zhou4short));
                }
                if (week5) {
                    sb.append(context.getString(R.string.zhou5short));
                }
                if (week6) {
                    sb.append(context.getString(R.string.zhou6short));
                }
                if (week7) {
                    sb.append(context.getString(R.string.zhou7short));
                }
                // Drops the builder's final character, which comes from the last enabled day's
                // short name, or from zhouhead when no day is enabled.
                summ = sb.substring(0, sb.length() - 1);
            }
        }else if(type == CustomType.EVERY_MONTH)
        {
            // With day1 = 5, forward gives meiyue, a space, "5" and ri. Backward puts daoshu
            // before the number.
            summ = context.getString(R.string.meiyue)+" "+(day1Forward?"":context.getString(R.string.daoshu))+day1+context.getString(R.string.ri);
        }
        else if(type == CustomType.EVERY_YEAR)
        {
            summ = context.getString(R.string.meinian)+" "+String.valueOf(month2)+"-"+day2;
        }
        else if(type == CustomType.DATE)
        {
            summ = year3+"-"+String.valueOf(month3)+"-"+day3;
        }else if(type == CustomType.EVERY_MONTH_LUNAR)
        {
            // The forward form indexes lunarDayNames with day1-1, so day1 must fall within that
            // array. The backward form shows the plain number like the solar monthly text.
            summ = context.getString(R.string.nongli)+context.getString(R.string.meiyue)+" "+(day1Forward?(ChineseCalendar.lunarDayNames[day1-1]):(context.getString(R.string.daoshu)+day1+context.getString(R.string.ri)));
        }else if(type == CustomType.EVERY_YEAR_LUNAR)
        {
            // Chinese locales use the lunar month and day name arrays, indexed by month2-1 and
            // day2-1. Other locales show "month2-day2" as numbers.
            if(MyLanguageModel.getLocalLanguage().isCN()) {
                summ = context.getString(R.string.nongli) + context.getString(R.string.meinian) + " " + ChineseCalendar.lunarMonthNames[month2-1] + ChineseCalendar.lunarDayNames[day2-1];
            }else
            {
                summ = context.getString(R.string.nongli) +context.getString(R.string.meinian)+" " + String.valueOf(month2)+"-"+day2;
            }
        }
        else if(type == CustomType.EVERY_MONTH_HIJRI)
        {
            summ = context.getString(R.string.huili)+context.getString(R.string.meiyue)+" "+
                    (day1Forward?"":context.getString(R.string.daoshu))+day1+context.getString(R.string.ri);
        }else if(type == CustomType.EVERY_YEAR_HIJRI)
        {
            summ = context.getString(R.string.huili) + context.getString(R.string.meinian) + " " + String.valueOf(month2)+"-"+day2;
        }else if(type == CustomType.WORKDAY)
        {
            summ = context.getString(R.string.gongzuori);
            // Matches computeNextTime, where isForeign skips the holiday and weekend test so every
            // day qualifies.
            if(CustomApplication.instance.isForeign)
                summ = context.getString(R.string.meitian);
        }else if(type == CustomType.SINGLE)
        {
            summ = context.getString(R.string.dancilabel);
        }
        return summ;

    }
    @Override
    public String getTitle(Activity c)
    {
        // Shows the remaining time until updatedTime while the alarm is opened and that instant is
        // not yet past. Otherwise it returns an empty string.
        return opened && updatedTime>= System.currentTimeMillis()? Alarm.formatDuration(c, updatedTime - System.currentTimeMillis()):"";
    }
    /**
     * Joins only the non-zero parts of repeatTime. For example, 600,000 gives "10" plus
     * minutelabel, 90,000 gives "1" plus minutelabel followed by "30" plus secondlabel, and 0
     * gives "0" plus secondlabel.
     */
    public String getRepeatTimeText(Context c)
    {
        long[] tmp=toHms(repeatTime);
        String s="";
        if(tmp[0]!= 0)
            s+=tmp[0]+c.getString(R.string.hourlabel);
        if(tmp[1]!= 0)
            s+=tmp[1]+c.getString(R.string.minutelabel);
        if(tmp[2]!= 0)
            s+=tmp[2]+c.getString(R.string.secondlabel);
        if(s.isEmpty())
            s+="0"+c.getString(R.string.secondlabel);
        return s;
    }
    @Override
    public int getType()
    {
        // Returns a drawable resource id, the same for every instance of this kind.
        return R.drawable.naozhong_gray;
    }

    @Override
    public long getNextTrigger(HashSet<Long> triggeredAlarmSet)
    {
        // Passes false, so a closed alarm gets 0 here.
        return computeNextTime(triggeredAlarmSet, false);
    }
    /**
     * overriderOpen lets a closed alarm compute its next ring anyway, and in that case the closing
     * step at the end is skipped because opened is false. Returns 0 when no candidate qualifies.
     * Any non-zero result is also written to updatedTime.
     */
    public long computeNextTime(HashSet<Long> triggeredAlarmSet, boolean overriderOpen)
    {

        if(opened || overriderOpen){
            Calendar c = new GregorianCalendar();
            long nowtime = System.currentTimeMillis();
            c.setTimeInMillis(nowtime);
            // Only DATE moves the calendar off today, and it does so before the time of day is
            // cleared, so its midnight is that of the stored date.
            if(this.type == CustomType.DATE)
            {
                c.set(Calendar.YEAR, year3);
                c.set(Calendar.MONTH, month3-1);
                c.set(Calendar.DATE, day3);
            }
            // Clearing the time fields makes zero the local midnight, and baseTime becomes that
            // midnight plus startTime, for example today at 08:00.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long resultTime = 0;
            long zero = c.getTime().getTime();
            long baseTime = zero + startTime;
            long time = baseTime;
            if(this.type == CustomType.DATE)
            {
                // With startTime 08:00, repeatNum 2 and repeatTime 600,000, the candidates are
                // 08:00, 08:10 and 08:20. At 08:05 with nothing triggered, 08:00 is not later than
                // now, so 08:10 is returned.
                for(int i=0; i< repeatNum+1;i++)
                {
                    // Skipping instants already in triggeredAlarmSet keeps a ring that has fired
                    // from being returned again while it is still the earliest match.
                    if(time>nowtime && !triggeredAlarmSet.contains(time))
                    {
                        resultTime = time;
                        updatedTime = resultTime;
                        return resultTime;
                    }
                    time+=repeatTime;
                }
            }else if(this.type == CustomType.SINGLE)
            {
                // SINGLE ignores baseTime and starts its repeat chain from the stored absolute
                // singleTime.
                long singleTimeTemp = singleTime;
                for(int i=0; i<repeatNum+1;i++) {
                    if (singleTimeTemp > nowtime && !triggeredAlarmSet.contains(singleTimeTemp)) {
                        resultTime = singleTimeTemp;
                        updatedTime = resultTime;
                        return resultTime;
                    }
                    singleTimeTemp+=repeatTime;
                }
            }else if(this.type == CustomType.WEEK)
            {
                // Eight days cover today plus a full week. When today's rings are all past, the
                // same weekday next week is still reached. Days are stepped by calendar days
                // from baseTime, keeping the local ring time.
                for(int i=0;i<8;i++)
                {
                    c.setTimeInMillis(baseTime);
                    c.add(Calendar.DATE, i);
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    HashSet<Integer> weekDays = new HashSet<>();
                    if(week1)
                        weekDays.add(Calendar.MONDAY);
                    if(week2)
                        weekDays.add(Calendar.TUESDAY);
                    if(week3)
                        weekDays.add(Calendar.WEDNESDAY);
                    if(week4)
                        weekDays.add(Calendar.THURSDAY);
                    if(week5)
                        weekDays.add(Calendar.FRIDAY);
                    if(week6)
                        weekDays.add(Calendar.SATURDAY);
                    if(week7)
                        weekDays.add(Calendar.SUNDAY);
                    // Days whose weekday flag is off are skipped. With every flag off, all eight
                    // days are skipped and control falls through to the closing step.
                    if(!weekDays.contains(dayOfWeek))
                        continue;
                    time = c.getTime().getTime();
                    for(int j=0; j< repeatNum+1;j++)
                    {
                        if(time>nowtime && !triggeredAlarmSet.contains(time))
                        {
                            resultTime = time;
                            updatedTime = resultTime;
                            return resultTime;
                        }
                        time+=repeatTime;
                    }
                }
            }else if(this.type == CustomType.WORKDAY)
            {
                // Scans up to 366 days from today. Each day is rebuilt from baseTime so the ring
                // keeps startTime as its local time.
                for(int i=0;i<366;i++)
                {
                    c.setTimeInMillis(baseTime);
                    c.add(Calendar.DATE, i);
                    boolean xiuxiri = false;
                    // For foreign users xiuxiri stays false, so every day counts as a workday.
                    if(!CustomApplication.instance.isForeign) {
                        // The key is year, 1-based month and day joined by "-" without zero
                        // padding, for example year, "3" and "5" for day 5 of month 3. The holiday
                        // table must use the same form.
                        String hstr = (String) HolidayManager.holidays.get(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE));
                        // holiday table first, otherwise fall back to the weekend rule
                        if (hstr != null && hstr.equals(HolidayManager.restLabel)) {
                            xiuxiri = true;
                        } else if (hstr != null && hstr.equals(HolidayManager.workLabel)) {
                            xiuxiri = false;
                        } else {
                            int wd = c.get(Calendar.DAY_OF_WEEK);
                            xiuxiri = wd == Calendar.SATURDAY || wd == Calendar.SUNDAY;
                        }
                    }
                    if(xiuxiri)
                        continue;
                    time = c.getTime().getTime();
                    for(int j=0; j< repeatNum+1;j++)
                    {
                        if(time>nowtime && !triggeredAlarmSet.contains(time))
                        {
                            resultTime = time;
                            updatedTime = resultTime;
                            return resultTime;
                        }
                        time+=repeatTime;
                    }

                }
            }else if(this.type == CustomType.EVERY_MONTH)
            {
                // Tries the current month and then up to 13 more, each at the time of day already
                // in time, which is startTime.
                c.setTimeInMillis(time);
                if(day1Forward) {
                    for (int i = 0; i < 14; i++) {
                        // Resetting to the 1st before stepping a month keeps each step landing in
                        // the next calendar month, whatever day the previous iteration set.
                        c.set(Calendar.DATE, 1);
                        if (i != 0)
                            c.add(Calendar.MONTH, 1);
                        int md = c.getActualMaximum(Calendar.DATE);
                        // Months shorter than day1 are skipped, so day1 = 31 rings only in 31-day
                        // months.
                        if (day1 > md)
                            continue;
                        c.set(Calendar.DATE, day1);
                        time = c.getTime().getTime();
                        for (int j = 0; j < repeatNum + 1; j++) {
                            if (time > nowtime && !triggeredAlarmSet.contains(time)) {
                                resultTime = time;
                                updatedTime = resultTime;
                                return resultTime;
                            }
                            time+=repeatTime;
                        }

                    }
                }else
                {
                    for(int i=0; i<14;i++) {
                        c.set(Calendar.DATE, 1);

                        if (i!=0)
                            c.add(Calendar.MONTH, 1);

                        int md = c.getActualMaximum(Calendar.DATE);
                        // Counts back from the month's end: md-day1+1 turns day1 = 1 into the last
                        // day, and day1 = 3 in a 30-day month into day 28. The month is skipped
                        // when day1 exceeds its length.
                        if(md-day1+1 <= 0)
                            continue;

                        c.set(Calendar.DATE, md-day1+1);
                        time = c.getTime().getTime();
                        for (int j = 0; j < repeatNum + 1; j++) {
                            if (time > nowtime && !triggeredAlarmSet.contains(time)) {
                                resultTime = time;
                                updatedTime = resultTime;
                                return resultTime;
                            }
                            time+=repeatTime;
                        }
                    }
                }

            }
            else if(this.type == CustomType.EVERY_MONTH_LUNAR)
            {
                // Steps one solar day at a time for up to 400 days, starting today. Because c
                // began at baseTime, each matched day keeps startTime as its time of day.
                c.setTimeInMillis(time);
                if(day1Forward) {
                    for (int i = 0; i < 400; i++) {
                        {
                            if (i != 0)
                                c.add(Calendar.DAY_OF_MONTH, 1);
                            // LunarDate converts the solar date in c, and only its lunar day is
                            // compared, so every lunar month with a day equal to day1 is a
                            // candidate.
                            LunarDate ld = new LunarDate(c);
                            if (ld.day == day1) {
                                time = c.getTime().getTime();
                                for (int k = 0; k < repeatNum + 1; k++) {
                                    if (time > nowtime && !triggeredAlarmSet.contains(time)) {
                                        resultTime = time;
                                        updatedTime = resultTime;
                                        return resultTime;
                                    }
                                    time+=repeatTime;
                                }
                            }
                        }
                    }
                }else
                {
                    for(int i=0;i<400;i++)
                    {
                        {
                            if(i != 0)
                                c.add(Calendar.DAY_OF_MONTH, 1);
                            LunarDate ld = new LunarDate(c);
                            int cc = ld.day;
                            // Starting j at -cc makes the first cNew c plus (1-cc) days, which is
                            // lunar day 1 of the current lunar month. For example, c on lunar day
                            // 7 starts 6 days earlier. Filling stops when a lunar day number
                            // repeats, which happens at day 1 of the next month, so the map size
                            // equals the month's length.
                            int counts = -cc;
                            // lunar day -> solar date for the lunar month starting at c
                            HashMap<Integer, Calendar> days = new HashMap<>();
                            for(int j=counts; j<33;j++)
                            {
                                GregorianCalendar cNew = new GregorianCalendar();
                                cNew.setTime(c.getTime());
                                cNew.add(Calendar.DAY_OF_MONTH, j+1);
                                ld = new LunarDate(cNew);
                                int cCC = ld.day;
                                if(days.containsKey(cCC))
                                    break;
                                days.put(cCC, cNew);
                            }
                            // With a 30-day lunar month, day1 = 1 picks lunar day 30 and day1 = 2
                            // picks day 29. Months shorter than day1 are skipped.
                            cc = days.size()-day1+1;
                            if(cc<=0)
                                continue;

                            // The chosen date was built from c, so it carries startTime as its
                            // time of day.
                            Calendar serTem = days.get(cc);
                            if(serTem != null)
                            {
                                time = serTem.getTime().getTime();
                                for(int k=0; k< repeatNum+1;k++)
                                {
                                    if(time>nowtime && !triggeredAlarmSet.contains(time))
                                    {
                                        resultTime = time;
                                        updatedTime = resultTime;
                                        return resultTime;
                                    }
                                    time+=repeatTime;
                                }
                            }
                        }
                    }

                }

            }else if(this.type == CustomType.EVERY_MONTH_HIJRI)
            {
                // Converts today into LunarCalendar fields and tries the current month and the
                // next two. Month numbers above 12 wrap into the next year, so month 11 with i = 2
                // becomes month 1 of year+1. Dates for which lunarToSolar returns null are
                // skipped.
                c.setTimeInMillis(time);
                LunarCalendar lc = new LunarCalendar((GregorianCalendar) c);
                if(day1Forward)
                {
                    for(int i=0;i<3;i++)
                    {
                        int m = lc.month + i;
                        int y =lc.year;
                        if(m > 12)
                        {
                            y+=1;
                            m=m-12;
                        }
                        Date date= LunarCalendar.lunarToSolar(y, m, day1, false);
                        if(date == null)
                            continue;
                        time = date.getTime() + startTime;
                        for(int k=0; k< repeatNum+1;k++)
                        {
                            if(time>nowtime && !triggeredAlarmSet.contains(time))
                            {
                                resultTime = time;
                                updatedTime = resultTime;
                                return resultTime;
                            }
                            time+=repeatTime;
                        }


                    }
                }else
                {
                    // This is the same as the forward branch except for the last argument passed
                    // to lunarToSolar, which is true here.
                    for(int i=0;i<3;i++)
                    {
                        int m = lc.month + i;
                        int y =lc.year;
                        if(m > 12)
                        {
                            y+=1;
                            m=m-12;
                        }
                        Date date= LunarCalendar.lunarToSolar(y, m, day1,true);
                        if(date == null)
                            continue;
                        time = date.getTime() + startTime;
                        for(int k=0; k< repeatNum+1;k++)
                        {
                            if(time>nowtime && !triggeredAlarmSet.contains(time))
                            {
                                resultTime = time;
                                updatedTime = resultTime;
                                return resultTime;
                            }
                            time+=repeatTime;
                        }


                    }

                }
            }
            else if(this.type == CustomType.EVERY_YEAR)
            {
                // Tries this year and the next five. Setting the 1st before stepping the year and
                // setting the month keeps the month change from rolling over. With month2 = 2 and
                // day2 = 29, non-leap years fail the getActualMaximum check and are skipped.
                c.setTimeInMillis(time);
                for(int i=0;i<6;i++)
                {
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    if(i!=0)
                        c.add(Calendar.YEAR, 1);
                    c.set(Calendar.MONTH, month2-1);
                    int am = c.getActualMaximum(Calendar.DATE);
                    if(am < day2)
                        continue;
                    c.set(Calendar.DATE, day2);
                    time = c.getTime().getTime();
                    for(int j=0; j< repeatNum+1;j++)
                    {
                        if(time>nowtime && !triggeredAlarmSet.contains(time))
                        {
                            resultTime = time;
                            updatedTime = resultTime;
                            return resultTime;
                        }
                        time+=repeatTime;
                    }

                }


                // Reached only when the loop above returned nothing. It steps the calendar's last
                // position forward one year at a time for ten more years, skipping years whose
                // month is shorter than day2.
                for(int i=0;i<10;i++)
                {
                    if(c.getActualMaximum(Calendar.DATE) < day2)
                    {
                        c.add(Calendar.YEAR, 1);
                        continue;
                    }
                    c.set(Calendar.DATE, day2);
                    time = c.getTime().getTime();
                    for(int j=0; j< repeatNum+1;j++)
                    {
                        if(time>nowtime && !triggeredAlarmSet.contains(time))
                        {
                            resultTime = time;
                            updatedTime = resultTime;
                            return resultTime;
                        }
                        time+=repeatTime;
                    }

                    // Moves to the next year after each year has been tried, so the ten iterations
                    // cover ten consecutive years.
                    c.add(Calendar.YEAR, 1);
                }
            }
            else if(this.type == CustomType.EVERY_YEAR_LUNAR)
            {
                // Tries from the previous solar year through 19 years ahead. Instants that are not
                // later than now are rejected by the usual test.
                for(int i=-1;i<20; i++)
                {
                    // Each year restarts from baseTime so the time of day is startTime. The day is
                    // set to the 1st before the year is added, so the month change cannot roll
                    // over.
                    c.setTimeInMillis(baseTime);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.add(Calendar.YEAR, i);
                    c.set(Calendar.MONTH, month2-1);
                    // search forward from near the same solar date for the matching lunar date
                    c.set(Calendar.DATE, day2<3?1:day2-2);
                    // Because the add comes before the test, the first day checked is day2-1, or
                    // day 2 when day2 < 3. For example, month2 = 8 and day2 = 15 checks solar day
                    // 14 of month 8 and up to 59 days after it. The break after a match means at
                    // most one lunar date is tried per year.
                    for(int j=0;j<60;j++)
                    {
                        c.add(Calendar.DATE,1);
                        LunarDate ld = new LunarDate(c);
                        if (ld.day == day2 && ld.month == month2) {
                            time = c.getTime().getTime();
                            for (int k = 0; k < repeatNum + 1; k++) {
                                if (time > nowtime && !triggeredAlarmSet.contains(time)) {
                                    resultTime = time;
                                    updatedTime = resultTime;
                                    return resultTime;
                                }
                                time+=repeatTime;
                            }
                            break;
                        }
                    }


                }
            }else if(this.type == CustomType.EVERY_YEAR_HIJRI)
            {
                // Tries the LunarCalendar year of today and the next three, converting month2 and
                // day2 through lunarToSolar and adding startTime to the result.
                c.setTimeInMillis(time);
                LunarCalendar lc = new LunarCalendar((GregorianCalendar) c);
                for(int i=0;i<4;i++)
                {
                    Date date = LunarCalendar.lunarToSolar(lc.year+i, month2, day2, false);
                    if(date == null)
                        continue;
                    time = date.getTime() + startTime;
                    for (int j = 0; j < repeatNum + 1; j++) {
                        if (time > nowtime && !triggeredAlarmSet.contains(time)) {
                            resultTime = time;
                            updatedTime = resultTime;
                            return resultTime;
                        }
                        time+=repeatTime;
                    }
                }
            }

        }
        // Reached when no branch returned a ring. An opened alarm is closed: updatedTime is set to
        // 0, setOpened(false) also sets singleTime to 0, and the state is saved, with any save
        // failure only printed. A closed alarm reached through overriderOpen is left unchanged.
        if (opened) {
            updatedTime = 0;
            setOpened(false);
            try {
                save();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    @Override
    public void setOpened(boolean b)
    {
        super.setOpened(b);
        // Opening a SINGLE alarm without singleTime sets singleTime from startTime. Closing the
        // alarm sets singleTime back to 0, so the next opening computes a fresh instant.
        if(b)
        {
            if(this.type == CustomType.SINGLE  && this.singleTime == 0)
            {
                Calendar c = new GregorianCalendar();
                long nowtime = System.currentTimeMillis();
                c.setTimeInMillis(nowtime);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                long time = c.getTime().getTime() + startTime;
                // At 09:00 with startTime 08:00, today's 08:00 has passed, so 24*3600000 =
                // 86,400,000 ms is added, giving the next day's 08:00. At 07:00 today's 08:00 is
                // used.
                if(time > nowtime)
                {
                    singleTime=time;
                    return;
                }
                singleTime = time+24*3600000;
            }
        }else
            singleTime = 0;
    }

    @Override
    public Alarm create()
    {
        // The constructor's date seeding is overwritten by copyTo for every field it copies.
        CustomAlarmModel cam = new CustomAlarmModel("");
        copyTo(cam);
        return cam;
    }

    @Override
    public void readXml(Element element) {
        super.readXml(element);
        // The second argument is the fallback passed to parseLong, here 60000 instead of the
        // field's 08:00 default.
        startTime = ScreenUtils.parseLong(element.getAttribute("starttime"), 60000);

        week1 = ScreenUtils.toBoolean(element.getAttribute("week1"), true);
        week2 = ScreenUtils.toBoolean(element.getAttribute("week2"), true);
        week3 = ScreenUtils.toBoolean(element.getAttribute("week3"), true);
        week4 = ScreenUtils.toBoolean(element.getAttribute("week4"), true);
        week5 = ScreenUtils.toBoolean(element.getAttribute("week5"), true);
        week6 = ScreenUtils.toBoolean(element.getAttribute("week6"), true);
        week7 = ScreenUtils.toBoolean(element.getAttribute("week7"), true);
        singleTime = ScreenUtils.parseLong(element.getAttribute("singletime"), 0);
        // The type attribute must hold one of the CustomType names written by writeXml. valueOf
        // throws IllegalArgumentException for any other text.
        CustomType et = CustomType.valueOf(element.getAttribute("type"));
        if(et != null)
            type = et;
        day1Forward = ScreenUtils.toBoolean(element.getAttribute("day1forward"), true);
        // ScreenUtils.toInt takes the default first, while parseLong takes it last.
        day1 = ScreenUtils.toInt(1, element.getAttribute("day1"));
        month2 = ScreenUtils.toInt(1, element.getAttribute("month2"));
        day2 = ScreenUtils.toInt(1, element.getAttribute("day2"));
        year3 = ScreenUtils.toInt(2023, element.getAttribute("year3"));
        month3 = ScreenUtils.toInt(1, element.getAttribute("month3"));
        day3 = ScreenUtils.toInt(1, element.getAttribute("day3"));
        repeatNum = ScreenUtils.toInt(0, element.getAttribute("repeatnum"));
        repeatTime  = ScreenUtils.parseLong(element.getAttribute("repeattime"), 300000);
    }

    /**
     * Attribute names must match those in readXml. Booleans are written as "1" or "0", type as its
     * constant name, and numbers in decimal.
     */
    @Override
    public void writeXml(Document dom, Element element) {
        super.writeXml(dom, element);
        element.setAttribute("starttime", String.valueOf(startTime));
        element.setAttribute("week1", week1?"1":"0");
        element.setAttribute("week2", week2?"1":"0");
        element.setAttribute("week3", week3?"1":"0");
        element.setAttribute("week4", week4?"1":"0");
        element.setAttribute("week5", week5?"1":"0");
        element.setAttribute("week6", week6?"1":"0");
        element.setAttribute("week7", week7?"1":"0");
        element.setAttribute("singletime", String.valueOf(singleTime));
        element.setAttribute("type", type.name());
        element.setAttribute("day1forward", day1Forward?"1":"0");
        element.setAttribute("day1", String.valueOf(day1));
        element.setAttribute("month2", String.valueOf(month2));
        element.setAttribute("day2", String.valueOf(day2));
        element.setAttribute("year3", String.valueOf(year3));
        element.setAttribute("month3", String.valueOf(month3));
        element.setAttribute("day3", String.valueOf(day3));
        element.setAttribute("repeatnum", String.valueOf(repeatNum));
        element.setAttribute("repeattime", String.valueOf(repeatTime));
    }
    @Override
    public void copyTo(Alarm dest)
    {
        // dest must be a CustomAlarmModel, or the cast throws ClassCastException after the base
        // fields have already been copied.
        super.copyTo(dest);
        CustomAlarmModel destm = (CustomAlarmModel)dest;
        destm.startTime=this.startTime;
        destm.week1=this.week1;
        destm.week2=this.week2;
        destm.week3=this.week3;
        destm.week4=this.week4;
        destm.week5=this.week5;
        destm.week6=this.week6;
        destm.week7=this.week7;
        destm.type=this.type;
        destm.day1Forward=this.day1Forward;
        destm.day1=this.day1;
        destm.month2=this.month2;
        destm.day2=this.day2;
        destm.year3=this.year3;
        destm.month3=this.month3;
        destm.day3=this.day3;
        destm.repeatNum = this.repeatNum;
        destm.repeatTime = this.repeatTime;
    }
    @Override
    public long getEndTime()
    {
        // Always 0 for this kind.
        return 0;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * These enableWeekN methods only switch a day on. Clearing a day needs a direct assignment to
     * the field.
     */
    public void enableWeek1() {
        this.week1 = true;
    }

    public void enableWeek2() {
        this.week2 = true;
    }

    public void enableWeek3() {
        this.week3 = true;
    }

    public void enableWeek4() {
        this.week4 = true;
    }

    public void enableWeek5() {
        this.week5 = true;
    }

    public void enableWeek6() {
        this.week6 = true;
    }

    public void enableWeek7() {
        this.week7 = true;
    }

    public void setDay1Forward(boolean day1Forward) {
        this.day1Forward = day1Forward;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public void setMonth2(int month2) {
        this.month2 = month2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public void setYear3(int year3) {
        this.year3 = year3;
    }

    /**
     * month3 is 1-based, so 11 becomes Calendar month 10 after computeNextTime subtracts one.
     */
    public void setMonth3ToNovember() {
        this.month3 = 11;
    }

    /**
     * Sets day3 to the first day of month3 for DATE alarms.
     */
    public void resetDay3() {
        this.day3 = 1;
    }

    public void setType(CustomType type) {
        this.type = type;
    }

    public void setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
    }

    public void setRepeatTime(long repeatTime) {
        this.repeatTime = repeatTime;
    }



}
