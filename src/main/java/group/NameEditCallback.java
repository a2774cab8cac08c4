/*
 * Shows a text-entry dialog sized like the other dialogs: a fixed fraction of the screen width,
 * wrapping height, and a transparent window background so the layout draws its own frame. The text
 * starts selected. Both buttons share one click handler that closes the dialog and then calls
 * onConfirm or onCancel.
 */
package group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.common.AlphaTouchListener;
import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;

/**
 * Dialog with one text field that starts with the given text (a default or the current name). OK
 * reports the typed text to onConfirm, cancel calls onCancel.
 */
public abstract class NameEditCallback extends Dialog implements View.OnClickListener {
    public final EditText nameEdit;

    public NameEditCallback(Activity activity, String text) {
        super(activity, R.style.dialog_style);
        setContentView(R.layout.dialog_edit_name);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (ScreenUtils.getWidthRatio(activity) * activity.getResources().getDisplayMetrics().widthPixels);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        nameEdit = (EditText) findViewById(R.id.nameedittext);
        nameEdit.setText(text);
        // Because the whole text is selected, the first keystroke replaces the starting text
        // instead of adding to it.
        nameEdit.selectAll();
        TextView okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setOnClickListener(this);
        okButton.setOnTouchListener(new AlphaTouchListener(okButton));
        TextView cancelButton = (TextView) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(this);
        cancelButton.setOnTouchListener(new AlphaTouchListener(cancelButton));
        // A tap outside does not close the dialog. The back key still cancels it as a Dialog, but
        // that path never reaches onCancel, which only the cancel button calls.
        setCanceledOnTouchOutside(false);
    }

    public abstract void onConfirm(String name);

    public abstract void onCancel();

    @Override
    public final void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.okbutton) {
            // The text is passed exactly as typed, with no trimming and no check for an empty
            // field.
            onConfirm(nameEdit.getText().toString());
        } else {
            onCancel();
        }
    }
}
