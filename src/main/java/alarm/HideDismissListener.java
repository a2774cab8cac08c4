package alarm;

import android.view.View;

public final class HideDismissListener implements View.OnClickListener {
    public final TogglePopup popup;

    public HideDismissListener(TogglePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        popup.onModeChanged(false);
    }
}
