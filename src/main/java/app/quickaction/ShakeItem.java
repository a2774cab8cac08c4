/*
 * Extends Alarm with a sensitivity level, default 3, and a flag for playing while the screen is
 * off, default true. Notice, vibration and dialog are off, isLight is left to Alarm, and all times
 * are 0; both settings are saved as sens and screenoffplay and restored on read.
 */
package app.quickaction;

import android.app.Activity;
import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import alarm.Alarm;
import app.util.ScreenUtils;

import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ShakeItem extends Alarm {
	public int sensitivity = 3;
	public boolean screenOffPlay = true;

	public ShakeItem(String v) {
		super(v);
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
		return false;
	}

	@Override
	public long getStartTime() {
		return 0;
	}

	@Override
	public long getEndTime() {
		return 0;
	}

	@Override
	public void writeXml(Document doc, Element elNewNode) {
		super.writeXml(doc, elNewNode);

		elNewNode.setAttribute("sens", String.valueOf(sensitivity));
		// The flag is written as 1 or 0, which readXml hands to ScreenUtils.toBoolean with true as
		// the fallback.
		elNewNode.setAttribute("screenoffplay", screenOffPlay ? "1" : "0");
	}

	@Override
	public void copyTo(Alarm target) {
		super.copyTo(target);

		// The cast follows super.copyTo, so another Alarm type as target throws ClassCastException
		// after its base fields are overwritten.
		ShakeItem at = (ShakeItem)target;
		at.sensitivity = sensitivity;
		at.screenOffPlay = screenOffPlay;
	}

	@Override
	public int getType() {
		return R.drawable.quick_gray;
	}

	@Override
	public Alarm create() {
		Alarm alarm = new ShakeItem("");

		copyTo(alarm);

		return alarm;
	}

	@Override
	public void readXml(Element elStory) {
		super.readXml(elStory);

		String valSens = elStory.getAttribute("sens");
		// The read fallback of 3 matches the field default.
		sensitivity = ScreenUtils.toInt(3, valSens);

		String valScreenOffPlay = elStory.getAttribute("screenoffplay");
		screenOffPlay = ScreenUtils.toBoolean(valScreenOffPlay, true);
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
		return CustomApplication.instance.getString(R.string.yaoyaobaoshishort);
	}
}
