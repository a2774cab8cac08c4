/*
 * Raises the jieri listener's click count by one per tap, saves it, then refreshes the count label
 * and the volume descriptions that depend on it.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import app.quickaction.ClickCountItem;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class IncrementClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public IncrementClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        ClickCountItem counter = AlarmRegistry.jieriListener;
        // This tap never takes the count above 9. A count of 4 becomes 5, and a count of 9 leaves
        // the tap doing nothing.
        if (counter.clickNum < 9) {
            int n = counter.clickNum + 1;
            try {
                counter.clickNum = n;
                counter.save();
                this.activity.powerNumText.setText(String.valueOf(AlarmRegistry.jieriListener.clickNum));
                this.activity.updateVolumeDescriptions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
