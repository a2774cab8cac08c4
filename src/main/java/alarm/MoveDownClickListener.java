/*
 * Moves the popup's music entry one place later in its adapter's list and refreshes the adapter.
 */
package alarm;

import android.view.View;

import alarm.PlayListAdapter.PopupButtonListener;
import alarm.PlayListAdapter.PopupButtonListener.PopupItem;

public final class MoveDownClickListener implements View.OnClickListener {
	public final SortMenuPopup popup;
	public MoveDownClickListener(SortMenuPopup popup1) {
		popup = popup1;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
    	// The popup must also be a PopupItem, which carries the row's listener; any other
    	// SortMenuPopup throws ClassCastException here.
    	final PopupItem item = (PopupItem) popup;
    	final PopupButtonListener listener = item.listener;
    	final int position = listener.adapter.items.indexOf(listener.item.music);
    	// The last entry stays put; with 3 items, index 1 is removed and reinserted at index 2.
    	if (position < item.listener.adapter.items.size()-1) {
    		final PopupButtonListener listener2 = item.listener;
    		listener2.adapter.items.remove(listener2.item.music);
        	final PopupButtonListener listener3 = item.listener;
        	listener3.adapter.items.add(position+1, listener3.item.music);
    		item.listener.adapter.notifyDataSetChanged();
    	}
    }
}
