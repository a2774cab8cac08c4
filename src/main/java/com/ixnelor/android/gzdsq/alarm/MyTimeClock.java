/*
 * Horizontal view that shows the time of day in three TextViews: an invisible spacer, the time,
 * and an am/pm label. refreshTime fills them once per call, in 24-hour form when
 * AlarmRegistry.isDirty is set and in 12-hour form with a label otherwise; nothing here runs it on
 * a timer, so the owner must call it again to move the clock forward.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyTimeClock extends LinearLayout
{
    public TextView             timeText;
    public TextView             ampmText;
    public TextView             widthPlaceholder;
    /**
     * Used only by the 24-hour branch of refreshTime.
     */
    public SimpleDateFormat     timeFormat = new SimpleDateFormat("HH:mm:ss");
    public String               amLabel;
    public String               pmLabel;

    public MyTimeClock(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public MyTimeClock(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);

    }

    public final void initViews(Context context)
    {
        // In the layout editor no children are created, so the view fields stay null there.
        if (isInEditMode())
            return;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timeText = new TextView(context);
        ampmText = new TextView(context);
        widthPlaceholder = new TextView(context);
        amLabel = context.getString(R.string.shangwu);
        pmLabel = context.getString(R.string.xiawu);


        // The spacer gets the same text, size, color and left margin as the am/pm label, so equal
        // widths sit on both sides of the time.
        widthPlaceholder.setVisibility(INVISIBLE);
        LayoutParams placeholderParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        placeholderParams.leftMargin = ScreenUtils.dpToPx(context, 2.0F);
        addView(widthPlaceholder, placeholderParams);
        addView(timeText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LayoutParams ampmParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ampmParams.leftMargin = ScreenUtils.dpToPx(context, 2.0F);
        addView(ampmText, ampmParams);

        refreshTime();
    }

    public MyTimeClock(Context context)
    {
        super(context);

        initViews(context);
    }

    /**
     * Returns pixels, while setTextSize takes sp as TextView does, so reading a size back and
     * setting it again changes it on scaled displays.
     */
    public float getTextSize()
    {
        return timeText.getTextSize();
    }

    public void setTextColor(int color)
    {
        timeText.setTextColor(color);
        ampmText.setTextColor(color);
        widthPlaceholder.setTextColor(color);
    }

    public void setTextSize(float size)
    {
        timeText.setTextSize(size);
        // The labels are a third of the time size; for example, 30 gives 10.
        ampmText.setTextSize(size / 3);
        widthPlaceholder.setTextSize(size / 3);
    }

    public final void refreshTime()
    {
        // When AlarmRegistry.isDirty is set, the clock shows 24-hour time without a label. Otherwise
        // it shows 12-hour time with am/pm.
        if (AlarmRegistry.isDirty)
        {
            ampmText.setText("");
            widthPlaceholder.setText("");
            timeText.setText(timeFormat.format(new Date()));
        }
        else
        {
            GregorianCalendar calendar = new GregorianCalendar();
            Date currentBeijingDate = new Date();

            calendar.setTime(currentBeijingDate);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            String pm = amLabel;
            // Example: 13 becomes 1 pm, 12 becomes 0 and then 12 pm, and 0 stays am and becomes
            // 12.
            if (hour >= 12)
            {
                hour = hour % 12;
                pm = pmLabel;
            }
            if (hour == 0)
                hour = 12;
            ampmText.setText(pm);
            widthPlaceholder.setText(pm);
            timeText.setText(String.format("%s:%s:%s", padTwoDigits(hour), padTwoDigits(minute), padTwoDigits(second)));
        }
    }

    /**
     * Pads 7 to "07"; values of 10 and above come back unchanged.
     */
    public static String padTwoDigits(int num)
    {
        String h = String.valueOf(num);
        if (num < 10)
            h = "0" + h;
        return h;
    }

}
