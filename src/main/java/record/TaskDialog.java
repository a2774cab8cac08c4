/*
 * Base for dialogs that collect a speed and a pitch, then do work off the UI thread. Subclasses
 * implement runTask and read speedBar and pitchBar, normally through toFactor. The constructor
 * puts both bars at the neutral position before the dialog is shown. One click handler serves both
 * buttons and always closes the dialog first. Only for OK does it show a progress dialog, run
 * runTask on a new thread, and close the progress dialog on the UI thread once the task returns or
 * throws.
 */
package record;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.AlphaTouchListener;
import app.common.ProgressDialog;
import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;

/**
 * Asks for a speed and a pitch on two bars (0..20, 15 = unchanged). OK closes it and runs runTask on
 * a worker thread behind a progress dialog; cancel only closes it.
 */
public abstract class TaskDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public SeekBar speedBar;
    public SeekBar pitchBar;

    public TaskDialog(Activity activity) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        setContentView(R.layout.dialog_task);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (ScreenUtils.getWidthRatio(activity) * activity.getResources().getDisplayMetrics().widthPixels);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        speedBar = (SeekBar) findViewById(R.id.speedbar);
        // Max 20 with a start of 15 leaves fifteen steps below neutral, mapped to 0.0 through
        // 0.875, and five above, mapped to 1.2 through 2.0.
        speedBar.setMax(20);
        speedBar.setProgress(15);
        pitchBar = (SeekBar) findViewById(R.id.pitchbar);
        pitchBar.setMax(20);
        pitchBar.setProgress(15);
        TextView okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setOnClickListener(this);
        okButton.setOnTouchListener(new AlphaTouchListener(okButton));
        TextView cancelButton = (TextView) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(this);
        cancelButton.setOnTouchListener(new AlphaTouchListener(cancelButton));
        // Touching outside no longer closes the dialog. The back key still cancels it without
        // going through onClick, so no task runs in that case.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Runs on a worker thread after OK.
     */
    public abstract void runTask();

    /**
     * Bar position to factor, 15 being 1.0: above 15 (p - 10) / 5 (20 gives 2.0), below it p / 16.
     */
    public static float toFactor(int progress) {
        // Worked values: 18 gives (18 - 10) / 5 = 1.6, 14 gives 14 / 16 = 0.875, and 8 gives 0.5.
        if (progress > 15) {
            return (progress - 10) / 5.0f;
        } else if (progress == 15) {
            return 1.0f;
        }
        return progress / 16.0f;
    }

    @Override
    public void onClick(View view) {
        // This runs for both buttons, so runTask reads the bars after the dialog has closed; the
        // views still hold their positions.
        cancel();
        if (view.getId() == R.id.okbutton) {
            final ProgressDialog progress = new ProgressDialog(activity);
            progress.show();
            new Thread() {
                @Override
                public void run() {
                    try {
                        runTask();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The progress dialog was shown on the UI thread and must be closed there, so
                    // the close is posted rather than called from the worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.cancel();
                        }
                    });
                }
            }.start();
        }
    }
}
