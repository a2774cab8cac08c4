/*
 * Copies the checkbox state into the volume listener's autoPlay flag and saves it.
 */
package app.alarm;

import android.widget.CompoundButton;

import alarm.AlarmRegistry;
import app.quickaction.ScreenTextItem;

public final class TextColorCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ScreenTextItem text = AlarmRegistry.volumeListener;
        // This is set before the try, so the value in memory changes even if save fails.
        text.autoPlay = isChecked;
        try {
            text.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
