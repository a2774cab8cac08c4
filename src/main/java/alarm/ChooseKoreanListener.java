/*
 * Bound to the Korean entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.KO to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Korean. The setting is stored before onLanguageChosen runs.
 */
public final class ChooseKoreanListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseKoreanListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.KO);
        dialog.onLanguageChosen();
    }
}
