/*
 * Builds a focusable, wrap-sized popup with a transparent background from an inflated menu with
 * two items, each given an AlphaTouchListener. A click on the alarm item dismisses the popup and
 * calls onTypeSelected(true), and a click on the music item calls onTypeSelected(false);
 * subclasses supply that method. showBelow opens the popup under an anchor view.
 */
package alarm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.AlphaTouchListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

public abstract class ChannelMenuPopup extends PopupWindow {
	public ChannelMenuPopup(MyAdActivity activity) {
		final LayoutInflater lf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mainView = lf.inflate(R.layout.menu_tongdao, null);
		setContentView(mainView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final View view = mainView.findViewById(R.id.alarmview);
		view.setOnClickListener(new AlarmClickListener(this));
		view.setOnTouchListener(new AlphaTouchListener(view));
		final View view2 = mainView.findViewById(R.id.musicview);
		view2.setOnClickListener(new MusicClickListener(this));
		view2.setOnTouchListener(new AlphaTouchListener(view2));
	}
	/**
	 * A second call while the popup is showing closes it instead of reopening it, so one anchor
	 * works as a toggle.
	 */
	public final void showBelow(TextView anchor) {
		if (isShowing()) {
			dismiss();
		} else {
			final int[] pos = new int[2];
			anchor.getLocationOnScreen(pos);
			// The popup's top edge sits just under the anchor: an anchor at screen y 200 with
			// height 48 puts the popup at y 248.
			final int top = pos[1] + anchor.getHeight();
			showAtLocation(anchor, Gravity.TOP | Gravity.START, pos[0], top);
		}
	}

	public abstract void onTypeSelected(boolean isAlarm);
}
