/*
 * Maps each voice language to a locale, two display names and one or more holiday calendars, and
 * builds ordered lists of mp3 paths that are played one after another to speak a date, lunar date,
 * time, weekday, battery level or upcoming holiday. getBaseDir builds every path from the app's
 * files directory, the sclibs folder and the constant's name, so each voice's audio must already
 * be unpacked under its own folder. Word order per language is chosen by identity checks on the
 * constant, and getNumberFiles holds the shared day/month ordering that getDatePlayFiles,
 * getNongliPlayFiles and getHuiliFiles reuse. getLocalLanguage picks a constant from the device
 * locale, and getJieqiFiles compares it with AlarmRegistry.language before asking the calendar
 * from getCountryAdmin for holiday sounds.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import app.almanac.BengaliHolidays;
import app.almanac.BrazilHolidays;
import app.almanac.ChineseCalendar;
import app.almanac.EnglishCalendar;
import app.almanac.FestivalCalendar;
import app.almanac.FrenchCalendar;
import app.almanac.GermanHolidays;
import app.almanac.HindiHolidays;
import app.almanac.HolidayCalendarBase;
import app.almanac.IndianHolidays;
import almanac.IndonesianHolidays;
import app.almanac.ItalianHolidays;
import app.almanac.JapanHolidays;
import almanac.JavaneseHolidays;
import app.almanac.KoreanHolidays;
import app.almanac.LunarCalendar;
import app.almanac.LunarDate;
import app.almanac.MalaysiaHolidays;
import app.almanac.PortugalHolidays;
import app.almanac.RussianCalendar;
import app.almanac.SpanishHolidays;
import app.almanac.ThaiHolidays;
import app.almanac.USHolidays;
import almanac.VietnameseHolidays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public enum MyLanguageModel {
    AR(new Locale("ar", ""), "阿拉伯语", "عربي", new FestivalCalendar()),
    BN(new Locale("bn", ""), "孟加拉语", "বাংলা", new BengaliHolidays()),
    DE(Locale.GERMANY, "德语", "Deutsch", new GermanHolidays()),
    /**
     * EN holds three calendars. getCountryAdmin falls back to the first one inserted, so
     * EnglishCalendar answers whenever the device country matches no key.
     */
    EN(Locale.ENGLISH, "英语", "English", new EnglishCalendar(), new USHolidays(), new IndianHolidays()),
    ES(new Locale("es", ""), "西班牙语", "español", new SpanishHolidays()),
    FR(Locale.FRANCE, "法语", "Français", new FrenchCalendar()),
    HI(new Locale("hi", ""), "印地语", "हिंदी", new HindiHolidays()),
    IN(new Locale("in", ""), "印尼语", "bahasa Indonesia", new IndonesianHolidays()),
    IT(Locale.ITALIAN, "意大利语", "italiano", new ItalianHolidays()),
    JA(Locale.JAPANESE, "日本语", "日本語", new JapanHolidays()),
    JV(new Locale("jv", ""), "印尼爪哇语", "basa jawa", new JavaneseHolidays()),
    /**
     * KO inserts HolidayCalendarBase before KoreanHolidays, so the base calendar is the fallback
     * when no key matches.
     */
    KO(Locale.KOREAN, "韩语", "한국인", new HolidayCalendarBase(), new KoreanHolidays()),
    MS(new Locale("ms", ""), "马来语", "Melayu", new MalaysiaHolidays()),
    /**
     * BrazilHolidays is inserted first, so it is PT's fallback when the device country matches no
     * key.
     */
    PT(new Locale("pt", ""), "葡萄牙语", "Português", new BrazilHolidays(), new PortugalHolidays("rPT"), new PortugalHolidays("rST")),
    RU(new Locale("ru", ""), "俄语", "Русский", new RussianCalendar()),
    TH(new Locale("th", ""), "泰语", "ไทย", new ThaiHolidays()),
    VI(new Locale("vi", ""), "越南语", "Tiếng Việt", new VietnameseHolidays()),
    /**
     * All eight Chinese voice constants pass the calendar from ChineseCalendar.getInstance() and
     * differ only in names and audio folder. isCN lists exactly these eight, and only CNTW uses a
     * different Locale.
     */
    CNGIR(Locale.CHINESE, "普通话女1", "普通话女1", ChineseCalendar.getInstance()),
    CNYY(Locale.CHINESE, "粤语1", "粤语1", ChineseCalendar.getInstance()),
    CNSC(Locale.CHINESE, "四川话", "四川话", ChineseCalendar.getInstance()),
    CNBOY(Locale.CHINESE, "普通话男", "普通话男", ChineseCalendar.getInstance()),
    CNGIR1(Locale.CHINESE, "普通话女2", "普通话女2", ChineseCalendar.getInstance()),
    CNYY1(Locale.CHINESE, "粤语2", "粤语2", ChineseCalendar.getInstance()),
    CNTW(Locale.TRADITIONAL_CHINESE, "台湾话", "台湾话", ChineseCalendar.getInstance()),
    CNTS(Locale.CHINESE, "童声", "童声", ChineseCalendar.getInstance());

    /**
     * Only the language part of this locale is used: getLocalLanguage compares it
     * case-insensitively and getJieqiFiles compares it exactly.
     */
    public Locale mLocale;
    /**
     * Holds the constructor's second argument. The third argument goes to mLocalLGName.
     */
    public String mCNName;
    public String mLocalLGName;

    /**
     * The varargs let a constant register several calendars. Every constant passes at least one,
     * so mJieriAdminMap is never empty once construction finishes.
     */
    MyLanguageModel(Locale locale, String name, String lgName, HolidayCalendar... jieriAdmins) {
        this.mLocale = locale;
        this.mCNName = name;
        this.mLocalLGName = lgName;
        for (HolidayCalendar jieriAdmin : jieriAdmins) {
            // Keys are lowercased to match "r" plus the lowercased country code. A repeated key replaces
            // the earlier calendar but keeps the earlier position in iteration order.
            mJieriAdminMap.put(jieriAdmin.key.toLowerCase(), jieriAdmin);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this map already exists when
     * the constructor loop fills it, even though it is declared further down. LinkedHashMap keeps
     * insertion order, and getCountryAdmin depends on that order for its fallback.
     */
    public LinkedHashMap<String, HolidayCalendar> mJieriAdminMap = new LinkedHashMap<>();


    /**
     * Only the language code is compared, case-insensitively, in the fixed order below, and the
     * country is ignored. For example, a pt_BR device has language "pt" and returns PT. Any device
     * language no constant lists returns EN.
     */
    public static MyLanguageModel getLocalLanguage() {
        Locale defaultLocale = Locale.getDefault();

        if (EN.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return EN;
        }
        if (JA.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return JA;
        }
        if (KO.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return KO;
        }
        if (DE.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return DE;
        }
        if (FR.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return FR;
        }
        if (IT.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return IT;
        }
        if (ES.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return ES;
        }
        if (PT.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return PT;
        }
        if (RU.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return RU;
        }
        if (AR.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return AR;
        }
        if (BN.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return BN;
        }
        if (VI.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return VI;
        }
        if (IN.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return IN;
        }
        if (MS.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return MS;
        }
        if (JV.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return JV;
        }
        if (TH.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return TH;
        }
        if (HI.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return HI;
        }
        // Every Chinese device locale, traditional included, resolves to CNGIR here. CNTW is never
        // returned.
        if (CNGIR.mLocale.getLanguage().equalsIgnoreCase(defaultLocale.getLanguage())) {
            return CNGIR;
        }
        return EN;
    }

    /**
     * True for the eight Chinese voices, KO and VI. needHuili below is true only for AR.
     */
    public boolean needNongli() {
        return isCN() || this == KO || this == VI;
    }

    public boolean needHuili() {
        return this == AR;
    }

    /**
     * Returns a raw ArrayList of paths. The optional prefix file comes first, then day and month
     * in the language's order. Example with month 3, day 14 and prefix "zhou1": DE gives
     * zhou1.mp3, hao14.mp3, yue3.mp3, while EN gives zhou1.mp3, yue3.mp3, hao14.mp3. EN, JA, KO,
     * MS and all Chinese voices take the month-first branch.
     */
    public final ArrayList getNumberFiles(int month, int day, String gongliFileName) {
        ArrayList list = new ArrayList();
        if (gongliFileName != null) {
            list.add(getBaseDir() + gongliFileName + ".mp3");
        }
        // these languages say the day before the month
        if (this == PT || this == DE || this == RU || this == HI || this == ES
                || this == FR || this == IT || this == IN || this == JV || this == VI || this == TH || this == BN || this == AR) {
            list.add(getBaseDir() + "hao" + day + ".mp3");
            list.add(getBaseDir() + "yue" + month + ".mp3");
        } else {
            list.add(getBaseDir() + "yue" + month + ".mp3");
            list.add(getBaseDir() + "hao" + day + ".mp3");
        }

        return list;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. The dayOfWeek string becomes the prefix file
     * name, and null adds no prefix.
     */
    public List<String> getDatePlayFiles(Date date, String dayOfWeek) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        return getNumberFiles(month, day, dayOfWeek);
    }


    /**
     * Has three layouts. Chinese voices mark a leap month through the nlyuerun month prefix after
     * a month-name file. KO inserts runyue.mp3 before fixed nlyue/nlhao files. All other languages
     * insert runyue.mp3 and then reuse getNumberFiles with no prefix, so the lunar day and month
     * follow the same order as Gregorian dates.
     */
    public List<String> getNongliPlayFiles(Date date) {
        List<String> list = new ArrayList<>();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        if (isCN()) {
            list.add(getBaseDir() + "nongli.mp3");
            LunarDate nongliDate = new LunarDate(calendar);
            int month = nongliDate.month;
            int day = nongliDate.day;
            String nongliDayStr = "nlyue";
            if (nongliDate.isLeap) {
                nongliDayStr = "nlyuerun";
            }
            // Only element 1 of the array returned by getMonthNames is used, and it serves
            // directly as a file name.
            String monthName = nongliDate.getMonthNames(new String[12])[1];
            list.add(getBaseDir() + monthName + ".mp3");
            list.add(getBaseDir() + nongliDayStr + String.valueOf(month) + ".mp3");
            list.add(getBaseDir() + "nlhao" + String.valueOf(day) + ".mp3");
        } else if (this == KO) {
            LunarDate lunarDate = new LunarDate(calendar);
            list.add(getBaseDir() + "nongli.mp3");
            if (lunarDate.isLeap) {
                list.add(getBaseDir() + "runyue.mp3");
            }
            list.add(getBaseDir() + "nlyue" + String.valueOf(lunarDate.month) + ".mp3");
            list.add(getBaseDir() + "nlhao" + String.valueOf(lunarDate.day) + ".mp3");
        } else {

            LunarDate lunarDate = new LunarDate(calendar);
            list.add(getBaseDir() + "nongli.mp3");
            if (lunarDate.isLeap) {
                list.add(getBaseDir() + "runyue.mp3");
            }
            // The cast is needed because getNumberFiles returns a raw ArrayList. Each element is a
            // String path built there.
            for (String string : (ArrayList<String>) getNumberFiles(lunarDate.month, lunarDate.day, null)) {
                list.add(string);
            }
        }
        return list;
    }

    /**
     * The period file is chosen from the 24-hour value: 0–4 lingchen, 5–11 shangwu, 12 zhongwu,
     * 13–18 xiawu, 19–23 wanshang. The hour is then reduced to 12-hour form unless
     * AlarmRegistry.isDirty is set.
     */
    public List<String> getTimeTimeFiles(Date date) {
        List<String> list = new ArrayList<>();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int hour = (calendar.get(Calendar.HOUR_OF_DAY));
        int min = (calendar.get(Calendar.MINUTE));

        String daxie;
        if (hour > 4 && hour < 12) {
            daxie = "shangwu";
        } else if (hour == 12) {
            daxie = "zhongwu";
        } else if (hour > 12 && hour <= 18) {
            daxie = "xiawu";
        } else if (hour > 18) {
            daxie = "wanshang";
        } else {
            daxie = "lingchen";
        }

        // 24-hour mode: no period of day, hour spoken as is
        if (AlarmRegistry.isDirty) {
            daxie = "";
        } else if (hour > 12) {
            // Only hours 13–23 are reduced, for example 15 becomes 3. Hour 0 stays 0 and 12 stays
            // 12, which is why HI, PT, RU and IT skip the period file for those two values.
            hour = hour % 12;
        }

        // For Chinese voices, minute 0 and minute 30 are folded into the hour file (dianzheng or
        // dianban), so a fen file is added only for other minutes. At 15:30 the list is xiawu.mp3,
        // dianban3.mp3, and at 15:07 it is xiawu.mp3, dian3.mp3, fen7.mp3.
        if (isCN()) {
            list.add(getBaseDir() + daxie + ".mp3");
            String dianchuanle = "dian";
            if (min == 0) {
                dianchuanle = "dianzheng";
            } else if (min == 30) {
                dianchuanle = "dianban";
            }
            list.add(getBaseDir() + dianchuanle + hour + ".mp3");

            if (min != 0 && min != 30) {
                list.add(getBaseDir() + "fen" + min + ".mp3");
            }
        } else if (this == KO) {
            // KO and BN start the time with xianzaishike.mp3 themselves, because getHeads returns
            // that file only for Chinese voices.
            list.add(getBaseDir() + "xianzaishike.mp3");
            list.add(getBaseDir() + daxie + ".mp3");
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
        } else if (this == JA) {
            list.add(getBaseDir() + daxie + ".mp3");
            if (min == 0) {
                list.add(getBaseDir() + "dianzheng" + hour + ".mp3");
            } else {
                list.add(getBaseDir() + "dian" + hour + ".mp3");
                list.add(getBaseDir() + "fen" + min + ".mp3");
            }
        } else if (this == EN) {
            // English puts the period after the time. At 15:00 the list is dianzheng3.mp3,
            // xiawu.mp3.
            if (min == 0) {
                list.add(getBaseDir() + "dianzheng" + hour + ".mp3");
            } else {
                list.add(getBaseDir() + "dian" + hour + ".mp3");
                list.add(getBaseDir() + "fen" + min + ".mp3");
            }
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == DE) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == FR) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == HI) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            // The period file is left out when the hour value is 0 or 12.
            if (0 != hour && 12 != hour) {
                list.add(getBaseDir() + daxie + ".mp3");
            }
        } else if (this == ES) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == PT) {
            if (min == 0) {
                list.add(getBaseDir() + "dianzheng" + hour + ".mp3");
            } else {
                list.add(getBaseDir() + "dian" + hour + ".mp3");
                list.add(getBaseDir() + "fen" + min + ".mp3");
            }
            if (0 != hour && 12 != hour) {
                list.add(getBaseDir() + daxie + ".mp3");
            }
        } else if (this == RU) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            if (0 != hour && 12 != hour) {
                list.add(getBaseDir() + daxie + ".mp3");
            }
        } else if (this == IT) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            if (0 != hour && 12 != hour) {
                list.add(getBaseDir() + daxie + ".mp3");
            }
        } else if (this == AR) {
            // Arabic always uses the 24-hour value
            list.add(getBaseDir() + "dian" + calendar.get(Calendar.HOUR_OF_DAY) + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
        } else if (this == BN) {
            list.add(getBaseDir() + "xianzaishike.mp3");
            list.add(getBaseDir() + daxie + ".mp3");
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
        } else if (this == VI) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == IN) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == MS) {

            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == JV) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        } else if (this == TH) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + min + ".mp3");
            list.add(getBaseDir() + daxie + ".mp3");
        }
        return list;
    }

    /**
     * Many methods branch on this before their per-language checks, so a new Chinese voice
     * constant must be added here to get the Chinese file layouts.
     */
    public boolean isCN() {
        return this == CNGIR || this == CNGIR1 || this == CNTW || this == CNYY || this == CNYY1 || this == CNSC || this == CNBOY || this == CNTS;
    }

    /**
     * Chinese voices speak the exact value: 11–30 uses nlhao files, other values use shuzi files,
     * and anything below 20 adds jishichongdian.mp3. For example, 15 gives baifenzhi.mp3,
     * nlhao15.mp3, jishichongdian.mp3.
     */
    public List<String> getBatteryNum(int yanzhigaibianhoudeshuzi) {
        List<String> list = new ArrayList<>();
        if (isCN()) {
            list.add(getBaseDir() + "baifenzhi.mp3");

            if (yanzhigaibianhoudeshuzi <= 30 && yanzhigaibianhoudeshuzi > 10) {
                list.add(getBaseDir() + "nlhao" + yanzhigaibianhoudeshuzi + ".mp3");
            } else {
                list.add(getBaseDir() + "shuzi" + yanzhigaibianhoudeshuzi + ".mp3");
            }

            if (yanzhigaibianhoudeshuzi < 20) {
                list.add(getBaseDir() + "jishichongdian.mp3");
            }
        } else {
            // Other languages truncate to whole tens with integer division, so 87 becomes 80 and
            // gives dianliang80.mp3.
            yanzhigaibianhoudeshuzi = yanzhigaibianhoudeshuzi / 10;
            yanzhigaibianhoudeshuzi = yanzhigaibianhoudeshuzi * 10;
            if (yanzhigaibianhoudeshuzi >= 20) {
                list.add(getBaseDir() + "dianliang" + yanzhigaibianhoudeshuzi + ".mp3");
            } else {
                // Low values map to a few fixed files. Input 14 truncates to 10 and gives
                // dianliangxiao20.mp3, while input 7 truncates to 0 and gives dianliangxiao5.mp3.
                if (yanzhigaibianhoudeshuzi < 5) {
                    yanzhigaibianhoudeshuzi = 5;
                } else if (yanzhigaibianhoudeshuzi < 10) {
                    yanzhigaibianhoudeshuzi = 10;
                } else if (yanzhigaibianhoudeshuzi < 20) {
                    yanzhigaibianhoudeshuzi = 20;
                }
                list.add(getBaseDir() + "dianliangxiao" + yanzhigaibianhoudeshuzi + ".mp3");
            }
        }
        return list;
    }

    /**
     * Uses LunarCalendar rather than LunarDate for month and day, then goes through getNumberFiles
     * with "huili" as the prefix. For AR, which says the day first, the result is huili.mp3, then
     * the hao file, then the yue file.
     */
    public List<String> getHuiliFiles(Date date) {
        List<String> list = new ArrayList<>();

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        LunarCalendar lunarCalendar = new LunarCalendar(calendar);
        for (String s : (ArrayList<String>) getNumberFiles(lunarCalendar.month, lunarCalendar.day, "huili")) {
            list.add(s);
        }
        return list;
    }

    /**
     * Returns an empty list for every non-Chinese voice, so callers can always append the result.
     */
    public List<String> getHeads() {
        List<String> list = new ArrayList<>();
        if (isCN()) {
            list.add(getBaseDir() + "xianzaishike.mp3");
        }
        return list;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7. It is remapped so Monday is 1 and
     * Sunday is 7, and a Wednesday (4) gives zhou3.mp3. The switch covers all seven values
     * Calendar returns, so 0 never remains.
     */
    public List<String> getWeekFiles(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        ArrayList<String> list = new ArrayList<>();
        int xingqihaoshu = 0;
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekDay) {
            case 1:
                xingqihaoshu = 7;
                break;
            case 2:
                xingqihaoshu = 1;
                break;
            case 3:
                xingqihaoshu = 2;
                break;
            case 4:
                xingqihaoshu = 3;
                break;
            case 5:
                xingqihaoshu = 4;
                break;
            case 6:
                xingqihaoshu = 5;
                break;
            case 7:
                xingqihaoshu = 6;
                break;
        }

        list.add(getBaseDir() + "zhou" + xingqihaoshu + ".mp3");
        return list;
    }

    /**
     * Returns the localized name from string resources. Every current constant has a branch, so
     * the empty string is reached only by a constant added without one.
     */
    public String getValueName(Context context) {
        if (this == AR) {
            return context.getString(R.string.alaboyu);
        } else if (this == BN) {
            return context.getString(R.string.mengjialayu);
        } else if (this == DE) {
            return context.getString(R.string.deyu);
        } else if (this == EN) {
            return context.getString(R.string.yingyu);
        } else if (this == ES) {
            return context.getString(R.string.xibanyayu);
        } else if (this == FR) {
            return context.getString(R.string.fayu);
        } else if (this == HI) {
            return context.getString(R.string.yindiyu);
        } else if (this == IN) {
            return context.getString(R.string.yinniyu);
        } else if (this == IT) {
            return context.getString(R.string.yidaliyu);
        } else if (this == JA) {
            return context.getString(R.string.riyu);
        } else if (this == JV) {
            return context.getString(R.string.zhuawayu);
        } else if (this == KO) {
            return context.getString(R.string.hanyu);
        } else if (this == MS) {
            return context.getString(R.string.malaiyu);
        } else if (this == PT) {
            return context.getString(R.string.putaoyayu);
        } else if (this == RU) {
            return context.getString(R.string.eyu);
        } else if (this == TH) {
            return context.getString(R.string.taiyu);
        } else if (this == VI) {
            return context.getString(R.string.yuenayu);
        } else if (this == CNGIR) {
            return context.getString(R.string.putonghuanv1);
        } else if (this == CNGIR1) {
            return context.getString(R.string.putonghuanv2);
        } else if (this == CNBOY) {
            return context.getString(R.string.putonghuanan);
        } else if (this == CNYY) {
            return context.getString(R.string.yueyu1);
        } else if (this == CNYY1) {
            return context.getString(R.string.yueyu2);
        } else if (this == CNSC) {
            return context.getString(R.string.sichuanghua);
        } else if (this == CNTW) {
            return context.getString(R.string.taiwanhua);
        } else if (this == CNTS) {
            return context.getString(R.string.tongsheng);
        } else {
            return "";
        }
    }

    /**
     * The path is rebuilt on each call and needs CustomApplication.instance to be set. The folder
     * is the constant's name(), so EN maps to <filesDir>/sclibs/EN/, and renaming a constant
     * changes where its audio is looked up.
     */
    public final String getBaseDir() {
        String dir = CustomApplication.instance.getFilesDir()
                .getAbsolutePath() + "/sclibs/";
        return dir + name() + "/";
    }

    /**
     * "r" plus the default locale's country code, lowercased, is looked up against the lowercased
     * calendar keys. If nothing matches, the first inserted calendar is returned. Every constant passes at
     * least one calendar, so the map is never empty and index 0 always exists.
     */
    public HolidayCalendar getCountryAdmin() {
        Locale defaultLocale = Locale.getDefault();
        String country = defaultLocale.getCountry();
        // For a device in Brazil the key becomes "rbr", matching the lowercased keys stored by the
        // constructor.
        String countryLanguage = "r" + country.toLowerCase();
        HolidayCalendar jieriAdmin = mJieriAdminMap.get(countryLanguage);
        if (jieriAdmin != null) {
            return jieriAdmin;
        } else {
            HolidayCalendar[] array = mJieriAdminMap.values().toArray(new HolidayCalendar[0]);
            return array[0];
        }
    }

    /**
     * The list is filled only when the device language equals the selected voice's language,
     * compared exactly and case-sensitively. Otherwise it stays empty. With device language zh and
     * CNTW selected, getLocalLanguage returns CNGIR, both languages are "zh", and the check
     * passes.
     */
    public List<String> getJieqiFiles(Date date) {
        List<String> list = new ArrayList<>();
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        if (getLocalLanguage().mLocale.getLanguage().equals(AlarmRegistry.language.mLocale.getLanguage())) {
            // The calendar and base directory come from this constant, not from the one
            // getLocalLanguage returned. The same calendar is also wrapped in
            // DelegatingTextsProvider for the call below.
            HolidayCalendar countryAdmin1 = getCountryAdmin();
            String baseDir1 = getBaseDir();
            String[] upcomingSounds = countryAdmin1.getUpcomingSounds(date, false, new DelegatingTextsProvider(countryAdmin1), baseDir1);
            for (String upcomingSound : upcomingSounds) {
                list.add(upcomingSound);
            }
        }
        return list;
    }
}
