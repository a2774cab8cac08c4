package com.ixnelor.android.gzdsq.alarm;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

import common.ActivityUtils;
import common.AdHelper;
import common.ConfirmDialog;

import config.AlarmConfig;

import core.ButtonClickListener;
import core.ViewClickListener;
import core.AppConfig;
import core.PlaylistAdapter;
import core.AlarmFileUtils;
import core.ActivityCallback;
import core.ImportTask;
import core.MusicSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import tts.TtsDialog;

import widget.LoadingDialog;
import widget.TouchFeedbackListener;

/**
 * Screen for editing an alarm's playlist. It starts from the static selectedMusic, edits a copy in
 * playlistAdapter, and asks before leaving if the two differ.
 */
public class ActivitySetMusic extends OnTTSListener {
  public TextView addTimeButton;
  public TextView addDateButton;
  public TextView addNongliButton;
  public TextView addHuiliButton;
  public TextView addWeekButton;
  public TextView addJieqiButton;
  public PlaylistAdapter playlistAdapter;
  public ListView playlistView;

  /**
   * Must be set before this activity is created, because onCreate iterates it and a null throws.
   * deleteUnusedFiles also treats it as the list of files to keep.
   */
  public static MusicSet[] selectedMusic;

  /**
   * Preview settings read from the launching intent: "isalarmstream" defaults to true and "vol" to
   * 10. Playback is a single pass with no fade-in, no vibration and no auto stop, and the screen
   * stays on.
   */
  public static void playAlarmSound(ActivitySetMusic context, MusicSet[] musics) {
    AlarmConfig ac = new AlarmConfig("");
    ac.alarmStream = context.getIntent().getBooleanExtra("isalarmstream", true);
    ac.volume = context.getIntent().getIntExtra("vol", 10);
    ac.name = context.getIntent().getStringExtra("name");
    ac.setShowDialog(false);
    ac.fadeIn = false;
    ac.repeatCount = 1;
    ac.keepScreenOn = true;
    ac.vibrate = false;
    ac.autoStop = false;
    ac.setMusics(musics);
    AdHelper.instance.startPlay(context, ac, CustomApplication.JingyinType.NORMAL, false, true);
  }

  /**
   * Deletes every entry in the alarm file directory whose absolute path is not referenced by
   * selectedMusic. The match is an exact string comparison, so a file referenced by a path in
   * another form is deleted. If the directory is missing, listFiles returns null and nothing
   * happens.
   */
  public static void deleteUnusedFiles() {
    File adir = new File(AppConfig.getAlarmFileDir());
    File[] files = adir.listFiles();
    if (files != null) {
      HashSet<String> paths = AlarmFileUtils.collectPaths(selectedMusic);

      for (File file : files) {
        if (!paths.contains(file.getAbsolutePath())) {
          file.delete();
        }
      }
    }
  }

  @Override
  public void showTtsDialog() {
    TtsDialog dialog = new TtsDialog(this, new ActivityCallback(this));
    dialog.show();

  }

  @Override
  public void addTtsItem(String label, String tts) {
    MusicSet ms = new MusicSet();
    ms.name = label;
    // A TTS item keeps its spoken text in paths rather than a file path. Its type tells players to
    // read it as text.
    ms.paths.add(tts);
    ms.type = MyPlayType.TTS;

    playlistAdapter.add(ms);
  }

