/*
 * Base activity layer adding three things over AlarmLiveListener: DestroyListeners told before the
 * superclass's onDestroy, a record-audio check that opens a request dialog when the permission is
 * missing, and a resume check that may restart the splash screen. A permission result with code
 * 1024 and no denied entry calls the empty onPermissionsGranted hook. Any other result shows a
 * settings dialog when checkPermissions stored a message.
 */
package com.ixnelor.android.gzdsq.ad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.playback.SoundPlayer;

import base.ActivityHost;
import base.PermissionRequestDialog;
import base.PermissionSettingsDialog;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.extend.SplashActivity;
import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;

import host.DestroyListener;

import java.util.ArrayList;

/**
 * 基础页面
 */
public class MyAdActivity extends AlarmLiveListener implements ActivityHost {
    /**
     * Told in onDestroy (cached ad loaders and banners of this screen).
     */
    public ArrayList<DestroyListener> destroyListeners = new ArrayList<DestroyListener>();
    public String permissionMessage = null;

    /**
     * 检查录音权限，缺少时弹出请求对话框
     */
    public final boolean checkPermissions(String prompt, String settingsMessage) {
        // Stored before the check so a later denied result can show it in the settings dialog.
        this.permissionMessage = settingsMessage;
        // Below Android M permissions are granted at install, so the method returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList req = new ArrayList();
            int perm = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                req.add(Manifest.permission.RECORD_AUDIO);
            }

            // Returns false while the request dialog is pending; the outcome arrives later in
            // onRequestPermissionsResult.
            if (req.size() != 0) {
                new PermissionRequestDialog(this, prompt, req, this).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Empty hook for subclasses, called only after a fully granted result for request code 1024.
     */
    public void onPermissionsGranted() {

    }

    @Override
    public void onDestroy() {
        // Listeners run before super.onDestroy so they still see a live activity.
        for (DestroyListener listener : destroyListeners) {
            listener.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        // An empty grantResults array leaves granted true, so it also counts as granted.
        if (requestCode == 1024) {
            boolean granted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                onPermissionsGranted();
                return;
            }
        }

        // Reached on denial and on any other request code; with no stored message nothing is
        // shown.
        if (permissionMessage != null) {
            new PermissionSettingsDialog(this, permissionMessage, this).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The active flag is cleared on the first resume that sees it, so the splash check runs
        // once per setting.
        if (CustomApplication.instance.active) {
            CustomApplication.instance.active = false;

            if (CustomApplication.instance.isTimeoutElapsed()) {
                SoundPlayer player = CustomApplication.instance.player;
                boolean playing = player != null && player.playing;
                // The splash screen opens only when the timeout has elapsed, no player is playing
                // and shouldShowBanner agrees; a null player counts as not playing.
                if (!playing && CustomApplication.instance.shouldShowBanner(this)) {
                    // Called before the splash activity starts, and the intent passes openmain as
                    // false.
                    CustomApplication.instance.onRelease();
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("openmain", false);
                    startActivity(intent);
                }
            }
        }
    }
}
