/*
 * Shows a two-button message that holds the permission list until the user answers; cancel leaves
 * the permissions unrequested.
 */
package base;

import android.app.Activity;

import java.util.List;

import app.common.TwoButtonDialog;

/**
 * Explains why a permission is needed; confirm asks the system for it with request code 1024,
 * which MyAdActivity.onRequestPermissionsResult handles.
 */
public final class PermissionRequestDialog extends TwoButtonDialog {
	public final List<String> permissions;
	public final Activity activity;

	public PermissionRequestDialog(Activity context, String message, List<String> permissions, ActivityHost activity) {
		super(context, message);
		this.permissions = permissions;
		// The host must be an Activity; any other ActivityHost throws ClassCastException here.
		this.activity = (Activity) activity;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		// The list is copied into the array form that requestPermissions takes.
		activity.requestPermissions(permissions.toArray(new String[0]), 1024);
	}
}
