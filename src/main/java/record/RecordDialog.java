/*
 * Builds a dialog around a record button and a cancel button, sized to a share of the screen
 * width. The record button gets the hosting activity and a wrapping callback. When the button asks
 * for a file name, the wrapper passes the request straight through to the caller's callback. When
 * the button reports a finished recording, the wrapper closes the dialog before forwarding the
 * path. Cancel only closes the dialog, so the caller's callback is not told about it.
 */
package record;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.AlphaTouchListener;
import app.common.FileNameCallback;
import app.util.ScreenUtils;

import base.ActivityHost;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.audio.LuyinButton;

/**
 * Hosts a hold-to-record button. The recording goes to callback.getFileName(); once a long enough
 * recording is finished the dialog closes and callback.setFileName(path) is called.
 */
public class RecordDialog extends Dialog {
    public final FileNameCallback callback;
    public LuyinButton recordButton;

    public RecordDialog(Activity activity, FileNameCallback callback) {
        super(activity, R.style.dialog_style);
        this.callback = callback;
        setContentView(R.layout.dialog_record);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The cast truncates toward zero: a ratio of 0.8 on a 1080-pixel-wide screen gives 864.
        attributes.width = (int) (ScreenUtils.getWidthRatio(activity) * activity.getResources().getDisplayMetrics().widthPixels);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        recordButton = (LuyinButton) findViewById(R.id.luyinbutton);
        // The activity passed in must also implement ActivityHost, or construction fails with a
        // ClassCastException.
        recordButton.setActivity((ActivityHost) activity);
        recordButton.setOnFinishedRecordListener(new FileNameCallback() {
            @Override
            public String getFileName() {
                return RecordDialog.this.callback.getFileName();
            }

            @Override
            public void setFileName(String fileName) {
                // Closing comes first, so the caller's callback always runs with this dialog
                // already gone.
                dismiss();
                RecordDialog.this.callback.setFileName(fileName);
            }
        });
        View cancelButton = findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnTouchListener(new AlphaTouchListener(cancelButton));
    }
}
