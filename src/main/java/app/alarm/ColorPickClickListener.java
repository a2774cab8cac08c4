/*
 * Opens the color picker seeded with the volume listener's stored text color, so editing starts
 * from the value in use.
 */
package app.alarm;

import android.content.Intent;
import android.view.View;

import alarm.AlarmRegistry;
import app.common.ActivityLauncher;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;

public final class ColorPickClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public ColorPickClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        Intent newData = new Intent(this.activity, ActivityColorSelect.class);
        newData.putExtra("SelectedColor", AlarmRegistry.volumeListener.textColor);
        // Request code 10005 is distinct from 10006 and 10007 used by the other color picks, so
        // this result can be matched to the text color.
        ActivityLauncher.startActivityDebounced(this.activity, newData, 10005);
    }
}
