/*
 * Click handler for the Russian entry of a LanguagePopup. It writes MyLanguageModel.RU to
 * AlarmRegistry's shared setting on every tap, even when Russian is already set.
 */
package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

public final class ChooseRussianListener implements View.OnClickListener {

    public final LanguagePopup dialog;

    public ChooseRussianListener(LanguagePopup languagePopup) {
        this.dialog = languagePopup;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses first, stores the language, then calls back, so the callback sees the new
        // setting.
        this.dialog.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.RU);
        this.dialog.onLanguageChosen();
    }
}
