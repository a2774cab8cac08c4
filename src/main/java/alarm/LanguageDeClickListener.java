package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Picks German. The setting is stored before onLanguageChosen runs.
 */
public final class LanguageDeClickListener implements View.OnClickListener {
	public final LanguagePopup dialog;
	public LanguageDeClickListener(LanguagePopup dialog1) {
		dialog = dialog1;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        AppSettings.setLanguage(MyLanguageModel.DE);
        dialog.onLanguageChosen();
    }
}
