package app.alarm;

import android.widget.CompoundButton;

import alarm.Alarm;
import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

/**
 * Saves whether the time-time listener uses its specific volume stream.
 */
public final class EighthModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivityShow activity;

    public EighthModeCheckListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Alarm timeListener = AlarmRegistry.timeTimeListener;
            timeListener.specificVolStream = isChecked;
            timeListener.save();
            // Only while the activity is active is alarmChannel rederived from isAlarmChannel()
            // and the label redrawn. The rederived channel is not saved here.
            if (this.activity.active) {
                Alarm current = AlarmRegistry.timeTimeListener;
                current.specificVolStream = isChecked;
                current.alarmChannel = current.isAlarmChannel();
                this.activity.updateStreamText(this.activity.zhuoTongDaoText, AlarmRegistry.timeTimeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
