/*
 * Plays an alarm's sound files on a separate thread, with optional repeating vibration, and then
 * undoes the audio changes it made. For the NORMAL type, run() saves the audio mode and volume,
 * requests focus and sets the volume. It then plays the alarm's file lists musicNum times,
 * chaining each list's players and polling until the last one finishes. stopRequested and
 * CustomApplication.released are checked between lists and while polling, so playback can end
 * early. The finally block releases the players, vibration, focus, volume, wake locks and
 * notification flag, then switches the application service back on.
 */
package app.playback;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import com.ixnelor.android.gzdsq.AudioFocusListener;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.ScreenStateMonitor;
import com.ixnelor.android.gzdsq.play.OpenActivity;

import alarm.Alarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class SoundPlayer
        extends Thread {
    public Alarm settings;
    public Context context = null;

    /**
     * Set true at the start of run and false near the end of its finally block.
     */
    public boolean playing = false;
    /**
     * Cleared before each list and set by the completion listener of that list's last player; the
     * polling loop waits on it.
     */
    public boolean completed = false;
    /**
     * Checked between rounds, between lists and every 50 ms while polling; setting it ends
     * playback at the next check.
     */
    public boolean stopRequested = false;
    public CustomApplication.JingyinType type;
    /**
     * Holds only the current list's players; additions and stopAllPlayers lock on this list.
     */
    public ArrayList<MediaPlayer> players;
    public AudioFocusListener focusListener;
    public Vibrator vibrator = null;
    public Timer timer;
    /**
     * When true, run sets the application's notification-playing flag at the start and clears it
     * at the end.
     */
    public boolean pauseOthers;
    public ScreenStateMonitor callback;

    /**
     * Only stores its arguments; nothing plays until the thread is started and run executes.
     */
    public SoundPlayer(Context context, CustomApplication.JingyinType type, ScreenStateMonitor screenMonitor, Alarm alarm, boolean pauseOthers) {
        super("playmusice");
        this.players = new ArrayList();
        this.settings = alarm;
        this.stopRequested = false;
        this.context = context;
        this.type = type;
        this.pauseOthers = pauseOthers;
        this.callback = screenMonitor;
    }

    /**
     * Stops and releases each player under the list's lock. An error from one player is swallowed
     * so the others are still released. The list is then cleared so released players are never
     * reused.
     */
    public final void stopAllPlayers() {
        ArrayList<MediaPlayer> playerList = this.players;
        synchronized (playerList) {
            for (MediaPlayer mediaPlayer : playerList) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Throwable throwable) {
                    // ignored: the player may already be released
                }
            }
            this.players.clear();
        }
    }

    @Override
    public final void run() {
        // Declared outside the try so finally can restore them; they stay 0 unless the NORMAL
        // branch reads them.
        int previousMode = 0;
        int previousVolume = 0;
        // The service stays off for the whole playback and is switched back on as the last cleanup
        // step.
        CustomApplication.instance.toggleService(false);
        AudioManager audioManager = null;
        try {
            audioManager = null;
            previousMode = 0;
            previousVolume = 0;
            this.playing = true;
            if (this.pauseOthers) {
                CustomApplication.instance.setNotificationPlaying(true);
            }
            this.stopAllPlayers();
            if (this.type == CustomApplication.JingyinType.NORMAL) {
                // Only the NORMAL type gets an AudioManager; for other types audioManager stays
                // null and the finally block skips the restore.
                audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
                previousMode = audioManager.getMode();
                previousVolume = this.settings.useAlarmChannel() ? audioManager.getStreamVolume(AudioManager.STREAM_ALARM) : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.focusListener = new AudioFocusListener();
                // Focus follows the same alarm or music channel choice as the saved and restored
                // volume.
                if (this.settings.useAlarmChannel()) {
                    audioManager.requestAudioFocus(this.focusListener, 4, 3);
                } else {
                    audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, 3);
                }
                audioManager.setMode(0);
                if (this.settings.useAlarmChannel()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this.settings.getVolume(), 0);
                } else {
                    int maxVolume;
                    boolean headsetConnected = false;
                    // On API 23 and later, the first wired headset, wired headphones or Bluetooth
                    // A2DP or SCO output found counts as a headset; older versions rely on the
                    // AudioManager's headset and Bluetooth flags.
                    if (Build.VERSION.SDK_INT >= 23) {
                        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                            if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                                headsetConnected = true;
                                break;
                            }

                            if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                                headsetConnected = true;
                                break;
                            }

                            if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                                headsetConnected = true;
                                break;
                            }

                            if (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                                headsetConnected = true;
                                break;
                            }
                        }

                    } else if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                        headsetConnected = true;
                    }

                    if (headsetConnected) {
                        // With headphones the volume is capped at three quarters of the maximum.
                        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int volume = this.settings.getVolume();
                        // Integer division runs first: with a maximum of 15 the cap is 15 / 4 * 3
                        // = 9, so a setting of 12 becomes 9 while 7 stays 7.
                        int streamVolume = volume > maxVolume / 4 * 3 ? maxVolume / 4 * 3 : volume;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
                    } else {
                        // Without a headset the configured volume is applied uncapped.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.settings.getVolume(), 0);
                    }
                }
            }
            // Cancels any timer already held before a new one may replace it.
            if (this.timer != null) {
                this.timer.cancel();
            }
            // The && binds tighter than ||, so vibration runs for NORMAL with vibrate on, and
            // always for VIBRATE. The task pulses for 500 ms at once and then every 3000 ms.
            if (this.type == CustomApplication.JingyinType.NORMAL && this.settings.isVibrate() || this.type == CustomApplication.JingyinType.VIBRATE) {
                this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
                this.timer = new Timer("zhendong");
                this.timer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        vibrator.vibrate(500L);
                    }
                }, 0L, 3000L);
                try {
                    // The sleep holds back the sound for the length of the first vibration pulse.
                    Thread.sleep(500L);
                } catch (Exception exception) {
                }
            }
            // Repeats the whole set of lists musicNum times, so with 2 rounds and three lists six
            // lists play; a value of 0 or less plays nothing.
            for (int i = 0; i < this.settings.musicNum && !this.stopRequested && !CustomApplication.released; ++i) {

                // The list set is fetched again each round, and each element is itself a list of
                // file paths.
                Iterator iterator = this.settings.getFileList(this.context).iterator();
                List<String> stringList;
                do {
                    if (!iterator.hasNext()) break;
                    stringList = (List<String>) iterator.next();
                    if (this.stopRequested) {
                        break;
                    }
                    if (CustomApplication.released) {
                        break;
                    }
                    // Drops the previous list's players so the players list holds only the chain
                    // about to play.
                    this.stopAllPlayers();
                    this.completed = false;
                    // The files of one list are chained so they play back to back.
                    MediaPlayer lastPlayer = null;
                    for (String path : stringList) {
                        if (path.trim().isEmpty())
                            continue;

                        MediaPlayer player = new MediaPlayer();

                        // Muted players still play their full length, so lists keep their timing
                        // while only the vibration is felt.
                        if (this.type == CustomApplication.JingyinType.VIBRATE || this.settings.getVolume() == 0)
                            player.setVolume(0.0f, 0.0f);

                        if (this.settings.useAlarmChannel()) {
                            player.setAudioStreamType(AudioManager.STREAM_ALARM);
                        } else {
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        }
                        // A file that fails to load is printed and skipped without joining the
                        // chain. The previous good player then links straight to the next good
                        // one.
                        try {
                            player.setDataSource(path);
                            player.prepare();
                            synchronized (this.players) {
                                this.players.add(player);
                            }
                            if (lastPlayer == null) {
                                lastPlayer = player;
                                continue;
                            }
                            lastPlayer.setNextMediaPlayer(player);
                            lastPlayer = player;
                            continue;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            continue;
                        }
                    }
                    // If nothing in this list prepared, it moves on to the next list without
                    // waiting.
                    if (this.players.isEmpty() || lastPlayer == null) continue;

                    // Only the first player is started; the rest follow through
                    // setNextMediaPlayer, so the last player's completion marks the end of the
                    // whole list.
                    this.players.get(0).start();
                    lastPlayer.setOnCompletionListener(mp -> this.completed = true);
                    // Polls every 50 ms and ignores interrupts, so waiting ends only on
                    // completion, a stop request or release.
                    while (!this.completed && !this.stopRequested && !CustomApplication.released) {
                        try {
                            Thread.sleep(50L);
                        } catch (InterruptedException interruptedException) {
                        }
                    }
                } while (true);
            }
        } catch (Throwable throwable) {
            // Any error aborts the remaining playback; the finally block still cleans up.
            throwable.printStackTrace();
        } finally {
            try {
                this.stopAllPlayers();
                if (this.vibrator != null) {
                    this.vibrator.cancel();
                }
                if (this.timer != null) {
                    this.timer.cancel();
                }
                // When the player was built with an OpenActivity, that activity is asked to finish
                // once playback ends.
                if (this.context instanceof OpenActivity) {
                    ((OpenActivity) this.context).requestFinish();
                }
                if (callback != null) {
                    callback.unregister();
                }
                // Restores the mode and the volume saved at the start, on the same channel, only
                // when the NORMAL branch obtained the AudioManager.
                if (audioManager != null) {
                    audioManager.setMode(previousMode);
                    if (this.settings.useAlarmChannel()) {
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previousVolume, 0);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
                    }
                    if (this.focusListener != null) {
                        audioManager.abandonAudioFocus(this.focusListener);
                        this.focusListener = null;
                    }
                }
                CustomApplication.instance.releaseWakeLocks();
                this.playing = false;
                if (this.pauseOthers) {
                    CustomApplication.instance.setNotificationPlaying(false);
                }
                CustomApplication.instance.toggleService(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
