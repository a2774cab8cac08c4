/*
 * Bound to the German entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.DE to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks German. The setting is stored before onLanguageChosen runs.
 */
public final class ChooseGermanListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseGermanListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.DE);
        dialog.onLanguageChosen();
    }
}
