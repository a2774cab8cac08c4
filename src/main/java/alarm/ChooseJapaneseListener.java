/*
 * Bound to the Japanese entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.JA to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Japanese. The setting is stored before onLanguageChosen runs.
 */
public final class ChooseJapaneseListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseJapaneseListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.JA);
        dialog.onLanguageChosen();
    }
}
