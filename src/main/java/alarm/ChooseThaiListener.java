/*
 * Bound to the Thai entry of a LanguagePopup; the language is written to AlarmRegistry's shared
 * setting as MyLanguageModel.TH on every tap.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Thai. Dismiss, store the language, then notify, in that order.
 */
public final class ChooseThaiListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseThaiListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.TH);
        dialog.onLanguageChosen();
    }
}
