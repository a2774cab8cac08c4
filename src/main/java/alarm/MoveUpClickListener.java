/*
 * Moves the popup's music entry one place earlier in its adapter's list and refreshes the adapter.
 */
package alarm;

import android.view.View;

import alarm.PlayListAdapter.PopupButtonListener;
import alarm.PlayListAdapter.PopupButtonListener.PopupItem;

public final class MoveUpClickListener implements View.OnClickListener {
	public final SortMenuPopup popup;
	public MoveUpClickListener(SortMenuPopup popup1) {
		popup = popup1;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
    	// The popup must also be a PopupItem, or this cast throws ClassCastException.
    	final PopupItem item = (PopupItem) popup;
    	final PopupButtonListener listener = item.listener;
    	final int position = listener.adapter.items.indexOf(listener.item.music);
    	// Index 0 stays put, and an entry not in the list gives -1 and also stays; otherwise index
    	// 2 is reinserted at 1.
    	if (position > 0) {
    		final PopupButtonListener listener2 = item.listener;
    		listener2.adapter.items.remove(listener2.item.music);
        	final PopupButtonListener listener3 = item.listener;
        	listener3.adapter.items.add(position-1, listener3.item.music);
    		item.listener.adapter.notifyDataSetChanged();
    	}
    }
}
