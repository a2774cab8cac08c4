/*
 * Click listener for a language popup that closes the dialog, stores MyLanguageModel.CNYY through
 * AlarmRegistry.setLanguage, and then calls the popup's onLanguageChosen.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

public final class ChooseCnyyListener implements View.OnClickListener {
    public ChooseCnyyListener(LanguagePopup languagepopup)
    {
        super();
        dialog = languagepopup;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.CNYY);
        dialog.onLanguageChosen();
    }

    public final LanguagePopup dialog;
}
