/*
 * Main screen with four tabs: the countdown, interval and custom alarm lists, plus a quick-control
 * panel whose switches, volume bars and pickers edit AlarmRegistry's five static listener objects.
 * onCreate works in a fixed order: first-run marker files, version and license checks, an optional
 * import from a VIEW intent, the list adapters, the UI handler, the quick-control widgets, and
 * last the timer and loading wait. A Timer task runs every 200 ms while the screen is active, and
 * the UI handler refreshes the clock, the date lines, the next-alarm text and the visible list.
 * Editor, picker and color activities report back through onActivityResult, keyed by request code,
 * to reload a list or save a setting.
 */
package com.ixnelor.android.gzdsq;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.alarm.AccentColorPickClickListener;
import app.alarm.AlarmVolumeSeekBarListener;
import app.alarm.ColorPickClickListener;
import app.alarm.DecrementClickListener;
import app.alarm.EighthModeCheckListener;
import app.alarm.FifthModeCheckListener;
import app.alarm.FinishTask;
import app.alarm.FlagSwitchListener;
import app.alarm.FourthPickerClickListener;
import app.alarm.GeneralPickerClickListener;
import app.alarm.HourPickerClickListener;
import app.alarm.IncrementClickListener;
import app.alarm.IntervalSeekBarListener;
import app.alarm.MediaVolumeSeekBarListener;
import app.alarm.ModeCheckListener;
import app.alarm.ModeSwitchClickListener;
import app.alarm.NoOpSeekBarListener;
import app.alarm.PanelHolder;
import app.alarm.PowerCommandSwitchListener;
import app.alarm.ProgressSeekListener;
import app.alarm.QuickCommandSwitchListener;
import app.alarm.RequestPickerClickListener;
import app.alarm.ScreenTimeClickListener;
import app.alarm.SecondModeSwitchClickListener;
import app.alarm.SecondaryClickListener;
import app.alarm.SecondaryProgressListener;
import app.alarm.SetMusicCallback;
import app.alarm.SeventhModeCheckListener;
import app.alarm.ShowAdapter;
import app.alarm.SixthModeCheckListener;
import app.alarm.TextColorCheckListener;
import app.alarm.TextColorPickClickListener;
import app.alarm.ThirdModeSwitchClickListener;
import app.alarm.ThirdPickerClickListener;
import app.alarm.ToastHandler;
import app.alarm.ToggleClickListener;
import app.alarm.ToggleFlagListener;
import app.alarm.UpdateTimerTask;
import app.alarm.VolumeSeekBarListener;
import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.DebouncedClickListener;
import app.common.ExitDialog;
import app.common.FileUtils;
import app.common.NetworkUtils;
import app.common.ProgressDialog;
import app.common.ScreenHelper;
import app.common.UpdateHandler;
import app.almanac.HolidayManager;
import app.util.ScreenUtils;

import account.AuthorizeDialog;
import account.DeviceKeyUtil;
import account.KeyCheckThread;
import account.KeyRefreshThread;
import account.LicenseFiles;
import account.LicenseHandler;
import account.StartupCheckThread;

import alarm.Alarm;
import alarm.AlarmListAdapter;
import alarm.AlarmRegistry;
import alarm.SettingsPanel;

import countdown.CountdownModel;

import interval.AlarmState;

import app.quickaction.ClickCountItem;
import app.quickaction.ClickTipItem;
import app.quickaction.DesktopTextItem;
import app.quickaction.ScreenTextItem;
import app.quickaction.ShakeItem;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider2;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider3;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider4;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;

import group.AlarmGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

public class MainActivityShow extends MyAdActivity
{
    public static final int DEFAULT_STATE = 0;

    public ImageView jingyinButton; // 静默按钮
    /**
     * Copies the application-wide ringer mode into jingyinType and swaps the drawable only when
     * the two differ, so the handler's call on every tick does nothing while the mode is
     * unchanged. Because the field starts as NORMAL, a first call with NORMAL leaves the layout's
     * own background in place.
     */
    public void updateJingyinIcon() {
        if(this.jingyinType != CustomApplication.instance.jingyinType) {
            this.jingyinType = CustomApplication.instance.jingyinType;
            if(jingyinType == CustomApplication.JingyinType.NORMAL) {
                jingyinButton.setBackgroundResource(R.drawable.xiangling);
            }else if(jingyinType == CustomApplication.JingyinType.VIBRATE) {
                jingyinButton.setBackgroundResource(R.drawable.zhendong);
            }else if(jingyinType == CustomApplication.JingyinType.MUTE) {
                jingyinButton.setBackgroundResource(R.drawable.jingyin);
            }
        }
    }

