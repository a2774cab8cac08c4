/*
 * Main-thread handler for the license prompts. arg1 0 shows a re-login dialog, and confirming it
 * fetches the user id on a worker thread. If the fetched id matches the stored one it is
 * rewritten. Otherwise it is checked with the server in pay-login mode, and a rejection posts arg1
 * 1 back to this handler, which shows NotPurchasedDialog. Android's no-argument Handler
 * constructor binds to the creating thread's Looper, so the handler must be created on a thread
 * with a Looper, such as the UI thread.
 */
package account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

import app.common.FileUtils;
import app.common.SingleButtonDialog;

public final class LicenseHandler extends Handler
{
	public final Activity activity;
	public final AlarmLiveListener listener;

	public LicenseHandler( Activity activity,  AlarmLiveListener listener )
	{
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		int which = msg.arg1;
		if( which == 0 ) {
			//已确保激活，但长时间未登陆
			new SingleButtonDialog(activity, "\u7528\u6237\u957f\u65f6\u95f4\u672a\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u6388\u6743\u767b\u5f55VIP\u8d26\u53f7") {
				@Override
				public final void onConfirm() {
					new Thread() {
						@Override
						public final void run() {
							try {
								String userId = LicenseFiles.fetchUserId( LicenseHandler.this.activity );
								// A match only rewrites both files, which refreshes the week file
								// without a server call.
								if( userId.equals( FileUtils.readFirstLine( LicenseFiles.getTimeIdFile() ) ) ) {
									LicenseFiles.saveUserId( userId );
								} else if( !LicenseFiles.checkServerKey( LicenseHandler.this.listener, userId, true ) ) {
									Message message = new Message();
									message.arg1 = 1;
									LicenseHandler.this.sendMessage(message);
								}
							} catch( Exception ex ) {
							}
						}
					}.start();
				}
			}.show();
		}
		else if( which == 1 ) {
			new NotPurchasedDialog(activity).show();
		}
	}
}
