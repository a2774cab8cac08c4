package app.alarm;

import android.content.Intent;
import android.net.Uri;

import app.common.TwoButtonDialog;

import com.ixnelor.android.gzdsq.SetActivity;

/**
 * Confirm opens the system app-details screen for this package; cancel does nothing.
 */
public final class OpenAppSettingsAction extends TwoButtonDialog {
	public final SetActivity activity;

	public OpenAppSettingsAction(SetActivity activity, SetActivity context, String message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		// The data URI must take the "package:<name>" form for the settings screen to target this
		// app.
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}
}
