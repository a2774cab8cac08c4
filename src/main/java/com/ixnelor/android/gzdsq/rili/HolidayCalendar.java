/*
 * Keeps a date-keyed index of festival models for one storage key and turns it into display text
 * and audio file lists. rebuildIndex runs from the constructor. It places each stored DEFAULT
 * model on every date that the subclass's getDateModels gives for the same name. It expands user
 * models of type MONTH, LUNARMONTH, HIJRIMONTH and YEAR into concrete dates, then swaps the result
 * into dayEvents under that map's lock. getTextsForDate merges the subclass maps with the indexed
 * user models. getUpcomingSounds takes the first indexed day that is not before today. Static
 * helpers name day-count buckets, find nth-weekday dates and write the initial model files.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import app.almanac.LunarCalendar;
import app.almanac.LunarDate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

abstract public class HolidayCalendar {
    static public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Storage key handed to AlarmRegistry.loadJieriModels on every rebuild.
     */
    public String key;
    /**
     * Sorted ascending by midnight date, so getUpcomingSounds can stop at the first day not before
     * today. The map also serves as the lock, and rebuildIndex replaces its contents rather than
     * the reference so every reader syncs on one object.
     */
    public TreeMap<Date, java.util.List<CustomJieriModel>> dayEvents = new TreeMap();

    public HolidayCalendar(String key) {
        this.key = key;
        rebuildIndex();
    }

    /**
     * Appends m to d's list, creating the list on first use. The same model can be added twice.
     */
    static public void addEvent(Date d, CustomJieriModel m, TreeMap<Date, java.util.List<CustomJieriModel>> dayEvents) {
        java.util.List<CustomJieriModel> l = dayEvents.get(d);
        if (l == null) {
            l = new ArrayList<CustomJieriModel>();
            dayEvents.put(d, l);
        }
        l.add(m);
    }

    // 按天数生成月份 key：一年以内为 "dyue0"~"dyue11"，一年及以上为 "dyue12"
    static public String monthBucketName(long day) {
        // Uses integer division. Day 95 gives y=3 and "dyue3", and days 330 to 364 give y=11.
        // Because of the cap, only day 365 and above yield "dyue12".
        long y = day / (long)30;  // 30天=1月
        if (day < (long)365) return "dyue"+((y>11)?11:y);
        return "dyue"+12;
    }
    static public String[] dayBucketNames(long day) {
        // 30天以内按天生成 key，否则按月
        if(day<=(long)30) return new String[]{"tian"+day};
        // Day 30 gives "tian30", while day 31 goes to monthBucketName and gives "dyue1". The array
        // always holds exactly one name.
        return new String[]{monthBucketName(day)};
    }

    /**
     * Builds the whole index in a local map and only copies it into dayEvents at the end, so
     * readers never see a half-built index.
     */
    final public void rebuildIndex() {
        // First pass maps each name used in getDateModels to all its dates, so a stored DEFAULT
        // model is placed by name alone.
        HashMap<String, List<Date>> keysDays = new HashMap();
        for(Map.Entry<Date, List<CustomJieriModel>> e : getDateModels().entrySet()){
            for(CustomJieriModel jieri : e.getValue()){
                List<Date> l = keysDays.get(jieri.name);
                if(l==null){
                    l = new ArrayList();
                    keysDays.put(jieri.name, l);
                }
                l.add(e.getKey());
            }
        }
        TreeMap<Date, java.util.List<CustomJieriModel>> dayEvents = new TreeMap();
        for(CustomJieriModel jieri : AlarmRegistry.loadJieriModels(key)){
            if(jieri.jieriType == CustomJieriModel.JieriType.DEFAULT){
                java.util.List<Date> l = keysDays.get(jieri.name);
                // A DEFAULT model whose name getDateModels never uses gets no date and is left out
                // of the index.
                if(l==null) continue;
                for(Date d : l) {
                    List<CustomJieriModel> lj = dayEvents.get(d);
                    if (lj == null) {
                        lj = new ArrayList();
                        dayEvents.put(d, lj);
                    }
                    lj.add(jieri);
                }
            }else{
                ArrayList<Date> dates = new ArrayList<>();

                java.util.GregorianCalendar c = new GregorianCalendar();
                // Zero milliseconds here plus the zero hour, minute and second set below give
                // exact midnight keys for MONTH and YEAR dates. The setTime calls in the lunar and
                // Hijri branches overwrite all of these fields.
                c.set(Calendar.MILLISECOND, 0);
                if(jieri.jieriType==CustomJieriModel.JieriType.MONTH){
                    // Expanded for each year from 2021 up to 2098, since the bound is exclusive.
                    // GregorianCalendar is lenient by default, so an impossible day such as
                    // February 30 rolls into March.
                    for(int year = 2021;year<2099;year++) {
                        c.set(year, jieri.month - 1, jieri.day, 0, 0, 0);
                        dates.add(c.getTime());
                    }
                }
                else if(jieri.jieriType==CustomJieriModel.JieriType.LUNARMONTH){
                    for (Date d : CustomJieriModel.springFestivalDates) {
                        c.setTime(d);
                        // Starts near the target by assuming 28-day months. For example, month 3
                        // day 10 adds 9 + 2*28 = 65 days to the spring festival date, then the
                        // walk moves forward at most 60 days.
                        c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + (jieri.month-1)*28);
                        // f records that the walk has entered the target lunar month. Leaving that
                        // month again without a match ends the search, so a day number the month
                        // lacks yields no date for that year. A date whose isLeap is set is never
                        // taken.
                        boolean f = false;
                        for(int k = 0;k<60;k++) {
                            LunarDate lc = new LunarDate(c);
                            if (lc.month == jieri.month && lc.day == jieri.day && (!lc.isLeap)) {
                                dates.add(c.getTime());
                                break;
                            } else if (lc.month == jieri.month && (!f)) {
                                f = true;
                            }else if(f && lc.month != jieri.month){
                                break;
                            }
                            c.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    }
                }
                else if(jieri.jieriType==CustomJieriModel.JieriType.HIJRIMONTH){
                    for (Date d : CustomJieriModel.hijriDates) {
                        c.setTime(d);
                        if(jieri.month==1){
                            // Adds a fixed day count for the months before the target to each
                            // hijri start date. For example, month 3 day 5 adds 4 + 29 + 30 = 63
                            // days. A month outside 1 to 12 adds nothing.
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1);
                        }else if(jieri.month==2){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 30);
                        }else if(jieri.month==3){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 29+30);
                        }else if(jieri.month==4){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 29+30+30);
                        }else if(jieri.month==5){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 30+29+30+29);
                        }else if(jieri.month==6){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 29+30+29+30+30);
                        }else if(jieri.month==7){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 30+29+30+29+30+29);
                        }else if(jieri.month==8){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 29+30+29+30+29+30+30);
                        }else if(jieri.month==9){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 30+29+30+29+30+29+30+29);
                        }else if(jieri.month==10){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 29+30+29+30+29+30+29+30+30);
                        }else if(jieri.month==11){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 30+29+30+29+30+29+30+29+30+29);
                        }else if(jieri.month==12){
                            c.add(Calendar.DAY_OF_MONTH, jieri.day - 1 + 29+30+29+30+29+30+29+30+29+30+30);
                        }
                        // Only the month is compared, not the day, before the candidate is kept.
                        if(new LunarCalendar(c).month == jieri.month) {
                            dates.add(c.getTime());
                        }
                    }

                }
                else if(jieri.jieriType==CustomJieriModel.JieriType.YEAR){
                    // A YEAR model yields a single date and is not limited to the 2021 to 2098
                    // range.
                    c.set(jieri.year, jieri.month - 1, jieri.day, 0, 0, 0);
                    dates.add(c.getTime());
                }
                for(Date d : dates) {
                    List<CustomJieriModel> lj = dayEvents.get(d);
                    if (lj == null) {
                        lj = new ArrayList();
                        dayEvents.put(d, lj);
                    }
                    lj.add(jieri);
                }
            }
        }
        // Takes the same lock as getTextsForDate and getUpcomingSounds. Using clear then putAll
        // keeps the field's object the same.
        synchronized (this.dayEvents) {
            this.dayEvents.clear();
            this.dayEvents.putAll(dayEvents);
        }
    }

    /**
     * Moves c forward in place to the occurrenceNumber-th given weekday, counting from c's own
     * date, and returns it. weekday uses 0 for Sunday through 6 for Saturday. From a Wednesday,
     * weekday 1 with occurrence 2 adds 7 + (1+4)%7 = 12 days, which lands on a Monday. If c is
     * already on the target weekday, c itself counts as the first occurrence.
     */
    static public Date weekdayOccurrenceDate(Calendar c, int occurrenceNumber, int weekday){
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+6)%7);
            return c.getTime();
        }
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+5)%7);
            return c.getTime();
        }
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+4)%7);
            return c.getTime();
        }
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+3)%7);
            return c.getTime();
        }
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+2)%7);
            return c.getTime();
        }
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+1)%7);
            return c.getTime();
        }
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DAY_OF_MONTH, (occurrenceNumber-1)*7 + (weekday+0)%7);
            return c.getTime();
        }
        return c.getTime();
    }

    abstract public HashMap getWeekdayNames();
    /**
     * getDateModels may hold several models per date and getSingleDateModels one. Both are looked
     * up by midnight dates.
     */
    abstract public TreeMap<Date, java.util.List<CustomJieriModel>> getDateModels();
    abstract public TreeMap<Date, CustomJieriModel> getSingleDateModels();
    /**
     * getUpcomingText calls this through an anonymous provider with the day count to the next
     * event and the flag set to true.
     */
    abstract public String[] getTexts(long jieriDay, boolean isAuto);
    abstract public void reload();

    abstract public CustomJieriModel[] getBuiltinModels();
    abstract public CustomJieriModel[] getCustomModels();

    // ===== 文件初始化 =====
    static public void initFilesIfMissing(String language, CustomJieriModel[] builtinModels, CustomJieriModel[] customModels) {
        // Writes the files only when the language subdirectory does not exist yet. An existing
        // directory, even an empty one, is left as it is.
        if(!new java.io.File(AlarmRegistry.subDir(language, false)).exists())
            writeFiles(language, builtinModels, customModels);
    }

    static public void writeFiles(String language, CustomJieriModel[] builtinModels, CustomJieriModel[] customModels) {
        try {
            int k = 0;
            for (CustomJieriModel r : builtinModels) {
                String fn = "" + k;
                // File names are "0-", then a counter padded to at least two digits, then music
                // and ".jr". Custom models continue the built-ins' counter, so k=3 with music
                // "abc" gives "0-03abc.jr" and k=11 gives "0-11abc.jr".
                if (k < 10) fn = "0" + fn;
                fn = fn + r.music;

                r.save(AlarmRegistry.subDir(language, true) + "0-" + fn + ".jr");
                k++;
            }
            for (CustomJieriModel r : customModels) {
                String fn = "" + k;
                if (k < 10) fn = "0" + fn;
                fn = fn + r.music;

                r.save(AlarmRegistry.subDir(language, true) + "0-" + fn + ".jr");
                k++;
            }
        } catch (Exception ex) {
            // The first exception stops the remaining writes and is only printed.
            ex.printStackTrace();
        }
    }

    final public String[] getTextsForDate(Date date, boolean isAuto) {
        ArrayList<String> l = new ArrayList();

        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        // Truncating to local midnight is needed because every map key is a midnight date, and any
        // other time of day would match no key.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        ArrayList<CustomJieriModel> ll = new ArrayList();

        java.util.List<CustomJieriModel> l1 = getDateModels().get(c.getTime());
        if (l1 != null) {
            ll.addAll(l1);
        }
        CustomJieriModel l2 = getSingleDateModels().get(c.getTime());
        if (l2 != null) {
            ll.add(l2);
        }
        // User-added festivals live only in the index.
        synchronized (dayEvents) {
            java.util.List<CustomJieriModel> l3 = dayEvents.get(c.getTime());
            if (l3 != null) {
                for (CustomJieriModel m : l3) {
                    if (m.jieriType != CustomJieriModel.JieriType.DEFAULT) ll.add(m);
                }
            }
        }
        // Result order is the getDateModels entries, then the single-date model, then the indexed
        // user models. DEFAULT index entries are skipped because the subclass maps already supply
        // them. isAuto selects shortName over name.
        for (CustomJieriModel d : ll.toArray(new CustomJieriModel[]{})) {
            if(isAuto) {
                l.add(d.shortName);
            }
            else {
                l.add(d.name);
            }
        }
        return l.toArray(new String[0]);
    }

    final public String getFullDateText(Context context, GregorianCalendar c) {
        return formatDate(context, c, ",");
    }

    public String describeDay(Context context, GregorianCalendar c) {
        // The result holds yyyy-MM-dd, the weekday name looked up by DAY_OF_WEEK (1 is Sunday, 7
        // is Saturday), the lunar and Hijri text, then each festival name, all separated by single
        // spaces.
        String jieriText = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + getWeekdayNames().get(c.get(Calendar.DAY_OF_WEEK)) + " " + getFullDateText(context, c);
        for (String text : getTextsForDate(c.getTime(), false)) {
            jieriText += " " + text;
        }
        return jieriText;
    }

    public static final class TextResult {
        public boolean flag;
        public String text;

        public TextResult(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    public interface TextsProvider {
        String[] getTexts(long jieriDay, boolean isAudio);
    }

    final public String[] getUpcomingSounds(Date nowDate, boolean isUtc, TextsProvider textsProvider, String audioPrefix) {
        Calendar c = new GregorianCalendar();
        c.setTime(nowDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Date today = c.getTime();
        TreeMap<Date, java.util.List<CustomJieriModel>> upcoming = new TreeMap<Date, java.util.List<CustomJieriModel>>();

        // 直接从 dayEvents 找最近一天
        synchronized (dayEvents) {
            for (Map.Entry<Date, java.util.List<CustomJieriModel>> entry : dayEvents.entrySet()) {
                // Days before today are skipped. Today itself counts, since before() is false for
                // an equal date.
                if (entry.getKey().before(today)) continue;

                java.util.List<CustomJieriModel> l = upcoming.get(entry.getKey());
                if (l == null) {
                    l = new ArrayList<CustomJieriModel>();
                    upcoming.put(entry.getKey(), l);
                }
                for (CustomJieriModel m : entry.getValue()) {
                    l.add(m);
                }
                break; // 只取最近有事件的那一天
            }
        }

        ArrayList<String> upcomingList = new ArrayList<String>();
        if (!upcoming.isEmpty()) {
            // upcoming holds at most one entry, so index 0 is that day.
            Map.Entry<Date, List<CustomJieriModel>> entry = upcoming.entrySet().toArray(new Map.Entry[]{})[0];
            // Rounds the millisecond gap to whole days, so a 23- or 25-hour day across a daylight
            // saving change still counts as one. An event today gives 0 and one tomorrow gives 1.
            long dayCount = Math.round((entry.getKey().getTime() - today.getTime()) / (double) (1000 * 60 * 60 * 24));
            for (String text : textsProvider.getTexts(dayCount, isUtc)) {
                // With an empty prefix the provider texts pass through unchanged. Otherwise each
                // becomes prefix + text + ".mp3".
                if (audioPrefix.isEmpty()) upcomingList.add(text);
                else upcomingList.add(audioPrefix + text + ".mp3");
            }

            for (CustomJieriModel m : entry.getValue()) {
                // When the flag is true, each model adds its name followed by the "、" separator.
                // When it is false, DEFAULT models map to a prefixed mp3 and user models to their
                // file in the music directory.
                if (isUtc) {
                    upcomingList.add(m.name);
                    upcomingList.add("、");
                    continue;
                }
                
                if(m.jieriType==CustomJieriModel.JieriType.DEFAULT)
                    upcomingList.add(audioPrefix + m.music + ".mp3");
                else
                    upcomingList.add(AlarmRegistry.musicDir() + m.music);
            }
        }
        return upcomingList.toArray(new String[upcomingList.size()]);
    }

    final public String getUpcomingText(Date nowDate) {
        String text = "";
        // Forwards to this calendar's own getTexts, in the same way as DelegatingTextsProvider.
        TextsProvider textsProvider = new TextsProvider() {
            @Override
            public String[] getTexts(long jieriDay, boolean isAudio) {
                return HolidayCalendar.this.getTexts(jieriDay, isAudio);
            }
        };

        // Passes flag true and an empty prefix, so every element is plain text and the elements
        // are joined with nothing between them.
        String[] upcoming = getUpcomingSounds(nowDate, true, textsProvider, "");
        for(String s : upcoming)text+=s;
        // Drops only the separator left after the last name.
        if(text.endsWith("、"))text=text.substring(0, text.length()-1);
        return text;
    }

    public String lunarDayText(GregorianCalendar c){
        LunarDate lunar = new LunarDate(c);
        String day = String.valueOf(lunar.day);
        // Shows just the day number, e.g. "15", except on the first day of a lunar month. That day
        // shows "month-1", e.g. "5-1", or "L5-1" in a leap month.
        if(lunar.day == 1){
            day = lunar.month+"-"+1;
            if(lunar.isLeap){
                day = "L"+day;
            }
        }
        return day;
    }

    public String formatDate(Context context, GregorianCalendar c, String jiaoyin){
        String nongli = "";
        // shouldRefresh gates the lunar part, which reads nongli, a space, dayName, "-", an
        // optional runyue note, then month-day.
        if (AlarmRegistry.shouldRefresh) {
            LunarDate lunar = new LunarDate(c);
            nongli = context.getString(R.string.nongli) + " " + lunar.dayName(context) + "-";
            if (lunar.isLeap)
                nongli = nongli + "(" + context.getString(R.string.runyue) + ")";
            nongli = nongli + lunar.month + "-" + lunar.day;
        }

        // isInitialized gates the Hijri part. If neither flag is set the result is an empty
        // string, and with only Hijri enabled it is the huili text alone.
        if(AlarmRegistry.isInitialized) {
            LunarCalendar hijri = new LunarCalendar(c);
            String huili = context.getString(R.string.huili) + " " + hijri.year + "-" + hijri.month + "-" + hijri.day;
            // 只有同时显示农历时才加分隔符
            return nongli + (AlarmRegistry.shouldRefresh ? jiaoyin : "") + huili;
        }

        return nongli;
    }
}
