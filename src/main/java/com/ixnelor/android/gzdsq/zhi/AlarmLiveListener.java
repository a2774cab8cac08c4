/*
 * Holds the handler and wait dialog that worker threads and the screen share, and closes that
 * dialog when a check ends.
 */
package com.ixnelor.android.gzdsq.zhi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

/**
 * Base of every screen (through MyAdActivity). The licence threads post arg1 101 to handler
 * when a server check starts, and call onComplete when it ends.
 */
public class AlarmLiveListener extends Activity {
	/**
	 * Set by the screen in onCreate; the licence threads send their messages here.
	 */
	public Handler handler;
	/**
	 * The wait dialog a screen shows while a server check runs, if any.
	 */
	public Dialog busyDialog;

	/**
	 * Called from a worker thread when a server check ends; closes the wait dialog on the UI
	 * thread.
	 */
	public void onComplete() {
		// Dialogs may only be touched on the UI thread, hence runOnUiThread.
		runOnUiThread( new Runnable() {
			@Override
			public void run() {
				// The field is read and cleared before cancelling, so a second onComplete finds
				// null and does nothing. isShowing skips a dialog that was already dismissed.
				Dialog dialog = busyDialog;
				busyDialog = null;
				if( dialog != null && dialog.isShowing() )
					dialog.cancel();
			}
		} );
	}
}
