/*
 * Plain holder grouping two text views, two image views and one festival model for a single
 * calendar day.
 */
package app.almanac;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel;

public final class DayCell {
    public TextView solarText;
    public TextView lunarText;
    public ImageView restMark;
    public ImageView workMark;
    public CustomJieriModel festival;
}
