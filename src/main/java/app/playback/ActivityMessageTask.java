/*
 * A timer task that, on each run, posts a message to the given activity's uiHandler, so timer
 * ticks are handled on that handler's thread.
 */
package app.playback;

import android.os.Message;

import com.ixnelor.android.gzdsq.play.OpenActivity;

import java.util.TimerTask;

public final class ActivityMessageTask extends TimerTask {

    public final OpenActivity activity;

    public ActivityMessageTask(OpenActivity activity) {
        this.activity = activity;
    }

    // Posts message code 1002 to the activity's handler.
    @Override
    public final void run() {
        Message message = new Message();
        message.arg1 = 1002;
        activity.uiHandler.sendMessage(message);
    }
}