    /**
     * Rescales the bar to the chosen stream's maximum volume and keeps the same fraction. Example:
     * progress 5 of max 10 with a stream maximum of 7 gives 5*7/10 = 3 in integer math. The result
     * is clamped to the new maximum. STREAM_ALARM is used when alarmStream is true, STREAM_MUSIC
     * otherwise.
     */
    public void setupVolumeBar(SeekBar seekBar, boolean alarmStream) {
        AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 闹钟通道最大音量
        int maxVol = audioMgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if (!alarmStream) {
            // 音乐通道
            maxVol = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // 按原有比例换算当前进度
        int curProgress = seekBar.getProgress();
        // A maximum of 0 would divide by zero, so the old progress is kept unscaled and only
        // clamped.
        if(seekBar.getMax() != 0) {
            curProgress = curProgress * maxVol / seekBar.getMax();
        }
        seekBar.setMax(maxVol);
        seekBar.setProgress(curProgress <= maxVol ? curProgress : maxVol);
    }

    public TextView dateText; // 农历
    public TextView holidayText; // 节日
    /**
     * now is created on the handler's first refresh tick and then reused. lastDate holds the time
     * of the previous tick and is used to detect a day change.
     */
    public GregorianCalendar now;
    public GregorianCalendar lastDate;
    /**
     * Fills the full date line and the upcoming-holiday line from the current language's country
     * admin. A line is collapsed to zero height when its text is blank, so it takes no space.
     * Called from onStart and from the handler once per day.
     */
    public void updateDateTexts() {
        // 上次刷新时,now有可能还未赋值
        if(now == null) {
            return;
        }

        // 更新农历
        String nonglitxt= MyLanguageModel.getLocalLanguage().getCountryAdmin().getFullDateText(this, now);
        dateText.setText(nonglitxt);
        ViewGroup.LayoutParams params = dateText.getLayoutParams();
        // Text made only of whitespace also counts as empty and collapses the line.
        if(nonglitxt.trim().isEmpty()) {
            params.height = 0;
        }else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dateText.setLayoutParams(params);

        // 更新节日
        String jiaritxt= MyLanguageModel.getLocalLanguage().getCountryAdmin().getUpcomingText(now.getTime());
        holidayText.setText(jiaritxt);
        params = holidayText.getLayoutParams();
        if(jiaritxt.trim().isEmpty()) {
            params.height = 0;
        }else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holidayText.setLayoutParams(params);
    }

    public MyTimeClock timeClock; // 系统钟表

    /**
     * Quick-control widgets. onCreate pairs each bar and stream checkbox with one AlarmRegistry
     * listener: yao with musicListener, click with countdownListener, power with jieriListener,
     * zhuo with fastListener, and full and screen with volumeListener.
     */
    public CheckBox yaoVolCheckBox;
    public CheckBox clickVolCheckBox;
    public CheckBox powerVolCheckBox;
    public CheckBox zhuoVolCheckBox;
    public CheckBox screenVolCheckBox;
    public SeekBar yaoVolSeekBar;
    public SeekBar clickVolSeekBar;
    public SeekBar senSeekBar;
    public SeekBar powerVolSeekBar;
    public SeekBar powerSenSeekBar;
    public TextView powerSenSeekText;

    public SeekBar zhuoVolSeekBar;
    public SeekBar fullVolSeekBar; // 全局音量
    public TextView powerNumText;

    public TextView powerTongDaoText;
    public TextView yaoTongDaoText;
    public TextView clickTongDaoText;
    public TextView zhuoTongDaoText;
    public TextView fullTongDaoText;
    public TextView colorText;
    public TextView zhuoColorText;
    public View addButton; // 添加按钮
    public TextView nextTimeText; // 距离下次闹钟
    public View quickRootView; //快捷控制的根目录
    public MyCheckBox yaoYiYaoCheckBox;
    public MyCheckBox heiPingCheckBox;
    public MyCheckBox powerCheckBox;
    public MyCheckBox zhuoDialogCheckBox;
    public ListView daojiList; // 倒计时通知
    public View daojiImage;
    public DaojiListAdapter daojiAdapter;
    public ListView jiangeList; // 间隔通知
    public View jiangeImage;
    public JiangeListAdapter jiangeAdapter;
    public ListView customList; // 日程通知
    public View customImage;
    public View kuaiImage;// 快捷控制的图片
    public CustomListAdapter customAdapter;
    /**
     * Last ringer mode drawn on jingyinButton; compared with the application's mode so the icon is
     * redrawn only on a change.
     */
    public CustomApplication.JingyinType jingyinType = CustomApplication.JingyinType.NORMAL;
    /**
     * Non-null only between its creation in onCreate or onResume and its cancel in onPause or
     * onDestroy. The null checks keep a single running timer.
     */
    public Timer timer;
    public boolean active; // 界面在前台(onResume到onPause)
    /**
     * Shown while CustomApplication.sclibsReady is false; handler message 1003 cancels it.
     */
    public ProgressDialog loadingDialog; // 加载提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenHelper.setup(this);

        HolidayManager.updateHolidays(this, false);

        // The current time is written only when the file is missing, so later launches keep the
        // first stored timestamp. Any failure is ignored and the screen still opens.
        try{
            // 文件不存在时创建并写入当前时间
            File deadName = CustomApplication.getVtimeFile();
            if (!deadName.exists()) {
                deadName.createNewFile();
                FileUtils.writeText(deadName, String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception ex) {
            // 忽略
        }

        // Same first-run timestamp, written to the banner time file.
        if (!CustomApplication.getBannerTimeFile().exists()) {
            try {
                File libFile = CustomApplication.getBannerTimeFile();
                libFile.createNewFile();
                FileUtils.writeText(libFile, String.valueOf(System.currentTimeMillis()));
            } catch (Exception ex) {
                // 忽略
            }
        }

        if (!CustomApplication.getBannerTimeFile().exists()) {
            try {
                File libFile = CustomApplication.getBannerTimeFile();
                libFile.createNewFile();
                FileUtils.writeText(libFile, String.valueOf(System.currentTimeMillis()));
            } catch (Exception ex) {
                // 忽略
            }
        }

        CustomApplication.instance.bindItemView(this, CustomApplication.instance.getAlarmName(), (LinearLayout)findViewById(R.id.hengfu));

        {
            // Starts invisible; onStart shows it only when shouldShowBanner is true. A click
            // passes DashangCallback, whose follow-up does nothing.
            View dashang = findViewById(R.id.dashangbutton);
            dashang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomApplication.instance.bindSettings(MainActivityShow.this, new DashangCallback(), true);
                }
            });
            // 透明化
            dashang.setOnTouchListener(new AlphaTouchListener(dashang));
            dashang.setVisibility(View.INVISIBLE);
        }

