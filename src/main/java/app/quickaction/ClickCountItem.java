/*
 * Describes an Alarm subclass with no light, notice, vibration or dialog, zero start, end and
 * next-trigger times and null title texts, carrying only a click count and a click interval in
 * milliseconds. writeXml and readXml store both as the clicknum and clicktimems attributes
 * alongside the base fields, and create builds a fresh instance and fills it through copyTo.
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

public final class ClickCountItem extends Alarm {
	public int clickNum = 2;
	public int clickIntervalMs = 1000;

	public ClickCountItem(String v) {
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

		elNewNode.setAttribute("clicknum", String.valueOf(clickNum));
		elNewNode.setAttribute("clicktimems", String.valueOf(clickIntervalMs));
	}

	@Override
	public void copyTo(Alarm target) {
		super.copyTo(target);

		// The cast throws ClassCastException if target is any other Alarm type, after super.copyTo
		// has already overwritten its base fields.
		ClickCountItem at = (ClickCountItem)target;
		at.clickNum = clickNum;
		at.clickIntervalMs = clickIntervalMs;
	}

	@Override
	public int getType() {
		return R.drawable.quick_gray;
	}

	@Override
	public Alarm create() {
		Alarm alarm = new ClickCountItem("");

		copyTo(alarm);

		return alarm;
	}

	@Override
	public void readXml(Element elStory) {
		super.readXml(elStory);

		String stClickNum = elStory.getAttribute("clicknum");
		// A missing attribute reaches ScreenUtils.toInt as an empty string, with 2 and then 2000
		// passed as the fallback arguments.
		clickNum = ScreenUtils.toInt(2, stClickNum);

		stClickNum = elStory.getAttribute("clicktimems");
		clickIntervalMs = ScreenUtils.toInt(2000, stClickNum);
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
		return CustomApplication.instance.getString(R.string.dianyuanbaoshishort);
	}
}
