/*
 * Closes the channel popup when clicked, then reports the music choice to it by passing false.
 */
package alarm;

import android.view.View;

public final class MusicClickListener implements View.OnClickListener {
	public final ChannelMenuPopup popup;	
	public MusicClickListener(ChannelMenuPopup popup1) {
		popup = popup1;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
    	popup.onTypeSelected(false);
    }
}
