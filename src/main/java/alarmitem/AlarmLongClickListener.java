/*
 * One listener per slot cell: a long press starts the editor for that slot's model, passing the
 * model's id and the activity's current group id as extras.
 */
package alarmitem;

import android.content.Intent;
import android.view.View;

import app.common.ActivityLauncher;

import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;

/**
 * Opens the slot at time, in its group, in the custom-alarm editor (request 133331, which
 * refreshes the grid).
 */
public final class AlarmLongClickListener implements View.OnLongClickListener {
    public final ZhengTimeActivity activity;
    public final long time;

    public AlarmLongClickListener(ZhengTimeActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public final boolean onLongClick(View view) {
        Intent intent = new Intent(activity, AddCustomActivity.class);
        intent.putExtra("id", activity.alarmMap.get(time).id);
        intent.putExtra("dirid", activity.config.id);
        ActivityLauncher.startActivityDebounced(activity, intent, 133331);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for it.
        return true;
    }
}
