/*
 * Opens the color picker seeded with the fast listener's stored text color, so the picker starts
 * from the current value instead of a default.
 */
package app.alarm;

import android.content.Intent;
import android.view.View;

import alarm.AlarmRegistry;
import app.common.ActivityLauncher;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;

public final class AccentColorPickClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public AccentColorPickClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        Intent newData = new Intent(this.activity, ActivityColorSelect.class);
        newData.putExtra("SelectedColor", AlarmRegistry.fastListener.textColor);
        // Request code 10007 differs from the 10005 and 10006 used by the other color picks, so
        // the three results can be told apart.
        ActivityLauncher.startActivityDebounced(this.activity, newData, 10007);
    }
}
