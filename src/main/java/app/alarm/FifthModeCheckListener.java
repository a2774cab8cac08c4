/*
 * Toggles the countdown listener's specific-stream flag from its checkbox, saves it and relabels
 * the click stream text; unlike the fast listener's handler, it does not rederive alarmChannel.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.Alarm;
import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class FifthModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivityShow activity;

    public FifthModeCheckListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Alarm listener = AlarmRegistry.countdownListener;
            listener.specificVolStream = isChecked;
            listener.save();
            this.activity.updateStreamText(this.activity.clickTongDaoText, AlarmRegistry.countdownListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
