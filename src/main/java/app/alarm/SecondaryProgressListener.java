/*
 * Acts only when the user releases the seek bar. It ticks zhuoVolCheckBox and passes the released
 * progress and fastListener's alarmChannel to startAdAlarm. It then stores the progress as
 * fastListener.volume, saves it and refreshes zhuoTongDaoText.
 */
package app.alarm;

import android.widget.SeekBar;

import alarm.AlarmRegistry;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class SecondaryProgressListener implements SeekBar.OnSeekBarChangeListener {
	public final MainActivityShow activity;

	public SecondaryProgressListener(MainActivityShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.zhuoVolCheckBox.setChecked(true);
		CustomApplication android = CustomApplication.instance;
		// startAdAlarm runs outside the try, so its exceptions reach the caller, while a failing
		// save is only printed and leaves the text unrefreshed.
		android.startAdAlarm(activity, seekBar.getProgress(), AlarmRegistry.fastListener.alarmChannel);
		try {
			AlarmRegistry.fastListener.volume = seekBar.getProgress();
			AlarmRegistry.fastListener.save();
			activity.updateStreamText(activity.zhuoTongDaoText, AlarmRegistry.fastListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
