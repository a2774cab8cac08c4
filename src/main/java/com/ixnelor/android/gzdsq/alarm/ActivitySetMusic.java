/*
 * Lets the user edit the list of PlayEntry items that an alarm plays, starting from the static
 * selectedMusic array, which onCreate copies into playlistAdapter. Buttons add entries through
 * ButtonClickListener or ViewClickListener codes. Imported files arrive through onActivityResult
 * and an ImportTask, and speech entries arrive through addTtsItem. On back, checkUnsavedChanges
 * compares the adapter's items with selectedMusic. It then either asks whether to save, or lets
 * the activity close after deleting temp files that selectedMusic does not reference.
 * playAlarmSound previews a list with the volume and stream taken from the launching intent.
 */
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

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.EmptyAlarm;
import alarm.PlayEntry;
import alarm.PlayListAdapter;

import app.common.AlphaTouchListener;
import app.common.ProgressDialog;
import app.common.ScreenHelper;
import app.common.TwoButtonDialog;

import core.ButtonClickListener;
import core.ViewClickListener;
import core.ActivityCallback;
import core.ImportTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import tts.TtsDialog;

public class ActivitySetMusic extends OnTTSListener {
  public TextView addTimeButton;
  public TextView addDateButton;
  public TextView addNongliButton;
  public TextView addHuiliButton;
  public TextView addWeekButton;
  public TextView addJieqiButton;
  public MusicListAdapter playlistAdapter;
  public ListView playlistView;

  /**
   * The saved playlist, shared statically with whoever opens this screen. It must be set before
   * onCreate, whose for-each over it throws on null. It is the baseline both for change detection
   * and for deciding which temp files survive.
   */
  public static PlayEntry[] selectedMusic;

  /**
   * Preview settings read from the launching intent: "isalarmstream" defaults to true and "vol" to
   * 10; both apply because the preview has its own volume. Playback is a single pass with no
   * vibration and no alarm page.
   */
  public static void playAlarmSound(ActivitySetMusic context, PlayEntry[] musics) {
    EmptyAlarm ac = new EmptyAlarm();
    ac.specificVolStream = true;
    ac.alarmChannel = context.getIntent().getBooleanExtra("isalarmstream", true);
    ac.volume = context.getIntent().getIntExtra("vol", 10);
    ac.name = context.getIntent().getStringExtra("name");
    ac.dialogOn = false;
    ac.musicNum = 1;
    ac.light = true;
    ac.vibrate = false;
    ac.setPlays(musics);
    CustomApplication.instance.startPlayback(context, ac, CustomApplication.JingyinType.NORMAL, false, true);
  }

