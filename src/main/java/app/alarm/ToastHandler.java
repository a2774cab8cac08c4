/*
 * Shows msg.obj as a short toast on the activity. The Handler is built with no Looper, so it binds
 * to the constructing thread's Looper.
 */
package app.alarm;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ToastHandler extends Handler {
    public final MainActivityShow activity;

    public ToastHandler(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a String; any other object throws ClassCastException here.
        Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
    }
}
