/*
 * Closes the channel popup when clicked, then reports the alarm choice to it by passing true.
 */
package alarm;

import android.view.View;

public final class AlarmClickListener implements View.OnClickListener {
	public final ChannelMenuPopup popup;	
	public AlarmClickListener(ChannelMenuPopup popup1) {
		popup = popup1;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
    	popup.onTypeSelected(true);
    }
}
