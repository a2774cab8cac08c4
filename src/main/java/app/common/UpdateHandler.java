/*
 * Receives VersionCheckThread's result and compares the remote version number with the installed
 * one. A newer version opens a two-button dialog whose confirm button views the download URL. A
 * missing or older result shows a notice only when showUnavailable is set, which this constructor
 * never does.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.R;

public final class UpdateHandler extends Handler {
    public final Activity activity;
    public final int currentVersionCode;
    public final boolean showUnavailable;

    public UpdateHandler(int currentVersionCode, Activity activity) {
        this.currentVersionCode = currentVersionCode;
        this.showUnavailable = false;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // obj holds {version, download url, description}
        String[] versionInfo = (String[]) message.obj;
        // This defaults to the installed version, so a blank or non-numeric remote value counts as
        // no update. With code 12, "13" offers an update while "abc" or "12" does not.
        int latestVersion = this.currentVersionCode;
        if (versionInfo != null) {
            try {
                if (!versionInfo[0].trim().isEmpty()) {
                    latestVersion = Integer.parseInt(versionInfo[0].trim());
                }
            } catch (Throwable e) {
            }
        }
        if (message.obj == null || this.currentVersionCode >= latestVersion) {
            if (this.showUnavailable) {
                new InfoDialog(this.activity, this.activity.getString(R.string.weihuoqudao)).show();
            }
        } else {
            // The message joins the prompt resource, the version, two spaces, the description and
            // the closing question resource.
            new TwoButtonDialog(this.activity, this.activity.getString(R.string.faxian) + versionInfo[0] + "  " + versionInfo[2] + this.activity.getString(R.string.shifoudakai)) {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onConfirm() {
                    // This uses ACTION_VIEW on the URL. If no installed app handles it,
                    // startActivity throws ActivityNotFoundException.
                    UpdateHandler.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(versionInfo[1])));
                }
            }.show();
        }
        super.handleMessage(message);
    }
}
