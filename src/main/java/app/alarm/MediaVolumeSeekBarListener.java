/*
 * Saves the music listener's volume when the user lets go of its seek bar; drag positions are
 * ignored. On release it ticks the yao checkbox, passes the level and channel to startAdAlarm,
 * then stores, saves and relabels.
 */
package app.alarm;

import android.widget.SeekBar;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class MediaVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivityShow activity;

    public MediaVolumeSeekBarListener(MainActivityShow activity) {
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
        this.activity.yaoVolCheckBox.setChecked(true);
        // This call is outside the try, so an exception here is not caught and the volume is not
        // saved.
        CustomApplication.instance.startAdAlarm(this.activity, seekBar.getProgress(), AlarmRegistry.musicListener.alarmChannel);
        try {
            AlarmRegistry.musicListener.volume = seekBar.getProgress();
            AlarmRegistry.musicListener.save();
            this.activity.updateStreamText(this.activity.yaoTongDaoText, AlarmRegistry.musicListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
