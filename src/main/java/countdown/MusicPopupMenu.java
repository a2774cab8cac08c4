/*
 * Popup offering two choices for a countdown sound. Tapping the wuview item reports true to
 * onChoice and the musicview item reports false. Subclasses decide what each choice does. Both
 * listeners dismiss the popup before reporting.
 */
package countdown;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.common.AlphaTouchListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;

public abstract class MusicPopupMenu extends PopupWindow {
	public MusicPopupMenu(AddDaojiActivity activity) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.menu_didamusi, null);
		setContentView(contentView);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to its content.
		setWidth(-2);
		setHeight(-2);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A background drawable, here fully transparent, lets outside touches dismiss the popup on
		// older Android releases.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		View wuView = contentView.findViewById(R.id.wuview);
		wuView.setOnClickListener(new PositiveClickListener(this));
		wuView.setOnTouchListener(new AlphaTouchListener(wuView));

		View musicView = contentView.findViewById(R.id.musicview);
		musicView.setOnClickListener(new NegativeClickListener(this));
		musicView.setOnTouchListener(new AlphaTouchListener(musicView));
	}

	public abstract void onChoice(boolean flag);

}
