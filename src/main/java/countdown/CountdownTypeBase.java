/*
 * Base list adapter for countdowns whose createType builds a DefaultCountdownType bound to the
 * same activity.
 */
package countdown;

import android.app.Activity;

import alarm.AlarmListAdapter;

public abstract class CountdownTypeBase extends AlarmListAdapter {
	public CountdownTypeBase(Activity activity) {
		super(activity);
	}

	@Override
	public final AlarmListAdapter createType() {
		return new DefaultCountdownType(this.activity);
	}
}
