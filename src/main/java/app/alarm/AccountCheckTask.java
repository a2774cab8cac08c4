/*
 * Checks the stored user id through LicenseFiles and posts a message with what 2 to the activity's
 * handler. On success it first saves the user id and calls onAlarmStop, then sends successText in
 * obj with arg2 set to 1234. Every other outcome sends either the R.string.weizhifuzhanghao text
 * or an exception message in obj.
 */
package app.alarm;

import android.os.Build;
import android.os.Message;

import account.DeviceKeyUtil;
import account.LicenseFiles;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;

public final class AccountCheckTask implements Runnable {
	public final SetActivity activity;
	public final String successText;

	public AccountCheckTask(SetActivity activity, String successText) {
		this.activity = activity;
		this.successText = successText;
	}

	@Override
	public final void run() {
		try {
			String userId = LicenseFiles.fetchUserId(activity);
			// A user id equal to getLogoutStatus() skips every check and reports the
			// R.string.weizhifuzhanghao text.
			if (!LicenseFiles.getLogoutStatus().equals(userId)) {
				// Below API 29 the device key is stored first and the server check runs only when
				// isAuthorized fails; from API 29 on, the server check always runs.
				boolean fingerprintEnabled = Build.VERSION.SDK_INT < 29;

				if (fingerprintEnabled) {
					// A failure while storing the device key does not stop the check below.
					try {
						DeviceKeyUtil.verifyAndStoreKey(activity,
								DeviceKeyUtil.computeKeyHash(activity),
								DeviceKeyUtil.deviceFingerprint(activity));
					} catch (Throwable e) {
					}

					if (!LicenseFiles.isAuthorized(activity)) {
						LicenseFiles.checkServerKey(activity, userId, true);
					}
				} else {
					LicenseFiles.checkServerKey(activity, userId, true);
				}

				if (LicenseFiles.isTimeIdValid()) {
					LicenseFiles.saveUserId(userId);
					CustomApplication.instance.onAlarmStop();
					Message msg = new Message();
					msg.what = 2;
					msg.arg2 = 1234;
					msg.obj = successText;
					activity.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = activity.getString(R.string.weizhifuzhanghao);
					activity.handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = activity.getString(R.string.weizhifuzhanghao);
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception, from the checks or from saving, reaches the handler as its message,
			// which may be null.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = e.getMessage();
			activity.handler.sendMessage(msg);
		}
	}
}
