/*
 * Shows the jieri listener's click interval live while the bar is dragged, and writes the value
 * only when the finger lifts. Both steps map progress to milliseconds with the same formula.
 */
package app.alarm;

import android.widget.SeekBar;

import alarm.AlarmRegistry;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

public final class IntervalSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivityShow activity;

    public IntervalSeekBarListener(MainActivityShow activity) {
        this.activity = activity;
    }

    // Progress steps are 100 ms, starting at 200 ms.
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 3 gives 3*100+200 = 500 ms, shown as "0.5s"; progress 0 gives
        // "0.2s".
        this.activity.powerSenSeekText
                .setText(this.activity.getString(R.string.anjianjiange) + "(" +
                        String.valueOf(((float) ((progress * 100) + 200)) / 1000.0f) + "s)");
        // The content description copies the label, so accessibility services announce the same
        // interval.
        this.activity.powerSenSeekBar.setContentDescription(this.activity.powerSenSeekText.getText());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // This uses the same mapping as the label, so the stored value equals what was shown:
            // progress 3 stores 500.
            AlarmRegistry.jieriListener.clickIntervalMs = (seekBar.getProgress() * 100) + 200;
            AlarmRegistry.jieriListener.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
