/*
 * The base for a centered, non-cancelable question dialog with OK and cancel buttons. It sizes,
 * dims and fades its buttons the same way as the single-button dialog. After closing the dialog,
 * it routes each button to its own abstract callback. Subclasses supply onConfirm and onCancel,
 * and UpdateHandler builds one anonymously to offer an update.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;

public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView okButton;

    public abstract void onCancel();

    public abstract void onConfirm();

    public TwoButtonDialog(Context context, String message) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_xunwen_title);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float f = (float) context.getResources().getDisplayMetrics().widthPixels;
        // The width is a fraction of the screen width: ratio 0.8 on 1080 px gives 864 px. The
        // height wraps the content.
        attributes.width = (int) (ScreenUtils.getWidthRatio(context) * f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.messagetext)).setText(message);
        TextView textView = (TextView) findViewById(R.id.okbutton);
        this.okButton = textView;
        textView.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.cancelbutton);
        this.cancelButton = textView2;
        textView2.setOnClickListener(this);
        this.okButton.setOnTouchListener(new AlphaTouchListener(this.okButton));
        this.cancelButton.setOnTouchListener(new AlphaTouchListener(this.cancelButton));
        setCanceledOnTouchOutside(false);
        // With back and outside taps ignored, the user can leave only by a button, so each user
        // close reaches onConfirm or onCancel.
        setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 1.0f;
        getWindow().setAttributes(attributes);
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.5f;
        getWindow().setAttributes(attributes);
    }

    @Override
    public final void onClick(View view) {
        // Closing comes first, so the dim is already being reset when the callback runs.
        cancel();
        if (view.getId() == R.id.okbutton) {
            onConfirm();
        } else if (view.getId() == R.id.cancelbutton) {
            // Any other view with this listener only closes the dialog, with no callback.
            onCancel();
        }
    }
}
