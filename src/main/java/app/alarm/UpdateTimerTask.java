/*
 * A timer task that runs on the timer's thread and forwards each tick to the activity's handler,
 * where the message is handled on that handler's thread.
 */
package app.alarm;

import android.os.Message;

import com.ixnelor.android.gzdsq.MainActivityShow;

import java.util.TimerTask;

public final class UpdateTimerTask extends TimerTask {
    public final MainActivityShow activity;

    public UpdateTimerTask(MainActivityShow activity) {
        this.activity = activity;
    }

    // Posts a periodic tick (code 1002) to the activity's handler.
    @Override
    public final void run() {
        // A fresh Message is built every tick because a sent Message must not be reused while
        // still queued.
        Message message = new Message();
        message.arg1 = 1002;
        this.activity.handler.sendMessage(message);
    }
}
