/*
 * Base list adapter for custom alarms whose createType builds a DefaultCustomType bound to the
 * same activity.
 */
package timepicker;

import android.app.Activity;

import alarm.AlarmListAdapter;

public abstract class CustomTypeBase extends AlarmListAdapter {
    public CustomTypeBase(Activity activity) {
        super(activity);
    }

    @Override
    public final AlarmListAdapter createType() {
        return new DefaultCustomType(this.activity);
    }
}
