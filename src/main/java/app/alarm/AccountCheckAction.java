/*
 * Two-button dialog whose confirm starts an AccountCheckTask on a new thread, handing it the
 * activity and the R.string.yiyouxuke text, while cancel does nothing. If building or starting the
 * task throws, a PermissionSettingsDialog shows the exception message instead.
 */
package app.alarm;

import android.content.Context;

import app.common.TwoButtonDialog;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;

public final class AccountCheckAction extends TwoButtonDialog {
	public final SetActivity activity;

	public AccountCheckAction(SetActivity activity, Context context, String message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		SetActivity sh = activity;
		try {
			String successText = activity.getString(R.string.yiyouxuke);
			AccountCheckTask task = new AccountCheckTask(sh, successText);
			new Thread(task).start();
		} catch (Exception e) {
			new base.PermissionSettingsDialog(sh, e.getMessage(), sh).show();
		}
	}
}
