/*
 * Builds a wrap-content, focusable popup from the menu_time layout with two entries: one opens
 * ActivityScreenTime and the other ActivityDate. Each click first dismisses the popup and then
 * starts the activity through ActivityLauncher, using the activity field of the ShowAdapter this
 * popup must also be. Both entries also receive an AlphaTouchListener.
 */
package app.quickaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.rili.ActivityDate;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.alarm.ShowAdapter;

/**
 * Both click handlers cast this popup to ShowAdapter. Every concrete subclass must therefore be a
 * ShowAdapter, or a click throws ClassCastException.
 */
public abstract class TimeMenuPopup extends PopupWindow {
    public TimeMenuPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mLayout = inflater.inflate(R.layout.menu_time, null);
        setContentView(mLayout);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With focus and outside touches enabled, a tap outside the window or the back key
        // dismisses the popup; the transparent background drawable set below keeps this working on
        // platform versions that need a background for it, without changing the look.
        setOutsideTouchable(true);
        update();

        // 实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(new ColorDrawable(0x0));

        // 时刻
        View timeView = mLayout.findViewById(R.id.timeview);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the cast and launch closes the popup even if the cast or the
                // activity start then fails.
                TimeMenuPopup.this.dismiss();
                ShowAdapter menu = (ShowAdapter) TimeMenuPopup.this;
                ActivityLauncher.startAdActivityDebounced(menu.activity, new Intent(menu.activity, ActivityScreenTime.class));
            }
        });
        timeView.setOnTouchListener(new AlphaTouchListener(timeView));
        // 日期
        View dateView = mLayout.findViewById(R.id.dateview);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeMenuPopup.this.dismiss();
                ShowAdapter menu = (ShowAdapter) TimeMenuPopup.this;
                ActivityLauncher.startAdActivityDebounced(menu.activity, new Intent(menu.activity, ActivityDate.class));
            }
        });
        dateView.setOnTouchListener(new AlphaTouchListener(dateView));
    }

}
