/*
 * A tap hands the music listener, the yao seek bar and a request code to the activity's static
 * applyVolume.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class GeneralPickerClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public GeneralPickerClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        MainActivityShow activity = this.activity;
        // 19002 is the lowest of the five distinct picker codes, 19002 to 19006, so the results
        // can be told apart.
        MainActivityShow.applyVolume(activity, AlarmRegistry.musicListener, activity.yaoVolSeekBar, 19002);
    }
}
