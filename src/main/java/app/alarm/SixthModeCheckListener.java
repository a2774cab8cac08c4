/*
 * Toggles the jieri listener's specific-stream flag from its checkbox, saves it and relabels the
 * power stream text; alarmChannel itself is left unchanged.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.Alarm;
import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class SixthModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivityShow activity;

    public SixthModeCheckListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Alarm listener = AlarmRegistry.jieriListener;
            listener.specificVolStream = isChecked;
            listener.save();
            this.activity.updateStreamText(this.activity.powerTongDaoText, AlarmRegistry.jieriListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
