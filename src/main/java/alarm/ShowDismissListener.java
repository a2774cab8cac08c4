package alarm;

import android.view.View;

public final class ShowDismissListener implements View.OnClickListener {
    public final TogglePopup popup;

    public ShowDismissListener(TogglePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        popup.onModeChanged(true);
    }
}
