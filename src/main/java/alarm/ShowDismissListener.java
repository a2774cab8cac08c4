package alarm;

import android.view.View;

public final class ShowDismissListener implements View.OnClickListener {
    public final MusicMenuPopup popup;

    public ShowDismissListener(MusicMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        popup.onModeChanged(true);
    }
}
