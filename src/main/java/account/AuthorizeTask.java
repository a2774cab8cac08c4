/*
 * Background job that links the current device to a user id and reports the outcome as one handler
 * message. It fetches the user id, then sends it to the server with the device fingerprint. Only
 * if neither server reply code rejects the pair does it store the id through
 * LicenseFiles.saveUserId.
 */
package account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.zhi.KeyFile;

public final class AuthorizeTask implements Runnable
{
	public final Activity activity;
	//是否联网校验
	public final boolean verifyOnline;
	public final Handler handler;

	public AuthorizeTask( Activity activity, Handler handler )
	{
		this.activity = activity;
		this.verifyOnline = true;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		Message toast = new Message();
		try
		{
			// This throws when authorization does not succeed. The catch below turns the throw
			// into the toast text, so nothing is stored.
			String userId = LicenseFiles.fetchUserId( activity );

			if( verifyOnline )
			{
				String ku = DeviceKeyUtil.deviceFingerprint( activity );
				String url = "http://www.vendor.example/service/storeKU?" +
					"&key=" + ku + "&user=" + userId;
				byte[] result = NetUtil.fetchBytes( url );
				String resultStr = new String( result, "UTF-8" ).trim();
				// Reply "0" deletes the local key file before failing, and "2" fails without
				// touching files. Any other reply, not just one particular code, falls through to
				// saving the id.
				if( resultStr.equals( "0" ) )
				{
					KeyFile fileKey = LicenseFiles.getKeyFile();
					fileKey.delete();
					throw new Exception( "\u5f53\u524d\u624b\u673a\u672a\u8d2d\u4e70VIP\u670d\u52a1" );
				}
				else if( resultStr.equals( "2" ) )
					throw new Exception( "\u5f53\u524d\u624b\u673a\u5df2\u7ed1\u5b9a\u5176\u5b83\u652f\u4ed8\u5b9d\u8d26\u53f7\uff0c\u4e0d\u5141\u8bb8\u4fee\u6539" );
			}

			LicenseFiles.saveUserId( userId );
			toast.obj = "\u6388\u6743\u6210\u529f";
		}
		catch ( Exception e )
		{
			toast.obj = e.getMessage();
		}
		// Exactly one message is sent on every path. Its obj is either the success text or the
		// exception message, and that message may be null.
		handler.sendMessage( toast );
	}
}
