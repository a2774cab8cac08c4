/*
 * Saves the countdown listener's volume when the user lets go of its seek bar; drag positions are
 * ignored because only onStopTrackingTouch does any work. On release it ticks the volume checkbox,
 * passes the new level and the listener's channel to the application's startAdAlarm, then stores,
 * saves and relabels.
 */
package app.alarm;

import android.widget.SeekBar;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class AlarmVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivityShow activity;

    public AlarmVolumeSeekBarListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.clickVolCheckBox.setChecked(true);
        // This call is outside the try, so an exception here is not caught and the save below does
        // not run.
        CustomApplication.instance.startAdAlarm(this.activity, seekBar.getProgress(), AlarmRegistry.countdownListener.alarmChannel);
        try {
            AlarmRegistry.countdownListener.volume = seekBar.getProgress();
            AlarmRegistry.countdownListener.save();
            this.activity.updateStreamText(this.activity.clickTongDaoText, AlarmRegistry.countdownListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
