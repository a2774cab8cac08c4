/*
 * Startup worker that asks NetUtil for a status and, unless the status is "0", recomputes the
 * device key and fingerprint and passes them to verifyAndStoreKey. Every Throwable, including a
 * fingerprint failure, is swallowed.
 */
package account;

import android.content.Context;

import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

public final class StartupCheckThread extends Thread {
	public final Context context;
	public final AlarmLiveListener listener;

	public StartupCheckThread(final Context context, final AlarmLiveListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try{
			// The status defaults to "1", so if fetching it fails the check still runs. Only an
			// explicit "0" skips it.
			String status = "1";
			try{
				status = NetUtil.fetchStatus();
			}catch(Exception e){
			}

			//服务端返回"0"时跳过校验
			if (!status.equals("0")) {
				String key = DeviceKeyUtil.computeKeyHash( context );
				String ku = DeviceKeyUtil.deviceFingerprint( context );

				DeviceKeyUtil.verifyAndStoreKey( listener, key, ku );
			}
		}catch(Throwable ex){
		}
	}
}
