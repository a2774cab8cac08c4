/*
 * A tap hands the fast listener, the zhuo seek bar and a request code to the activity's static
 * applyVolume.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ThirdPickerClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public ThirdPickerClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        MainActivityShow activity = this.activity;
        // 19003 is one of the five distinct picker codes, 19002 to 19006, so this result can be
        // matched to the fast alarm.
        MainActivityShow.applyVolume(activity, AlarmRegistry.fastListener, activity.zhuoVolSeekBar, 19003);
    }
}
