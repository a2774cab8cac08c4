/*
 * Fetches remote text over HTTP, checks connectivity, and runs a background version lookup for an
 * app. VersionCheckThread.run calls fetchText twice, packs the results into a Message for the
 * supplied handler, then clears the shared static isChecking flag. A failure in either fetch
 * reaches the handler as a null message object.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtils {
    /**
     * The only code here that touches this flag is the thread's run, which sets it back to false
     * after the message is sent.
     */
    public static boolean isChecking = false;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public static String fetchText(String url) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Zero means no connect timeout, so connect may wait indefinitely.
            httpURLConnection.setConnectTimeout(0);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            inputStream.close();
            httpURLConnection.disconnect();
            // All bytes are collected before decoding, so a UTF-8 character split across two
            // 512-byte reads still decodes correctly.
            return new String(out.toByteArray(), "utf-8");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int networkType = 0;
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // A mobile network counts only when its extra info is non-blank; other types, or
                // no active network, leave networkType at 0 and return false.
                if (activeNetworkInfo.getExtraInfo() != null && activeNetworkInfo.getExtraInfo().trim().length() != 0) {
                    networkType = 2;
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            }
        }
        if (networkType != 0) {
            available = true;
        } else {
            available = false;
        }
        return available;
    }

    public static final class VersionCheckThread extends Thread {
        public String appId;
        public Handler handler;
        public String projectName;

        public VersionCheckThread(UpdateHandler updateHandler, String appId) {
            this.handler = updateHandler;
            this.appId = appId;
            this.projectName = "gzdsq";
        }

        @Override
        public final void run() {
            String description = "";
            String version;
            String downloadUrl;
            try {
                version = NetworkUtils.fetchText("https://updates.sampledev.example/version/" + this.projectName + "/ver_" + this.appId + ".txt");
                // The body is split on "####": "a####b" gives URL "a" and description "b"; with no
                // separator or with several, the description stays empty.
                String[] split = NetworkUtils.fetchText("https://updates.sampledev.example/version/" + this.projectName + "/url_" + this.appId + ".txt").split("####");
                downloadUrl = split[0];
                if (split.length == 2) {
                    description = split[1];
                }
            } catch (Exception e) {
                downloadUrl = null;
                version = null;
            }
            Message message = new Message();
            // Any caught exception leaves version null, so the handler gets a null obj instead of
            // the array.
            if (version != null) {
                message.obj = new String[]{version, downloadUrl, description};
            } else {
                message.obj = null;
            }
            this.handler.sendMessage(message);
            NetworkUtils.isChecking = false;
        }
    }
}
