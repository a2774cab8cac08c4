/*
 * Extends Alarm with display settings for full-screen text: text and background colours, a float
 * scale, and auto-play and horizontal flags. Every alert flag is off and every time is 0; the
 * settings round-trip through the textcolor, bgcolor, scale, autop and horizontal attributes, and
 * create clones them via copyTo.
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

public final class ScreenTextItem extends Alarm {
	public int textColor = Color.WHITE;
	public int bgColor = Color.BLACK;
	public boolean autoPlay = true;
	public float scale = 1f;
	public boolean horizontal = true;

	public ScreenTextItem(String v) {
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

		elNewNode.setAttribute("textcolor", String.valueOf(textColor));
		elNewNode.setAttribute("bgcolor", String.valueOf(bgColor));
		elNewNode.setAttribute("scale", String.valueOf(scale));
		// Booleans are stored as 1 or 0 and read back through ScreenUtils.toBoolean with true as
		// the fallback.
		elNewNode.setAttribute("autop", autoPlay ? "1" : "0");
		elNewNode.setAttribute("horizontal", horizontal ? "1" : "0");
	}

	@Override
	public void copyTo(Alarm target) {
		super.copyTo(target);

		// Casting after super.copyTo means a target of another type gets its base fields copied
		// and then throws ClassCastException.
		ScreenTextItem at = (ScreenTextItem)target;
		at.textColor = textColor;
		at.bgColor = bgColor;
		at.autoPlay = autoPlay;
		at.scale = scale;
		at.horizontal = horizontal;
	}

	@Override
	public int getType() {
		return R.drawable.quick_gray;
	}

	@Override
	public Alarm create() {
		Alarm alarm = new ScreenTextItem("");

		copyTo(alarm);

		return alarm;
	}

	@Override
	public void readXml(Element elStory) {
		super.readXml(elStory);

		String stTextColor = elStory.getAttribute("textcolor");
		textColor = ScreenUtils.toInt(Color.WHITE, stTextColor);

		String stBgColor = elStory.getAttribute("bgcolor");
		// Black, 0xFF000000, is written as -16777216, and the same value is the fallback here.
		bgColor = ScreenUtils.toInt(Color.BLACK, stBgColor);

		String scaleVal = elStory.getAttribute("scale");
		// getAttribute yields an empty string for a missing attribute, so blank text, like text
		// such as abc that Float.valueOf rejects, resets scale to 1, while 1.5 is kept as 1.5.
		if (!scaleVal.trim().isEmpty()) {
			try {
				scale = Float.valueOf(scaleVal);
			} catch (Exception e) {
				e.printStackTrace();
				scale = 1;
			}
		} else {
			scale = 1;
		}

		String stAutoPlay = elStory.getAttribute("autop");
		autoPlay = ScreenUtils.toBoolean(stAutoPlay, true);

		String stHor = elStory.getAttribute("horizontal");
		horizontal = ScreenUtils.toBoolean(stHor, true);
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
		return CustomApplication.instance.getString(R.string.quanpingbaoshishort);
	}
}
