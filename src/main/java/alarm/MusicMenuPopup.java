/*
 * Builds a focusable, wrap-sized popup with a transparent background from an inflated menu that
 * has a single-mode item and a multi-mode item. The single item gets a HideDismissListener and the
 * multi item a ShowDismissListener, each given this popup, and both items get an
 * AlphaTouchListener. Subclasses supply onModeChanged, whose flag tells single mode from multiple
 * mode.
 */
package alarm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.common.AlphaTouchListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

public abstract class MusicMenuPopup extends PopupWindow {
	public MusicMenuPopup(ActivitySetMusic activity) {
		final LayoutInflater lf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mainView = lf.inflate(R.layout.menu_music, null);
		setContentView(mainView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Each listener holds this popup, so it can reach the popup's methods, including the
		// subclass's onModeChanged.
		final View view = mainView.findViewById(R.id.singleview);
		view.setOnClickListener(new HideDismissListener(this));
		view.setOnTouchListener(new AlphaTouchListener(view));
		final View view2 = mainView.findViewById(R.id.multview);
		view2.setOnClickListener(new ShowDismissListener(this));
		view2.setOnTouchListener(new AlphaTouchListener(view2));
	}

	public abstract void onModeChanged(boolean isSingle);
}
