/*
 * Builds a focusable, wrap-sized popup with a transparent background from an inflated sort menu
 * with an up item and a down item, each given an AlphaTouchListener. Their click listeners dismiss
 * the popup and shift the chosen entry one place in its adapter list. Those listeners cast this
 * popup to PopupItem, so any instance that is created must also be one.
 */
package alarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.common.AlphaTouchListener;

import com.ixnelor.android.gzdsq.R;

public abstract class SortMenuPopup extends PopupWindow {
	public SortMenuPopup(Activity activity) {
		final LayoutInflater lf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mainView = lf.inflate(R.layout.menu_paixu, null);
		setContentView(mainView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The up item gets MoveUpClickListener and the down item MoveDownClickListener, both
		// holding this popup.
		final View view = mainView.findViewById(R.id.upview);
		view.setOnClickListener(new MoveUpClickListener(this));
		view.setOnTouchListener(new AlphaTouchListener(view));
		final View view2 = mainView.findViewById(R.id.downview);
		view2.setOnClickListener(new MoveDownClickListener(this));
		view2.setOnTouchListener(new AlphaTouchListener(view2));
	}
}
