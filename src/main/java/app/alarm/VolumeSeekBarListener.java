/*
 * Saves the volume listener's volume when the user lets go of its seek bar; drag positions are
 * ignored. On release it ticks the screen checkbox, passes the level and channel to startAdAlarm,
 * then stores, saves and relabels the full stream text.
 */
package app.alarm;

import android.widget.SeekBar;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivityShow activity;

    public VolumeSeekBarListener(MainActivityShow activity) {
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
        this.activity.screenVolCheckBox.setChecked(true);
        // This call is outside the try, so an exception here is not caught and the volume is not
        // saved.
        CustomApplication.instance.startAdAlarm(this.activity, seekBar.getProgress(), AlarmRegistry.volumeListener.alarmChannel);
        try {
            AlarmRegistry.volumeListener.volume = seekBar.getProgress();
            AlarmRegistry.volumeListener.save();
            this.activity.updateStreamText(this.activity.fullTongDaoText, AlarmRegistry.volumeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
