/*
 * Keeps no state beyond its popup: each tap writes MyLanguageModel.CNTS to AlarmRegistry's shared
 * setting and calls onLanguageChosen, even when that value is already stored.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Saves the CNTS language setting when tapped.
 */
public final class ChooseCntsListener implements View.OnClickListener {
    public ChooseCntsListener(LanguagePopup languagepopup)
    {
        super();
        dialog = languagepopup;
    }

    @Override
    public final void onClick(View view)
    {
        // Popup closes before the setting is stored and its callback runs.
        dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.CNTS);
        dialog.onLanguageChosen();
    }

    public final LanguagePopup dialog;
}