  /**
   * Deletes every file in the temp directory whose absolute path is not among the files referenced
   * by selectedMusic. listFiles returns null when the directory is missing or unreadable, and then
   * nothing is deleted. Example: the directory holds a.mp3 and b.mp3 and only a.mp3 appears in
   * selectedMusic, so b.mp3 is deleted. Paths are compared as exact absolute strings.
   */
  public static void deleteUnusedFiles() {
    File adir = new File(AlarmRegistry.tempDir());
    File[] files = adir.listFiles();
    if (files != null) {
      HashSet<String> paths = Alarm.collectFiles(selectedMusic);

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
    PlayEntry ms = new PlayEntry();
    ms.label = label;
    // tts is the synthesised speech file, played like any other file of the list.
    ms.files.add(tts);
    ms.type = MyPlayType.TTS;

    playlistAdapter.addItem(ms);
  }

  /**
   * Returns true when it has shown a dialog, which onKeyDown uses to consume the back key; the
   * dialog's buttons are handled by ActivityCallback under code 5. With no difference it cleans
   * the temp directory and returns false, so default back handling proceeds. sameEntries gets a
   * fresh array of the adapter's items, so one added TTS entry is enough to make the lists differ.
   */
  public boolean checkUnsavedChanges() {
    boolean sameMusics = PlayEntry.sameEntries(selectedMusic, (PlayEntry[]) playlistAdapter.items.toArray(new PlayEntry[0]));

    if (!sameMusics) {
      TwoButtonDialog dialog = new ActivityCallback(this).dialog(getString(R.string.shifouyaobaocungenggai), 5);
      dialog.okButton.setText(getString(R.string.baocun));
      dialog.cancelButton.setText(getString(R.string.fangqi));
      dialog.show();
      // Cancelable, so back or a touch outside dismisses the dialog without choosing, leaving the
      // activity open with its edits.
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
      // Request 10002 carries one picked Uri plus its display name in the "name" extra. ImportTask
      // runs in mode 0 while the progress dialog is shown.
      if (requestCode == 10002) {
        Uri uri = data.getData();
        String name = data.getStringExtra("name");

        if (uri != null) {
          ProgressDialog dialog = new ProgressDialog(this);
          dialog.show();

          ImportTask importTask = new ImportTask(this, uri, name, dialog, 0);
          importTask.start();

        }
      }
      else if (requestCode == 10003) {
        // Request 10003 is a multi-select: Uris come from ClipData and the names array from the
        // "names" extra, and both go to ImportTask mode 1. When ClipData is null nothing is
        // imported. When it has zero items the task still starts with an empty list.
        ArrayList<Uri> uris = new ArrayList<Uri>();
        String[] names;
        names = data.getStringArrayExtra("names");
        if (data.getClipData() != null) {
          ClipData clipData = data.getClipData();
          int count = clipData.getItemCount();
          if (count > 0) {
            for (int i = 0; i < count; i++) {
              ClipData.Item item = clipData.getItemAt(i);
              uris.add(item.getUri());
            }
          }

          ProgressDialog dialog = new ProgressDialog(this);
          dialog.show();

          ImportTask importTask = new ImportTask(this, uris, names, dialog, 1);
          importTask.start();
        }
      }
    }
    // Runs for every result, including non-OK results and other request codes.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_music);
    ScreenHelper.setup(this);
    // Runs before the adapter is filled, removing temp files from an earlier session that never
    // made it into selectedMusic.
    deleteUnusedFiles();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Each ButtonClickListener carries an integer code that selects its action; the buttons in
    // this method use the codes 0 to 12, once each.
    findViewById(R.id.okbutton).setOnClickListener(new ButtonClickListener(this, 4));
    findViewById(R.id.cancelbutton).setOnClickListener(new ButtonClickListener(this, 5));

    // Temporary holder that passes each button to its AlphaTouchListener; every listener gets the
    // same view it is attached to.
    View myCicleButton;
    addTimeButton = findViewById(R.id.addtimebutton);
    addTimeButton.setOnClickListener(new ButtonClickListener(this, 6));
    myCicleButton = addTimeButton;
    addTimeButton.setOnTouchListener(new AlphaTouchListener(myCicleButton));

    addDateButton = findViewById(R.id.adddatebutton);
    addDateButton.setOnClickListener(new ButtonClickListener(this, 7));
    myCicleButton = addDateButton;
    addDateButton.setOnTouchListener(new AlphaTouchListener(myCicleButton));


    addNongliButton = findViewById(R.id.addnonglibutton);
    addNongliButton.setOnClickListener(new ButtonClickListener(this, 8));
    myCicleButton = addNongliButton;
    addNongliButton.setOnTouchListener(new AlphaTouchListener(myCicleButton));


    addHuiliButton = findViewById(R.id.addhuilibutton);
    addHuiliButton.setOnClickListener(new ButtonClickListener(this, 9));
    myCicleButton = addHuiliButton;
    addHuiliButton.setOnTouchListener(new AlphaTouchListener(myCicleButton));


    addWeekButton = findViewById(R.id.addweekbutton);
    addWeekButton.setOnClickListener(new ButtonClickListener(this, 10));
    myCicleButton = addWeekButton;
    addWeekButton.setOnTouchListener(new AlphaTouchListener(myCicleButton));


    addJieqiButton = findViewById(R.id.addjieqibutton);
    addJieqiButton.setOnClickListener(new ButtonClickListener(this, 11));
    myCicleButton = addJieqiButton;
    addJieqiButton.setOnTouchListener(new AlphaTouchListener(myCicleButton));


    View tempButton;

    tempButton = findViewById(R.id.addrecordbutton);
    tempButton.setOnClickListener(new ButtonClickListener(this, 12));
    tempButton.setOnTouchListener(new AlphaTouchListener(tempButton));

    tempButton = findViewById(R.id.ttsbutton);
    tempButton.setOnClickListener(new ButtonClickListener(this, 0));
    tempButton.setOnTouchListener(new AlphaTouchListener(tempButton));

    tempButton = findViewById(R.id.addmusicbutton);
    tempButton.setOnClickListener(new ViewClickListener(this, tempButton, 0));
    tempButton.setOnTouchListener(new AlphaTouchListener(tempButton));

    tempButton = findViewById(R.id.addbattery);
    tempButton.setOnClickListener(new ButtonClickListener(this, 1));
    tempButton.setOnTouchListener(new AlphaTouchListener(tempButton));

    // This button is made visible and given listeners only when the language is CN. Otherwise its
    // visibility is whatever the layout sets, and it has no click action.
    tempButton = findViewById(R.id.xianzaishikebutton);
    if (AlarmRegistry.language.isCN()) {
      tempButton.setVisibility(View.VISIBLE);
      tempButton.setOnClickListener(new ButtonClickListener(this, 2));
      tempButton.setOnTouchListener(new AlphaTouchListener(tempButton));
    }

    tempButton = findViewById(R.id.playbutton);
    tempButton.setOnClickListener(new ButtonClickListener(this, 3));
    tempButton.setOnTouchListener(new AlphaTouchListener(tempButton));

    playlistView = findViewById(R.id.playlist);
    playlistAdapter = new MusicListAdapter(this, this);
    // The adapter's list holds the same PlayEntry objects as the array, but its membership is
    // separate. Adding or removing rows therefore leaves selectedMusic unchanged, which is what
    // checkUnsavedChanges relies on.
    for (PlayEntry m : selectedMusic) {
      playlistAdapter.items.add(m);
    }
    playlistView.setAdapter(playlistAdapter);

    // 横幅
    if (getIntent().getBooleanExtra("needcheckvideo", false)) {
      // 激励视频已就绪时先提示用户观看
      boolean videoReady = MyCustomApplication.isYybsPackage() && ((MyCustomApplication) CustomApplication.instance).canShowRewardAd(this, false);
      // The dialog path needs both the needcheckvideo extra and a ready reward ad, and the ad is
      // only checked when isYybsPackage holds. In every other case the banner is bound into the
      // hengfu layout, with the unit chosen by isYybsPackage.
      if (videoReady) {
        String tips = getResources().getString(R.string.guankanjilishipin);
        new ActivityCallback(this).dialog(tips, 9).show();
      }
      else {
        CustomApplication.instance.bindItemView(this, MyCustomApplication.isYybsPackage() ? "YOUR_BANNER_ID_1" : "YOUR_BANNER_ID_2", (LinearLayout) findViewById(R.id.hengfu));
      }
    }
    else {
      CustomApplication.instance.bindItemView(this, MyCustomApplication.isYybsPackage() ? "YOUR_BANNER_ID_1" : "YOUR_BANNER_ID_2", (LinearLayout) findViewById(R.id.hengfu));
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Releases the app-wide ad objects. CustomApplication.instance must be a MyCustomApplication or this
    // cast throws. A field is cleared only when its mediation manager exists.
    MyCustomApplication application = ((MyCustomApplication) (CustomApplication.instance));
    if (application.fullScreenVideoAd != null) {
      if (application.fullScreenVideoAd.getMediationManager() != null) {
        application.fullScreenVideoAd.getMediationManager().destroy();
        application.fullScreenVideoAd = null;
      }
    }
    application = ((MyCustomApplication) (CustomApplication.instance));
    if (application.rewardVideoAd != null) {
      if (application.rewardVideoAd.getMediationManager() != null) {
        application.rewardVideoAd.getMediationManager().destroy();
        application.rewardVideoAd = null;
      }
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is examined. When checkUnsavedChanges shows its dialog, the key is
    // consumed so the activity stays open; otherwise it falls through to the default handling.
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

  /**
   * The editor's list: rows of PlayListAdapter over the edited entries; a row's play button plays
   * it through outer.
   */
  public static final class MusicListAdapter extends PlayListAdapter {
    public final ActivitySetMusic outer;

    public MusicListAdapter(ActivitySetMusic outer, Activity activity) {
      super(activity);
      this.outer = outer;
    }
  }

}
