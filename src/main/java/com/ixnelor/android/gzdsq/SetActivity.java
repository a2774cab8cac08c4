/*
 * Builds the settings screen. onCreate finds each view and wires its listener, and it seeds the
 * toggles, volume bar, channel label and language label from AlarmRegistry. Toggles and the volume
 * bar write back both to AlarmRegistry fields and to files under the app's directories.
 * ChannelSelectDialog calls back into updateVolumeMax and updateChannelLabel through the public
 * fields. refreshVipState redraws the account area from onCreate, from onStart, from the logout
 * and cancel dialogs, and from the handler after a login. The holiday text is rebuilt on creation,
 * after a language change and when the holiday screen returns with request code 1234.
 */
package com.ixnelor.android.gzdsq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.alarm.AccountCheckAction;

import app.util.ScreenUtils;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.FileUtils;
import app.common.InfoDialog;
import app.common.ScreenHelper;
import app.common.TwoButtonDialog;

import account.DeviceKeyUtil;
import account.LicenseFiles;

import alarm.AlarmRegistry;
import alarm.LanguagePopup;

import base.PermissionRequestDialog;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.rili.ActivityJieri;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.tools.GerenxinxiActivity;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;
import com.ixnelor.android.gzdsq.tools.SendFilesActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Settings screen. Each toggle here updates an in-memory AlarmRegistry field and a matching file on
 * disk together.
 */
public class SetActivity extends MyAdActivity {

    public static final int NO_VALUE = 0;

    /**
     * Public so ChannelButtonListener and ChannelSelectDialog can reach the volume bar and channel
     * button. Each of these view fields is assigned in onCreate and is null before it runs.
     */
    public SeekBar volumeSeekBar;
    public TextView channelButton;
    public ImageView loginImage;
    public TextView vipText;
    public TextView logoutButton;
    public TextView cancelButton;
    public TextView languageText;
    public View languageButton;

