/*
 * Click handler that dismisses its MusicPopupMenu, then calls onChoice(true) to report the
 * positive choice.
 */
package countdown;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final MusicPopupMenu menu;

    public PositiveClickListener(MusicPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.dismiss();
        this.menu.onChoice(true);
    }
}
