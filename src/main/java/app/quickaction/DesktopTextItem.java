/*
 * Extends Alarm with a single text colour, defaulting to white, that is saved as the textcolor
 * attribute and restored on read. Light, notice and vibration are off and all times are 0, while
 * isDialogOn is left to Alarm.
 */
package app.quickaction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import alarm.Alarm;
import app.util.ScreenUtils;

import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class DesktopTextItem extends Alarm {
	public int textColor = Color.WHITE;

	public DesktopTextItem(String v) {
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

		// The colour is written as a signed decimal int, so white, 0xFFFFFFFF, appears as -1.
		elNewNode.setAttribute("textcolor", String.valueOf(textColor));
	}

	@Override
	public void copyTo(Alarm target) {
		// The cast comes before super.copyTo, so a target of another type throws
		// ClassCastException before any base field is changed.
		DesktopTextItem at = (DesktopTextItem)target;
		at.textColor = textColor;

		super.copyTo(target);
	}

	@Override
	public int getType() {
		return R.drawable.quick_gray;
	}

	@Override
	public Alarm create() {
		Alarm alarm = new DesktopTextItem("");

		copyTo(alarm);

		return alarm;
	}

	@Override
	public void readXml(Element elStory) {
		super.readXml(elStory);

		String stTextColor = elStory.getAttribute("textcolor");
		// A missing attribute arrives as an empty string, with white passed to ScreenUtils.toInt
		// as the fallback.
		textColor = ScreenUtils.toInt(Color.WHITE, stTextColor);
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
		return CustomApplication.instance.getString(R.string.zhuomianbaoshishort);
	}
}
