/*
 * Bound to the Javanese entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.JV to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Javanese. The setting is stored before onLanguageChosen runs.
 */
public final class ChooseJavaneseListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseJavaneseListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.JV);
        dialog.onLanguageChosen();
    }
}
