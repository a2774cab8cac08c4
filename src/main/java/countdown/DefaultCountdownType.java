package countdown;

import android.app.Activity;
import android.view.View;

import alarm.JieriAdmin;

import group.AlarmGroup;

/**
 * Ignores group selection, clicks and long clicks. It is the type that createType returns.
 */
public final class DefaultCountdownType extends CountdownTypeBase {
    public DefaultCountdownType(Activity activity) {
        super(activity);
    }

    @Override
    public final void onGroupSelected(AlarmGroup alarmGroup) {
    }

    @Override
    public final void onItemClick(View view, JieriAdmin fujdType) {
    }

    @Override
    public final void onItemLongClick(View view, JieriAdmin fujdType) {
    }
}
