package app.alarm;

import android.widget.SeekBar;

import alarm.AlarmRegistry;

/**
 * Dragging does nothing. Only on release is the music listener's sensitivity stored and saved.
 */
public final class NoOpSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            AlarmRegistry.musicListener.sensitivity = seekBar.getProgress();
            AlarmRegistry.musicListener.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
