/*
 * Supplies Chinese-region holiday data and display text for a calendar. initData fills shared
 * static tables, and the instance methods either read those tables or compute lunar text on
 * demand. initData first fills the weekday names. It then writes nine fixed Gregorian days per
 * year into the one-model-per-date map and four more per year into the list map through
 * addFestival. Next it walks day by day from 2014 through 2099, converting each midnight to a
 * LunarDate to place lunar festivals, and finally parses literal solar-term dates. reload calls
 * initData only while weekNames is empty, and the getters hand the same static maps and arrays to
 * HolidayCalendar.
 */
package app.almanac;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import alarm.AlarmRegistry;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Chinese-region HolidayCalendar whose data lives entirely in static fields filled by initData. It
 * holds fixed Gregorian days for 2014 to 2098, lunar festivals computed through 2099, and
 * hard-coded solar terms for 2014 to 2050. Dates outside a range have no entry. The region key
 * "rCN" goes both to the superclass constructor and to initFilesIfMissing, and the two must stay
 * identical.
 */
public final class ChineseCalendar extends HolidayCalendar {
    /**
     * Set only by getInstance in this class. It is public and assignable, so writing to it
     * replaces the instance every later getInstance call returns.
     */
    public static ChineseCalendar instance;
    /**
     * Indexed by lunar month minus one (months 1 to 12 map to 0 to 11). lunarDayText uses it for
     * the first day of a month.
     */
    public static final String[] lunarMonthNames = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "腊月"};
    /**
     * Indexed by lunar day minus one. The 30 entries cover days 1 to 30; any other day throws
     * ArrayIndexOutOfBoundsException in lunarDayText.
     */
    public static final String[] lunarDayNames = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /**
     * 24 terms, starting with the early-February term. initData refers to them by position, so
     * inserting or reordering entries moves every hard-coded solar-term date onto a different
     * term. getBuiltinModels returns this array and initFilesIfMissing receives it.
     */
    public static final CustomJieriModel[] solarTerms = {new CustomJieriModel("lichun", "立春", "立春"), new CustomJieriModel("yushui", "雨水", "雨水"), new CustomJieriModel("jingzhe", "惊蛰", "惊蛰"), new CustomJieriModel("chunfen", "春分", "春分"), new CustomJieriModel("qingming", "清明", "清明"), new CustomJieriModel("guyu", "谷雨", "谷雨"), new CustomJieriModel("lixia", "立夏", "立夏"), new CustomJieriModel("xiaoman", "小满", "小满"), new CustomJieriModel("mangzhong", "芒种", "芒种"), new CustomJieriModel("xiazhi", "夏至", "夏至"), new CustomJieriModel("xiaoshu", "小暑", "小暑"), new CustomJieriModel("dashu", "大暑", "大暑"), new CustomJieriModel("liqiu", "立秋", "立秋"), new CustomJieriModel("chushu", "处暑", "处暑"), new CustomJieriModel("bailu", "白露", "白露"), new CustomJieriModel("qiufen", "秋分", "秋分"), new CustomJieriModel("hanlu", "寒露", "寒露"), new CustomJieriModel("shuangjiang", "霜降", "霜降"), new CustomJieriModel("lidong", "立冬", "立冬"), new CustomJieriModel("xiaoxue", "小雪", "小雪"), new CustomJieriModel("daxue", "大雪", "大雪"), new CustomJieriModel("dongzhi", "冬至", "冬至"), new CustomJieriModel("xiaohan", "小寒", "小寒"), new CustomJieriModel("dahan", "大寒", "大寒")};
    /**
     * initData refers to these by position: 0 to 8 get fixed dates in specialDaysByDate, 9 comes
     * from the lunar walk, and 10 from the fixed-date list loop. Keep the positions stable.
     */
    public static final CustomJieriModel[] specialDays = {new CustomJieriModel("", "情人节", "情人节"), new CustomJieriModel("", "妇女节", "妇女节"), new CustomJieriModel("", "植树节", "植树节"), new CustomJieriModel("", "愚人节", "愚人节"), new CustomJieriModel("", "儿童节", "儿童节"), new CustomJieriModel("", "建党节", "建党节"), new CustomJieriModel("", "建军节", "建军节"), new CustomJieriModel("", "平安夜", "平安夜"), new CustomJieriModel("", "圣诞节", "圣诞节"), new CustomJieriModel("", "七夕", "七夕"), new CustomJieriModel("", "教师节", "教师节")};
    /**
     * Positions 0 to 2 get fixed Gregorian dates and 3 to 13 come from the lunar walk; all of them
     * go into festivalsByDate. getCustomModels returns this array and initFilesIfMissing receives
     * it, so those callers see the same order.
     */
    public static final CustomJieriModel[] lunarFestivals = {new CustomJieriModel("yuandan", "元旦", "元旦"), new CustomJieriModel("laodongjie", "劳动节", "劳动节"), new CustomJieriModel("guoqingjie", "国庆节", "国庆节"), new CustomJieriModel("labajie", "腊八节", "腊八节"), new CustomJieriModel("beixiaonian", "北小年", "北小年"), new CustomJieriModel("nanxiaonan", "南小年", "南小年"), new CustomJieriModel("chuxi", "除夕", "除夕"), new CustomJieriModel("chunjie", "春节", "春节"), new CustomJieriModel("yuanxiaojie", "元宵节", "元宵节"), new CustomJieriModel("longtaitou", "龙抬头", "龙抬头"), new CustomJieriModel("duanwujie", "端午节", "端午节"), new CustomJieriModel("zhongyuanjie", "中元节", "中元节"), new CustomJieriModel("zhongqiujie", "中秋节", "中秋节"), new CustomJieriModel("chongyangjie", "重阳节", "重阳节")};
    /**
     * Keys are Integer 1 to 7, matching Calendar.DAY_OF_WEEK where 1 is Sunday. It is a raw
     * HashMap, so readers cast values to String. reload also uses whether this map is empty to
     * decide if initData has run.
     */
    public static HashMap weekNames = new HashMap<>();
    /**
     * Holds several models per date, so a solar term, a fixed festival and a lunar festival on the
     * same day all survive. Keys are sorted by Date.
     */
    public static TreeMap<Date, List<CustomJieriModel>> festivalsByDate = new TreeMap<>();
    /**
     * Holds one model per date; a later put replaces the earlier one.
     */
    public static TreeMap<Date, CustomJieriModel> specialDaysByDate = new TreeMap<>();

    /**
     * The constructor loads no data. initData, reached through reload, fills the shared static
     * maps.
     */
    public ChineseCalendar() {
        // Every instance, including the one getInstance creates, reads the same static tables.
        // Constructing a second ChineseCalendar neither copies those tables nor resets them.
        super("rCN");
    }

    /**
     * Builds every static table. reload calls it only while weekNames is empty, so it normally
     * runs once. On a repeat run, weekNames and specialDaysByDate overwrite their entries, and
     * addFestival is called again for every festival.
     */
    public static void initData() {
        // Runs before any map is built. It gets the same region key as the constructor, plus the
        // two arrays that getCustomModels and getBuiltinModels return.
        HolidayCalendar.initFilesIfMissing("rCN", lunarFestivals, solarTerms);
        // Filled at the very start, so once initData has begun, reload treats the data as present.
        weekNames.put(1, "星期天");
        // Keys 2 to 7 follow Calendar's Monday-to-Saturday constants. Autoboxing turns each int
        // key into an Integer, and describeDay looks names up with Integer.valueOf, so the two
        // sides match.
        weekNames.put(2, "星期一");
        weekNames.put(3, "星期二");
        weekNames.put(4, "星期三");
        weekNames.put(5, "星期四");
        weekNames.put(6, "星期五");
        // After this put the map holds seven entries. A repeat run of initData replaces each value
        // without changing the size, so weekNames stays non-empty.
        weekNames.put(7, "星期六");
        // One calendar is reused for every generated date. It starts at the current time in the
        // default time zone, so all keys are midnights in that zone.
        GregorianCalendar c = new GregorianCalendar();
        // The six-argument set calls below reset date, hour, minute and second but not
        // milliseconds. Clearing them once here keeps every Date built from c on an exact midnight.
        // Without it, each key would carry the current clock's milliseconds and would not equal
        // another midnight Date for the same day.
        c.set(Calendar.MILLISECOND, 0);

        // Fixed Gregorian dates are generated for 2014 through 2098. The strict < test excludes
        // 2099, while the lunar walk below runs through 2099.
        int specialYear = 2014;

        // Each pass resets the shared calendar with absolute set calls, so no date depends on the
        // one built before it. The loop covers 85 years at nine puts each, 765 puts in all.
        while (specialYear < 2099) {
            // Months are zero-based, so (specialYear, 1, 14) is 14 February. This loop covers Feb
            // 14, Mar 8, Mar 12, Apr 1, Jun 1, Jul 1, Aug 1, Dec 24 and Dec 25, paired in order with
            // specialDays[0] to [8]. Hour, minute and second are set to zero.
            c.set(specialYear, 1, 14, 0, 0, 0);
            // specialDaysByDate keeps one model per date, and put replaces any earlier value for
            // the same key. Two fixed-date entries on one day cannot both be kept in this map.
            specialDaysByDate.put(c.getTime(), specialDays[0]);
            c.set(specialYear, 2, 8, 0, 0, 0);
            // c.getTime() returns a new Date each time. The key stored by the previous put
            // therefore does not move when c is set to the next date.
            specialDaysByDate.put(c.getTime(), specialDays[1]);
            c.set(specialYear, 2, 12, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[2]);
            c.set(specialYear, 3, 1, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[3]);
            c.set(specialYear, 5, 1, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[4]);
            c.set(specialYear, 6, 1, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[5]);
            c.set(specialYear, 7, 1, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[6]);
            // Within one year no two of the nine dates fall on the same day, so no put in this
            // loop replaces another. A replacement would need the same Date to be built twice.
            c.set(specialYear, 11, 24, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[7]);
            c.set(specialYear, 11, 25, 0, 0, 0);
            specialDaysByDate.put(c.getTime(), specialDays[8]);
            // After the 2098 pass the counter becomes 2099, the strict test fails, and the loop
            // ends with nine entries for each year from 2014 to 2098.
            specialYear++;
        }

        // A second fixed-date pass over the same years, 2014 to 2098. These entries go through
        // addFestival into festivalsByDate, so they share a date with solar terms and lunar
        // festivals instead of replacing them.
        int festivalYear = 2014;

        // This loop runs over the same 85 years as the loop above and adds four list entries per
        // year, 340 addFestival calls in all. Each date again comes from an absolute set, not from
        // an offset.
        while (festivalYear < 2099) {
            // Months are zero-based: 0 is January, 4 is May, 8 is September, 9 is October. The
            // dates are 1 January, 1 May, 10 September and 1 October.
            c.set(festivalYear, 0, 1, 0, 0, 0);
            // No hard-coded solar-term date in this listing falls on 1 January, 1 May, 10
            // September or 1 October. Those terms all sit on the 5th to 8th or the 19th to 24th of
            // a month. Only a lunar festival from the walk below can therefore join the list
            // started here.
            addFestival(c.getTime(), lunarFestivals[0]);
            c.set(festivalYear, 4, 1, 0, 0, 0);
            addFestival(c.getTime(), lunarFestivals[1]);
            c.set(festivalYear, 8, 10, 0, 0, 0);
            // specialDays[10] goes into the list map, unlike specialDays[0] to [8] above;
            // specialDays[9] also goes there, from the lunar walk. Reordering specialDays would
            // change which names land on which dates.
            addFestival(c.getTime(), specialDays[10]);
            c.set(festivalYear, 9, 1, 0, 0, 0);
            addFestival(c.getTime(), lunarFestivals[2]);
            // Each year's four calls are independent absolute sets, so deleting one of them leaves
            // the other three dates where they are.
            festivalYear++;
        }

        // The previous loop left c at 1 October 2098, so it must be reset to 2014-01-01 00:00:00
        // before the lunar walk. Milliseconds are still zero from the earlier set.
        c.set(2014, 0, 1, 0, 0, 0);

        // Walks forward day by day, jumping ahead after each lunar festival found.
        for (int currentCalendarYear = c.get(Calendar.YEAR); currentCalendarYear <= 2099; currentCalendarYear = c.get(Calendar.YEAR)) {
            // Each pass turns the current midnight into a lunar date. When a branch finds a
            // festival, it records it and jumps forward a fixed number of days. Each jump is sized
            // so the walk lands on or before the next lunar festival; any other day advances by
            // one. A jump must never pass its next target. If a festival is added between two
            // existing ones, the jump before it has to shrink, or the new date is skipped without
            // any error. Every test also needs a non-leap month, so a leap month with the same
            // number never gets a second copy of the festival. The walk starts on 2014-01-01 and
            // stops once the calendar year passes 2099, so it covers every day through the end of
            // 2099.
            LunarDate lc = new LunarDate(c);
            // The month and day are copied once per pass, so every test in the else-if chain below
            // reads one consistent lunar date, even though c moves inside a branch.
            int lm = lc.month;
            int ld = lc.day;

            // The month and day pairs in these tests are all distinct, so at most one branch
            // matches on any pass. Their order in the chain does not change which festivals are
            // added.
            if (lm == 12 && ld == 8 && !lc.isLeap) {
                // The Date key is taken before c.add runs, so it is this day's midnight. Because
                // getTime returns a new Date, moving c afterwards leaves the stored key unchanged.
                addFestival(c.getTime(), lunarFestivals[3]);
                // Day 8 plus 15 is day 23 of the same twelfth month, since every lunar month has
                // at least 29 days. The next pass tests exactly the 23rd.
                c.add(Calendar.DATE, 15);
            } else if (lm == 12 && ld == 23 && !lc.isLeap) {
                // The two additions in this branch are one day apart because c is advanced between
                // them. No second LunarDate is computed for the 24th.
                addFestival(c.getTime(), lunarFestivals[4]);
                // The next day, the 24th, gets the second entry. Both go into festivalsByDate
                // lists, so neither replaces the other.
                c.add(Calendar.DATE, 1);
                // The 24th is reached by adding one day to the 23rd. That step is valid because a
                // lunar month never ends before its 29th day.
                addFestival(c.getTime(), lunarFestivals[5]);
                // The 24th plus 5 is the 29th. The twelfth month ends on its 29th or 30th, so
                // day-by-day stepping reaches first-month day 1 within one or two passes.
                c.add(Calendar.DATE, 5);
            } else if (lm == 1 && ld == 1 && !lc.isLeap) {
                // The eve is exactly 86,400,000 ms (24 hours) before midnight of first-month day
                // 1. On a day that lasts 24 hours, this is the previous midnight, which matches
                // the keys built from c. It is recorded before the new year's day itself, which
                // uses c's own midnight.
                addFestival(new Date(c.getTime().getTime() - 86400000L), lunarFestivals[6]);
                // New year's day is keyed on the same midnight that was just converted to lc,
                // while the eve above is keyed one day earlier. The two entries land under
                // different keys.
                addFestival(c.getTime(), lunarFestivals[7]);
                // 1 + 14 = 15 in the same month, so the next pass lands on day 15.
                c.add(Calendar.DATE, 14);
            } else if (lm == 1 && ld == 15 && !lc.isLeap) {
                // This branch needs the fifteenth of a non-leap first month. A leap first month's
                // fifteenth falls through to the else branch and is stepped over one day at a
                // time.
                addFestival(c.getTime(), lunarFestivals[8]);
                // 15 days after day 15 is day 30 when the first month has 30 days, or second-month
                // day 1 when it has 29. Either way day 2 of the second month is one or two steps
                // away.
                c.add(Calendar.DATE, 15);
            } else if (lm == 2 && ld == 2 && !lc.isLeap) {
                // No lunar festival between 2/2 and 5/5 is tested, which is what lets the branch
                // below jump 90 days without missing a target.
                addFestival(c.getTime(), lunarFestivals[9]);
                // Lunar months have 29 or 30 days, so months two to four total 87 to 90 days. With
                // no leap month between, 90 days after 2/2 lands on 5/2 to 5/5. For example, 29 +
                // 30 + 30 = 89 days leaves one more day and lands on 5/3. A leap month in between
                // only makes the landing earlier.
                c.add(Calendar.DATE, 90);
            } else if (lm == 5 && ld == 5 && !lc.isLeap) {
                // This branch matches the fifth day of the fifth month. The jump after it relies
                // on 7/7 being the next date any branch tests.
                addFestival(c.getTime(), lunarFestivals[10]);
                // Months five and six total 58 to 60 days, so 60 days after 5/5 lands on 7/5 to
                // 7/7; for example, 29 + 30 = 59 gives 7/6. Any festival added in month five or
                // six would be stepped over by this jump.
                c.add(Calendar.DATE, 60);
            } else if (lm == 7 && ld == 7 && !lc.isLeap) {
                // This is the only date in the walk taken from specialDays rather than
                // lunarFestivals. It still reaches festivalsByDate through addFestival, not
                // specialDaysByDate.
                addFestival(c.getTime(), specialDays[9]);
                // 7 + 8 = 15 in the same month, so the next pass tests day 15 directly.
                c.add(Calendar.DATE, 8);
            } else if (lm == 7 && ld == 15 && !lc.isLeap) {
                // This branch matches the fifteenth of the seventh month. The next target is the
                // fifteenth of the eighth month, so the jump must not exceed the length of month
                // seven.
                addFestival(c.getTime(), lunarFestivals[11]);
                // After 7/15, 29 days lands on 8/15 when month seven has 29 days, and on 8/14 when
                // it has 30.
                c.add(Calendar.DATE, 29);
            } else if (lm == 8 && ld == 15 && !lc.isLeap) {
                // This branch matches the fifteenth of the eighth month. The ninth day of the
                // ninth month is the next target the jump must not pass.
                addFestival(c.getTime(), lunarFestivals[12]);
                // After 8/15, 23 days lands on 9/8 when month eight has 30 days, and exactly on
                // 9/9 when it has 29. In the second case the next pass matches at once.
                c.add(Calendar.DATE, 23);
            } else if (lm == 9 && ld == 9 && !lc.isLeap) {
                // The ninth day of the ninth month is the last target of the lunar year. No
                // festival is tested in months ten and eleven, so the walk jumps straight toward
                // the eighth day of month twelve.
                addFestival(c.getTime(), lunarFestivals[13]);
                // Months nine to eleven total 87 to 90 days, so 86 days after 9/9 lands between
                // 12/5 and 12/8. For example, an 88-day total gives 12/7. This reaches the eighth
                // day of month twelve without passing it.
                c.add(Calendar.DATE, 86);
            } else {
                // Ordinary days, leap-month days and days with no festival advance one day at a
                // time. This single step is what ensures nothing is missed between jumps.
                c.add(Calendar.DATE, 1);
            }
        }

        // The fixed-date loops and the lunar walk have already finished before this try begins. A
        // failed parse here therefore never removes any entry they added.
        try {
            // Solar-term dates are fixed per year for 2014 to 2050 only; no term is added outside
            // that range. Each year is a block of 24 calls using solarTerms indices 0 to 23. Index
            // 0 falls in early February, and indices 22 and 23 fall in January of the same year,
            // so they close each block. The strings use unpadded month and day, so
            // HolidayCalendar.dateFormat must accept that form. A parsed Date must equal the
            // midnight instant built from c above for a term to share a list with a festival on
            // the same day.
            addFestival(HolidayCalendar.dateFormat.parse("2014-2-4"), solarTerms[0]);
            // Each string is a literal year, month and day; nothing is derived from a neighbouring
            // entry, so editing one date leaves the rest of the block untouched. In date order,
            // 2014 runs from index 22 on 1-5 to index 21 on 12-22. From 2-4 to 2-19 is a 15-day
            // gap.
            addFestival(HolidayCalendar.dateFormat.parse("2014-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-12-22"), solarTerms[21]);
            // The January pair for 2014 comes after December in the listing. Call order has no
            // effect because festivalsByDate is sorted by date; only the pairing of date and index
            // matters.
            addFestival(HolidayCalendar.dateFormat.parse("2014-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2014-1-20"), solarTerms[23]);
            // Each following block of 24 repeats the same index pattern for the next year, up to
            // 2050.
            addFestival(HolidayCalendar.dateFormat.parse("2015-2-4"), solarTerms[0]);
            // 2015 puts index 22 on 1-6 where 2014 used 1-5, and it places index 9 on 6-22 and
            // index 17 on 10-24. Neighbouring years give no rule to copy, since each date is its
            // own literal. After this block, 48 solar-term calls have run.
            addFestival(HolidayCalendar.dateFormat.parse("2015-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-5-6"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-6-22"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-8-8"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-10-24"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-11-8"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2015-1-20"), solarTerms[23]);
            // 2016 is a Gregorian leap year. From index 1 on 2-19 to index 2 on 3-5 is 15 days: 10
            // days to 29 February plus 5. Several 2016 terms sit a day earlier than in 2015, for
            // example index 2 on 3-5 and index 4 on 4-4.
            addFestival(HolidayCalendar.dateFormat.parse("2016-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2016-1-20"), solarTerms[23]);
            // In 2017 index 0 falls on 2-3 and index 1 on 2-18, 15 days apart. In this 28-day
            // February, 2-18 to 3-5 is 10 + 5 = 15 days as well. If any parse in this block
            // failed, the 72 entries for 2014 to 2016 would remain and nothing from this point on
            // would be added.
            addFestival(HolidayCalendar.dateFormat.parse("2017-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2017-1-20"), solarTerms[23]);
            // For 2018, index 2 is on 3-5 and index 3 on 3-21, a 16-day gap. Entries are not
            // evenly spaced, so no fixed step could regenerate them. This block adds calls 97 to
            // 120 of the 888 made for 2014 to 2050.
            addFestival(HolidayCalendar.dateFormat.parse("2018-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2018-1-20"), solarTerms[23]);
            // 2019 shares several dates with 2015, for example index 6 on 5-6, index 17 on 10-24
            // and index 18 on 11-8. Index 18 on 11-8 and index 19 on 11-22 are 14 days apart, the
            // shortest step in this block.
            addFestival(HolidayCalendar.dateFormat.parse("2019-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-5-6"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-8-8"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-10-24"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-11-8"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2019-1-20"), solarTerms[23]);
            // 2020 is a leap year, so index 1 on 2-19 and index 2 on 3-5 are 15 days apart
            // counting 29 February. Index 10 is on 7-6 here. Index 22 on 1-6 sorts before index 23
            // on 1-20, as index 22 does in every year of this listing.
            addFestival(HolidayCalendar.dateFormat.parse("2020-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2020-1-20"), solarTerms[23]);
            // 2021 moves index 0 to 2-3 and index 1 to 2-18, while index 2 stays on 3-5; in this
            // non-leap year that gap is 10 + 5 = 15 days. Read in date order, February 2021's
            // first solar-term key is 2-3.
            addFestival(HolidayCalendar.dateFormat.parse("2021-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2021-1-20"), solarTerms[23]);
            // 2022 keeps index 4 on 4-5 and index 8 on 6-6. Its keys run from index 22 on 1-5 to
            // index 21 on 12-22, and each of the 24 dates differs from the others, so every term
            // here gets its own festivalsByDate key.
            addFestival(HolidayCalendar.dateFormat.parse("2022-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2022-1-20"), solarTerms[23]);
            // 2023 has index 6 on 5-6 and index 17 on 10-24, as 2019 does. Index 16 on 10-8 and
            // index 17 on 10-24 are 16 days apart. After this block, 240 calls have run, ten full
            // years of 24.
            addFestival(HolidayCalendar.dateFormat.parse("2023-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-5-6"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-8-8"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-10-24"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-11-8"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2023-1-20"), solarTerms[23]);
            // 2024 is a leap year, with index 20 on 12-6 and index 21 on 12-21, 15 days apart.
            // Index 10 is on 7-6 and index 13 on 8-22, each a day earlier than the matching 2023
            // entry.
            addFestival(HolidayCalendar.dateFormat.parse("2024-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2024-1-20"), solarTerms[23]);
            // 2025 puts index 0 on 2-3. Two solar-term keys come before it when 2025 is read in
            // date order: index 22 on 1-5 and index 23 on 1-20.
            addFestival(HolidayCalendar.dateFormat.parse("2025-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2025-1-20"), solarTerms[23]);
            // 2026 places index 1 on 2-18 while index 0 stays on 2-4, a 14-day gap; the same pair
            // in the 2014 block is 15 days apart.
            addFestival(HolidayCalendar.dateFormat.parse("2026-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2026-1-20"), solarTerms[23]);
            // 2027 uses 3-6 and 3-21 for indices 2 and 3 and 5-6 for index 6, as 2023 does. Index
            // 12 on 8-8 and index 13 on 8-23 are 15 days apart.
            addFestival(HolidayCalendar.dateFormat.parse("2027-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-5-6"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-8-8"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2027-1-20"), solarTerms[23]);
            // 2028 is a leap year, so index 1 on 2-19 to index 2 on 3-5 is 15 days including 29
            // February. Index 20 is on 12-6, and this year's January pair appears after index 21.
            addFestival(HolidayCalendar.dateFormat.parse("2028-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-12-21"), solarTerms[21]);
            // Index 23 comes before 22 here, which has no effect for the same reason: the map
            // orders entries by date.
            addFestival(HolidayCalendar.dateFormat.parse("2028-1-20"), solarTerms[23]);
            addFestival(HolidayCalendar.dateFormat.parse("2028-1-6"), solarTerms[22]);
            // 2029 starts its block at index 0 on 2-3. If the first string that fails to parse
            // were in this block, 2014 to 2028 would keep all 360 of their entries and none would
            // be added for 2029 onward.
            addFestival(HolidayCalendar.dateFormat.parse("2029-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2029-1-20"), solarTerms[23]);
            // 2030 places index 1 on 2-18 and index 0 on 2-4, 14 days apart like 2026. Index 2 on
            // 3-5 then comes 15 days later: 10 days to the end of February plus 5.
            addFestival(HolidayCalendar.dateFormat.parse("2030-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2030-1-20"), solarTerms[23]);
            // 2031 uses 3-6 for index 2 and 5-6 for index 6. Each call parses its own string, so
            // one string that dateFormat cannot parse throws into the shared catch and skips every
            // later call in this and the following blocks.
            addFestival(HolidayCalendar.dateFormat.parse("2031-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-5-6"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-8-8"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2031-1-20"), solarTerms[23]);
            // 2032 is a leap year with index 20 on 12-6 and index 22 on 1-6. Index 10 on 7-6 and
            // index 11 on 7-22 are 16 days apart.
            addFestival(HolidayCalendar.dateFormat.parse("2032-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2032-1-20"), solarTerms[23]);
            // 2033 puts index 0 on 2-3 and index 1 on 2-18. Index 21 lands on 12-21, so 2033's
            // last solar-term key in date order is 12-21.
            addFestival(HolidayCalendar.dateFormat.parse("2033-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2033-1-20"), solarTerms[23]);
            // 2034 pairs index 0 on 2-4 with index 1 on 2-18. After this block, 504 entries have
            // been added, covering 21 years.
            addFestival(HolidayCalendar.dateFormat.parse("2034-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2034-1-20"), solarTerms[23]);
            // 2035 has index 2 on 3-6 and index 14 on 9-8. From index 13 on 8-23 to 9-8 is 16
            // days: 8 days to the end of August plus 8.
            addFestival(HolidayCalendar.dateFormat.parse("2035-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2035-1-20"), solarTerms[23]);
            // 2036 is a leap year, with index 20 on 12-6 and index 21 on 12-21. Index 5 on 4-19
            // and index 7 on 5-20 each fall a day earlier than in 2035.
            addFestival(HolidayCalendar.dateFormat.parse("2036-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2036-1-20"), solarTerms[23]);
            // 2037 starts at index 0 on 2-3. Index 11 on 7-22 and index 12 on 8-7 are 16 days
            // apart: 9 days to the end of July plus 7.
            addFestival(HolidayCalendar.dateFormat.parse("2037-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2037-1-20"), solarTerms[23]);
            // 2038 puts index 1 on 2-18 and index 2 on 3-5, 15 days apart in a 28-day February.
            // Index 15 on 9-23 and index 16 on 10-8 are also 15 days apart: 7 plus 8.
            addFestival(HolidayCalendar.dateFormat.parse("2038-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2038-1-20"), solarTerms[23]);
            // 2039 has index 2 on 3-6 and index 14 on 9-8, matching 2035. The block's keys run
            // from index 22 on 1-5 to index 21 on 12-22.
            addFestival(HolidayCalendar.dateFormat.parse("2039-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2039-1-20"), solarTerms[23]);
            // 2040 is a leap year. Index 10 on 7-6 and index 20 on 12-6 are each a day earlier
            // than in 2039, while index 22 on 1-6 is a day later.
            addFestival(HolidayCalendar.dateFormat.parse("2040-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2040-1-20"), solarTerms[23]);
            // 2041 starts at index 0 on 2-3 and places index 15 on 9-22. Index 16 on 10-8 then
            // comes 16 days later: 8 days to the end of September plus 8.
            addFestival(HolidayCalendar.dateFormat.parse("2041-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2041-1-20"), solarTerms[23]);
            // 2042 puts index 1 on 2-18 while index 0 stays on 2-4. After this block, 696 calls
            // have run, 29 years of 24 each.
            addFestival(HolidayCalendar.dateFormat.parse("2042-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2042-1-20"), solarTerms[23]);
            // 2043 uses 3-6 and 3-21 for indices 2 and 3 and 9-8 for index 14. From index 3 on
            // 3-21 to index 4 on 4-5 is 15 days: 10 days to the end of March plus 5.
            addFestival(HolidayCalendar.dateFormat.parse("2043-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2043-1-20"), solarTerms[23]);
            // 2044 is a leap year and the first year in this listing with index 16 on 10-7 rather
            // than 10-8. Index 15 on 9-22 to 10-7 is 15 days.
            addFestival(HolidayCalendar.dateFormat.parse("2044-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-10-7"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2044-1-20"), solarTerms[23]);
            // 2045 starts at index 0 on 2-3, with index 5 on 4-19 and index 7 on 5-20. From index
            // 7 to index 8 on 6-5 is 16 days: 11 days to the end of May plus 5.
            addFestival(HolidayCalendar.dateFormat.parse("2045-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2045-1-20"), solarTerms[23]);
            // 2046 puts index 1 on 2-18 and index 5 on 4-20. Its last key in date order is index
            // 21 on 12-22, and the 2047 block's earliest key, index 22 on 1-5, comes 14 days
            // later.
            addFestival(HolidayCalendar.dateFormat.parse("2046-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2046-1-20"), solarTerms[23]);
            // 2047 has index 2 on 3-6 and index 14 on 9-8. When this block finishes, 816 entries
            // have been added and only 2048 to 2050 remain.
            addFestival(HolidayCalendar.dateFormat.parse("2047-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-3-6"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-3-21"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-4-5"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-6-6"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-7-23"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-9-8"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2047-1-20"), solarTerms[23]);
            // 2048 is a leap year with several dates a day earlier than in 2047: index 9 on 6-20,
            // index 16 on 10-7, index 19 on 11-21 and index 20 on 12-6. Index 19 to index 20 is 15
            // days: 9 days to the end of November plus 6.
            addFestival(HolidayCalendar.dateFormat.parse("2048-2-4"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-2-19"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-6-20"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-10-7"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-11-21"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-12-6"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-1-6"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2048-1-20"), solarTerms[23]);
            // 2049 places index 23 on 1-19, the only 19 January entry in this listing, and index 0
            // on 2-3. That gap is 15 days: 12 days to the end of January plus 3.
            addFestival(HolidayCalendar.dateFormat.parse("2049-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-4-19"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-5-20"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-7-6"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-8-22"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-9-22"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-12-21"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2049-1-19"), solarTerms[23]);
            // 2050 is the last block, so no year after it gets a solar-term entry, while
            // fixed-date festivals continue to 2098. The final call, index 23 on 1-20, brings the
            // total to 888.
            addFestival(HolidayCalendar.dateFormat.parse("2050-2-3"), solarTerms[0]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-2-18"), solarTerms[1]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-3-5"), solarTerms[2]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-3-20"), solarTerms[3]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-4-4"), solarTerms[4]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-4-20"), solarTerms[5]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-5-5"), solarTerms[6]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-5-21"), solarTerms[7]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-6-5"), solarTerms[8]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-6-21"), solarTerms[9]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-7-7"), solarTerms[10]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-7-22"), solarTerms[11]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-8-7"), solarTerms[12]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-8-23"), solarTerms[13]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-9-7"), solarTerms[14]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-9-23"), solarTerms[15]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-10-8"), solarTerms[16]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-10-23"), solarTerms[17]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-11-7"), solarTerms[18]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-11-22"), solarTerms[19]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-12-7"), solarTerms[20]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-12-22"), solarTerms[21]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-1-5"), solarTerms[22]);
            addFestival(HolidayCalendar.dateFormat.parse("2050-1-20"), solarTerms[23]);
        } catch (Exception e) {
            // All parses share one try block. The first string that fails to parse stops the
            // remaining calls, and terms already added stay in the map. The printed stack trace is
            // the only sign of the failure, and initData still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. Only the
     * constructor runs here, so the holiday tables stay empty until reload is called on some
     * instance.
     */
    public static ChineseCalendar getInstance() {
        if (instance == null) {
            instance = new ChineseCalendar();
        }
        return instance;
    }

    /**
     * Builds a one-line day description. It starts with the Gregorian year, month and day, each
     * followed by an escaped suffix, then a space and the weekday name. For Wednesday 1 May 2024
     * this is "2024", suffix, "5", suffix, "1", suffix, " ", weekNames.get(4). The lunar section
     * appears only when AlarmRegistry.shouldRefresh is set, and the LunarCalendar section only
     * when AlarmRegistry.isInitialized is set. Every text from getTextsForDate follows last.
     */
    @Override
    public final String describeDay(Context context, GregorianCalendar gregCal) {
        // The Gregorian fields are read in gregCal's own time zone. The same calendar object is
        // later handed to LunarDate and LunarCalendar.
        int year = gregCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1: May comes back as 4 and prints as 5.
        int month = gregCal.get(Calendar.MONTH) + 1;
        // Calendar.DATE is the day of the month, 1 to 31, so unlike MONTH it needs no offset.
        int day = gregCal.get(Calendar.DATE);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, the same keys as weekNames.
        int week = gregCal.get(Calendar.DAY_OF_WEEK);
        StringBuilder sb = new StringBuilder();
        // All three numbers are appended unpadded, so the fifth month prints as 5, not 05.
        sb.append(year);
        sb.append("\u5e74");
        sb.append(String.valueOf(month));
        sb.append("\u6708");
        sb.append(day);
        sb.append("\u65e5");
        // dateText ends with the day suffix and has no trailing space; the space comes from
        // weekText.
        String dateText = sb.toString();
        // The weekday part gets its own builder, starting with a space, so exactly one space
        // separates it from the date.
        StringBuilder sbZhouji = new StringBuilder();
        sbZhouji.append(" ");
        // Requires initData to have run. With an empty map, get returns null and StringBuilder
        // appends the text "null".
        sbZhouji.append((String) weekNames.get(Integer.valueOf(week)));
        String weekText = sbZhouji.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(dateText);
        sb2.append(weekText);
        String str = sb2.toString();
        // The flag is read fresh on every call and nothing here is cached, so changing it affects
        // the next description.
        if (AlarmRegistry.shouldRefresh) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(str);
            sb3.append(" ");
            // The lunar text comes from LunarDate.toText with the caller's Context and is
            // separated from the previous part by one space.
            sb3.append(new LunarDate(gregCal).toText(context));
            str = sb3.toString();
        }
        if (AlarmRegistry.isInitialized) {
            // A second converter is built from the same gregCal. Its year, month and day fields
            // supply the section below.
            LunarCalendar lunarCal = new LunarCalendar(gregCal);
            StringBuilder sb4 = new StringBuilder();
            sb4.append(str);
            sb4.append(" ");
            // Adds a comma after the space only when the lunar section was also appended. The
            // LunarCalendar part is then preceded by " ," and otherwise by a single space.
            sb4.append(AlarmRegistry.shouldRefresh ? "," : "");
            // The escaped prefix follows straight after the space or comma. With shouldRefresh
            // false and isInitialized true, the tail reads a space, the prefix, then the year,
            // month and day, each followed by its suffix.
            sb4.append("\u56de\u5386");
            // year, month and day are appended as plain unpadded numbers, each followed by its
            // escaped suffix.
            sb4.append(lunarCal.year);
            sb4.append("\u5e74");
            sb4.append(lunarCal.month);
            sb4.append("\u6708");
            sb4.append(lunarCal.day);
            sb4.append("\u65e5");
            str = sb4.toString();
        }
        Date date = gregCal.getTime();
        // This single space goes before every extra text, so the texts are space-separated and
        // follow the last built section.
        String holidayInfix = " ";
        // Appends each text in the order getTextsForDate returns them, with one space before each;
        // an empty result leaves str unchanged. The Date passed in carries gregCal's full instant,
        // including time of day.
        for (String tip : getTextsForDate(date, false)) {
            StringBuilder holidaySb = new StringBuilder();
            holidaySb.append(str);
            holidaySb.append(holidayInfix);
            holidaySb.append(tip);
            str = holidaySb.toString();
        }
        // Every optional part is appended, never inserted, so the order is always date, weekday,
        // lunar text, LunarCalendar text, then the extra texts.
        return str;
    }

    /**
     * Returns countdown wording for a date diff days away. Special entries get one ready-made
     * string; other entries get one or two tokens. With isSpecial false: diff 7 gives {"haiyou",
     * "tian7"}, diff 31 gives {"haiyou", monthBucketName(31)}, and diff 0, 1 or 2 gives one token
     * each.
     */
    @Override
    public final String[] getTexts(long diff, boolean isSpecial) {
        String[] result;
        // isSpecial selects the wording family: special entries get one finished string, the
        // others get token names.
        if (isSpecial) {
            // Built before the checks, so any diff other than 0, 1 or 2 keeps this text. That
            // includes negative values, which print with their minus sign.
            String timeDistance = "\u8fd8\u6709" + diff + "\u5929";
            // The checks run after the default text is built. For diff 0, 1 or 2 it is replaced by
            // a fixed escaped string, so only those three values lose the day count.
            if (diff == 0) {
                timeDistance = "\u4eca\u5929\u662f";
            } else if (diff == 1) {
                timeDistance = "\u660e\u5929\u662f";
            } else if (diff == 2) {
                timeDistance = "\u540e\u5929\u662f";
            }
            // For special entries the array always has exactly one element, whatever diff is.
            result = new String[]{timeDistance};
        } else if (diff > 30) {
            // monthBucketName receives the long diff unchanged, and HolidayCalendar decides how
            // days are grouped.
            result = new String[]{"haiyou", HolidayCalendar.monthBucketName(diff)};
        } else {
            // Default for 3 to 30 and for any negative diff; for example, -3 gives "tian-3". The
            // cases 0, 1 and 2 overwrite it below.
            result = new String[]{"haiyou", "tian" + diff};
            // For 0, 1 and 2 the two-token default is discarded and one token replaces it, so
            // callers must handle arrays of both one and two elements.
            if (diff == 0) {
                result = new String[]{"jintianshi"};
            } else if (diff == 1) {
                result = new String[]{"mingtianshi"};
            } else if (diff == 2) {
                result = new String[]{"houtianshi"};
            }
        }
        return result;
    }

    /**
     * Short label for a calendar cell: the lunar day name, or the month name on day 1, with an
     * escaped prefix when that month is a leap month. Lunar 8/15 gives "十五"; lunar 1/1 gives "正月".
     */
    @Override
    public final String lunarDayText(GregorianCalendar cal) {
        // A new LunarDate is built on every call and nothing is cached, so each calendar cell
        // converts its own date.
        LunarDate lunarDate = new LunarDate(cal);
        int lunarDay = lunarDate.day;
        // Evaluated for every day, including day 1 where it is then replaced. LunarDate.day must
        // be 1 to 30.
        String dayText = lunarDayNames[lunarDay - 1];
        // On day 1 the month name replaces the day name, marking where each lunar month starts.
        // For example, lunar 12/1 gives lunarMonthNames[11], the last entry.
        if (lunarDay == 1) {
            // LunarDate.month must be 1 to 12 here.
            dayText = lunarMonthNames[lunarDate.month - 1];
            // Only day 1 checks isLeap. Days 2 to 30 of a leap month return the same plain day
            // names as the regular month.
            if (lunarDate.isLeap) {
                StringBuilder sb = new StringBuilder();
                // The escaped prefix goes before the month name, so day 1 of a leap fourth month
                // gives the prefix followed by "四月".
                sb.append("\u95f0");
                sb.append(dayText);
                dayText = sb.toString();
            }
        }
        return dayText;
    }

    /**
     * Returns the lunar text, the LunarCalendar text, both joined by separator, or "" when neither
     * flag is set. With both flags set, the result is lunar text + separator +
     * getString(R.string.huili) + "Y-M-D", where Y, M and D are lunarCal.year, month and day,
     * unpadded.
     */
    @Override
    public final String formatDate(Context context, GregorianCalendar cal, String separator) {
        String text;
        // The lunar part comes first and is built only when shouldRefresh is set. Otherwise text
        // starts as "", so the appends below never meet a null.
        if (AlarmRegistry.shouldRefresh) {
            text = new LunarDate(cal).toText(context);
        } else {
            text = "";
        }
        if (AlarmRegistry.isInitialized) {
            // LunarCalendar is built from the same cal that fed the lunar part, so both sections
            // describe the same day.
            LunarCalendar lunarCal = new LunarCalendar(cal);
            StringBuilder sb = new StringBuilder();
            // The R.string.huili text is fetched through the caller's Context on every call, so it
            // follows whichever resources that Context resolves.
            sb.append(context.getString(R.string.huili));
            // The numbers are joined with "-" and unpadded, unlike describeDay, which uses escaped
            // suffixes. For example, year 2024, month 3 and day 5 give "2024-3-5".
            sb.append(lunarCal.year);
            sb.append("-");
            sb.append(lunarCal.month);
            sb.append("-");
            sb.append(lunarCal.day);
            String huiliText = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(text);
            // separator is added only when the lunar part was built (shouldRefresh). Otherwise the
            // result starts directly with the R.string.huili text.
            sb2.append(!AlarmRegistry.shouldRefresh ? "" : separator);
            sb2.append(huiliText);
            // When isInitialized is set, the method returns here. The final return runs only when
            // it is not set and yields the lunar text or "".
            return sb2.toString();
        }
        return text;
    }

    /**
     * Returns the shared static map itself, not a copy. A caller's changes affect every instance
     * and the emptiness check in reload.
     */
    @Override
    public final HashMap getWeekdayNames() {
        // Because weekNames is raw, callers get a raw HashMap and must cast values to String, as
        // describeDay does.
        return weekNames;
    }

    /**
     * Returns the shared static map itself; it has entries only after initData has run.
     */
    @Override
    public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
        // Callers iterate keys in ascending Date order, and a solar term and festivals on the same
        // day come back in one list.
        return festivalsByDate;
    }

    /**
     * Returns the shared static map itself; it holds only specialDays[0] to [8].
     */
    @Override
    public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
        // Festivals such as the one on 10 September, or the lunar specialDays entry, are absent
        // from this map; they are only in getDateModels.
        return specialDaysByDate;
    }

    /**
     * The builtin models are solarTerms, the same array passed to initFilesIfMissing.
     */
    @Override
    public final CustomJieriModel[] getBuiltinModels() {
        // The same array object is returned on every call, so a change to an element is seen
        // everywhere solarTerms is used.
        return solarTerms;
    }

    /**
     * The custom models are lunarFestivals, the same array passed to initFilesIfMissing.
     */
    @Override
    public final CustomJieriModel[] getCustomModels() {
        // The same array object is returned on every call, shared with the initFilesIfMissing call
        // in initData.
        return lunarFestivals;
    }

    /**
     * Runs initData only while weekNames is empty. initData fills weekNames, so later calls do
     * nothing and the static maps are never rebuilt.
     */
    @Override
    public final void reload() {
        // The emptiness of weekNames is the only guard. Clearing the map through getWeekdayNames
        // makes the next reload run initData again over festival maps that are still filled.
        if (weekNames.isEmpty()) {
            // initData is static, so reload on any one instance fills the tables for every
            // instance.
            initData();
        }
    }

    /**
     * Every list-map insertion goes through here into festivalsByDate via
     * HolidayCalendar.addEvent. How a repeated date and model pair is handled depends on addEvent.
     */
    public static void addFestival(Date date, CustomJieriModel festival) {
        // Every call passes the one static map, so entries from the fixed-date loop, the lunar
        // walk and the solar-term block all land in the same structure.
        HolidayCalendar.addEvent(date, festival, festivalsByDate);
    }
}
