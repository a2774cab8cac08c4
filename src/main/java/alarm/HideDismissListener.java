package alarm;

import android.view.View;

public final class HideDismissListener implements View.OnClickListener {
    public final MusicMenuPopup popup;

    public HideDismissListener(MusicMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        popup.onModeChanged(false);
    }
}
