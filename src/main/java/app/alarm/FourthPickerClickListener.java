/*
 * A tap hands the volume listener, the full-volume seek bar and a request code to the activity's
 * static applyVolume.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class FourthPickerClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public FourthPickerClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        MainActivityShow activity = this.activity;
        // 19006 is one of five distinct picker codes, 19002 to 19006, so results for each alarm
        // can be told apart.
        MainActivityShow.applyVolume(activity, AlarmRegistry.volumeListener, activity.fullVolSeekBar, 19006);
    }
}
