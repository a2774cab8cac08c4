package countdown;

import android.app.Activity;

import alarm.JieriAdmin;

public abstract class CountdownTypeBase extends JieriAdmin {
	public CountdownTypeBase(Activity activity) {
		super(activity);
	}

	/**
	 * Every subclass creates a DefaultCountdownType, whatever its own class.
	 */
	@Override
	public final JieriAdmin createType() {
		return new DefaultCountdownType(this.activity);
	}
}
