/*
 * Keeps no state beyond its popup: each tap writes MyLanguageModel.CNTW to AlarmRegistry's shared
 * setting and calls onLanguageChosen, even when that value is already stored.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

/**
 * Saves the CNTW language setting when tapped.
 */
public final class ChooseCntwListener implements View.OnClickListener {
    public ChooseCntwListener(LanguagePopup languagepopup)
    {
        super();
        dialog = languagepopup;
    }

    @Override
    public final void onClick(View view)
    {
        // Popup closes before the setting is stored and its callback runs.
        dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.CNTW);
        dialog.onLanguageChosen();
    }

    public final LanguagePopup dialog;
}
