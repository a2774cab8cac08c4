/*
 * Builds Korean-language calendar data for the "rKP" key on top of HolidayCalendarBase, exposing
 * it through the usual getters. reload runs once, guarded by the weekday map. It places thirteen
 * fixed Gregorian holidays for each year in a range. Then it walks the Gregorian calendar day by
 * day, converting each day with LunarDate to find four lunar festivals. Finally, it passes the map
 * to HolidayCalendarBase.addHolidays. Every dated entry goes through addHoliday into the shared
 * static holidaysByDate.
 */
package app.almanac;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class KoreanHolidays extends HolidayCalendarBase {
	// the 24 solar terms
	public final static CustomJieriModel solarTerms[] = {
			new CustomJieriModel("lichun", "입춘", "입춘"), new CustomJieriModel("yushui",
					"우수", "우수"), new CustomJieriModel("jingzhe", "경칩", "경칩"),
			new CustomJieriModel("chunfen", "춘분", "춘분"), new CustomJieriModel("qingming",
					"청명", "청명"), new CustomJieriModel("guyu", "곡우", "곡우"),
			new CustomJieriModel("lixia", "입하", "입하"), new CustomJieriModel("xiaoman",
					"소만", "소만"), new CustomJieriModel("mangzhong", "망종", "망종"),
			new CustomJieriModel("xiazhi", "하지", "하지"), new CustomJieriModel("xiaoshu",
					"소서", "소서"), new CustomJieriModel("dashu", "대서", "대서"),
			new CustomJieriModel("liqiu", "입추", "입추"), new CustomJieriModel("chushu",
					"처서", "처서"), new CustomJieriModel("bailu", "백로", "백로"),
			new CustomJieriModel("qiufen", "추분", "추분"), new CustomJieriModel("hanlu",
					"한로", "한로"), new CustomJieriModel("shuangjiang", "상강", "상강"),
			new CustomJieriModel("lidong", "입동", "입동"), new CustomJieriModel("xiaoxue",
					"소설", "소설"), new CustomJieriModel("daxue", "대설", "대설"),
			new CustomJieriModel("dongzhi", "동지", "동지"), new CustomJieriModel("xiaohan",
					"소한", "소한"), new CustomJieriModel("dahan", "대한", "대한"), };

	/**
	 * Indices 0 to 12 are placed by the Gregorian loop in reload and indices 13 to 16 by the lunar
	 * scan, so the order here is bound to those indices.
	 */
	public final static CustomJieriModel festivals[] = {
			new CustomJieriModel("yuandan", "양력설", "양력설"), // 元旦
			new CustomJieriModel("jinzhengen", "김정은의 탄생일", "."),
			new CustomJieriModel("jianjunjie", "조선인민군 창건일", "."), // 建軍節
			new CustomJieriModel("guangxingjie", "광명성절", "."), // 光明星節
			new CustomJieriModel("taiyangjie", "태양절", "태양절"), // 太陽節
			new CustomJieriModel("jianjunjie", "조선인민혁명군 창건일", "."), // 建軍節
			new CustomJieriModel("laodongjie", "전세계로동계급의 명절", "."),
			new CustomJieriModel("zhenshengjie", "조국해방전쟁승리의 날", "."),
			new CustomJieriModel("guangfujie", "조국광복의 날", "."),
			new CustomJieriModel("xianjunjie", "선군절", "선군절"), // 先軍節
			new CustomJieriModel("guoqingjie", "인민정권 창건일", "."),
			new CustomJieriModel("jiandangjie", "조선로동당 창건일", "."),
			new CustomJieriModel("xianfajie", "사회주의 헌법절", "."),
			new CustomJieriModel("chunjie", "음력설", "음력설"), // 春節
			new CustomJieriModel("yuanxiaojie", "정월대보름", "."), // 元宵節
			new CustomJieriModel("duanwujie", "단오", "단오"), // 端午節
			new CustomJieriModel("zhongqiujie", "추석", "추석"), // 中秋節
	};

	public static TreeMap<Date, List<CustomJieriModel>> holidaysByDate = new TreeMap<Date, List<CustomJieriModel>>();
	public static TreeMap<Date, CustomJieriModel> holidayByDate = new TreeMap<Date, CustomJieriModel>();
	public static HashMap weekdayNames = new HashMap();

	public KoreanHolidays() {
		super(0);
	}

	// when initializing the map...
	public static void addHoliday(Date when, CustomJieriModel what) {

		HolidayCalendar.addEvent(when, what, holidaysByDate);
	}

	@Override
	public final HashMap getWeekdayNames() {
		return weekdayNames;
	}

	@Override
	public final TreeMap<Date, List<CustomJieriModel>> getDateModels() {
		return holidaysByDate;
	}

	@Override
	public final TreeMap<Date, CustomJieriModel> getSingleDateModels() {
		return holidayByDate;
	}

	@Override
	public final CustomJieriModel[] getBuiltinModels() {
		return solarTerms;
	}

	@Override
	public final CustomJieriModel[] getCustomModels() {
		return festivals;
	}

	@Override
	public final void reload() {
		// Once the weekday names exist, a previous call has already filled every map, so nothing
		// below runs again.
		if (!weekdayNames.isEmpty())
			return;

		HolidayCalendar.initFilesIfMissing("rKP", festivals, solarTerms);

		HolidayCalendarBase.initWeekDayString(weekdayNames);

		GregorianCalendar g = new GregorianCalendar();
		g.set(GregorianCalendar.MILLISECOND, 0);

		// Months in these set calls are zero-based, so (i, 3, 15) is 15 April and (i, 11, 27) is
		// 27 December. The loop covers 2014 through 2049.
		for (int i = 2014; i < 2050; i++) {
			// newyear's
			g.set(i, 0, 1, 0, 0, 0);
			Date when = g.getTime();
			addHoliday(when, festivals[0]);
			// 金正恩의 생일
			g.set(i, 0, 8, 0, 0, 0);
			addHoliday(g.getTime(), festivals[1]);
			// 조선인민군 창건일
			g.set(i, 1, 8, 0, 0, 0);
			addHoliday(g.getTime(), festivals[2]);
			// 광명성절
			g.set(i, 1, 16, 0, 0, 0);
			addHoliday(g.getTime(), festivals[3]);
			// 태양절
			g.set(i, 3, 15, 0, 0, 0);
			addHoliday(g.getTime(), festivals[4]);
			// 조선인민혁명군 창건일
			g.set(i, 3, 25, 0, 0, 0);
			addHoliday(g.getTime(), festivals[5]);
			// 전세계로동계급의 명절
			g.set(i, 4, 1, 0, 0, 0);
			addHoliday(g.getTime(), festivals[6]);
			// 조국해방전쟁승리의 날
			g.set(i, 6, 27, 0, 0, 0);
			addHoliday(g.getTime(), festivals[7]);
			// 조국광복의 날
			g.set(i, 7, 15, 0, 0, 0);
			addHoliday(g.getTime(), festivals[8]);
			// 선군절
			g.set(i, 7, 25, 0, 0, 0);
			addHoliday(g.getTime(), festivals[9]);
			// 인민정권 창건일
			g.set(i, 8, 9, 0, 0, 0);
			addHoliday(g.getTime(), festivals[10]);
			// 조선로동당 창건일
			g.set(i, 9, 10, 0, 0, 0);
			addHoliday(g.getTime(), festivals[11]);
			// 사회주의 헌법절
			g.set(i, 11, 27, 0, 0, 0);
			addHoliday(g.getTime(), festivals[12]);

		}
		// lunar holidays
		g.set(2014, 0, 1, 0, 0, 0);
		int year = g.get(GregorianCalendar.YEAR);
		while (year <= 2050) {
			LunarDate lunarData = new LunarDate(g);
			int m = lunarData.month;
			int d = lunarData.day;

			// Leap months are excluded so that a repeated lunar month does not produce a second
			// entry for the same festival.
			if ((m == 1) && (d == 1) && (lunarData.isLeap == false)) {
				addHoliday(g.getTime(), festivals[13]); // 음력설 = Chinese new year
				// A lunar month has at least 29 days, so lunar 1/1 plus 14 days is 1/15 of the
				// same month, and the next pass matches the Lantern festival directly.
				g.add(GregorianCalendar.DATE, 14);

			} else if ((m == 1) && (d == 15) && (lunarData.isLeap == false)) {
				addHoliday(g.getTime(), festivals[14]); // 정월대보름=Lantern festival
				// The larger skips jump over stretches with no target date. After each jump, the
				// loop returns to one-day steps until the next lunar date matches, so a skip must
				// never pass the next festival.
				g.add(GregorianCalendar.DATE, 105);

			} else if ((m == 5) && (d == 5) && (lunarData.isLeap == false)) {
				addHoliday(g.getTime(), festivals[15]); // 단오 = Dragonboat festival
				g.add(GregorianCalendar.DATE, 97);

			} else if ((m == 8) && (d == 15) && (lunarData.isLeap == false)) {
				addHoliday(g.getTime(), festivals[16]); // 추석= Mid Autumn
				g.add(GregorianCalendar.DATE, 130);

			} else {
				g.add(GregorianCalendar.DATE, 1);
			}

			// year is read again after each step, so the while condition sees when a skip has
			// crossed into a new year.
			year = g.get(GregorianCalendar.YEAR);
		}
		// Runs last and uses the same map, so anything it adds sits alongside the entries placed
		// above.
		HolidayCalendarBase.addHolidays(holidaysByDate);
	}
}
