/*
 * Runs after an ad and opens the music picker for an alarm, passing that alarm's playlist,
 * channel, the seek bar's current level and display name. The stored request code is reused so the
 * activity can match the result.
 */
package app.alarm;

import android.content.Intent;
import android.widget.SeekBar;

import alarm.Alarm;
import ads.AfterAdAction;
import app.common.ActivityLauncher;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

public final class SetMusicCallback implements AfterAdAction {
    public final MainActivityShow activity;
    public final Alarm setting;
    public final SeekBar seekBar;
    public final int requestCode;

    public SetMusicCallback(MainActivityShow activity, Alarm setting, SeekBar seekBar, int requestCode) {
        this.activity = activity;
        this.setting = setting;
        this.seekBar = seekBar;
        this.requestCode = requestCode;
    }

    @Override
    public final void onAfterAd() {
        // selectedMusic goes through a static field rather than the intent, so it must be set
        // before the launch.
        ActivitySetMusic.selectedMusic = this.setting.getPlays();
        Intent newData = new Intent(this.activity, ActivitySetMusic.class);
        // The volume comes from the seek bar, not the alarm, so an unsaved position on the bar is
        // what the picker receives.
        newData.putExtra("isalarmstream", this.setting.alarmChannel);
        newData.putExtra("vol", this.seekBar.getProgress());
        newData.putExtra("name", this.setting.getName2());
        ActivityLauncher.startActivityDebounced(this.activity, newData, this.requestCode);
    }
}
