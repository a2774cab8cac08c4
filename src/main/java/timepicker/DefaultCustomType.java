package timepicker;

import android.app.Activity;
import android.view.View;

import alarm.AlarmListAdapter;

import group.AlarmGroup;

/**
 * Ignores adding in a group, clicks and long clicks. It is the type that createType returns.
 */
public final class DefaultCustomType extends CustomTypeBase {
    public DefaultCustomType(Activity activity) {
        super(activity);
    }
    @Override
    public final void onAddInGroup(AlarmGroup alarmGroup) {
    }
    @Override
    public final void onItemClicked(View view, AlarmListAdapter adapter) {
    }

    @Override
    public final void onItemLongClicked(View view, AlarmListAdapter adapter) {
    }
}
