/*
 * Defines an Alarm subclass without extra fields whose only active flag is the dialog: light,
 * notice and vibration are off, start, end and next-trigger times are 0, and title, description
 * and summary are null.
 */
package app.quickaction;

import android.app.Activity;
import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import alarm.Alarm;

import java.util.HashSet;

public final class ClickTipItem extends Alarm {
	public ClickTipItem(String v) {
		super(v);
	}

	@Override
	public boolean isLight() {
		return false;
	}

	@Override
	public boolean isNotice() {
		return false;
	}

	@Override
	public boolean isVibrate() {
		return false;
	}

	@Override
	public boolean isDialogOn() {
		return true;
	}

	@Override
	public long getStartTime() {
		return 0;
	}

	@Override
	public long getEndTime() {
		return 0;
	}

	/**
	 * Only base fields exist to copy, so create clones an item by filling a new empty-named
	 * instance through this method.
	 */
	@Override
	public void copyTo(Alarm target) {
		super.copyTo(target);
	}

	@Override
	public int getType() {
		return R.drawable.click;
	}

	@Override
	public Alarm create() {
		Alarm alarm = new ClickTipItem("");

		copyTo(alarm);

		return alarm;
	}

	@Override
	public long getNextTrigger(HashSet ignoreWeCalendarTypeSet) {
		return 0;
	}

	@Override
	public String getTitle(Activity ctx) {
		return null;
	}

	@Override
	public String getDescription(Context ctx) {
		return null;
	}

	@Override
	public String getSummary(Context ctx) {
		return null;
	}

	@Override
	public String getName2() {
		return CustomApplication.instance.getString(R.string.dianjibaoshishort);
	}
}
