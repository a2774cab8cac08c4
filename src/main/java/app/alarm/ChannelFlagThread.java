/*
 * Reads a per-channel flag on its own thread and stores the result in a static field on the
 * application, where other code can read it later.
 */
package app.alarm;

import app.common.NetworkUtils;
import com.ixnelor.android.gzdsq.CustomApplication;

public final class ChannelFlagThread extends Thread {
    public final String channel;

    public ChannelFlagThread(String channel) {
        this.channel = channel;
    }

    // The channel flag is on when the remote file reads "1".
    @Override
    public final void run() {
        try {
            // Any exception, including a null reply, is swallowed and leaves channelChecked at its
            // previous value.
            CustomApplication.channelChecked = NetworkUtils.fetchText("http://channel.example/qudao/app/" + this.channel + ".txt").equals("1");
        } catch (Exception e) {
        }
    }
}
