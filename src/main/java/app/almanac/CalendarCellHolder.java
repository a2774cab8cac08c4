/*
 * Plain data holder with public mutable fields and no behaviour; every field starts null until the
 * code that builds the cell assigns it.
 */
package app.almanac;

import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.rili.CalendarDay;

/**
 * Views of one month-grid cell, kept in the cell's tag; day is null for a blank cell.
 */
public final class CalendarCellHolder {
    public View rootView;
    public View backgroundView;
    public TextView yangliText;
    public TextView xiuText;
    public TextView huiliText;
    public TextView nongliText;
    public CalendarDay day;
}
