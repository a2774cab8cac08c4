/*
 * A base adapter for interval lists. Its createType is final, so every subclass returns a new
 * DefaultIntervalType bound to the same activity.
 */
package interval;

import android.app.Activity;

import alarm.AlarmListAdapter;

public abstract class IntervalTypeBase extends AlarmListAdapter {
	public IntervalTypeBase(Activity activity) {
		super(activity);
	}

	/**
	 * Every subclass creates a DefaultIntervalType, whatever its own class.
	 */
	@Override
	public final AlarmListAdapter createType() {
		return new DefaultIntervalType(this.activity);
	}
}
