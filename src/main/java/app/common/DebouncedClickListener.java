/*
 * Passes a click on to onDebouncedClick only when more than intervalMillis have passed since the
 * last accepted click.
 */
package app.common;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long intervalMillis;
    public long lastClickTime = 0;

    public abstract void onDebouncedClick();

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View view) {
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > this.intervalMillis) {
            // Only accepted clicks move the timestamp. With an interval of 500, clicks at 1000,
            // 1300 and 1600 ms run the first and third, since 1600 is 600 ms after the last
            // accepted one.
            this.lastClickTime = System.currentTimeMillis();
            onDebouncedClick();
        }
    }
}
