/*
 * Stores whether the fast listener uses a specific volume stream when its checkbox toggles. The
 * flag is saved first, so it is kept even when the activity is inactive and the label is not
 * touched.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.Alarm;
import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class EighthModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivityShow activity;

    public EighthModeCheckListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Alarm timeListener = AlarmRegistry.fastListener;
            timeListener.specificVolStream = isChecked;
            timeListener.save();
            // Only while the activity is active is alarmChannel rederived from useAlarmChannel()
            // and the label redrawn. The rederived channel is not saved here.
            if (this.activity.active) {
                Alarm current = AlarmRegistry.fastListener;
                // This repeats the write above on whatever object AlarmRegistry.fastListener
                // refers to now, before useAlarmChannel() is called.
                current.specificVolStream = isChecked;
                current.alarmChannel = current.useAlarmChannel();
                this.activity.updateStreamText(this.activity.zhuoTongDaoText, AlarmRegistry.fastListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
