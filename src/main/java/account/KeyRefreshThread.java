/*
 * Worker thread that checks the stored user id with the server. It sends arg1 0 to the
 * LicenseHandler when checkServerKey returns true, and that message makes the handler prompt for a
 * fresh login.
 */
package account;

import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

import app.common.FileUtils;

public final class KeyRefreshThread extends Thread {
	public final AlarmLiveListener listener;
	public final Handler handler;

	public KeyRefreshThread( AlarmLiveListener listener, LicenseHandler handler ){
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String txt = FileUtils.readFirstLine( LicenseFiles.getTimeIdFile() );
		boolean isServerKeyOnline = LicenseFiles.checkServerKey( listener, txt, false );
		// checkServerKey also returns true on network failure, so an unreachable server leads to
		// the prompt as well.
		if( isServerKeyOnline ) {
			Message message = new Message();
			message.arg1 = 0;
			handler.sendMessage( message );
		}
	}
}
