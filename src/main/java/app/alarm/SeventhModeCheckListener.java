/*
 * Toggles the volume listener's specific-stream flag from its checkbox, saves it and relabels the
 * full stream text; alarmChannel itself is left unchanged.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.Alarm;
import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class SeventhModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivityShow activity;

    public SeventhModeCheckListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Alarm listener = AlarmRegistry.volumeListener;
            listener.specificVolStream = isChecked;
            listener.save();
            this.activity.updateStreamText(this.activity.fullTongDaoText, AlarmRegistry.volumeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
