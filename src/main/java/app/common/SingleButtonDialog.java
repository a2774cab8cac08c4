/*
 * The base for a centered, non-cancelable message dialog with one OK button. The constructor sizes
 * the window from the screen width and fills in the message. show and cancel dim the content
 * behind the dialog and reset the dim. A click on OK closes the dialog and then calls the
 * subclass's onConfirm.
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

public abstract class SingleButtonDialog extends Dialog implements View.OnClickListener {
    public TextView okButton;

    public abstract void onConfirm();

    public SingleButtonDialog(Context context, String message) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_tishi_title);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float f = (float) context.getResources().getDisplayMetrics().widthPixels;
        // A width ratio of 0.8 on a 1080 px wide screen gives an 864 px wide dialog, and the
        // height follows the content.
        attributes.width = (int) (ScreenUtils.getWidthRatio(context) * f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.messagetext)).setText(message);
        TextView textView = (TextView) findViewById(R.id.okbutton);
        this.okButton = textView;
        textView.setOnClickListener(this);
        this.okButton.setOnTouchListener(new AlphaTouchListener(this.okButton));
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes it, so for the user the OK button is the only way
        // out.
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
        // The dialog closes first, so it is already dismissing when onConfirm runs. ExitDialog
        // finishes its activity from there.
        cancel();
        // The id check stops clicks from any other view that has this listener from confirming.
        if (view.getId() == R.id.okbutton) {
            onConfirm();
        }
    }
}