    /**
     * Fills the two contact rows for the given activity. On foreign installs the first row shows a
     * group page link and the second an email, and each can be tapped to copy it. Otherwise the
     * first row shows a customer group number and the second row is collapsed to zero height and
     * margins.
     */
    public static void setupContactLinks(
            final Activity activity,
            TextView textView1,
            TextView textView2
    ) {
        String link;
        String email = null;
        if (CustomApplication.instance.isForeign) {
            email = "contact@mail.example";
            textView1.setText(
                    "Facebook: " +
                            "http://www.facebook.com/groups/1000000000000000/"
            );
            textView2.setText("Email: " + email);
            // The underline marks the first row as a link. Only the foreign branch adds it.
            textView1.getPaint().setFlags(
                    textView1.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG
            );

            // A full web URL, because the click handler below passes it to Uri.parse and an
            // ACTION_VIEW intent.
            link = "http://www.facebook.com/groups/" + "1000000000000000" + "/";
        } else {
            // The group number is chosen by package name first, then by DeviceKeyUtil.checkLicense; the first
            // match wins.
            if (activity.getPackageName().equals("com.hima.android.pro.huawei")) {
                link = "100000001";
            } else if (DeviceKeyUtil.checkLicense(activity)){
                link = "100000002";
            } else {
                link = "100000003";
            }

            textView1.setText("QQ客服群: " + link + "   点击拷贝");
            // The second row is collapsed through its layout params, and email stays null, so the
            // row gets no click handler below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    textView2.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            textView2.setLayoutParams(layoutParams);
        }

        final String contactCopy = link;
        // Each click copies the contact text to the clipboard and toasts it together with the
        // copied-notice string.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(
                                Context.CLIPBOARD_SERVICE
                        );
                ClipData clip = ClipData.newPlainText("text", contactCopy);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(
                        activity,
                        contactCopy + activity.getString(R.string.yifuzhii),
                        Toast.LENGTH_SHORT
                ).show();
                // Only the foreign branch's value is a URL to open. The group number is only
                // copied.
                if (CustomApplication.instance.isForeign) {
                    Uri uri = Uri.parse(contactCopy);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(it);
                }
            }
        });
        textView1.setOnTouchListener(new AlphaTouchListener(textView1));

        // email is set only in the foreign branch, so only there does the second row get its own
        // copy handler.
        if (email != null) {
            String link2 = email;
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard =
                            (ClipboardManager) activity.getSystemService(
                                    Context.CLIPBOARD_SERVICE
                            );
                    ClipData clip = ClipData.newPlainText("text", link2);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(
                            activity,
                            link2 + activity.getString(R.string.yifuzhii),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            });
            textView2.setOnTouchListener(new AlphaTouchListener(textView2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        ScreenHelper.setup(this);

        // Landscape is forced only when ScreenUtils.shouldUseLandscape says so.
        if (ScreenUtils.shouldUseLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        volumeSeekBar = findViewById(R.id.volseekbar);
        // The bar's max for the stored stream is set before the progress is restored. The next
        // setProgress is then clamped against the right range rather than the bar's initial max,
        // and it replaces whatever updateVolumeMax rescaled.
        updateVolumeMax(AlarmRegistry.volumeStreamEnabled);
        volumeSeekBar.setProgress(AlarmRegistry.maxRetries);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is saved only when the finger lifts, not on each progress change, so a
                // drag writes the file and restarts the alarm once.
                AlarmRegistry.maxRetries = seekBar.getProgress();

                try {
                    // Stored as decimal text in vol.opt. getAppDataDir is joined with no separator
                    // added, so it is expected to end with one. A failed write is only logged, and
                    // the alarm below still starts with the new level.
                    String maxRetries = String.valueOf(AlarmRegistry.maxRetries);
                    FileUtils.writeText(
                            new File(CustomApplication.getAppDataDir() + "vol.opt"),
                            maxRetries
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new level and the current stream are handed to startAdAlarm, with this
                // activity as the context.
                CustomApplication.instance.startAdAlarm(
                        SetActivity.this,
                        seekBar.getProgress(),
                        AlarmRegistry.volumeStreamEnabled
                );
            }
        });

        channelButton = findViewById(R.id.tongdaobutton);
        // Its dialog is anchored under this button and calls back into updateVolumeMax and
        // updateChannelLabel.
        channelButton.setOnClickListener(new ChannelButtonListener(SetActivity.this));
        channelButton.setOnTouchListener(new AlphaTouchListener(channelButton));
        // The label starts from the stream stored in AlarmRegistry.
        updateChannelLabel(AlarmRegistry.volumeStreamEnabled);
        // These four views must be found before refreshVipState runs later in onCreate, because it
        // sets their images, text and visibility.
        loginImage = findViewById(R.id.dengluimageview);
        vipText = findViewById(R.id.viptext);
        logoutButton = findViewById(R.id.tuichudenglubutton);
        cancelButton = findViewById(R.id.zhuxiaobutton);

        findViewById(R.id.shengji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only forwards to CustomApplication.onSetup. refreshVipState keeps it
                // collapsed and invisible.
                CustomApplication.instance.onSetup();
            }
        });

        loginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account check opens only when no valid time id is stored. With a valid one,
                // the tap does nothing.
                if (!LicenseFiles.isTimeIdValid()) {
                    AccountCheckAction accountCheckAction = new AccountCheckAction(
                            SetActivity.this,
                            SetActivity.this,
                            getString(R.string.shenqingdenglu)
                    );
                    accountCheckAction.show();
                }
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoButtonDialog(
                        SetActivity.this,
                        getString(R.string.quedingtuichu)
                ) {
                    @Override
                    public void onConfirm() {
                        // Logging out only deletes the time-id file, then the account area is
                        // redrawn from what is left on disk.
                        LicenseFiles.getTimeIdFile().delete();
                        refreshVipState();
                    }

                    @Override
                    public void onCancel() {

                    }
                }.show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoButtonDialog(
                        SetActivity.this,
                        getString(R.string.quedingzhuxiao)
                ) {
                    @Override
                    public void onConfirm() {
                        // Cancelling moves the time-id file to the logout file's path. The delete
                        // that follows removes the time-id file if the rename left it in place.
                        LicenseFiles.getTimeIdFile().renameTo(LicenseFiles.getLogoutFile());
                        LicenseFiles.getTimeIdFile().delete();
                        refreshVipState();
                    }

                    @Override
                    public void onCancel() {

                    }
                }.show();
            }
        });

        vipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the login image, so both views open the same account request.
                if (!LicenseFiles.isTimeIdValid()) {
                    AccountCheckAction accountCheckAction = new AccountCheckAction(
                            SetActivity.this,
                            SetActivity.this,
                            getString(R.string.shenqingdenglu)
                    );
                    accountCheckAction.show();
                }
            }
        });

        // First draw of the account area, once all four account views are bound.
        refreshVipState();

        languageText = findViewById(R.id.languagetext);
        languageButton = findViewById(R.id.languagebutton);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made on each click. Choosing a language refreshes the label, the
                // holiday list for that language's country and the button's spoken description, in
                // that order, because updateLanguageLabel reads languageText.
                LanguagePopup menuPopup = new LanguagePopup(
                        SetActivity.this
                ) {
                    @Override
                    public void onLanguageChosen() {
                        languageText.setText(
                                AlarmRegistry.language.getValueName(SetActivity.this)
                        );
                        refreshJieriText();
                        updateLanguageLabel();
                    }
                };


                // The popup's top-left is placed at the button's left edge just below it, in
                // screen coordinates: a button at (40, 300) with height 60 puts it at (40, 360).
                View anchor = findViewById(R.id.languagebutton);
                if (!menuPopup.isShowing()) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    menuPopup.showAtLocation(
                            anchor,
                            Gravity.TOP | Gravity.START,
                            location[0],
                            location[1] + anchor.getHeight()
                    );
                } else {
                    menuPopup.dismiss();
                }

            }
        });
        languageButton.setOnTouchListener(new AlphaTouchListener(languageButton));
        // Initial label from the stored language. Its content description is set by
        // updateLanguageLabel near the end of onCreate.
        languageText.setText(AlarmRegistry.language.getValueName(this));

        View jieriButton = findViewById(R.id.jieributton);
        jieriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, ActivityJieri.class);
                // Started with request code 1234, which onActivityResult uses to rebuild the
                // holiday text when this screen returns.
                ActivityLauncher.startActivityDebounced(
                        SetActivity.this,
                        intent,
                        1234
                );
            }
        });
        jieriButton.setOnTouchListener(new AlphaTouchListener(jieriButton));

        View beifenButton = findViewById(R.id.beifenbutton);
        beifenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zip is named from the current local time in yyyyMMdd-HHmmss form plus .zip,
                // directly after AlarmRegistry.tempDir, which is expected to end with a separator.
                // SendFilesActivity gets the path and a needzip flag.
                DateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                File file = new File(
                        AlarmRegistry.tempDir()
                                +  format.format(new Date())
                                +  ".zip"
                );
                Intent intent = new Intent(
                        SetActivity.this,
                        SendFilesActivity.class
                );
                intent.putExtra("filepath", file.getAbsolutePath());
                intent.putExtra("needzip", true);
                ActivityLauncher.startAdActivityDebounced(
                        SetActivity.this,
                        intent
                );
            }
        });
        beifenButton.setOnTouchListener(new AlphaTouchListener(beifenButton));

        View quanxianbutton = findViewById(R.id.quanxianbutton);
        quanxianbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quanxian = SetActivity.this.getString(R.string.headqingdakaiphonequanxian);
                // Sets the inherited permissionMessage field before any request dialog can be
                // shown.
                permissionMessage = SetActivity.this.getString(
                        R.string.qingdakaiphonequanxian
                );
                boolean dataPermission = false;

                // Before API 23, permissions are granted at install, so only newer systems check
                // READ_PHONE_STATE at run time. The list can hold only that one permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> permissions = new ArrayList<String>();
                    int phoneState = SetActivity.this.checkSelfPermission(
                            Manifest.permission.READ_PHONE_STATE
                    );
                    if (phoneState != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    // A missing permission opens PermissionRequestDialog and skips the toast. When
                    // nothing is missing, dataPermission lets the toast report that the permission
                    // is already held.
                    if (permissions.size() != 0) {
                        PermissionRequestDialog dialog = new PermissionRequestDialog(
                                SetActivity.this,
                                quanxian,
                                permissions,
                                SetActivity.this
                        );
                        dialog.show();
                    } else {
                        dataPermission = true;
                    }
                } else {
                    dataPermission = true;
                }

                if (dataPermission) {
                    Toast.makeText(
                            SetActivity.this,
                            getString(R.string.yihuodequanxian),
                            Toast.LENGTH_SHORT
                    ).show();
                }

            }
        });
        quanxianbutton.setOnTouchListener(new AlphaTouchListener(quanxianbutton));

        // Initial states come from AlarmRegistry. Each listener keeps its field and its marker file
        // in step.
        MyCheckBox powerCheckBox = findViewById(R.id.powerstopbutton);
        powerCheckBox.setChecked(AlarmRegistry.ringEnabled);
        // setChecked runs before setup is given the listener and the on/off drawables. The same
        // order is used for every toggle below.
        powerCheckBox.setup(
                new PowerStopListener(),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked
        );

        MyCheckBox jingyinCheckBox = findViewById(R.id.jingyinsynbutton);
        jingyinCheckBox.setChecked(AlarmRegistry.isLoaded);
        jingyinCheckBox.setup(
                new MuteSyncListener(),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked
        );

        MyCheckBox xiaoqiangCheckbox = findViewById(R.id.xiaoqiangbutton);
        xiaoqiangCheckbox.setChecked(AlarmRegistry.isSyncing);
        xiaoqiangCheckbox.setup(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Written inline: checked creates the xiaoqiang marker file and unchecked
                        // deletes it, the same direction as isSyncing. A file error is only
                        // logged.
                        AlarmRegistry.isSyncing = isChecked;
                        try {
                            if (isChecked) {
                                AlarmRegistry.xiaoqiangFile().createNewFile();
                            } else {
                                AlarmRegistry.xiaoqiangFile().delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // AtTimePlayService is started with a xiaoqiang extra on every change, on
                        // or off, after the field and the file are both updated.
                        Intent intent = new Intent(SetActivity.this, AtTimePlayService.class);
                        intent.putExtra("xiaoqiang", "xiaoqiang");
                        startService(intent);
                    }
                },
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked
        );

        MyCheckBox taskabrButton = findViewById(R.id.renwulanbutton);
        taskabrButton.setChecked(AlarmRegistry.isMigrating);
        taskabrButton.setup(
                new TaskBarListener(),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked
        );


        MyCheckBox hour24CheckBox = findViewById(R.id.hour24button);
        hour24CheckBox.setChecked(AlarmRegistry.isDirty);
        hour24CheckBox.setup(
                new Hour24Listener(),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked
        );

        View yinsiButton = findViewById(R.id.yinsibutton);
        yinsiButton.setOnTouchListener(new AlphaTouchListener(yinsiButton));
        yinsiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = SetActivity.this;
                // Opened with plain startActivity, unlike the debounced launchers used for the
                // holiday, backup and help screens.
                activity.startActivity(new Intent(activity, GerenxinxiActivity.class));
            }
        });

        View helpView = findViewById(R.id.helpview);
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help goes through the ad-aware debounced launcher.
                ActivityLauncher.startAdActivityDebounced(
                        SetActivity.this,
                        new Intent(
                                SetActivity.this,
                                HelpActivity.class
                        )
                );
            }
        });
        helpView.setOnTouchListener(new AlphaTouchListener(helpView));

        TextView qqText1 = findViewById(R.id.qqtext1);
        TextView qqText2 = findViewById(R.id.qqtext2);
        // The static helper above fills this screen's two contact rows.
        setupContactLinks(this, qqText1, qqText2);

        // Both need the views bound above. updateLanguageLabel reads languageText, which was set
        // in the language block.
        refreshJieriText();
        updateLanguageLabel();

        try {
            TextView versionView = findViewById(R.id.versionview);
            // versionName may be null and is then shown as empty text, giving just V:. If the
            // package lookup fails, the view keeps its layout text.
            String version = "";
            PackageInfo packageInfo =
                    getApplicationContext().getPackageManager()
                            .getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            if (version == null) {
                version = "";
            }
            versionView.setText("V:" + version);
        } catch (PackageManager.NameNotFoundException e) {

        }

        // On foreign installs the xiaoqiang row is collapsed to zero height, top margin and
        // padding, so its toggle is out of view.
        if (CustomApplication.instance.isForeign) {
            View xiaoqiangRootView = findViewById(R.id.xiaoqiangrootview);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    xiaoqiangRootView.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin = 0;
            xiaoqiangRootView.setLayoutParams(layoutParams);
            xiaoqiangRootView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Redraws the account area. CustomApplication.onReset runs first, then the upgrade row is
     * collapsed. Inside the time window, the area shows either the login prompt with logout and
     * cancel hidden, or the stored id with both buttons shown. Outside it, the whole vip view is
     * collapsed to zero height.
     */
    public final void refreshVipState() {

        View vipView = findViewById(R.id.vipview);
        View shengjiView = findViewById(R.id.shengji);
        CustomApplication.instance.onReset();
        Context context = SetActivity.this;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                shengjiView.getLayoutParams();
        // The upgrade row is collapsed and made invisible on every call, whatever the account
        // state.
        layoutParams.height = 0;
        shengjiView.setLayoutParams(layoutParams);
        shengjiView.setVisibility(View.INVISIBLE);

        if (CustomApplication.instance.isTimeWindowOpen(context)) {
            // onRefresh runs only inside the time window, before the login state is read.
            CustomApplication.instance.onRefresh();
            if (!LicenseFiles.isTimeIdValid()) {
                loginImage.setBackgroundResource(R.drawable.weidenglu);
                vipText.setText(context.getString(R.string.fufeiquguanggao));
                logoutButton.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
            } else {
                loginImage.setBackgroundResource(R.drawable.vip_link);
                // The stored id is shown with each digit mapped to a letter
                String timeid = FileUtils.readFirstLine(
                        LicenseFiles.getTimeIdFile()
                );
                // Each digit is replaced in turn. No replacement brings in a digit, so the order
                // does not matter: 1029 becomes ifjh.
                timeid = timeid.replaceAll("0", "f");
                timeid = timeid.replaceAll("1", "i");
                timeid = timeid.replaceAll("2", "j");
                timeid = timeid.replaceAll("3", "e");
                timeid = timeid.replaceAll("4", "a");
                timeid = timeid.replaceAll("5", "d");
                timeid = timeid.replaceAll("6", "g");
                timeid = timeid.replaceAll("7", "b");
                timeid = timeid.replaceAll("8", "c");
                timeid = timeid.replaceAll("9", "h");
                vipText.setText(timeid);

                logoutButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside the time window the vip view is given zero height and made invisible.
            RelativeLayout.LayoutParams paramsNew =
                    (RelativeLayout.LayoutParams) vipView.getLayoutParams();
            paramsNew.height = 0;
            vipView.setLayoutParams(paramsNew);
                    vipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the holiday text from the models stored under the current language's country key,
     * each name followed by a semicolon: names A and B give A;B;, and an empty list gives empty
     * text. The result of loadJieriModels is cast to ArrayList, so it must be one.
     */
    public final void refreshJieriText() {
        ArrayList<CustomJieriModel> list = (ArrayList<CustomJieriModel>)
                AlarmRegistry.loadJieriModels(AlarmRegistry.language.getCountryAdmin().key);
        String jieri = "";
        for (CustomJieriModel model : list) {
            jieri += model.name;
            jieri += ";";
        }
        TextView jieriText = (TextView) findViewById(R.id.jieritext);
        jieriText.setText(jieri);
    }

    /**
     * Sets the bar's max to the alarm stream's max when volumeStream is true, or the music
     * stream's otherwise. The position is rescaled with integer division: progress 10 of max 15
     * moved to a max of 7 gives 10*7/15 = 4. A zero old max skips the rescale, and the raw
     * progress is then clamped to the new max.
     */
    public final void updateVolumeMax(boolean volumeStream) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if (!volumeStream) {
            volMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Rescale the current position to the new stream's range
        int progress = volumeSeekBar.getProgress();
        if (volumeSeekBar.getMax() != 0) {
            progress = progress * volMax / volumeSeekBar.getMax();
        }
        volumeSeekBar.setMax(volMax);
        if (progress <= volMax) {
            volumeSeekBar.setProgress(progress);
        } else {
            volumeSeekBar.setProgress(volMax);
        }
    }

    /**
     * Labels the button with the alarm or music stream name. Its content description is built as
     * prefix, label, suffix, and reads the text just set, so screen readers hear the current
     * stream.
     */
    public final void updateChannelLabel(boolean volumeStream) {
        channelButton.setText(
                getString(volumeStream
                        ? R.string.alarmstream
                        : R.string.musicstream)
        );
        channelButton.setContentDescription(
                getString(R.string.des_dangqianshi)
                + channelButton.getText()
                + getString(R.string.des_xuanzetongdao)
        );
    }

    /**
     * Same description pattern for the language button. It reads languageText, so it must run
     * after that text changes.
     */
    public final void updateLanguageLabel() {
        languageButton.setContentDescription(
                getString(R.string.des_dangqianshi)
                        + languageText.getText()
                        + getString(R.string.des_xuanzeyuyinku)
        );
    }

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234, from the holiday screen, triggers a refresh. The result code and
        // data are ignored.
        switch(requestCode) {
            case 1234:
                refreshJieriText();
                break;
            default:
                break;
        }
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper. Message 2 shows
     * obj, which must be a String, in an InfoDialog; a successful login (arg2 1234) also redraws
     * the account area. Returning false lets Handler's own handleMessage run as well. It is set
     * into the inherited handler field that the account checks post to.
     */
    {
    handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 2) {
                InfoDialog versionUID = new InfoDialog(
                        SetActivity.this,
                        (String) msg.obj
                );
                versionUID.show();
                if (msg.arg2 == 1234) {
                    refreshVipState();
                }
            }
            return false;
        }
    });
    }

    /**
     * Each time the screen becomes visible, it passes the alarm tag and the hengfu layout to
     * bindItemView and redraws the account area, so login changes made while another screen was on
     * top appear. It then closes the screen at once if CustomApplication.pendingStart is set.
     */
    @Override
    public final void onStart() {
        super.onStart();
        CustomApplication.instance.bindItemView(
                this,
                CustomApplication.instance.getAlarmTag(),
                (LinearLayout) findViewById(R.id.hengfu)
        );

        refreshVipState();
        if (CustomApplication.pendingStart) {
            finish();
        }
    }
}
