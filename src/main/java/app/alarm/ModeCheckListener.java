/*
 * Toggles the music listener's specific-stream flag from its checkbox, saves it and relabels the
 * yao stream text; alarmChannel itself is left unchanged.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.Alarm;
import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivityShow activity;

    public ModeCheckListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Alarm listener = AlarmRegistry.musicListener;
            listener.specificVolStream = isChecked;
            listener.save();
            this.activity.updateStreamText(this.activity.yaoTongDaoText, AlarmRegistry.musicListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
