/*
 * A two-button dialog whose confirm sends the user to the system settings page of this app, where
 * its permissions can be changed.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.common.TwoButtonDialog;

/**
 * Confirm opens the system app-details screen for this package; cancel does nothing.
 */
public final class PermissionSettingsDialog extends TwoButtonDialog {
	public final Activity activity;

	public PermissionSettingsDialog(Activity context, String message, ActivityHost activity) {
		super(context, message);
		// As in PermissionRequestDialog, a host that is not an Activity throws ClassCastException.
		this.activity = (Activity) activity;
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
		// The settings screen is started from the host activity, not from the dialog.
		activity.startActivity(intent);
	}
}
