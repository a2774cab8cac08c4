/*
 * Bound to the Hindi entry of a LanguagePopup: each tap closes the popup, writes
 * MyLanguageModel.HI to AlarmRegistry's shared setting, and notifies the popup.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks Hindi. The setting is stored before onLanguageChosen runs, so the callback reads the new
 * value.
 */
public final class ChooseHindiListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public ChooseHindiListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.HI);
        dialog.onLanguageChosen();
    }
}