  /**
   * Returns true when the save/discard dialog was shown, so the caller consumes the key. Files are
   * cleaned up only when nothing changed, because the edited playlist may still refer to freshly
   * imported files.
   */
  public boolean checkUnsavedChanges() {
    boolean sameMusics = MusicSet.sameMusic(selectedMusic, playlistAdapter.items.toArray(new MusicSet[0]));

    if (!sameMusics) {
      ConfirmDialog dialog = new ConfirmDialog(this, this, getString(R.string.shifouyaobaocungenggai), 5);
      dialog.confirmButton.setText(getString(R.string.baocun));
      dialog.cancelButton.setText(getString(R.string.fangqi));
      dialog.show();
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      return true;
    }

    deleteUnusedFiles();
    return false;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // This request carries a single Uri in getData and an optional "name" extra.
      if (requestCode == 10002) {
        Uri uri = data.getData();
        String name = data.getStringExtra("name");

        if (uri != null) {
          LoadingDialog dialog = new LoadingDialog(this);
          dialog.show();

          ImportTask importTask = new ImportTask(this, uri, name, dialog, 0);
          importTask.start();

        }
      }
      else if (requestCode == 10003) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        String[] names;
        names = data.getStringArrayExtra("names");
        // Only ClipData is read for this request, so a result without ClipData starts no import.
        // names may be null if the extra is absent, and it is passed on unchanged.
        if (data.getClipData() != null) {
          ClipData clipData = data.getClipData();
          int count = clipData.getItemCount();
          if (count > 0) {
            for (int i = 0; i < count; i++) {
              ClipData.Item item = clipData.getItemAt(i);
              uris.add(item.getUri());
            }
          }

          LoadingDialog dialog = new LoadingDialog(this);
          dialog.show();

          ImportTask importTask = new ImportTask(this, uris, names, dialog, 1);
          importTask.start();
        }
      }
    }
    // Reached for every result, including cancelled ones and other request codes.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_music);
    ActivityUtils.initWindow(this);
    // Runs before the list is built so leftovers from an earlier abandoned edit are removed first.
    deleteUnusedFiles();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    findViewById(R.id.okbutton).setOnClickListener(new ButtonClickListener(this, 4));
    findViewById(R.id.cancelbutton).setOnClickListener(new ButtonClickListener(this, 5));

    View myCicleButton;
    addTimeButton = findViewById(R.id.addtimebutton);
    addTimeButton.setOnClickListener(new ButtonClickListener(this, 6));
    myCicleButton = addTimeButton;
    addTimeButton.setOnTouchListener(new TouchFeedbackListener(myCicleButton));

    addDateButton = findViewById(R.id.adddatebutton);
    addDateButton.setOnClickListener(new ButtonClickListener(this, 7));
    myCicleButton = addDateButton;
    addDateButton.setOnTouchListener(new TouchFeedbackListener(myCicleButton));


    addNongliButton = findViewById(R.id.addnonglibutton);
    addNongliButton.setOnClickListener(new ButtonClickListener(this, 8));
    myCicleButton = addNongliButton;
    addNongliButton.setOnTouchListener(new TouchFeedbackListener(myCicleButton));


    addHuiliButton = findViewById(R.id.addhuilibutton);
    addHuiliButton.setOnClickListener(new ButtonClickListener(this, 9));
    myCicleButton = addHuiliButton;
    addHuiliButton.setOnTouchListener(new TouchFeedbackListener(myCicleButton));


    addWeekButton = findViewById(R.id.addweekbutton);
    addWeekButton.setOnClickListener(new ButtonClickListener(this, 10));
    myCicleButton = addWeekButton;
    addWeekButton.setOnTouchListener(new TouchFeedbackListener(myCicleButton));


    addJieqiButton = findViewById(R.id.addjieqibutton);
    addJieqiButton.setOnClickListener(new ButtonClickListener(this, 11));
    myCicleButton = addJieqiButton;
    addJieqiButton.setOnTouchListener(new TouchFeedbackListener(myCicleButton));


    View tempButton;

    tempButton = findViewById(R.id.addrecordbutton);
    tempButton.setOnClickListener(new ButtonClickListener(this, 12));
    tempButton.setOnTouchListener(new TouchFeedbackListener(tempButton));

    tempButton = findViewById(R.id.ttsbutton);
    tempButton.setOnClickListener(new ButtonClickListener(this, 0));
    tempButton.setOnTouchListener(new TouchFeedbackListener(tempButton));

    tempButton = findViewById(R.id.addmusicbutton);
    tempButton.setOnClickListener(new ViewClickListener(this, tempButton, 0));
    tempButton.setOnTouchListener(new TouchFeedbackListener(tempButton));

    tempButton = findViewById(R.id.addbattery);
    tempButton.setOnClickListener(new ButtonClickListener(this, 1));
    tempButton.setOnTouchListener(new TouchFeedbackListener(tempButton));

    tempButton = findViewById(R.id.xianzaishikebutton);
    // Outside CN the button is neither shown nor wired and keeps its layout visibility.
    if (AppConfig.region.isCN()) {
      tempButton.setVisibility(View.VISIBLE);
      tempButton.setOnClickListener(new ButtonClickListener(this, 2));
      tempButton.setOnTouchListener(new TouchFeedbackListener(tempButton));
    }

    tempButton = findViewById(R.id.playbutton);
    tempButton.setOnClickListener(new ButtonClickListener(this, 3));
    tempButton.setOnTouchListener(new TouchFeedbackListener(tempButton));

    playlistView = findViewById(R.id.playlist);
    playlistAdapter = new PlaylistAdapter(this, this);
    // Items go straight into the backing list before setAdapter, so no change notification is
    // needed here.
    for (MusicSet m : selectedMusic) {
      playlistAdapter.items.add(m);
    }
    playlistView.setAdapter(playlistAdapter);

    // 横幅
    if (getIntent().getBooleanExtra("needcheckvideo", false)) {
      // 激励视频已就绪时先提示用户观看
      boolean videoReady = MyCustomApplication.isRewardAdEnabled() && AdHelper.isVideoReady(this, false);
      if (videoReady) {
        String tips = getResources().getString(R.string.guankanjilishipin);
        new ConfirmDialog(this, tips, new ActivityCallback(this), 9).show();
      }
      else {
        AdHelper.instance.showBanner(this, MyCustomApplication.isRewardAdEnabled() ? "YOUR_BANNER_ID_1" : "YOUR_BANNER_ID_2", (LinearLayout) findViewById(R.id.hengfu));
      }
    }
    else {
      AdHelper.instance.showBanner(this, MyCustomApplication.isRewardAdEnabled() ? "YOUR_BANNER_ID_1" : "YOUR_BANNER_ID_2", (LinearLayout) findViewById(R.id.hengfu));
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Releases the app-wide ad objects. AdHelper.instance must be a MyCustomApplication or this
    // cast throws. A field is cleared only when its mediation manager exists.
    MyCustomApplication application = ((MyCustomApplication) (AdHelper.instance));
    if (application.fullScreenVideoAd != null) {
      if (application.fullScreenVideoAd.getMediationManager() != null) {
        application.fullScreenVideoAd.getMediationManager().destroy();
        application.fullScreenVideoAd = null;
      }
    }
    application = ((MyCustomApplication) (AdHelper.instance));
    if (application.rewardVideoAd != null) {
      if (application.rewardVideoAd.getMediationManager() != null) {
        application.rewardVideoAd.getMediationManager().destroy();
        application.rewardVideoAd = null;
      }
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // 检查里面有没有修改
        if (checkUnsavedChanges()) {
          return true;
        }
        break;
    }

    return super.onKeyDown(keyCode, event);
  }

}
