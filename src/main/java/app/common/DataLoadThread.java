/*
 * Runs on its own thread but does no loading itself; it only posts one message carrying the page
 * address to the activity's handler.
 */
package app.common;

import android.os.Message;

import com.ixnelor.android.gzdsq.tools.SDKXinxiqingdanActivity;

/**
 * Hands the SDK list page's URL to the activity off the UI thread: one message whose obj is the
 * URL String, which the activity's messageHandler loads into its WebView.
 */
public final class DataLoadThread extends Thread {
    public final SDKXinxiqingdanActivity activity;

    public DataLoadThread(SDKXinxiqingdanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.obj = "http://privacy.example/sdk-naozhong.html";
        // messageHandler must already exist when the thread is started.
        activity.messageHandler.sendMessage(msg);
    }
}
