/*
 * Models an alarm that rings a fixed number of times at a fixed step, where the step combines
 * calendar months with a millisecond part. getNextTrigger computes ring times from a base: the
 * switch-on moment (openTime) or the chosen startTime. It keeps the chosen ring in updatedTime for
 * getTitle, and it closes and saves the alarm once the run is over. setOpened keeps openTime in
 * step with the opened flag. writeXml and readXml store openTime, so a reload continues a running
 * sequence. copyTo copies every field, so an editor's copy carries the whole state.
 */
package interval;

import android.app.Activity;
import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import alarm.Alarm;

import app.util.ScreenUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Interval alarm: rings number times, one interval (months, days, hours, minutes, seconds) apart.
 * With startNow the count starts when it is switched on (the first ring is one interval later);
 * otherwise the first ring is at startTime.
 */
public class AlarmState extends Alarm {
    // 间隔: 月 日 时 分 秒
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 5;
    public int second = 0;
    // 响铃次数
    public int number = 1;
    // 打开时开始计时
    public boolean startNow = true;
    // 第一次响铃的时间 (startNow 为 false 时)
    public long startTime;
    // when it was switched on; the base of a startNow run
    public long openTime = 0L;
    /**
     * Used only by getSummary, to show a fixed start time to the second.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AlarmState(String path) {
        super(path);
        // The integer division drops the milliseconds; for example, 1700000123456 becomes
        // 1700000123000.
        this.startTime = System.currentTimeMillis() / 1000 * 1000;
    }

    public final void setRepeating(boolean startNow) {
        this.startNow = startNow;
    }

    public final void setInterval(int months, int days, int hours, int minutes, int seconds) {
        this.month = months;
        this.day = days;
        this.hour = hours;
        this.minute = minutes;
        this.second = seconds;
    }

    public final void setCount(int number) {
        this.number = number;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The interval without its months, in milliseconds.
     */
    public final long getIntervalMillis() {
        // Each factor is a long literal, so the products are computed in long. In int arithmetic,
        // day * 86400000 would overflow from 25 days on. For example, 1 hour 30 minutes gives
        // 3600000 + 1800000 = 5400000.
        return day * 86400000L + hour * 3600000L + minute * 60000L + second * 1000L;
    }

    /**
     * Starts the run again from now and stores it.
     */
    public void reset() {
        this.openTime = System.currentTimeMillis();
        // updatedTime is cleared, so getTitle shows nothing until getNextTrigger has picked a ring
        // of the new run.
        this.updatedTime = 0L;
        save();
    }

    @Override
    public void setOpened(boolean opened) {
        super.setOpened(opened);
        if (opened) {
            // A stored opening time is kept, so a reload does not restart the run.
            if (this.openTime == 0L) {
                this.openTime = System.currentTimeMillis();
            }
        } else {
            this.openTime = 0L;
        }
    }

