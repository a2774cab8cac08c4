/*
 * Shows a centered single-button dialog over the ad activity, and every way of closing it ends in
 * the subclass's onConfirm. show and cancel set how strongly the dialog's window dims what lies
 * behind it, and the button fades while pressed through AlphaTouchListener.
 */
package app.common;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

public abstract class AdPlayDialog extends Dialog implements View.OnClickListener {
    public TextView okButton;

    public abstract void onConfirm();

    public AdPlayDialog(MyAdActivity myAdActivity) {
        super(myAdActivity, R.style.dialog_style);
        setContentView(R.layout.dialog_play);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float f = (float) myAdActivity.getResources().getDisplayMetrics().widthPixels;
        // The width is a fraction of the screen width: a ratio of 0.8 on a 1080 px wide screen
        // gives 864 px. The height follows the content.
        attributes.width = (int) (ScreenUtils.getWidthRatio(myAdActivity) * f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) findViewById(R.id.okbutton);
        this.okButton = textView;
        textView.setOnTouchListener(new AlphaTouchListener(textView));
        this.okButton.setOnClickListener(this);
        // Only outside touches are ignored. The dialog stays cancelable, so back still goes
        // through cancel and so reaches onConfirm.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 1.0f;
        getWindow().setAttributes(attributes);
        // onConfirm runs last, after the dismissal has started and the dim has been reset.
        onConfirm();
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
        // cancel() already runs onConfirm, also when the dialog is closed with back.
        cancel();
    }
}
