package alarm;

import android.view.View;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

public final class ChooseVietnameseListener implements View.OnClickListener {
    public final LanguagePopup popup;

    public ChooseVietnameseListener(LanguagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        AlarmRegistry.setLanguage(MyLanguageModel.VI);
        popup.onLanguageChosen();
    }
}
