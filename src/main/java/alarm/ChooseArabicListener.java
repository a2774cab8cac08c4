/*
 * Bound to the Arabic entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.AR to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Arabic. The setting is stored before onLanguageChosen runs.
 */
public final class ChooseArabicListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseArabicListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.AR);
        dialog.onLanguageChosen();
    }
}