    /**
     * Ring k is base + k intervals (months added on the calendar), k = 1..number when counting from
     * the switch-on, 0..number-1 from a start time. The first one after now that is not in the skip
     * set is returned and kept in updatedTime. When none is left, an open alarm closes itself and
     * is saved.
     */
    @Override
    public long getNextTrigger(HashSet<Long> triggeredAlarmSet) {
        if (opened) {
            long nowtime = System.currentTimeMillis();
            long base = startNow ? openTime : startTime;
            long intervalMillis = getIntervalMillis();
            int first = startNow ? 1 : 0;
            // For example, with number 3 and startNow, k runs 1, 2, 3: one, two and three steps
            // after openTime. Without startNow, k runs 0, 1, 2, so the first ring is startTime
            // itself.
            int last = startNow ? number : number - 1;
            int k = first;
            if (month == 0 && intervalMillis <= 0) {
                // a zero interval has only one ring time
                last = Math.min(last, first);
            } else if (month == 0 && nowtime > base) {
                // Without months every ring is a fixed step apart, so the past ones are skipped at once.
                k = (int) Math.max(first, Math.min((long) last + 1, (nowtime - base) / intervalMillis));
            }
            // Worked example for the skip when there are no months: base 0, interval 300000, now
            // 1000000 and number of at least 4. Then k starts at 1000000 / 300000 = 3. Ring 3 at
            // 900000 is not after now, so ring 4 at 1200000 is returned. Clamping k to last + 1
            // lets a finished run skip the loop entirely. With months the step varies with month
            // lengths, so every k from first is tried.
            Calendar c = new GregorianCalendar();
            for (; k <= last; k++) {
                // The calendar is reset to base for each k and all months are added in one step,
                // so month-end clamping happens once per ring instead of building up. A base on
                // the 31st plus one month lands on the last day of a shorter month, while k = 2
                // can land on the 31st again.
                c.setTimeInMillis(base);
                c.add(Calendar.MONTH, month * k);
                long time = c.getTimeInMillis() + intervalMillis * k;
                // A time already in the skip set is passed over and the next k is tried, so the
                // same instant is never returned twice for one set.
                if (time > nowtime && !triggeredAlarmSet.contains(time)) {
                    updatedTime = time;
                    return time;
                }
            }
        }
        // Reached when the alarm is closed, or when every remaining ring is in the past or in the
        // skip set. Setting updatedTime to 0 makes getTitle empty.
        updatedTime = 0;
        if (opened) {
            // setOpened(false) also sets openTime to 0. A failed save is only logged, so the
            // method still returns 0.
            setOpened(false);
            try {
                save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public String getTitle(Activity activity) {
        // Time left until the next ring, empty when closed or already past.
        return opened && updatedTime >= System.currentTimeMillis() ? Alarm.formatDuration(activity, updatedTime - System.currentTimeMillis()) : "";
    }

    /**
     * The interval, e.g. "2月" or "1时 30分".
     */
    @Override
    public String getDescription(Context context) {
        String text = month != 0 ? month + context.getString(R.string.monthlabel) : "";
        // For example, month 2 with no other part gives only the month text, and month 0 with 90
        // minutes gives only the duration. When every part is zero, the month text is empty, so a
        // zero duration is still shown.
        if (getIntervalMillis() != 0 || text.isEmpty()) {
            text = (text.isEmpty() ? "" : text + " ") + Alarm.formatDuration(context, getIntervalMillis());
        }
        return text;
    }

    /**
     * Where the count starts, and the number of rings.
     */
    @Override
    public String getSummary(Context context) {
        // The time is boxed because DateFormat.format(Object) takes a Number as a millisecond
        // value.
        String start = startNow ? context.getString(R.string.dakaishijian) : dateFormat.format(Long.valueOf(startTime));
        return start + " ×" + number;
    }

    @Override
    public int getType() {
        return R.drawable.jiange_gray;
    }

    /**
     * The interval length, months counted as 31 days, so a group lists its intervals by length.
     */
    @Override
    public long getStartTime() {
        // For example, 1 month and 1 day gives 31 * 86400000 + 86400000 = 2764800000 ms, which is
        // 32 days, so it sorts after a 31-day interval.
        return month * 31 * 86400000L + getIntervalMillis();
    }

    @Override
    public long getEndTime() {
        // Only a fixed start time gives a value here; a startNow alarm reports 0.
        return startNow ? 0 : startTime;
    }

    @Override
    public Alarm create() {
        AlarmState copy = new AlarmState("");
        copyTo(copy);
        return copy;
    }

    @Override
    public void copyTo(Alarm target) {
        super.copyTo(target);
        // The cast throws ClassCastException if target is not an AlarmState. create() always
        // passes one.
        AlarmState state = (AlarmState) target;
        state.month = this.month;
        state.day = this.day;
        state.hour = this.hour;
        state.minute = this.minute;
        state.second = this.second;
        state.number = this.number;
        state.startNow = this.startNow;
        state.startTime = this.startTime;
        // openTime is copied too, so the copy continues the same run instead of starting a new
        // one.
        state.openTime = this.openTime;
    }

    @Override
    public void readXml(Element element) {
        super.readXml(element);
        // The default arguments given here match the field initializers (minute 5, number 1,
        // startNow true). startTime passes its current value, which is the construction time cut
        // to the second.
        month = ScreenUtils.toInt(0, element.getAttribute("month"));
        day = ScreenUtils.toInt(0, element.getAttribute("day"));
        hour = ScreenUtils.toInt(0, element.getAttribute("hour"));
        minute = ScreenUtils.toInt(5, element.getAttribute("minute"));
        second = ScreenUtils.toInt(0, element.getAttribute("second"));
        number = ScreenUtils.toInt(1, element.getAttribute("number"));
        startNow = ScreenUtils.toBoolean(element.getAttribute("startnow"), true);
        startTime = ScreenUtils.parseLong(element.getAttribute("starttime"), startTime);
        openTime = ScreenUtils.parseLong(element.getAttribute("opentime"), 0L);
    }

    @Override
    public void writeXml(Document document, Element element) {
        super.writeXml(document, element);
        element.setAttribute("month", String.valueOf(month));
        element.setAttribute("day", String.valueOf(day));
        element.setAttribute("hour", String.valueOf(hour));
        element.setAttribute("minute", String.valueOf(minute));
        element.setAttribute("second", String.valueOf(second));
        element.setAttribute("number", String.valueOf(number));
        // The boolean is written as 1 or 0, and readXml reads it back through toBoolean.
        element.setAttribute("startnow", startNow ? "1" : "0");
        element.setAttribute("starttime", String.valueOf(startTime));
        // A closed alarm writes 0, so reading it back starts a new run when it is opened.
        element.setAttribute("opentime", opened ? String.valueOf(openTime) : "0");
    }
}
