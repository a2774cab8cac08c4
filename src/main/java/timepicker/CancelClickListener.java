/*
 * Click handler that cancels a dialog. The AddCustomActivityDialogHost it receives is stored as a
 * CustomTimeDialog, so the host must be one.
 */
package timepicker;

import android.view.View;

import com.ixnelor.android.gzdsq.custom.AddCustomActivityDialogHost;
import com.ixnelor.android.gzdsq.custom.CustomTimeDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final CustomTimeDialog dialog;

    public CancelClickListener(AddCustomActivityDialogHost dialogHost) {
        this.dialog = dialogHost;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
