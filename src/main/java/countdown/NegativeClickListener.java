/*
 * Click handler that dismisses its MusicPopupMenu, then calls onChoice(false) to report the
 * negative choice.
 */
package countdown;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final MusicPopupMenu menu;

    public NegativeClickListener(MusicPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.dismiss();
        this.menu.onChoice(false);
    }
}
