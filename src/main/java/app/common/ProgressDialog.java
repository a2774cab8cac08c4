/*
 * A loading dialog with an animated image that closes itself. showWithListener starts a
 * ProgressTimeoutThread, which after its delay posts to timeoutHandler. The handler then cancels
 * the dialog and calls finishListener with a null dialog and 0. isTimerRunning keeps a second show
 * from starting a second timer while one is pending.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

public class ProgressDialog extends Dialog {
    public DialogInterface.OnClickListener finishListener;
    /**
     * Set on the UI thread when a timer starts, and cleared by the timer thread after it posts. It
     * is a plain field shared between the two threads.
     */
    public boolean isTimerRunning = false;
    public TextView messageView;
    public AnimationDrawable loadingAnimation;
    public Handler timeoutHandler;

    public void setFinishListener(DialogInterface.OnClickListener onClickListener) {
        this.finishListener = onClickListener;
    }

    public ProgressDialog(Context context) {
        super(context, R.style.progress_dialog_style);
        setContentView(R.layout.dilaog_progress);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        this.messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
        this.messageView.setText(getContext().getString(R.string.chulizhong));
        this.loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.loadingImageView)).getBackground();
        setCancelable(false);
        // The no-argument Handler binds to the constructing thread's Looper. The dialog must
        // therefore be built on a thread that has one, and the cancel and listener call run there.
        this.timeoutHandler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                ProgressDialog.this.cancel();
                DialogInterface.OnClickListener onClickListener = ProgressDialog.this.finishListener;
                if (onClickListener != null) {
                    onClickListener.onClick((DialogInterface) null, 0);
                }
            }
        };
    }

    // Shows the dialog; it closes itself after a fixed delay and then notifies the listener.
    public final void showWithListener(DialogInterface.OnClickListener listener) {
        super.show();
        // If the dialog did not actually show, or a timer is already pending, the new listener is
        // not stored and no timer starts.
        if (isShowing() && !this.isTimerRunning) {
            this.finishListener = listener;
            this.isTimerRunning = true;
            new ProgressTimeoutThread(this).start();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // This runs on both gaining and losing focus. start has no further effect on an
        // AnimationDrawable that is already running.
        this.loadingAnimation.start();
    }
}
