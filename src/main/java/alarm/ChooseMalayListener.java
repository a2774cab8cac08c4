/*
 * Click listener for a language popup that closes the dialog, stores MyLanguageModel.MS through
 * AlarmRegistry.setLanguage, and then calls the popup's onLanguageChosen, in that order.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

public final class ChooseMalayListener
    implements android.view.View.OnClickListener {

    public final LanguagePopup dialog;

    public ChooseMalayListener(LanguagePopup languagepopup)
    {
        super();
        dialog = languagepopup;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.MS);
        dialog.onLanguageChosen();
    }
}
