package com.ixnelor.android.gzdsq;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;

import ads.AfterAdAction;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.EmptyAlarm;
import alarm.PlayEntry;

import app.alarm.ApplicationHolderListener;
import app.alarm.ChannelFlagThread;
import app.almanac.HolidayManager;
import app.common.FileUtils;
import app.common.LifecycleTracker;
import app.common.NetworkUtils;
import app.common.ZipHelper;
import app.playback.SoundPlayer;
import app.quickaction.ClickCountItem;
import app.quickaction.ClickTipItem;
import app.quickaction.DesktopTextItem;
import app.quickaction.ScreenTextItem;
import app.quickaction.ShakeItem;

import account.LicenseFiles;

import base.ActivityHost;

import countdown.CountdownModel;

import group.AlarmGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import interval.AlarmState;

/**
 * Abstract application base holding process-wide alarm, playback and notification state. The
 * static fields are only usable after onCreate has assigned instance.
 */
public abstract class CustomApplication extends Application {

	/**
	 * 为true时不再播放闹铃，只释放唤醒锁
	 */
	public static boolean released = false;
	/**
	 * Assigned in onCreate. The static path helpers below dereference it, so they must not be
	 * called earlier.
	 */
	public static CustomApplication instance;
	/**
	 * 数据存放主目录
	 */
	public static String baseDir;
	/**
	 * sclibs 解压流程已结束
	 */
	public static boolean sclibsReady;
	public static boolean pendingStart = false;
	/**
	 * 标记渠道是否已校验
	 */
	public static boolean channelChecked;
	/**
	 * 唤醒锁
	 */
	public PowerManager.WakeLock wakeLock;
	public PowerManager.WakeLock cpuWakeLock;
	public Notification notification;
	public Alarm nextAlarm;
	public SoundPlayer player;
	public JingyinType jingyinType = JingyinType.NORMAL;
	/**
	 * 标记服务是否已启动
	 */
	public boolean servicesStarted = false;
	public boolean isForeign = false;
	public boolean initialized = false;
	public boolean adShown = false;
	public boolean active = false;
	public long lastTime = 0;

	/**
	 * Static and based on instance, so it only works after onCreate has run.
	 */
	public static File getVtimeFile(){
		return new File(instance.getFilesDir().getAbsolutePath() + "/vtime.opt");
	}
	
	public static File getBannerTimeFile(){
		return new File(instance.getFilesDir().getAbsolutePath() + "/vtimebanner.opt");
	}

