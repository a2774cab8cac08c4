/*
 * Bound to the French entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.FR to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks French. The setting is stored before onLanguageChosen runs.
 */
public final class ChooseFrenchListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseFrenchListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.FR);
        dialog.onLanguageChosen();
    }
}
