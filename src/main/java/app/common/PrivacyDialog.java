/*
 * A non-cancelable agreement dialog. Its message joins two string resources, and two ranges of the
 * second are clickable to open the agreement and privacy screens. The dialog can be left only
 * through its agree or decline button. show dims the owner activity's window and halves its
 * opacity, and cancel restores both. Clicking either button closes the dialog before calling
 * onAgree or onDecline.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.PrivateActivity;
import com.ixnelor.android.gzdsq.tools.XieyiActivity;

public abstract class PrivacyDialog extends Dialog implements View.OnClickListener {
    public Activity ownerActivity;
    public TextView okButton;

    public abstract void onAgree();

    public abstract void onDecline();

    public PrivacyDialog(Activity activity) {
        super(activity, R.style.dialog_style);
        this.ownerActivity = activity;
        setContentView(R.layout.dialog_private_next);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float density = activity.getResources().getDisplayMetrics().density;
        float screenWidth = (float) activity.getResources().getDisplayMetrics().widthPixels;
        // The width is a fraction of the screen width from ScreenUtils.getWidthRatio, and the
        // height follows the content.
        attributes.width = (int) (ScreenUtils.getWidthRatio(activity) * screenWidth);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.titletext)).setText("用户协议与隐私政策");
        TextView textView = (TextView) findViewById(R.id.messagetext);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // This is read on its own so its length can anchor the link offsets below.
        String infoText = getContext().getString(R.string.nextinfo);
        spannableStringBuilder.append(Html.fromHtml(infoText));
        spannableStringBuilder.append(Html.fromHtml(getContext().getString(R.string.agree_tip)));
        // The offsets count from the raw resource length, but the spans are placed in the
        // HTML-rendered text. They line up only while nextinfo renders to as many characters as
        // its source has, so editing either string resource can move the links.
        int length = infoText.length();
        // Clickable links to the user agreement and the privacy policy inside the appended tip
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                PrivacyDialog.this.getContext().startActivity(new Intent(PrivacyDialog.this.getContext(), XieyiActivity.class));
            }
        }, length + 17, length + 23, 33);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                PrivacyDialog.this.getContext().startActivity(new Intent(PrivacyDialog.this.getContext(), PrivateActivity.class));
            }
        }, length + 31, length + 37, 33);
        textView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.okButton = (TextView) findViewById(R.id.okbutton);
        TextView textView2 = (TextView) findViewById(R.id.cancelbutton);
        this.okButton.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView2.setOnTouchListener(new AlphaTouchListener(textView2));
        this.okButton.setOnTouchListener(new AlphaTouchListener(this.okButton));
        setCanceledOnTouchOutside(false);
        // Back and outside taps are both ignored, so the user can leave only through the two
        // buttons.
        setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        // This changes the activity's window, not the dialog's, undoing what show applied.
        WindowManager.LayoutParams attributes = this.ownerActivity.getWindow().getAttributes();
        attributes.dimAmount = 1.0f;
        attributes.alpha = 1.0f;
        this.ownerActivity.getWindow().setAttributes(attributes);
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams attributes = this.ownerActivity.getWindow().getAttributes();
        attributes.dimAmount = 0.5f;
        // An alpha of 0.5 makes the activity's own content half transparent while the dialog is
        // up.
        attributes.alpha = 0.5f;
        this.ownerActivity.getWindow().setAttributes(attributes);
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes first, so the activity window is already restored when either callback
        // runs.
        cancel();
        if (view.getId() == R.id.okbutton) {
            onAgree();
        } else if (view.getId() == R.id.cancelbutton) {
            onDecline();
        }
    }
}
