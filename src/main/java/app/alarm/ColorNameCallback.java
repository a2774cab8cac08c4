/*
 * Handles the name-edit dialog for the alarm reached through PanelHolder.holder. Confirming writes
 * the new name, saves it and refreshes the panel's name label; cancelling leaves everything as it
 * was.
 */
package app.alarm;

import group.NameEditCallback;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ColorNameCallback extends NameEditCallback {
    public final PanelHolder owner;

    public ColorNameCallback(PanelHolder popup, MainActivityShow activity, String hint) {
        super(activity, hint);
        this.owner = popup;
    }

    @Override
    public final void onConfirm(String name) {
        try {
            // If save throws, the name in memory has already changed but the label is not
            // refreshed.
            this.owner.holder.alarm.name = name;
            this.owner.holder.alarm.save();
            this.owner.holder.nameView.setText(this.owner.holder.alarm.getName2());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
    }
}