        {
            // Also hidden until onStart finds shouldShowBanner true; a click hands this activity
            // to bindMainActivity.
            View appButton = findViewById(R.id.appbutton);
            CustomApplication.instance.onAlarmPause();
            appButton.setBackgroundResource(R.drawable.tianqi);
            appButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomApplication.instance.bindMainActivity(MainActivityShow.this);
                }
            });
            // 透明化
            appButton.setOnTouchListener(new AlphaTouchListener(appButton));
            appButton.setVisibility(View.INVISIBLE);
        }

        timeClock = findViewById(R.id.tv_time);
        timeClock.setTextColor(Color.BLACK);
        timeClock.setTextSize(ScreenUtils.pxToSp(this, ScreenUtils.dpToPx(this, 40.0f)));

        //设置按钮
        findViewById(R.id.setbutton).setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(MainActivityShow.this, SetActivity.class);
                ActivityLauncher.startAdActivityDebounced(MainActivityShow.this, intent);
            }
        });
        // 透明化
        findViewById(R.id.setbutton).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.setbutton)));

        jingyinButton = (ImageView) findViewById(R.id.jingyinbutton);
        // A new JingyinTypePopup is built on every tap. It is anchored at the button's screen x,
        // just below the button (screen y plus the button's height).
        jingyinButton.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onDebouncedClick() {
                // 弹出静音方式选择
                PopupWindow popup = new JingyinTypePopup(MainActivityShow.this, MainActivityShow.this, CustomApplication.instance.jingyinType);
                // 显示在按钮下方
                View show = jingyinButton;
                if (!popup.isShowing()) {
                    // 按钮在屏幕上的位置
                    int[] location = new int[2];
                    show.getLocationOnScreen(location);
                    int popwidth = show.getHeight();
                    int x = (int)location[0];
                    int y = location[1];

                    popup.showAtLocation(show, Gravity.TOP | Gravity.START, x, y + popwidth);
                } else {
                    popup.dismiss();
                }
            }
        });
        // 透明化
        jingyinButton.setOnTouchListener(new AlphaTouchListener(jingyinButton));

        // Syncs the icon now rather than waiting for the first handler tick.
        updateJingyinIcon();

        //按钮切换+列表
        //倒计时通知
        findViewById(R.id.daojirootview).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                addButton.setContentDescription(getString(R.string.des_adddaojishialarm));
                if(!(daojiList.getVisibility() == View.VISIBLE)) {
                    addButton.setVisibility(View.VISIBLE);
                    daojiList.setVisibility(View.VISIBLE);
                    jiangeList.setVisibility(View.INVISIBLE);
                    customList.setVisibility(View.INVISIBLE);
                    quickRootView.setVisibility(View.INVISIBLE);

                    // 修改颜色
                    daojiImage.setBackgroundResource(R.drawable.daojishi_blue);
                    jiangeImage.setBackgroundResource(R.drawable.jiange_gray);
                    customImage.setBackgroundResource(R.drawable.naozhong_gray);
                    kuaiImage.setBackgroundResource(R.drawable.quick_gray);

                    // 修改颜色
                    ((TextView)findViewById(R.id.jiangebutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.daojishibutton)).setTextColor(getResources().getColor(R.color.viewcolor));
                    ((TextView)findViewById(R.id.custombutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.kuaibutton)).setTextColor(Color.BLACK);
                }
            }
        });
        // 透明化
        findViewById(R.id.daojirootview).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.daojirootview)));

        //间隔通知
        findViewById(R.id.jiangerootview).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                addButton.setContentDescription(getString(R.string.des_addjiangealarm));
                if(!(jiangeList.getVisibility() == View.VISIBLE)) {
                    addButton.setVisibility(View.VISIBLE);
                    daojiList.setVisibility(View.INVISIBLE);
                    jiangeList.setVisibility(View.VISIBLE);
                    customList.setVisibility(View.INVISIBLE);
                    quickRootView.setVisibility(View.INVISIBLE);

                    // 修改颜色
                    daojiImage.setBackgroundResource(R.drawable.daojishi_gray);
                    jiangeImage.setBackgroundResource(R.drawable.jiange_blue);
                    customImage.setBackgroundResource(R.drawable.naozhong_gray);
                    kuaiImage.setBackgroundResource(R.drawable.quick_gray);

                    // 修改颜色
                    ((TextView)findViewById(R.id.jiangebutton)).setTextColor(getResources().getColor(R.color.viewcolor));
                    ((TextView)findViewById(R.id.daojishibutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.custombutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.kuaibutton)).setTextColor(Color.BLACK);
                }
            }
        });
        // 透明化
        findViewById(R.id.jiangerootview).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jiangerootview)));

        //日程通知
        findViewById(R.id.customrootview).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                addButton.setContentDescription(getString(R.string.des_addcustomalarm));
                if(!(customList.getVisibility() == View.VISIBLE)) {
                    addButton.setVisibility(View.VISIBLE);
                    daojiList.setVisibility(View.INVISIBLE);
                    jiangeList.setVisibility(View.INVISIBLE);
                    customList.setVisibility(View.VISIBLE);
                    quickRootView.setVisibility(View.INVISIBLE);

                    // 修改颜色
                    daojiImage.setBackgroundResource(R.drawable.daojishi_gray);
                    jiangeImage.setBackgroundResource(R.drawable.jiange_gray);
                    customImage.setBackgroundResource(R.drawable.naozhong_blue);
                    kuaiImage.setBackgroundResource(R.drawable.quick_gray);

                    // 修改颜色
                    ((TextView)findViewById(R.id.jiangebutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.daojishibutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.custombutton)).setTextColor(getResources().getColor(R.color.viewcolor));
                    ((TextView)findViewById(R.id.kuaibutton)).setTextColor(Color.BLACK);
                }
            }
        });
        // 透明化
        findViewById(R.id.customrootview).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.customrootview)));

        //快捷控制
        findViewById(R.id.quickview).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                if(!(quickRootView.getVisibility() == View.VISIBLE)) {
                    daojiList.setVisibility(View.INVISIBLE);
                    jiangeList.setVisibility(View.INVISIBLE);
                    customList.setVisibility(View.INVISIBLE);
                    quickRootView.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.INVISIBLE);

                    // 修改颜色
                    daojiImage.setBackgroundResource(R.drawable.daojishi_gray);
                    jiangeImage.setBackgroundResource(R.drawable.jiange_gray);
                    customImage.setBackgroundResource(R.drawable.naozhong_gray);
                    kuaiImage.setBackgroundResource(R.drawable.quick_blue);

                    // 修改颜色
                    ((TextView)findViewById(R.id.jiangebutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.daojishibutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.custombutton)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.kuaibutton)).setTextColor(getResources().getColor(R.color.viewcolor));
                }
            }
        });
        // 透明化
        findViewById(R.id.quickview).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.quickview)));

        // 检查是否过期，然后检查最新版
        checkVersion:
        {
            if (!NetworkUtils.isChecking) {
                String packageName = getPackageName();
                String metaValue = null;
                try {
                    // Reads the channel name from the manifest meta-data. If the key is absent,
                    // metaValue stays null and equals throws; the catch swallows it, and the
                    // update check below still runs with the plain package name.
                    metaValue = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
                    // Only this channel's build expires. Once the current time passes the parsed
                    // deadline, a lock file is created. From then on the file's existence alone
                    // blocks the app, even if the device clock is set back.
                    if (metaValue.equals("mytest")) {
                        File gzFile = new File(CustomApplication.instance.getFilesDir() + "/lock.opt");
                        DateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        // Date(0) is the fallback, so if parsing fails, any current time counts as
                        // past the deadline.
                        Date d = new Date(0);
                        try {
                            CustomApplication.instance.onPrepare();
                            // 到期日期
                            d = sdf.parse("20240202_180000");
                        } catch (ParseException ex) {}

                        if (new Date().after(d) && !gzFile.exists()) {
                            gzFile.createNewFile();
                        }

                        if (gzFile.exists()) {
                            // 无法再使用
                            new ExitDialog(this, getString(R.string.yiguoqi), this).show();
                            break checkVersion;
                        }
                    }
                } catch (Exception ex) {}

                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The update check key is the package name plus "_" and the channel, or just
                    // the package name when no channel was read.
                    String checkName = metaValue != null ? packageName + "_" + metaValue : packageName;
                    try {
                        int versionCode = getApplicationContext().getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionCode;
                        UpdateHandler mHandlerCheck = new UpdateHandler(versionCode, this);
                        NetworkUtils.isChecking = true;
                        new NetworkUtils.VersionCheckThread(mHandlerCheck, checkName).start();// 在后台线程启动。
                    } catch (Throwable ex) {}
                }
            }
        }

        // 从外部导入数据
        File f = new File(CustomApplication.getAppDataDir() + "import.zip");
        try
        {
            Intent intent = getIntent();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                String path = intent.getDataString();
                if (path != null) {
                    FileUtils.copyStream(this.getContentResolver().openInputStream(Uri.parse(path)), new FileOutputStream(f));

                    AlarmRegistry.restoreBackup(f);
                    // 重新读取导入的闹钟和快捷控制
                    AlarmRegistry.alarmsById.clear();
                    AlarmRegistry.loadAlarmsFromDir(AlarmRegistry.customDir(), CustomAlarmModel.class);
                    AlarmRegistry.loadAlarmsFromDir(AlarmRegistry.daojishiDir(), CountdownModel.class);
                    AlarmRegistry.loadAlarmsFromDir(AlarmRegistry.jiangeDir(), AlarmState.class);
                    AlarmRegistry.fastListener = new DesktopTextItem(AlarmRegistry.fastDir() + "desk.alarm");
                    AlarmRegistry.fastListener.load();
                    AlarmRegistry.musicListener = new ShakeItem(AlarmRegistry.fastDir() + "shake.alarm");
                    AlarmRegistry.musicListener.load();
                    AlarmRegistry.jieriListener = new ClickCountItem(AlarmRegistry.fastDir() + "power.alarm");
                    AlarmRegistry.jieriListener.load();
                    AlarmRegistry.countdownListener = new ClickTipItem(AlarmRegistry.fastDir() + "click.alarm");
                    AlarmRegistry.countdownListener.load();
                    AlarmRegistry.volumeListener = new ScreenTextItem(AlarmRegistry.fastDir() + "screen.alarm");
                    AlarmRegistry.volumeListener.load();
                    // Runs after the reload so scheduling sees the imported alarms.
                    CustomApplication.instance.scheduleNextAlarm(0L);
                    Toast.makeText(MainActivityShow.this, getString(R.string.chenggongdaoru), Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception ex)
        {
            // 尝试导入文件失败
            new FinishTask(this, MainActivityShow.this, getString(R.string.wufashibiegeshi)).show();
        }
        finally
        {
            f.delete();
        }

        CustomApplication.instance.onAlarmStart();

        daojiImage = findViewById(R.id.daojishiimage);
        jiangeImage = findViewById(R.id.jiangeimage);
        customImage = findViewById(R.id.customimage);
        kuaiImage = findViewById(R.id.kuaiimage);

        //倒计时
        daojiList = (ListView) findViewById(R.id.daojilist);
        quickRootView = findViewById(R.id.quickrootview);
        // A tap opens the row through openItem with the same editor and request code the adapter
        // uses. The long-press handler returns true, so the event is consumed and no click follows
        // it.
        daojiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(MainActivityShow.this, view, daojiAdapter, AddDaojiActivity.class, 10002);
            }
        });
        daojiList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(MainActivityShow.this, view);
                return true;
            }
        });

        // Adapters are filled from AlarmRegistry here and reloaded in onActivityResult after an
        // editor returns RESULT_OK.
        daojiAdapter = new DaojiListAdapter(this, MainActivityShow.this);
        daojiAdapter.setData(AlarmRegistry.loadCountdownAlarms());
        daojiList.setAdapter(daojiAdapter);

        //间隔
        jiangeList = (ListView) findViewById(R.id.jiangelist);
        jiangeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(MainActivityShow.this, view, jiangeAdapter, AddJiangeActivity.class, 10003);
            }
        });
        jiangeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(MainActivityShow.this, view);
                return true;
            }
        });

        jiangeAdapter = new JiangeListAdapter(this, MainActivityShow.this);
        jiangeAdapter.setData(AlarmRegistry.loadIntervalAlarms());
        jiangeList.setAdapter(jiangeAdapter);

        //日程
        customList = (ListView) findViewById(R.id.customlist);
        customList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(MainActivityShow.this, view, customAdapter, AddCustomActivity.class, 10004);
            }
        });
        customList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(MainActivityShow.this, view);
                return true;
            }
        });
        customAdapter = new CustomListAdapter(this, MainActivityShow.this);
        customAdapter.setData(AlarmRegistry.loadCustomAlarms());
        customList.setAdapter(customAdapter);

        //增加
        addButton = findViewById(R.id.addbutton);
        // Starts the editor for whichever list is visible, checked in tab order. When the quick
        // panel is showing, no list is visible and nothing starts. Unlike onAddInGroup, no dirid
        // extra is sent.
        addButton.setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                if(daojiList.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(MainActivityShow.this, AddDaojiActivity.class);
                    ActivityLauncher.startActivityDebounced(MainActivityShow.this, intent, 10002);
                }else if(jiangeList.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(MainActivityShow.this, AddJiangeActivity.class);
                    ActivityLauncher.startActivityDebounced(MainActivityShow.this, intent, 10003);
                }else if(customList.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(MainActivityShow.this, AddCustomActivity.class);
                    ActivityLauncher.startActivityDebounced(MainActivityShow.this, intent, 10004);
                }
            }
        });
        // 透明化
        addButton.setOnTouchListener(new AlphaTouchListener(addButton));

        dateText = (TextView)findViewById(R.id.nonglitv_date);
        holidayText = (TextView)findViewById(R.id.jieri_date);

        //更新显示
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if(msg.arg1 == 1002) {
                    timeClock.refreshTime();

                    // 判断刷新现在时间...
                    if (now == null) {
                        now = new GregorianCalendar();
                    }

                    // now is reused on every tick instead of being reallocated.
                    now.setTimeInMillis(System.currentTimeMillis());

                    // 判断刷新日期...
                    if(lastDate == null || now.get(Calendar.DAY_OF_MONTH)!= lastDate.get(Calendar.DAY_OF_MONTH)) {
                        lastDate = new GregorianCalendar();
                        updateDateTexts();
                    }

                    lastDate.setTime(now.getTime());

                    updateJingyinIcon();

                    // 其他信息
                    Alarm nextAlarm = CustomApplication.instance.nextAlarm;
                    if(nextAlarm != null) {
                        // remain is createdTime minus now. For example, 90000 ms ahead is shown as
                        // a formatted duration. Zero counts as upcoming; a negative value shows
                        // the ringing text, and no next alarm at all shows the all-off text.
                        long remain = nextAlarm.createdTime - System.currentTimeMillis();
                        if(remain >= 0) {
                            nextTimeText.setText(getString(R.string.julixiacixiangling)+" "+Alarm.formatDuration(MainActivityShow.this, remain));
                        }else {
                            nextTimeText.setText(getString(R.string.zhengzaixiangling));
                        }
                    }else {
                        nextTimeText.setText(getString(R.string.yiguanbiall));
                    }

                    // 刷新列表
                    if(daojiList.getVisibility() == View.VISIBLE) {
                        daojiAdapter.updateTimes();
                    }

                    if(jiangeList.getVisibility() == View.VISIBLE) {
                        jiangeAdapter.updateTimes();
                    }

                    if(customList.getVisibility() == View.VISIBLE) {
                        customAdapter.updateTimes();
                    }
                }else if(msg.arg1 == 1003) {
                    // 加载完毕
                    if(loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                }
                return false;
            }
        });

        View clickrootview = findViewById(R.id.clickrootview);
        clickrootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the click-tip item with JingyinType.NORMAL passed in, not the current
                // ringer mode.
                CustomApplication.instance.startPlayback(MainActivityShow.this, AlarmRegistry.countdownListener, CustomApplication.JingyinType.NORMAL, false, true);
            }
        });
        clickrootview.setOnTouchListener(new AlphaTouchListener(clickrootview));

        // The clock and each of the three date lines open the same main menu, anchored at
        // R.id.menuview.
        findViewById(R.id.tv_time).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                showMainMenu(MainActivityShow.this);
            }
        });

        findViewById(R.id.tv_date).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                showMainMenu(MainActivityShow.this);
            }
        });

        findViewById(R.id.nonglitv_date).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                showMainMenu(MainActivityShow.this);
            }
        });

        findViewById(R.id.jieri_date).setOnClickListener(new DebouncedClickListener(200) {
            @Override
            public void onDebouncedClick() {
                showMainMenu(MainActivityShow.this);
            }
        });

        powerNumText = (TextView)findViewById(R.id.powernumtext);
        yaoVolCheckBox = (CheckBox)findViewById(R.id.yaovolbutton);
        clickVolCheckBox = (CheckBox)findViewById(R.id.clickvolbutton);
        powerVolCheckBox = (CheckBox)findViewById(R.id.powervolbutton);
        zhuoVolCheckBox = (CheckBox)findViewById(R.id.zhuovolbutton);
        screenVolCheckBox = (CheckBox)findViewById(R.id.screenvolbutton);
        clickVolSeekBar = (SeekBar)findViewById(R.id.clickvolseekbar);
        yaoVolSeekBar = (SeekBar)findViewById(R.id.yaovolseekbar);
        senSeekBar = (SeekBar)findViewById(R.id.senseekbar);
        powerVolSeekBar = (SeekBar)findViewById(R.id.powervolseekbar);
        powerSenSeekBar = (SeekBar)findViewById(R.id.powersenseekbar);
        fullVolSeekBar = (SeekBar)findViewById(R.id.fullvolseekbar);
        powerSenSeekText = (TextView)findViewById(R.id.powersenseektext);
        zhuoVolSeekBar = (SeekBar)findViewById(R.id.zhuovolseekbar);
        colorText = findViewById(R.id.colortext);
        zhuoColorText = findViewById(R.id.zhuocolortext);

        // 限定seekbar的最大值
        setupVolumeBar(clickVolSeekBar, AlarmRegistry.countdownListener.alarmChannel);
        setupVolumeBar(yaoVolSeekBar, AlarmRegistry.musicListener.alarmChannel);
        setupVolumeBar(powerVolSeekBar, AlarmRegistry.jieriListener.alarmChannel);
        setupVolumeBar(zhuoVolSeekBar, AlarmRegistry.fastListener.alarmChannel);
        setupVolumeBar(fullVolSeekBar, AlarmRegistry.volumeListener.alarmChannel);

        clickVolSeekBar.setProgress(AlarmRegistry.countdownListener.getVolume());
        yaoVolSeekBar.setProgress(AlarmRegistry.musicListener.getVolume());
        powerVolSeekBar.setProgress(AlarmRegistry.jieriListener.getVolume());
        zhuoVolSeekBar.setProgress(AlarmRegistry.fastListener.getVolume());
        fullVolSeekBar.setProgress(AlarmRegistry.volumeListener.getVolume());
        // 特定音量通道
        yaoVolCheckBox .setChecked(AlarmRegistry.musicListener.specificVolStream);
        clickVolCheckBox.setChecked(AlarmRegistry.countdownListener.specificVolStream);
        powerVolCheckBox.setChecked(AlarmRegistry.jieriListener.specificVolStream);
        zhuoVolCheckBox.setChecked(AlarmRegistry.fastListener.specificVolStream);
        screenVolCheckBox.setChecked(AlarmRegistry.volumeListener.specificVolStream);

        yaoVolCheckBox.setOnCheckedChangeListener(new ModeCheckListener(this));
        clickVolCheckBox.setOnCheckedChangeListener(new FifthModeCheckListener(this));
        powerVolCheckBox.setOnCheckedChangeListener(new SixthModeCheckListener(this));
        screenVolCheckBox.setOnCheckedChangeListener(new SeventhModeCheckListener(this));
        zhuoVolCheckBox.setOnCheckedChangeListener(new EighthModeCheckListener(this));

        // The range is set first, so a stored sensitivity above 9 is clamped to 9.
        senSeekBar.setMax(9);
        senSeekBar.setProgress(AlarmRegistry.musicListener.sensitivity);

        senSeekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener());

        // Progress p maps to an interval of p*100+200 ms, so 0..28 covers 200..3000 ms. Example:
        // clickIntervalMs 1000 gives progress 8, shown as "1.0s".
        powerSenSeekBar.setMax(28);
        // Integer division drops the remainder. For example, 1050 ms gives (1050-200)/100 = 8, and
        // the label then shows 1.0s.
        powerSenSeekBar.setProgress((AlarmRegistry.jieriListener.clickIntervalMs - 200) / 100);
        powerSenSeekText.setText(getString(R.string.anjianjiange)+"("+String.valueOf((powerSenSeekBar.getProgress() * 100 + 200) / 1000.0f)+"s)");

        powerSenSeekBar.setOnSeekBarChangeListener(new IntervalSeekBarListener(this));

        fullVolSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        clickVolSeekBar.setOnSeekBarChangeListener(new AlarmVolumeSeekBarListener(this));
        yaoVolSeekBar.setOnSeekBarChangeListener(new MediaVolumeSeekBarListener(this));
        powerVolSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        zhuoVolSeekBar.setOnSeekBarChangeListener(new SecondaryProgressListener(this));

        yaoYiYaoCheckBox = (MyCheckBox) findViewById(R.id.yaoyiyaobutton);
        yaoYiYaoCheckBox.setup(new QuickCommandSwitchListener(this), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        // The switch states come from the listener objects: shake opened, screen-off playback,
        // power opened, and the fast item's dialog flag.
        yaoYiYaoCheckBox.setChecked(AlarmRegistry.musicListener.opened);

        heiPingCheckBox = (MyCheckBox) findViewById(R.id.heipingbutton);
        heiPingCheckBox.setup(new ToggleFlagListener(), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        heiPingCheckBox.setChecked(AlarmRegistry.musicListener.screenOffPlay);

        powerCheckBox = (MyCheckBox) findViewById(R.id.powerbutton);
        powerCheckBox.setup(new PowerCommandSwitchListener(this), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        powerCheckBox.setChecked(AlarmRegistry.jieriListener.opened);

        zhuoDialogCheckBox = (MyCheckBox) findViewById(R.id.zhuodialogbutton);
        zhuoDialogCheckBox.setup(new FlagSwitchListener(), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        zhuoDialogCheckBox.setChecked(AlarmRegistry.fastListener.dialogOn);

        fullTongDaoText = (TextView)findViewById(R.id.fulltongdaobutton);
        clickTongDaoText = (TextView)findViewById(R.id.clicktongdaobutton);
        yaoTongDaoText = (TextView)findViewById(R.id.yaotongdaobutton);
        powerTongDaoText = (TextView)findViewById(R.id.powertongdaobutton);
        zhuoTongDaoText = (TextView)findViewById(R.id.zhuotongdaobutton);

        fullTongDaoText.setOnClickListener(new ToggleClickListener(this));
        fullTongDaoText.setOnTouchListener(new AlphaTouchListener(fullTongDaoText));

        clickTongDaoText.setOnClickListener(new SecondaryClickListener(this));
        clickTongDaoText.setOnTouchListener(new AlphaTouchListener(clickTongDaoText));

        yaoTongDaoText.setOnClickListener(new ModeSwitchClickListener(this));
        yaoTongDaoText.setOnTouchListener(new AlphaTouchListener(yaoTongDaoText));

        powerTongDaoText.setOnClickListener(new SecondModeSwitchClickListener(this));
        powerTongDaoText.setOnTouchListener(new AlphaTouchListener(powerTongDaoText));

        zhuoTongDaoText.setOnClickListener(new ThirdModeSwitchClickListener(this));
        zhuoTongDaoText.setOnTouchListener(new AlphaTouchListener(zhuoTongDaoText));

        // Each label shows alarm or music stream according to useAlarmChannel, for the same
        // listener its volume bar is paired with.
        updateStreamText(fullTongDaoText, AlarmRegistry.volumeListener);
        updateStreamText(clickTongDaoText, AlarmRegistry.countdownListener);
        updateStreamText(yaoTongDaoText, AlarmRegistry.musicListener);
        updateStreamText(powerTongDaoText, AlarmRegistry.jieriListener);
        updateStreamText(zhuoTongDaoText, AlarmRegistry.fastListener);

        // clickNum is shown as plain text, and updateVolumeDescriptions puts it into the plus and
        // minus buttons' descriptions.
        powerNumText.setText(String.valueOf(AlarmRegistry.jieriListener.clickNum));

        updateVolumeDescriptions();

        findViewById(R.id.jiabutton).setOnClickListener(new IncrementClickListener(this));
        findViewById(R.id.jiabutton).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jiabutton)));
        findViewById(R.id.jianbutton).setOnClickListener(new DecrementClickListener(this));
        findViewById(R.id.jianbutton).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.jianbutton)));

        View clickMusicView = findViewById(R.id.clickmusicview);
        clickMusicView.setOnClickListener(new RequestPickerClickListener(this));
        clickMusicView.setOnTouchListener(new AlphaTouchListener(clickMusicView));
        View yaoMusicView = findViewById(R.id.yaomusicview);
        yaoMusicView.setOnClickListener(new GeneralPickerClickListener(this));
        yaoMusicView.setOnTouchListener(new AlphaTouchListener(yaoMusicView));
        View powerMusicView = findViewById(R.id.powermusicview);
        powerMusicView.setOnClickListener(new HourPickerClickListener(this));
        powerMusicView.setOnTouchListener(new AlphaTouchListener(powerMusicView));
        View zhuoMusicView = findViewById(R.id.zhuomusicview);
        zhuoMusicView.setOnClickListener(new ThirdPickerClickListener(this));
        zhuoMusicView.setOnTouchListener(new AlphaTouchListener(zhuoMusicView));
        View fullMusicView = findViewById(R.id.fullmusicview);
        fullMusicView.setOnClickListener(new FourthPickerClickListener(this));
        fullMusicView.setOnTouchListener(new AlphaTouchListener(fullMusicView));

        View screenBtn = findViewById(R.id.startscreenbutton);
        screenBtn.setOnClickListener(new ScreenTimeClickListener(this));
        screenBtn.setOnTouchListener(new AlphaTouchListener(screenBtn));

        View textColorView = findViewById(R.id.textcolorview);
        textColorView.setOnTouchListener(new AlphaTouchListener(textColorView));
        textColorView.setOnClickListener(new ColorPickClickListener(this));

        View bgColorView = findViewById(R.id.bgcolorview);
        bgColorView.setOnTouchListener(new AlphaTouchListener(bgColorView));
        bgColorView.setOnClickListener(new TextColorPickClickListener(this));

        View zhuoBgColorView = findViewById(R.id.selectzhuocolortext);
        zhuoBgColorView.setOnTouchListener(new AlphaTouchListener(zhuoBgColorView));
        zhuoBgColorView.setOnClickListener(new AccentColorPickClickListener(this));
        CheckBox autoBg = (CheckBox)findViewById(R.id.autopbutton);
        autoBg.setChecked(AlarmRegistry.volumeListener.autoPlay);
        autoBg.setOnCheckedChangeListener(new TextColorCheckListener());

        // 颜色
        colorText.setTextColor(AlarmRegistry.volumeListener.textColor);
        colorText.setBackgroundColor(AlarmRegistry.volumeListener.bgColor);

        zhuoColorText.setTextColor(AlarmRegistry.fastListener.textColor);
        zhuoColorText.setBackgroundColor(invertColor(AlarmRegistry.fastListener.textColor));

        // 首次运行时申请忽略电池优化
        File initFile = new File(getFilesDir() + "/connect.opt");
        if (!initFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try
                {
                    initFile.createNewFile();

                    Intent i = new Intent();
                    String packageName = getPackageName();
                    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        i.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        i.setData(Uri.parse("package:" + packageName));
                        startActivityForResult(i, 777);
                    }
                }
                catch (Exception ex)
                {
                }

            }
        }

        try {
            // Below API 29 the local device key is verified; from API 29 on, the license files are
            // checked. Only an authorized install runs the periodic network checks, and any
            // exception is shown as a toast with its message.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? DeviceKeyUtil.verifyLocalKey(MainActivityShow.this) : LicenseFiles.isAuthorized(MainActivityShow.this)) {
                if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    // A missing key file has lastModified 0, which makes the age huge, so a check
                    // is due. Math.abs also makes a future timestamp count as due. Seven days is
                    // 604800000 ms, which still fits in int.
                    long diffMillis = System.currentTimeMillis() - LicenseFiles.getKeyFile().lastModified();
                    if(Math.abs(diffMillis) > 1000 * 60 * 60 * 24 * 7) {
                        if (NetworkUtils.isNetworkAvailable(MainActivityShow.this)) {
                            StartupCheckThread startupCheckThread = new StartupCheckThread(MainActivityShow.this, MainActivityShow.this);
                            startupCheckThread.start();
                        }
                    }
                }else {
                    // The time-id file's age gates the monthly refresh, and the week file's age
                    // gates the weekly key check.
                    long millis = System.currentTimeMillis() - LicenseFiles.getTimeIdFile().lastModified();

                    // 每周一次
                    long localdiffMillis = System.currentTimeMillis() - LicenseFiles.getWeekFile().lastModified();
                    if (Math.abs(localdiffMillis) > 1000 * 60 * 60 * 24 * 7) {
                        if (NetworkUtils.isNetworkAvailable(MainActivityShow.this)) {
                            KeyCheckThread keyCheckThread = new KeyCheckThread(MainActivityShow.this);
                            keyCheckThread.start();
                        }
                    }

                    // 每月一次
                    if (Math.abs(millis) > 1000l * 60 * 60 * 24 * 30) {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            LicenseHandler lisHandler = new LicenseHandler(MainActivityShow.this, this);
                            KeyRefreshThread keyRefreshThread = new KeyRefreshThread(MainActivityShow.this, lisHandler);
                            keyRefreshThread.start();
                        }
                    }
                }
            }
        }catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        final ToastHandler toBaseThread = new ToastHandler(this);
        // 验证用户是否获得了授权
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && DeviceKeyUtil.checkLicense(this)) {
            if(!LicenseFiles.getTimeIdFile().exists()) { // 如果授权文件尚未生成
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // 启动授权
                    AuthorizeDialog dialog = new AuthorizeDialog(this, this, toBaseThread);
                    dialog.show();
                }
            }
        }

        nextTimeText = (TextView)findViewById(R.id.nexttime);

        // Guarded because onResume, which follows onCreate, also creates the timer when it is
        // null. The task runs at once and then every 200 ms.
        if(timer == null) {
            timer = new Timer("nexttimeinfo");
            timer.schedule(new UpdateTimerTask(MainActivityShow.this), 0, 200);
        }

        // Waits on a background thread, polling every 100 ms, so the UI thread is not blocked. The
        // thread then posts arg1 1003 to the handler, which cancels the dialog. An exception
        // during the sleep also ends the wait and posts 1003. The null check keeps a second dialog
        // from being stacked.
        if(CustomApplication.sclibsReady == false && loadingDialog == null) {
            // 等待加载完成
            loadingDialog = new ProgressDialog(this);
            loadingDialog.show();

            new Thread() {
                @Override
                public void run() {
                    try {
                        while(CustomApplication.sclibsReady == false) {
                            Thread.sleep(100);
                        }
                    }catch (Exception ex) {
                    }

                    Message msg = new Message();
                    msg.arg1 = 1003;
                    handler.sendMessage(msg);
                }
            }.start();
        }

        // 更新桌面小部件
        AlarmWidgetProvider.updateWidget(MainActivityShow.this);
        AlarmWidgetProvider2.updateWidget(MainActivityShow.this);
        AlarmWidgetProvider3.refreshWidget(MainActivityShow.this);

        CustomApplication.instance.onAlarmStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Timer.cancel stops the task's future runs; clearing the field lets a new timer be made
        // later.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // No refresh ticks run while the screen is in the background; onResume sets active again
        // and restarts the timer.
        active = false;

        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        active = true;

        if(timer == null) {
            timer = new Timer("nexttimeinfo");
            timer.schedule(new UpdateTimerTask(MainActivityShow.this), 0, 200);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        
        CustomApplication.instance.lastTime = 0;
    }
    
    @Override
    public final void onStart() {
        super.onStart();

        // Redraws the date lines on each start. Before the handler's first tick, now is null and
        // this returns at once.
        updateDateTexts();

        View appButton = findViewById(R.id.appbutton);
        View dashang = findViewById(R.id.dashangbutton);
        // Each button is shown only when shouldShowBanner is true, and in that case
        // CustomApplication's refreshUi or onResume hook runs first.
        if(CustomApplication.instance.shouldShowBanner(this)) {
            CustomApplication.instance.refreshUi();
            dashang.setVisibility(View.VISIBLE);
        }else {
            dashang.setVisibility(View.INVISIBLE);
        }

        if(CustomApplication.instance.shouldShowBanner(this)) {
            CustomApplication.instance.onResume();
            appButton.setVisibility(View.VISIBLE);
        }else {
            appButton.setVisibility(View.INVISIBLE);
        }

        // When pendingStart is set, the screen finishes and the process exits right after with
        // System.exit(0).
        if (CustomApplication.pendingStart == true) {
            MainActivityShow.this.finish();
            System.exit(0);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 查找导航栏背景
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if(decorView != null){
            for(int i=0;i<decorView.getChildCount();i++){
                decorView.getChildAt(i).getContext().getPackageName();
                if(decorView.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground".equals(getResources().getResourceEntryName(decorView.getChildAt(i).getId()))){
                    break;
                }
            }
        }
        boolean released = CustomApplication.released;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled editor or picker leaves lists and settings
        // unchanged. Codes 10002 to 10004 reload the matching list from AlarmRegistry. Codes 19002
        // to 19006 reset one quick-control item's sounds. Codes 10005 to 10007 store a picked
        // color.
        if(resultCode == RESULT_OK){
            if(requestCode == 10002){
                daojiAdapter.setData(AlarmRegistry.loadCountdownAlarms());
                daojiAdapter.notifyDataSetChanged();
            }else if(requestCode == 10003){
                jiangeAdapter.setData(AlarmRegistry.loadIntervalAlarms());
                jiangeAdapter.notifyDataSetChanged();
            }else if(requestCode == 10004){
                customAdapter.setData(AlarmRegistry.loadCustomAlarms());
                customAdapter.notifyDataSetChanged();
            }else if(requestCode == 19005) {
                resetSettings(AlarmRegistry.countdownListener);
            }else if(requestCode == 19002) {
                resetSettings(AlarmRegistry.musicListener);
            }else if(requestCode == 19004) {
                resetSettings(AlarmRegistry.jieriListener);
            }else if(requestCode == 19003) {
                resetSettings(AlarmRegistry.fastListener);
            }else if(requestCode == 19006) {
                resetSettings(AlarmRegistry.volumeListener);
            }else if(requestCode == 10005) {
                // When the SelectedColor extra is missing, the color falls back to opaque black
                // 0xff000000.
                int color = data.getIntExtra("SelectedColor", 0xff000000);

                // 文字颜色
                AlarmRegistry.volumeListener.textColor = color;
                colorText.setTextColor(color);

                // A save failure is only printed, while the preview has already changed, so the
                // screen can differ from the stored color.
                try {
                    AlarmRegistry.volumeListener.save();
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }else if(requestCode == 10006) {
                int color = data.getIntExtra("SelectedColor", 0xff000000);

                // 背景颜色
                AlarmRegistry.volumeListener.bgColor = color;
                colorText.setBackgroundColor(color);

                try {
                    AlarmRegistry.volumeListener.save();
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }else if(requestCode == 10007) {
                int color = data.getIntExtra("SelectedColor", 0xff000000);

                AlarmRegistry.fastListener.textColor = color;
                zhuoColorText.setTextColor(color);
                // The background is recomputed from the new text color so the preview stays
                // readable against it.
                zhuoColorText.setBackgroundColor(invertColor(color));

                try {
                    AlarmRegistry.fastListener.save();
                }catch(Exception ex) {
                    ex.printStackTrace();
                }

                // The fast alarm's color also appears on the home-screen widgets, so all four are
                // redrawn.
                AlarmWidgetProvider.updateWidget(MainActivityShow.this);
                AlarmWidgetProvider2.updateWidget(MainActivityShow.this);
                AlarmWidgetProvider3.refreshWidget(MainActivityShow.this);
                new AlarmWidgetProvider4().onUpdate(MainActivityShow.this, AppWidgetManager.getInstance(MainActivityShow.this), null);
            }
        }
    }

    /**
     * The row's tag must be the SettingsPanel the adapter stored. A group flips its expanded flag
     * and then calls onGroupToggled; any error there is only printed. Any other item opens cls
     * with its id, plus dirid when it has an owner. The request code later routes the result to
     * the right list reload.
     */
    public static void openItem(MainActivityShow activity, View view, AlarmListAdapter adapter, Class cls, int requestCode) {
        // 展开分组或打开详情界面
        SettingsPanel item = (SettingsPanel) view.getTag();
        if(item.alarm instanceof AlarmGroup) { // 分组中的点击展开或折叠
            try {
                ((AlarmGroup) item.alarm).expanded = !((AlarmGroup) item.alarm).expanded;
                adapter.onGroupToggled(item);
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }else{
            Intent intent = new Intent(activity, cls);
            Alarm parent = item.alarm.owner;
            if(parent != null) {
                intent.putExtra("dirid", parent.id);// 把上一级的id传送过去
            }
            intent.putExtra("id", item.alarm.id);
            ActivityLauncher.startActivityDebounced(activity, intent, requestCode);
        }
    }

    public static void showItemMenu(MainActivityShow activity, View view) {
        // 长点出现菜单
        SettingsPanel item = (SettingsPanel) view.getTag();
        //创建窗口对象
        PanelHolder popup = new PanelHolder(activity, activity, item.alarm instanceof CountdownModel || (!(item.alarm.isOpened())), item.alarm instanceof AlarmGroup, item.alarm.hideSwitch, item);
        // Anchored at the row's left edge, just below it: screen y plus the row's height.
        View show = item.view;
        if (!popup.isShowing())
        {
            // 显示在该项下方
            int[] location = new int[2];
            show.getLocationOnScreen(location);
            int popwidth = show.getHeight();
            int x = (int)location[0];
            int y = location[1];

            popup.showAtLocation(show, Gravity.TOP | Gravity.START, x, y + popwidth);
        }
        else
        {
            popup.dismiss();
        }
    }

    /**
     * Unlike the row and ringer popups, this menu is placed at the anchor's own top-left corner,
     * not below it.
     */
    public static void showMainMenu(MainActivityShow activity) {
        // 弹出主界面的菜单
        PopupWindow popup = new ShowAdapter(activity, activity);
        View show = activity.findViewById(R.id.menuview);
        if (!popup.isShowing())
        {
            int[] location = new int[2];
            show.getLocationOnScreen(location);
            int x = (int)location[0];
            int y = location[1];

            popup.showAtLocation(show, Gravity.TOP | Gravity.START, x, y);
        }
        else
        {
            popup.dismiss();
        }
    }

    /**
     * The accessibility description is a prefix, the current stream label and a suffix, so the
     * text must be set before the description is built.
     */
    public void updateStreamText(TextView fulltongdaobutton, Alarm alarm) {
        fulltongdaobutton.setText(alarm.useAlarmChannel() ? getString(R.string.alarmstream) : getString(R.string.musicstream));
        fulltongdaobutton.setContentDescription(getString(R.string.des_dangqianshi) + fulltongdaobutton.getText() + getString(R.string.des_xuanzetongdao));
    }

    /**
     * Both button descriptions embed jieriListener.clickNum, so they have to be rebuilt each time
     * that number changes.
     */
    public void updateVolumeDescriptions() {
        // 更新描述..
        String des_dangqianshi = getString(R.string.des_dangqianshi);
        findViewById(R.id.jianbutton).setContentDescription(des_dangqianshi + AlarmRegistry.jieriListener.clickNum + getString(R.string.des_dianyuannumjian));
        findViewById(R.id.jiabutton).setContentDescription(des_dangqianshi + AlarmRegistry.jieriListener.clickNum + getString(R.string.des_dianyuannumjia));
    }

    /**
     * Goes through bindSettings with a SetMusicCallback carrying the alarm, the bar and the
     * request code, and passes false where the reward button passes true.
     */
    public static void applyVolume(MainActivityShow activity, Alarm alarm, SeekBar seekbar, int requestCode) {
        CustomApplication.instance.bindSettings(activity,
                new SetMusicCallback(activity, alarm, seekbar, requestCode), false);
    }

    /**
     * Builds a fresh instance to get default settings and replaces its sound list with the default
     * music list. transferPlays then takes the fresh instance first and the existing alarm
     * second, and the existing alarm is saved. Copy and save errors are only printed.
     */
    public static void resetSettings(Alarm alarm) {
        Alarm newAlarm = alarm.create(); // 新的闹钟用来接收默认值
        newAlarm.plays.clear(); // 不用老的默认值
        // selectedMusic is a static field of ActivitySetMusic, so the reset uses whatever list
        // that field holds at the time of the call.
        newAlarm.setPlays(ActivitySetMusic.selectedMusic);

        try {
            Alarm.transferPlays(newAlarm, alarm, true);
            alarm.save();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inverts each RGB channel as 255 minus its value and keeps alpha. Example: 0xFF102030 gives
     * 0xFFEFDFCF, and 0x80FFFFFF gives 0x80000000. The shift right by 24 carries the sign bit, so
     * the 0xff mask is what keeps alpha in 0 to 255.
     */
    public static int invertColor(int src) {
        int va = (src >> 24) & 0xff;
        int vr = (src >> 16) & 0xff;
        int vg = (src >> 8) & 0xff;
        int vb = (src >> 0) & 0xff;
        return (va << 24) | (((255 - vr) << 16)) | (((255 - vg) << 8)) | (((255 - vb) << 0));
    }

    public boolean say = true;

}
