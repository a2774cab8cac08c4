/*
 * Holds the Korean-language tables for a holiday calendar: lunar month labels, day labels, the 24
 * solar terms, special days and festivals. Each term, special day and festival is a
 * CustomJieriModel built from three strings. The third string often repeats the second, is
 * sometimes shorter, and for two festivals is just ".". The class is abstract, and its constructor
 * hands "rKR" to HolidayCalendar. All tables and maps are static, so every instance shares them;
 * the three maps start empty.
 */
package almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

// Korean holiday calendar: lunar month labels, day labels, solar terms, special days and festivals.
public abstract class rKorean extends HolidayCalendar 
{
  
    /**
     * Twelve entries, and index 0 is lunar month 1, so a 1-based month number must be reduced by
     * one before lookup (month 10 reads index 9, "음10.").
     */
    public static final String[] lunarMonthLabels = {"음1.","음2.","음3.","음4.",
                                "음5.","음6.","음7.","음8.","음9.",
                                "음10.","음11.","음12."};           // 음력 
    
    /**
     * Thirty entries cover day 1 to day 30, with index 0 holding "1"; day 15 is at index 14.
     */
    public static final String[] dayNames = {"1","2","3","4","5",
                                    "6","7","8","9","10",
                                    "11","12","13","14","15",
                                    "16","17","18","19","20",
                                    "21","22","23","24","25",
                                    "26","27","28","29","30"};
    
    
    /**
     * There are exactly 24 entries, in order from lichun to dahan, so a term's position in the
     * sequence is its array index.
     */
    public static final CustomJieriModel[] solarTerms = {
            new CustomJieriModel("lichun", "입춘", "입춘"),
            new CustomJieriModel("yushui", "우수", "우수"),
            new CustomJieriModel("jingzhe", "경칩", "경칩"),
            new CustomJieriModel("chunfen", "춘분", "춘분"),
            new CustomJieriModel("qingming", "청명", "청명"),
            new CustomJieriModel("guyu", "곡우", "곡우"),
            new CustomJieriModel("lixia", "입하", "입하"),
            new CustomJieriModel("xiaoman", "소만", "소만"),
            new CustomJieriModel("mangzhong", "망종", "망종"),
            new CustomJieriModel("xiazhi", "하지", "하지"),
            new CustomJieriModel("xiaoshu", "소서", "소서"),
            new CustomJieriModel("dashu", "대서", "대서"),
            new CustomJieriModel("liqiu", "입추", "입추"),
            new CustomJieriModel("chushu", "처서", "처서"),
            new CustomJieriModel("bailu", "백로", "백로"),
            new CustomJieriModel("qiufen", "추분", "추분"),
            new CustomJieriModel("hanlu", "한로", "한로"),
            new CustomJieriModel("shuangjiang", "상강", "상강"),
            new CustomJieriModel("lidong", "입동", "입동"),
            new CustomJieriModel("xiaoxue", "소설", "소설"),
            new CustomJieriModel("daxue", "대설", "대설"),
            new CustomJieriModel("dongzhi", "동지", "동지"),
            new CustomJieriModel("xiaohan", "소한", "소한"),
            new CustomJieriModel("dahan", "대한", "대한"),
    };
      
    // 기타 기념일
    public static final CustomJieriModel[] specialDays = {
            new CustomJieriModel("", "밸런타인데이", "애인"),
            new CustomJieriModel("", "여성의 날", "여성"),
            new CustomJieriModel("", "노동절", "노동절"),
            new CustomJieriModel("", "스승의 날", "스승"),
    };
    
    /**
     * There are 19 entries, and the trailing comma before the closing brace is legal in a Java
     * array initializer.
     */
    public static final CustomJieriModel[] festivals = {
            new CustomJieriModel("yuandan", "신정", "신정"),
            new CustomJieriModel("sanyijie", "삼일절", "삼일절"),
            new CustomJieriModel("zhishujie", "식목일", "식목일"),
            new CustomJieriModel("ertongjie", "어린이날", "어린이"),
            new CustomJieriModel("fumujie", "어버이날", "."),
            new CustomJieriModel("zhongxianri", "현충일", "현충일"),
            new CustomJieriModel("zhixianjie", "제헌절", "제헌절"),
            new CustomJieriModel("guangfujie", "광복절", "광복절"),
            new CustomJieriModel("kaitianjie", "개천절", "개천절"),
            new CustomJieriModel("hanwenri", "한글날", "한글날"),
            new CustomJieriModel("shengdanjie", "성탄절", "성탄절"),
            new CustomJieriModel("chunjie", "설날", "설날"),
            new CustomJieriModel("shijiamunidanchen", "석가탄신", "."),
            new CustomJieriModel("duanwujie", "단오", "단오"),
            new CustomJieriModel("qixi", "칠석", "칠석"),
            new CustomJieriModel("baizhongri", "백중날", "백중날"),
            new CustomJieriModel("zhongqiujie", "추석", "추석"),
            new CustomJieriModel("chongyangjie", "중양절", "중양절"),
            new CustomJieriModel("yuanxiaojie", "정월 대보름", "대보름"),
            
    };
    
    /**
     * A TreeMap keeps the Date keys sorted, so entries come back in date order and date ranges can
     * be read as sub-maps; a list value lets one date carry several entries.
     */
    public static TreeMap<Date, List<CustomJieriModel>> holidayEvents =
                                new TreeMap<Date, List<CustomJieriModel>>();
    /**
     * Holds a single entry per date, so a second put for the same Date replaces the first.
     */
    public static TreeMap<Date, CustomJieriModel> holidayByDate =
                                new TreeMap<Date, CustomJieriModel>();
    public static HashMap holidayCache = new HashMap();
    
    public rKorean() {
        // The "rKR" string identifies this calendar to the HolidayCalendar superclass.
        super("rKR");
    }

}
