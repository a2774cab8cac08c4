/*
 * Bound to the Indonesian entry of a LanguagePopup; it writes MyLanguageModel.IN through
 * AlarmRegistry.setLanguage on every tap, even when that language is already set.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Indonesian. The popup is dismissed, then the setting is stored, so onLanguageChosen
 * already sees the new language.
 */
public final class ChooseIndonesianListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseIndonesianListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.IN);
        dialog.onLanguageChosen();
    }
}
