/*
 * Runs an alarm ring end to end: arming through AlarmManager, the broadcast firing, the player
 * thread playing its rounds, the ringing screen, the ongoing notification and each way a ring
 * stops. startAfterConsent launches SplashActivity, takes the AtTimePlayService start it recorded,
 * creates that service and turns every preset alarm off, so only the alarms a test makes can ring.
 * After that the tests drive time and messages by hand: deliver() passes queued service starts to
 * the service, and runUntil idles the main looper in steps while the player thread runs. players
 * collects every MediaPlayer shadow in creation order, so a round's files can be checked by index.
 * tearDown stops and joins the player thread before destroying the screen and the service.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.extend.SplashActivity;
import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.receiver.NextAlarmAlarmreceiver;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.PlayEntry;
import app.common.FileUtils;
import app.playback.SoundPlayer;
import countdown.CountdownModel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * An alarm rings. The app starts as for a returning user (consent on file), so the application
 * starts AtTimePlayService; Robolectric only records service starts, and deliver() hands each to the service.
 * Sound, vibration, alarms and notifications are Robolectric's shadows; media "plays" 1 s of main-looper time.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {

    CustomApplication app;
    AlarmManager alarmManager;
    NotificationManager notifications;
    ServiceController<AtTimePlayService> service;
    ActivityController<OpenActivity> screen;
    /**
     * Every Intent handed to the service, in order; tests read the last one's openorclosedida
     * extra.
     */
    final List<Intent> commands = new ArrayList<>();
    /**
     * Players can be created off the test thread while the test reads this list, and a
     * copy-on-write list lets those reads run without locking.
     */
    final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void startAfterConsent() throws Exception {
        ShadowChoreographer.setPaused(true); // the ringing screen animates forever: frames wait for the clock
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app = (CustomApplication) RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Emptied before the splash launch loads alarms, so nothing is left over from an earlier
        // test.
        AlarmRegistry.alarmsById.clear();
        new File(app.getFilesDir(), "xieyi.opt").createNewFile();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent started = shadowOf(app).getNextStartedService();
        // The launch's first service start must be AtTimePlayService; anything else fails the
        // setup.
        assertEquals(AtTimePlayService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(AtTimePlayService.class, started).create();
        AppLauncher.settle();
        // Drops the activities the launch started, so later getNextStartedActivity calls return
        // only what a firing starts.
        shadowOf(app).clearNextStartedActivities();
        for (Alarm preset : AlarmRegistry.alarmsById.values()) {
            // With every preset closed, the next alarm to arm is always one that the test itself
            // creates.
            preset.setOpened(false); // the test's alarm is the next one
        }
        // Hands the service the starts that the launch and the setOpened calls queued, so each
        // test begins with an empty queue.
        deliver();
    }

    @After
    public void tearDown() throws Exception {
        app.stopPlayer();
        if (app.player != null) {
            // Joins for at most 5 s, so the player thread ends before the next test clears shared
            // state.
            app.player.join(5000);
        }
        if (screen != null) {
            screen.destroy();
        }
        service.destroy();
    }

    void deliver() {
        // Robolectric records startService instead of running it; this drains the queue and calls
        // onStartCommand once per intent, including starts that those commands queue themselves.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            commands.add(intent);
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    /** Runs the main looper (media completion, screen messages) while the player thread works. */
    void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 150 passes of 20 ms real time for the player thread plus 100 ms of looper time,
        // so 3 s real and 15 s looper time, before the assertion fails.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            deliver();
        }
        assertTrue(done.getAsBoolean());
    }

    boolean ringing() {
        // A stopped player stays in app.player, so ringing also needs playing, and tests can
        // compare the old player by identity.
        return app.player != null && app.player.playing;
    }

    CustomAlarmModel alarmDueInAMinute(int rounds) {
        CustomAlarmModel alarm = new CustomAlarmModel(AlarmRegistry.customDir() + "ring" + rounds + ".alarm");
        alarm.type = CustomAlarmModel.CustomType.SINGLE;
        // Rounds down to a whole second, then adds a minute: at 1700000000700 ms this gives
        // 1700000060000.
        alarm.singleTime = (System.currentTimeMillis() / 1000 + 60) * 1000;
        alarm.name = "起床";
        // The number of rounds; as the tests show, 2 rounds create two players in turn.
        alarm.musicNum = rounds;
        alarm.light = true;
        alarm.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling", AlarmRegistry.musicAssetDir() + "naoling.mp3")});
        alarm.setOpened(true);
        alarm.save();
        // Registered here because the registry loaded its directories before this file existed.
        AlarmRegistry.registerAlarm(alarm);
        return alarm;
    }

    ScheduledAlarm arm() {
        // Asks the app to arm its next alarm; the result is the shadow's next scheduled alarm, or
        // null when nothing is armed.
        app.scheduleNextAlarm(0);
        deliver();
        return shadowOf(alarmManager).peekNextScheduledAlarm();
    }

    /** The armed broadcast goes off (again, if it went off before). */
    void fire(ScheduledAlarm armed) throws Exception {
        // Cleared so that screen() then builds the activity this firing starts.
        shadowOf(app).clearNextStartedActivities();
        // Sending the saved PendingIntent directly works even after the shadow alarm manager has
        // fired and dropped that alarm.
        armed.operation.send();
        runUntil(this::ringing);
    }

    OpenActivity screen() {
        screen = Robolectric.buildActivity(OpenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return screen.get();
    }

    View ongoing() {
        // The ongoing bar is notification 10000; its custom view is inflated so its texts and
        // button visibility can be read.
        return shadowOf(notifications).getNotification(10000).contentView.apply(app, null);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static DataSource file(String path) {
        // Wraps a path the way the shadow records data sources, so assertEquals compares paths.
        return DataSource.toDataSource(path);
    }

    @Test
    public void customAlarmDueInAMinuteIsArmedRingsItsFilesOpensTheScreenAndStopsOnTheStopButton() throws Exception {
        CustomAlarmModel later = alarmDueInAMinute(1);
        // One minute after the other alarm, so the test's alarm arms first and this one is the
        // next to arm after it rings.
        later.singleTime += 60000;
        CustomAlarmModel alarm = alarmDueInAMinute(2);
        ScheduledAlarm armed = arm();
        assertEquals(alarm.singleTime, armed.triggerAtTime);
        Intent broadcast = shadowOf(armed.operation).getSavedIntent();
        assertEquals("com.ixnelor.gzdsq.nextalarmaction", broadcast.getAction());
        assertEquals(NextAlarmAlarmreceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(alarm.singleTime, broadcast.getLongExtra("time", 0));
        assertEquals(alarm.id, broadcast.getStringExtra("id"));
        View bar = ongoing();
        assertTrue(text(bar, R.id.nexttimeview).startsWith(app.getString(R.string.xiacixiangling)));
        assertTrue(text(bar, R.id.nexttimeview).endsWith("\n起床"));
        // Before a ring, the bar shows the mute control and hides stop.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.jingyinbutton).getVisibility());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.stopbutton).getVisibility());

        shadowOf(alarmManager).fireAlarm(armed);
        runUntil(this::ringing);
        assertEquals(later.singleTime, shadowOf(alarmManager).peekNextScheduledAlarm().triggerAtTime); // the following one
        assertEquals("gzdsq:shortwakelock", shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
        assertTrue(app.wakeLock.isHeld());
        OpenActivity ringing = screen();
        assertEquals("起床", text(ringing.getWindow().getDecorView(), R.id.nametext));
        // The screen clock only shows HH:MM:SS after looper time passes, because choreographer
        // frames are paused.
        runUntil(() -> ringing.clock.timeText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        runUntil(() -> players.size() == 2); // the second round
        // The first round plays the alarm's first file, and the second round plays the same file
        // again.
        assertEquals(file(alarm.getPlays()[0].files.get(0).toString()), players.get(0).getDataSource());
        assertEquals(players.get(0).getDataSource(), players.get(1).getDataSource());
        // The first player is released before the second round uses its own.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        View playingBar = ongoing();
        assertEquals(View.VISIBLE, playingBar.findViewById(R.id.stopbutton).getVisibility());
        playingBar.findViewById(R.id.stopbutton).performClick();
        runUntil(() -> !ringing());
        assertTrue(ringing.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        // Stopping releases the wake lock and sets the field to null.
        assertNull(app.wakeLock);
    }

    @Test
    public void closingTheArmedAlarmArmsTheOtherOneAtTheSameTimeThenCancels() throws Exception {
        CustomAlarmModel first = alarmDueInAMinute(1);
        CustomAlarmModel second = alarmDueInAMinute(2);
        // Both alarms are due at the same moment; which one arms first is not assumed, so its id
        // is read from the armed intent.
        long due = second.singleTime = first.singleTime;
        String armedId = shadowOf(arm().operation).getSavedIntent().getStringExtra("id");
        CustomAlarmModel armed = armedId.equals(first.id) ? first : second;
        armed.setOpened(false);
        // Closing the armed alarm must arm the other one for the same time.
        Intent rearmed = shadowOf(arm().operation).getSavedIntent();
        assertNotEquals(armedId, rearmed.getStringExtra("id"));
        assertEquals(due, rearmed.getLongExtra("time", 0));

        first.setOpened(false);
        second.setOpened(false);
        // With both closed nothing is armed, and the bar shows the all-closed text.
        assertNull(arm());
        assertEquals(app.getString(R.string.yiguanbiall), text(ongoing(), R.id.nexttimeview));
    }

    @Test
    public void firingPostsTheNoticeAndFollowsTheSystemRingerWhenMuteSyncIsOn() throws Exception {
        CustomAlarmModel alarm = alarmDueInAMinute(5);
        alarm.notice = true;
        alarm.dialogOn = false;
        ScheduledAlarm armed = arm();
        // Turns mute sync on the way the checkbox would, without needing a view.
        new MuteSyncListener().onCheckedChanged(null, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        fire(armed);
        Notification notice = null;
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            // The alarm notice is picked out by its channel, so other notifications such as the
            // ongoing bar are skipped; if none matches, notice stays null and the next line
            // throws.
            if ("chanel_gzdsq_alarm".equals(posted.getChannelId())) {
                notice = posted;
            }
        }
        assertEquals("起床", notice.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity()); // no screen asked for
        runUntil(() -> !players.isEmpty());
        // Left volume 0 shows the files still play while the ringer is in vibrate mode.
        assertEquals(0f, players.get(0).getLeftVolume(), 0); // vibrate: the files play muted
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        app.stopPlayer();
        runUntil(() -> !ringing());

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SoundPlayer last = app.player;
        // Cleared so the null check below sees only a lock that this second firing takes.
        ShadowPowerManager.clearWakeLocks();
        armed.operation.send();
        // Only the looper runs, without deliver, so nothing the firing queued reaches the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, app.player); // silent: nothing rings, no wake lock
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    /**
     * Sends one upward drag of the given pixels, starting at y = 1500, then runs the main looper
     * so the snap-back or the dismissal finishes.
     */
    void swipeUp(View root, int pixels) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 1500 - pixels, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 1500 - pixels, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingTheScreenUp300PixelsStopsTheRingAShorterSwipeSnapsBack() throws Exception {
        alarmDueInAMinute(5);
        fire(arm());
        OpenActivity ringing = screen();
        View root = ringing.findViewById(R.id.rootview);
        swipeUp(root, 200);
        // After 200 px the drag view is back at 0 and the ring goes on; the 300 px swipe below
        // stops it.
        assertEquals(0f, ringing.dragView.getTranslationY(), 0);
        assertTrue(ringing());
        swipeUp(root, 300);
        runUntil(() -> !ringing());
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void screenOffStopsTheRingOnlyWithThePowerStopOption() throws Exception {
        alarmDueInAMinute(5);
        ScheduledAlarm armed = arm();
        // Option off: a screen-off broadcast must not request a stop.
        new PowerStopListener().onCheckedChanged(null, false);
        fire(armed);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.player.stopRequested);
        app.stopPlayer();
        runUntil(() -> !ringing());

        new PowerStopListener().onCheckedChanged(null, true);
        // Fires the same armed alarm again; fire() sends its PendingIntent directly.
        fire(armed);
        OpenActivity ringing = screen();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runUntil(() -> !ringing());
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void aCallStopsTheRingAndAnAlarmDuringItOnlyNotifies() throws Exception {
        // Granted so the app is allowed to read the call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        alarmDueInAMinute(5);
        ScheduledAlarm armed = arm();
        fire(armed);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The call state is set to ringing before the broadcast, so the receiver reads a ringing
        // call and stops the ring.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        runUntil(() -> !ringing());

        SoundPlayer stopped = app.player;
        int posted = shadowOf(notifications).size();
        armed.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(stopped, app.player);
        // A firing during the call posts exactly one new notification and leaves the stopped
        // player in place.
        assertEquals(posted + 1, shadowOf(notifications).size());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CustomApplication.released);
    }

    @Test
    public void theRingEndsAfterItsRoundsClosesTheScreenAndTurnsTheTickBackOn() throws Exception {
        alarmDueInAMinute(2);
        fire(arm());
        OpenActivity ringing = screen();
        runUntil(() -> !ringing());
        assertEquals(2, players.size());
        assertTrue(ringing.isFinishing());
        // The last command carries openorclosedida 1, the value the mute test pairs with NORMAL,
        // so the tick is back on after the ring.
        assertEquals(1, commands.get(commands.size() - 1).getIntExtra("openorclosedida", 0));
        assertEquals(View.INVISIBLE, ongoing().findViewById(R.id.stopbutton).getVisibility());
    }

    @Test
    public void theMuteButtonCyclesNormalVibrateMuteAndTurnsTheTickOffOutsideNormal() throws Exception {
        // Each click moves one step from NORMAL (VIBRATE, MUTE, then NORMAL again); the choice is
        // stored by enum name, and the service gets 1 for NORMAL and 2 for the others.
        for (JingyinType expected : new JingyinType[]{JingyinType.VIBRATE, JingyinType.MUTE, JingyinType.NORMAL}) {
            ongoing().findViewById(R.id.jingyinview).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            deliver();
            assertEquals(expected, app.jingyinType);
            assertEquals(expected.name(), FileUtils.readFirstLine(new File(CustomApplication.getJingyinTypeFile())));
            assertEquals(expected == JingyinType.NORMAL ? 1 : 2, commands.get(commands.size() - 1).getIntExtra("openorclosedida", 0));
        }
    }

    @Test
    public void theCountdownTickLoopsItsSoundUntilTurnedOff() {
        CountdownModel countdown = new CountdownModel(AlarmRegistry.daojishiDir() + "tick.alarm");
        countdown.setOpened(true);
        AlarmRegistry.registerAlarm(countdown);
        // The toggle queues a service start, and deliver runs it so the service loops the
        // countdown's sound; toggling off releases the player to null.
        app.toggleService(true);
        deliver();
        assertEquals(file(countdown.musicPath), shadowOf(service.get().alarmPlayer).getDataSource());
        assertTrue(service.get().alarmPlayer.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.get().alarmPlayer).getState());
        app.toggleService(false);
        deliver();
        assertNull(service.get().alarmPlayer);
    }

    @Test
    public void shakingAndPowerPressesRingTheirQuickItems() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // A single WEEK entry, so the files played are exactly the language's week clips, in the
        // order checked below.
        PlayEntry week = new PlayEntry();
        week.type = MyPlayType.WEEK;
        AlarmRegistry.musicListener.setPlays(new PlayEntry[]{week});
        AlarmRegistry.musicListener.setOpened(true);
        app.startService(new Intent(app, AtTimePlayService.class).putExtra("quickcommand", true));
        deliver();
        // Sends one strong reading per unit of the listener's own sensitivity, so the loop does
        // not depend on that setting's value.
        for (int i = 0; i < AlarmRegistry.musicListener.sensitivity; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{20, 20, 20}).build());
        }
        runUntil(() -> !players.isEmpty());
        // The player was started with the shake listener's own settings.
        assertSame(AlarmRegistry.musicListener, app.player.settings);
        List<String> clips = AlarmRegistry.language.getWeekFiles(new Date());
        for (int i = 0; i < clips.size(); i++) {
            assertEquals(file(clips.get(i)), players.get(i).getDataSource());
        }
        app.stopPlayer();
        runUntil(() -> !ringing());

        AlarmRegistry.jieriListener.setOpened(true);
        app.startService(new Intent(app, AtTimePlayService.class).putExtra("powercommand", true));
        deliver();
        // A screen-off and screen-on pair counts as the power presses that ring the jieriListener
        // item with its loaded settings.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        runUntil(this::ringing);
        SoundPlayer power = app.player;
        assertSame(AlarmRegistry.jieriListener, power.settings);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); // neither stops nor restarts it
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(power, app.player);
        assertFalse(power.stopRequested);
    }

    @Test
    public void theKeepAliveLoopPlaysSilenceWhileTheOptionIsOn() {
        // With isSyncing true, the xiaoqiang start plays the silent loop at zero volume; with it
        // false, the same start releases the player to null.
        AlarmRegistry.isSyncing = true;
        app.startService(new Intent(app, AtTimePlayService.class).putExtra("xiaoqiang", "xiaoqiang"));
        deliver();
        ShadowMediaPlayer silent = shadowOf(service.get().silentPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, silent.getState());
        assertTrue(service.get().silentPlayer.isLooping());
        assertEquals(0f, silent.getLeftVolume(), 0);
        AlarmRegistry.isSyncing = false;
        app.startService(new Intent(app, AtTimePlayService.class).putExtra("xiaoqiang", "xiaoqiang"));
        deliver();
        assertNull(service.get().silentPlayer);
    }
}
