/*
 * A tap hands the countdown listener, the click seek bar and a request code to the activity's
 * static applyVolume.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class RequestPickerClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public RequestPickerClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        MainActivityShow activity = this.activity;
        // 19005 is one of the five distinct picker codes, 19002 to 19006, so this result can be
        // matched to the countdown alarm.
        MainActivityShow.applyVolume(activity, AlarmRegistry.countdownListener, activity.clickVolSeekBar, 19005);
    }
}
