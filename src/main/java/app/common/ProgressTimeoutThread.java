/*
 * A worker thread that waits delayMillis, always 5000 ms, then posts an empty message to the
 * dialog's timeoutHandler and clears isTimerRunning. If the sleep is interrupted, neither happens
 * and isTimerRunning stays true.
 */
package app.common;

import android.os.Message;

public final class ProgressTimeoutThread extends Thread {
    public final ProgressDialog dialog;
    public final int delayMillis;

    public ProgressTimeoutThread(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
        this.delayMillis = 5000;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep((long) this.delayMillis);
            this.dialog.timeoutHandler.sendMessage(new Message());
            this.dialog.isTimerRunning = false;
        } catch (Exception e) {
        }
    }
}