	/**
	 * The base directory is chosen once and cached with a trailing slash. External files are used
	 * when media is mounted, internal files otherwise. The result always ends in "gzdsq/".
	 */
	public static String getAppDataDir() {
		if (baseDir == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				baseDir = instance.getExternalFilesDir(null)
						.getAbsolutePath();
			} else {
				baseDir = instance.getFilesDir().getAbsolutePath();
			}
			baseDir += "/";
		}
		return baseDir + "gzdsq/";
	}

	public static String getJingyinTypeFile(){
		return getAppDataDir() + "jingyintype.opt";
	}

	/**
	 * 时间窗口已开启且未授权时返回true
	 * @param context 上下文
	 */
	public final boolean shouldShowBanner(Context context){
		if(isTimeWindowOpen(context)){
			if(LicenseFiles.isAuthorized(context)){
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 指定时间之前，只有联网且渠道已校验时才算开启
	 */
	public final boolean isTimeWindowOpen(Context context){
		// If parsing fails, date stays at the epoch, so the current time is never before it and
		// the window counts as open.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date date = new Date(0);
		try {
			// The subclass hook runs on every check, not once.
			onPrepare();
			date = sf.parse("20240202_180000");
		} catch (ParseException e) {
			// 什么也不做
		}
		boolean isOpen;
		// Before the cutoff the window opens only with network access and a checked channel. After
		// the cutoff it is always open.
		if(new Date().before(date)) {
			if(NetworkUtils.isNetworkAvailable(context)) {
				if(!channelChecked) {
					try {
						String channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
						// The channel thread runs asynchronously. This call does not wait for it
						// and returns channelChecked as it stood when the thread started.
						ChannelFlagThread channelFlagThread = new ChannelFlagThread(channel);
						channelFlagThread.start();
					} catch (PackageManager.NameNotFoundException e) {
						// ignore
					}
					isOpen = channelChecked;
				}else{
					isOpen = true;
				}
			}else{
				isOpen = false;
			}
		}else{
			isOpen = true;
		}
		return isOpen;
	}

	/**
	 * 获取保存sclibs的版本号文件
	 */
	public final File getSclibsVersionFile(){return new File(getFilesDir().getAbsolutePath() + "/sclibs.version");}

	/**
	 * 距离上次记录的时间是否已超过5分钟
	 */
	public final boolean isTimeoutElapsed(){
		try {
			// Five minutes is 5 * 60 * 1000 = 300000 ms. abs() makes a clock moved backwards count
			// as elapsed too. With lastTime still 0 this is true.
			return Math.abs(System.currentTimeMillis() - lastTime) > 5 * 60 * 1000;
		}catch (Exception ignored){
			//error
		}
		return true;
	}

	/**
	 * Persists the enum name, so renaming a JingyinType constant makes stored files unreadable.
	 * The service keeps running only in NORMAL. Any failure is swallowed, so memory and file can
	 * disagree.
	 */
	public final void setJingyinType(JingyinType type) {
		try {
			instance.jingyinType = type;
			String s = type.name();
			FileUtils.writeText(new File(CustomApplication.getJingyinTypeFile()), s);
			this.updateNotificationIcon();
			this.toggleService(this.jingyinType == JingyinType.NORMAL);
		}catch(Throwable e){
			//ignored
		}
	}

	/**
	 * 播放闹铃
	 */
	public final void startAlarm(Context ctx, Alarm alarm, JingyinType jingyinStyle){
		startPlayback(ctx, alarm, jingyinStyle, true, false);
	}

	/**
	 * With released set, nothing plays and only the wake locks are freed.
	 */
	public final void startPlayback(Context context, Alarm settings, JingyinType intendedIn, boolean isWholeDay, boolean catchX) {
		if(released){
			releaseWakeLocks();
			return;
		}
		//先终止正在响的闹铃，如果有的话
		this.stopPlayer();
		//然后等待上一个执行完成
		if (player != null && player.playing) {
			try {
				while (player.playing) {
					Thread.sleep(10);
				}
			} catch (Exception e) {
				//无视
			}
		}
		final ScreenStateMonitor monitor = new ScreenStateMonitor(this);
		settings.isLight();
		// Stop-on-screen-off applies only when ringEnabled is on, and never to ClickCountItem.
		if (AlarmRegistry.ringEnabled && !(settings instanceof ClickCountItem)) {
			//息屏时停止播放
			monitor.register(new ScreenStateMonitor.ScreenStateListener() {
				@Override
				public void onScreenOff() {
					stopPlayer();
				}

				@Override
				public void onScreenOn() {
				}

				@Override
				public void onUserPresent() {
				}
			});
		}
		if(settings.isDialogOn()){
			// The sound starts before the activity is launched, and only in this branch.
			this.player = new SoundPlayer(this, intendedIn, monitor, settings, isWholeDay);
			this.player.start();
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			// The alert screen is shown only when the alarm asks for light or the screen is
			// already on.
			if(settings.isLight() || pm.isScreenOn()){
				Intent intent = new Intent(this, OpenActivity.class);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("powerstop", AlarmRegistry.ringEnabled);
				intent.putExtra("type", settings.getType());
				intent.putExtra("time", settings.getDescription(this));
				intent.putExtra("name", settings.getName2());
				intent.putExtra("ad", catchX || settings instanceof ClickTipItem || settings instanceof DesktopTextItem || settings instanceof ScreenTextItem);
				// NEW_TASK is required because the context may be the Application rather than an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			this.player = new SoundPlayer(this, intendedIn, monitor, settings, isWholeDay);
			this.player.start();
		}
	}

	@Override
	public final void onCreate() {
		// Asset extraction runs off the main thread. The rest of onCreate does not wait for it;
		// readers check sclibsReady.
		new Thread(){
			@Override
			public void run() {
				CustomApplication application = CustomApplication.this;
				System.out.println("unstart:" + System.currentTimeMillis());
				InputStream in = null;
				File temp = new File(application.getCacheDir() +"/temp.zip");
				// Evaluates to 9996, the number of trailing bytes moved to the front.
				final int sub = 9972 + 24;
				try {
					in = application.getAssets().open("jieri.icon");
					// The asset's available() size serves as its version. An equal stored value
					// skips extraction. An unreadable version file counts as 0.
					final long x = in.available();
					long oldx = 0L;
					try {
						String firstLine = FileUtils.readFirstLineOrDefault(application.getSclibsVersionFile(), "0");
						oldx = Long.valueOf(firstLine);
					}catch (Exception e){
						//ignored
					}
					if(x != oldx) {
						ByteArrayOutputStream sout = new ByteArrayOutputStream();
						FileUtils.copyStream(in, sout);
						byte[] buf = sout.toByteArray();
						sout.close();
						//把资源尾部的数据移到前面并补上zip文件头
						FileOutputStream fout = new FileOutputStream(temp);
						// Output is the 4-byte prefix, then the last 9996 bytes, then the first
						// length-9996 bytes. An asset shorter than 9996 bytes throws here.
						fout.write(new byte[]{0x50, 0x4B, 0x03, 0x04});
						fout.write(buf, buf.length - sub, sub);
						fout.write(buf, 0, buf.length - sub);
						fout.close();
						File dir = new File(application.getFilesDir().getAbsolutePath() + "/sclibs/");
						dir.mkdirs();
						ZipHelper.unzip(temp, dir, false);
						// The version is written only after a successful unzip, so a failed run
						// retries on the next start.
						FileUtils.writeText(application.getSclibsVersionFile(), String.valueOf(x));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(in != null){
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					temp.delete();
				}
				// Set even when extraction failed, so it marks the end of the attempt, not
				// success.
				sclibsReady = true;
				System.out.println("unend:" + System.currentTimeMillis());
			};
		}.start();
		instance = this;
		try {
			String channel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
			channel = channel.toLowerCase();
			boolean isGoogle = channel.contains("google");
			// Foreign means a channel containing "google" or a non-Chinese locale. Any failure
			// leaves it false.
			this.isForeign = isGoogle || !MyLanguageModel.getLocalLanguage().isCN();
		}catch(Exception e){
			e.printStackTrace();
		}
		//如果首次运行,没有语言偏好文件。
		MyLanguageModel language = MyLanguageModel.valueOf(FileUtils.readFirstLineOrDefault(AlarmRegistry.languageFile(),AlarmRegistry.detectLanguage().name()));
		// The detected system language is also the default when no preference file exists yet.
		AlarmRegistry.language = language == null ? AlarmRegistry.detectLanguage() : language;
		AlarmRegistry.language.getCountryAdmin().reload();
		AlarmRegistry.language.getCountryAdmin().rebuildIndex();
		//把系统默认语言的数据也初始化了吧
		if(AlarmRegistry.detectLanguage() != AlarmRegistry.language){
			AlarmRegistry.detectLanguage().getCountryAdmin().reload();
			AlarmRegistry.detectLanguage().getCountryAdmin().rebuildIndex();
		}
		AlarmRegistry.clearTempDir();
		File dir = new File(AlarmRegistry.jiangeDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(AlarmRegistry.daojishiDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(AlarmRegistry.customDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(AlarmRegistry.fastDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(AlarmRegistry.musicDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(AlarmRegistry.tempDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(AlarmRegistry.jieriDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		//读取失败时写入默认的播放项
		AlarmRegistry.fastListener = new DesktopTextItem(AlarmRegistry.fastDir() + "desk.alarm");
		try {
			AlarmRegistry.fastListener.load();
		} catch (Exception e) {
			AlarmRegistry.fastListener.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
			try {
				AlarmRegistry.fastListener.save();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		AlarmRegistry.musicListener = new ShakeItem(AlarmRegistry.fastDir() + "shake.alarm");
		try {
			AlarmRegistry.musicListener.load();
		} catch (Exception e) {
			AlarmRegistry.musicListener.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
			try {
				AlarmRegistry.musicListener.save();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		AlarmRegistry.jieriListener = new ClickCountItem(AlarmRegistry.fastDir() + "power.alarm");
		try {
			AlarmRegistry.jieriListener.load();
		} catch (Exception e) {
			AlarmRegistry.jieriListener.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
			try {
				AlarmRegistry.jieriListener.save();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		AlarmRegistry.countdownListener = new ClickTipItem(AlarmRegistry.fastDir() + "click.alarm");
		try {
			AlarmRegistry.countdownListener.load();
		} catch (Exception e) {
			AlarmRegistry.countdownListener.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
			try {
				AlarmRegistry.countdownListener.save();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		AlarmRegistry.volumeListener = new ScreenTextItem(AlarmRegistry.fastDir() + "screen.alarm");
		try {
			AlarmRegistry.volumeListener.load();
		}catch (Exception e){
			AlarmRegistry.volumeListener.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
			try {
				AlarmRegistry.volumeListener.save();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		String[] names = new String[] { "buguniao.mp3", "dididi1.mp3",
				"dididi2.mp3", "tishiyin1.mp3", "tishiyin2.mp3", "tishiyin3.mp3",
				"tishiyin4.mp3", "tishiyin5.mp3", "dida1.mp3", "dida2.mp3",
				"dida3.mp3", "dida4.mp3", "daziran.mp3", "naoling.mp3", "youyang.mp3" ,
				"shengrikuaile.mp3"
				,	"dididi1.mp3",
				"dididi2.mp3" };//音乐文件名
		String musicAssetDir = AlarmRegistry.musicAssetDir();
		dir = new File(musicAssetDir);
		AssetManager am = getAssets();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		//把内置音乐复制到音乐目录
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			File file = new File(musicAssetDir + name);
			if (!file.exists()) {
				try {
					InputStream is = am.open("mymusic/" + name);
					FileOutputStream fos = new FileOutputStream(file);
					FileUtils.copyStream(is, fos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//首次运行应用时的操作
		if (!new File(getFilesDir()+"/newfirst.opt").exists()) {
			if(AlarmRegistry.language.needNongli()) {
				AlarmRegistry.shouldRefresh = true;
				try {
					AlarmRegistry.lunarCalendarFile().createNewFile();
				}catch (Exception e1){
					e1.printStackTrace();
				}
			}
			if(AlarmRegistry.language.needHuili()) {
				AlarmRegistry.isInitialized  = true;
				try {
					AlarmRegistry.rilihuiliFile().createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				new File(getFilesDir()+"/newfirst.opt").createNewFile();
				AlarmRegistry.createDefaultAlarms(this);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		LifecycleTracker lifecycleTracker = new LifecycleTracker();lifecycleTracker.listener = (ApplicationHolderListener) new ApplicationHolderListener((CustomApplication) this);registerActivityLifecycleCallbacks(lifecycleTracker.lifecycleCallbacks);//生命周期全监测
		// Passing false means services start here only if the agreement was accepted earlier.
		checkAgreement(false);
		super.onCreate();
	}

	/**
	 * Returns false and starts nothing when the agreement file is absent and creating it is not
	 * allowed. onStartup runs at most once per process.
	 */
	public final boolean checkAgreement(boolean allowCreateNew) {
		if(getAgreementFile().exists()){
			HolidayManager.updateHolidays(this, true);
			initServices();
			if(!initialized) {
				onStartup();
				initialized = true;
			}
			return true;
		}else if(allowCreateNew){
			try {
				// A failed create is ignored, and setup proceeds anyway.
				getAgreementFile().createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
			HolidayManager.updateHolidays(this, true);
			initServices();
			if(!initialized) {
				onStartup();
				initialized = true;
			}
			return true;
		}
		return false;
	}

	public final File getAgreementFile() {
		return new File(this.getFilesDir()+"/xieyi.opt");
	}

	/**
	 * Runs once per process. Flags are read from file existence, then saved alarms are loaded and
	 * the service is started.
	 */
	public final void initServices(){
		if(!servicesStarted){
			try {
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// Defaults to the stream maximum, then is overridden by vol.opt when that file is
				// readable.
				AlarmRegistry.maxRetries = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				AlarmRegistry.maxRetries = Integer.valueOf(FileUtils.readFirstLine(new File(CustomApplication.getAppDataDir()+"vol.opt")));
			}catch (Exception e){
				//ignored
			}
			//各设置项以对应文件是否存在来表示
			AlarmRegistry.volumeStreamEnabled = AlarmRegistry.volumeStreamFile().exists();
			// Inverted: the presence of this file turns ringing off.
			AlarmRegistry.ringEnabled = !AlarmRegistry.powerFile().exists();
			AlarmRegistry.isLoaded = AlarmRegistry.synjingyinFile().exists();
			AlarmRegistry.isSyncing = AlarmRegistry.xiaoqiangFile().exists();
			AlarmRegistry.isMigrating = AlarmRegistry.closeRenwulanFile().exists();
			AlarmRegistry.isDirty = AlarmRegistry.hour24File().exists();
			AlarmRegistry.shouldRefresh = AlarmRegistry.lunarCalendarFile().exists();
			AlarmRegistry.isInitialized  = AlarmRegistry.rilihuiliFile().exists();
			AlarmRegistry.loadAlarmsFromDir(AlarmRegistry.customDir(), CustomAlarmModel.class);
			AlarmRegistry.loadAlarmsFromDir(AlarmRegistry.daojishiDir(), CountdownModel.class);
			AlarmRegistry.loadAlarmsFromDir(AlarmRegistry.jiangeDir(), AlarmState.class);
			try{
				String s = FileUtils.readFirstLineOrDefault(new File(CustomApplication.getJingyinTypeFile()), JingyinType.NORMAL.name());
				// An unknown stored name keeps the previous value.
				instance.jingyinType = JingyinType.valueOf(s);
			}catch(Exception e){
				e.printStackTrace();
			}
			Intent service = new Intent(this, AtTimePlayService.class);
			startService(service);
			servicesStarted = true;
		}
	}

	/**
	 * 查找下一个将要响的闹铃，并通知服务
	 * 
	 * @param fromNow
	 */
	public final void scheduleNextAlarm(long fromNow) {
		long minTime = Long.MAX_VALUE;
		Alarm maybeNext = null;
		synchronized(AlarmRegistry.alarmsById){
			for(Alarm alarm : AlarmRegistry.alarmsById.values()){
				//分组不算在内
				if(alarm instanceof AlarmGroup){
					continue;
				}
				// A copy is used so that fromNow is excluded as a trigger without being added to
				// the alarm's own jumpTimes.
				HashSet<Long> jumpTimes = new HashSet<Long>();
				jumpTimes.addAll(alarm.jumpTimes);
				jumpTimes.add(fromNow);
				long nexttrigger = alarm.getNextTrigger(jumpTimes);
				alarm.pruneJumpTimes();
				// A value of 0 means the alarm has no upcoming trigger.
				if(nexttrigger != 0 && nexttrigger < minTime){
					minTime = nexttrigger;
					maybeNext = alarm;
				}
			}
		}
		if(maybeNext != null){
			maybeNext.createdTime  = minTime;
		}
		nextAlarm = maybeNext;
		Intent service = new Intent(this, AtTimePlayService.class);
		startService(service);
	}
	
	/**
	 * 当播放器进入播放时
	 */
	public final synchronized void setNotificationPlaying(boolean playing){
		try{

		if(instance.notification != null){
			this.updateNotificationText();
			// Overrides the visibilities that updateNotificationText just set, based on the
			// playing argument.
			instance.notification.contentView.setViewVisibility(R.id.jingyinbutton, playing? View.INVISIBLE : View.VISIBLE);
			instance.notification.contentView.setViewVisibility(R.id.stopbutton, playing? View.VISIBLE : View.INVISIBLE);
			NotificationManager notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			this.bindNotificationIntents();
			notificationManager.notify(10000, instance.notification);
		}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 刷新通知栏的显示
	 */
	public final synchronized void refreshNotification() {
		try {
			if (instance.notification != null) {
				this.updateNotificationText();
				NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				this.bindNotificationIntents();
				notificationManager.notify(10000, instance.notification);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新通知栏的文字
	 */
	public final synchronized void updateNotificationText() {
		try {
			if (instance.notification != null) {
				SimpleDateFormat format = new SimpleDateFormat(MyLanguageModel.getLocalLanguage().isCN()? "MM月dd日 HH:mm:ss" : "MM-dd HH:mm:ss");
				SoundPlayer player = instance.player;
				if (player != null && player.playing) {
					Alarm settings = player.settings;
					//正在播放自定义、倒计时或间隔闹铃时显示停止按钮
					if (settings instanceof CustomAlarmModel || settings instanceof CountdownModel || settings instanceof AlarmState) {
						String playingText = this.getString(R.string.zhengzaixiangling) + "\n" + instance.player.settings.getName2();
						String showvalue = instance.player.settings.getName2().trim().isEmpty() ? this.getString(R.string.zhengzaixiangling) : playingText;
						instance.notification.contentView.setTextViewText(R.id.nexttimeview, showvalue);
						instance.notification.contentView.setViewVisibility(R.id.jingyinbutton, View.INVISIBLE);
						instance.notification.contentView.setViewVisibility(R.id.stopbutton, View.VISIBLE);
						return;
					}
				}
				String text = this.getString(R.string.yiguanbiall);
				String namex = "";
				Alarm next = instance.nextAlarm;
				// A next alarm whose time has already passed is shown as all closed.
				if (next != null && next.createdTime - System.currentTimeMillis() >= 0) {
					text = this.getString(R.string.xiacixiangling) + " " + format.format(new Date(nextAlarm.createdTime));
					namex = nextAlarm.getName2();
				}
				String showvalue = !namex.trim().isEmpty() ? text + "\n" + namex : text;
				instance.notification.contentView.setTextViewText(R.id.nameview, namex);
				instance.notification.contentView.setTextViewText(R.id.nexttimeview, showvalue);
				instance.notification.contentView.setViewVisibility(R.id.jingyinbutton, View.VISIBLE);
				instance.notification.contentView.setViewVisibility(R.id.stopbutton, View.INVISIBLE);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 绑定通知栏上静音按钮和停止按钮的点击广播
	 */
	public final void bindNotificationIntents() {
		Intent intent1 = new Intent("com.ixnelor.gzdsq.tongzhilan_jingyin");
		PendingIntent nag1 = PendingIntent.getBroadcast(this, 10001,
				intent1, PendingIntent.FLAG_IMMUTABLE);

		instance.notification.contentView.setOnClickPendingIntent(R.id.jingyinview, nag1);
		Intent intent = new Intent("com.ixnelor.gzdsq.tongzhilan_stop");
		PendingIntent nag = PendingIntent.getBroadcast(this, 10002,
				intent, PendingIntent.FLAG_IMMUTABLE);
		instance.notification.contentView.setOnClickPendingIntent(R.id.stopbutton, nag);
	}

	/**
	 * 以指定音量播放一个空闹铃
	 * @param ctx 
	 */
	public final void startAdAlarm(MyAdActivity ctx, int vol, boolean ringEnabledNew) {
		Alarm alarm = new EmptyAlarm();
		alarm.volume = vol;
		alarm.alarmChannel = ringEnabledNew;
		
		this.stopPlayer();
		
		this.startPlayback(ctx, alarm, JingyinType.NORMAL, false, false);
	}
	
	/**
	 * 停止正在播放的音乐
	 */
	public final void stopPlayer() {
		// stopRequested is set first so the player stops starting new sounds. Each MediaPlayer is
		// then stopped under the players lock. Wake locks are freed only when a player exists.
		if (this.player != null) {
			this.player.stopRequested = true;
			synchronized(this.player.players){
				for(MediaPlayer player : this.player.players){
					if(player.isPlaying()){
						try{
						player.stop();
						}catch(Throwable e){
							//ignored
						}
					}
				}
			}
			instance.releaseWakeLocks();
		}
	}
	
	/**
	 * 释放闹铃时获取的唤醒锁定
	 */
	public final void releaseWakeLocks() {
		try {
			if (this.wakeLock != null) {
				this.wakeLock.release();
				this.wakeLock = null;
			}
			if (this.cpuWakeLock != null) {
				this.cpuWakeLock.release();
				this.cpuWakeLock = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 静音状态改变时，更新通知栏静音图标
	 */
	public final void updateNotificationIcon() {
		try {
			int id = R.drawable.xiangling;
			int id2 = R.drawable.zhendong;
			int id3 = R.drawable.jingyin;
			// NORMAL maps to xiangling, VIBRATE to zhendong, MUTE to jingyin.
			id = instance.jingyinType == JingyinType.VIBRATE ? id2 : (instance.jingyinType == JingyinType.MUTE ? id3 : id);
			instance.notification.contentView.setImageViewResource(R.id.jingyinbutton, id);
			
			this.bindNotificationIntents();
			
			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(10000, instance.notification);
		}catch(Throwable e){
			//
		}
	}

	/**
	 * 通知服务开启或关闭
	 */
	public final synchronized void toggleService(boolean run) {
		Intent service = new Intent(this, AtTimePlayService.class);
		// The extra is 1 to run and 2 to stop.
		service.putExtra("openorclosedida", run? 1 : 2);
		this.startService(service);
	}

	public abstract void bindMainActivity(MainActivityShow activity);

	public abstract void onRefresh();

	public abstract void bindItemView(ActivityHost host, String target, LinearLayout parent);

	public abstract Map<String, String> buildStatistics(Activity context, String type);

	public abstract void onResume();

	public abstract void onHook();

	public abstract void onSetup();

	public abstract String getTitle();

	public abstract String getChannelName();

	public abstract String getAlarmKey();

	public abstract String getAlarmType();

	public void refreshUi() {
	}

	public abstract String getAlarmTag();

	public abstract void onReset();

	public abstract void onPrepare();

	public abstract void onAlarmPause();

	public abstract String getAlarmName();

	public abstract void onAlarmStart();

	public abstract void onStartup();

	public abstract void onAlarmStop();

	public abstract void onRelease();

	public abstract void bindSettings(ActivityHost activity,
			AfterAdAction action, boolean isVolumeStreamOn);

	/**
	 * Constant names are persisted by name in jingyintype.opt.
	 */
	public enum JingyinType {
		NORMAL,
		VIBRATE, MUTE,
	};
}
