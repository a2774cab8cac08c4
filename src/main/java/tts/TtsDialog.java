/*
 * Shows a text box with OK and cancel, sized to a share of the screen width. One click handler
 * serves both buttons. It trims the entry and keeps the dialog open when OK is pressed with
 * nothing but blanks. Otherwise it closes the dialog, and for OK it then passes the trimmed text
 * to the callback.
 */
package tts;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.common.AlphaTouchListener;
import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

import core.ActivityCallback;

/**
 * Asks for the text to speak; OK with a non-empty text hands it to callback.onText.
 */
public final class TtsDialog extends Dialog implements View.OnClickListener {
	public final ActivityCallback callback;
	public final EditText textEdit;

	public TtsDialog(ActivitySetMusic activity, ActivityCallback callback) {
		super(activity, R.style.dialog_style);
		this.callback = callback;
		setContentView(R.layout.dialog_tts);
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = (int) (ScreenUtils.getWidthRatio(activity) * activity.getResources().getDisplayMetrics().widthPixels);
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		textEdit = (EditText) findViewById(R.id.ttsedittext);
		TextView okButton = (TextView) findViewById(R.id.okbutton);
		okButton.setOnClickListener(this);
		okButton.setOnTouchListener(new AlphaTouchListener(okButton));
		TextView cancelButton = (TextView) findViewById(R.id.cancelbutton);
		cancelButton.setOnClickListener(this);
		cancelButton.setOnTouchListener(new AlphaTouchListener(cancelButton));
	}

	@Override
	public final void onClick(View view) {
		// Trimming happens before the check, so "  hi " arrives as "hi" and an entry of only
		// spaces counts as empty.
		String text = textEdit.getText().toString().trim();
		if (view.getId() == R.id.okbutton && text.isEmpty()) {
			// The dialog stays showing with the entry untouched and no message, so the user can go
			// on typing.
			return;
		}
		// Cancel reaches this line with any text and closes without calling the callback.
		dismiss();
		if (view.getId() == R.id.okbutton) {
			// The dialog is already dismissed when onText runs, so the callback can open a further
			// dialog without this one on screen.
			callback.onText(text);
		}
	}
}
