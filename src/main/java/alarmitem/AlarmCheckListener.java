/*
 * One listener per slot switch: a toggle writes the new open state into that slot's
 * CustomAlarmModel, saves it, then asks the application to schedule the next alarm.
 */
package alarmitem;

import android.widget.CompoundButton;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;

/**
 * Switches the half-hour slot at time on or off, saves it and reschedules.
 */
public final class AlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ZhengTimeActivity activity;
    public final long time;

    public AlarmCheckListener(ZhengTimeActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The slot must already be in alarmMap under this exact time key; otherwise alarm is null
        // and the next line throws.
        CustomAlarmModel alarm = activity.alarmMap.get(time);
        alarm.setOpened(checked);
        alarm.save();
        CustomApplication.instance.scheduleNextAlarm(0);
    }
}
