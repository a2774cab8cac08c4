/*
 * Worker thread that rechecks the stored user id (the first line of the time-id file) with the
 * server. It does not pass pay-login mode, and it ignores the result.
 */
package account;

import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

import app.common.FileUtils;

public final class KeyCheckThread extends Thread {
	public final AlarmLiveListener listener;

	public KeyCheckThread(final AlarmLiveListener listener){
		this.listener = listener;
	}

	@Override
	public final void run() {
		LicenseFiles.checkServerKey( listener, FileUtils.readFirstLine( LicenseFiles.getTimeIdFile() ), false );
	}
}
