/*
 * Receives the SDK's download and install events for an advertised app and only writes them to the
 * log under the tag "tts". Idle events are ignored, and nothing is shown to the user or stored.
 */
package ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download progress of an app advertised by a banner; only logged.
 */
public final class AppDownloadListener implements TTAppDownloadListener {
    @Override
    public final void onIdle() {
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress is logged as current/total bytes; for example, a quarter of a 2048-byte file
        // logs "512/2048".
        Log.i("tts", "download " + appName + ": " + currBytes + "/" + totalBytes);
    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i("tts", "download paused " + appName);
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i("tts", "download failed " + appName);
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.i("tts", "download finished " + appName);
    }

    @Override
    public final void onInstalled(String fileName, String appName) {
        Log.i("tts", "installed " + appName);
    }
}
