/*
 * Lets the user pick one or several audio tracks and hands them back to the calling activity as
 * URIs with display names. onCreate reads the "mult" and "dida" extras and lists bundled alarm
 * sounds from the music asset directory. loadSongs then merges in audio rows from the MediaStore,
 * and the loaded flag limits it to one successful pass across onCreate, onStart and the permission
 * callback. Typing in the search box narrows the shared songs list into the adapter through
 * filterSongs. A long press plays a preview on a PreviewPlayer thread, which changes the music
 * volume for the duration and posts back to the handler so the preview dialog closes when playback
 * ends.
 */
package com.ixnelor.android.gzdsq.tools.music;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import alarm.AlarmRegistry;

import app.common.AdPlayDialog;
import app.common.AlphaTouchListener;
import app.common.FileUtils;
import app.common.ScreenHelper;

import base.PermissionRequestDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import songlist.SongAdapter;
import songlist.SongInfo;
import songlist.ViewHolder;

public class MyActivitySelectMusic extends MyAdActivity implements OnClickListener {
    public PreviewPlayer player;
    public ListView listView;
    public SongAdapter adapter;
    public EditText searchEdit;
    /**
     * Unfiltered master list of SongInfo. onCreate appends the bundled sounds first and loadSongs
     * appends MediaStore tracks after them; filterSongs copies the matches from it into the
     * adapter.
     */
    public ArrayList songs = new ArrayList();
    /**
     * Lowercased search text that was last applied; filterSongs compares against it so the adapter
     * is not rebuilt when the text has not changed.
     */
    public String lastFilter = "";

    /**
     * Set once at least one MediaStore row has been added, so later loadSongs calls return without
     * appending the same tracks again; a load that found nothing or failed leaves it false, and
     * the next call retries.
     */
    public boolean loaded = false;

    /**
     * Read from the "mult" extra; when true, taps toggle check boxes and the result carries every
     * selected track in ClipData.
     */
    public boolean multiple = false;
    /**
     * Read from the "dida" extra; when true, the bundled list is cut down to a six-file subset.
     */
    public boolean didaMode = false;

    /**
     * Preview dialog of the latest long press; the handler cancels it when that preview's thread
     * finishes.
     */
    public AdPlayDialog dialog;

    // Number of preview threads holding the temporary volume, and the user's volume they restore.
    private int previewCount = 0;
    private int savedVolume;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onPermissionsGranted() {
        loadSongs();
    }
    /**
     * Queries external audio newest-modified first, skips rows of size zero and wraps each
     * remaining row as a SongInfo whose content URI is built from its _ID. Any exception from the
     * query or the cursor is printed and swallowed, and filterSongs still runs afterwards.
     */
    public void loadSongs() {
        if (loaded) {
            return;
        }
        ContentResolver cr = getContentResolver();

        // 指定要查询的uri资源
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor c = null;
        try {
            // DURATION is requested only on API 29 and above; on older versions SongInfo.duration
            // keeps its default value.
            if (Build.VERSION.SDK_INT >= 29) {
                c = cr.query(uri,
                        new String[]{MediaStore.Audio.AudioColumns._ID,
                                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                                MediaStore.Audio.AudioColumns.SIZE,
                                MediaStore.Audio.AudioColumns.DURATION,
                                MediaStore.Audio.AudioColumns.DATE_MODIFIED},
                        null, null, MediaStore.Audio.AudioColumns.DATE_MODIFIED + " desc");
            } else {
                c = cr.query(uri,
                        new String[]{MediaStore.Audio.AudioColumns._ID,
                                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                                MediaStore.Audio.AudioColumns.SIZE,
                                MediaStore.Audio.AudioColumns.DATE_MODIFIED},
                        null, null, MediaStore.Audio.AudioColumns.DATE_MODIFIED + " desc");
            }

            // 将光标移动到第一条记录
            if (c.moveToFirst()) {
                // Rows are grouped by display name, so tracks that share a name sit next to each
                // other in songs. Inside a group they keep the newest-first order, but the order
                // between groups follows HashMap iteration, not modification date.
                HashMap sizes = new HashMap<String, List>();
                while (!c.isAfterLast()) {
                    long id = c
                            .getLong(c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
                    String name = c
                            .getString(c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                    long size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

                    // moveToNext must run before continue, or the loop would read the same row
                    // forever.
                    if (size == 0) {
                        c.moveToNext();
                        continue;
                    }

                    SongInfo info = new SongInfo();

                    if (Build.VERSION.SDK_INT >= 29) {
                        info.duration = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                    }

                    info.size = size;
                    info.name = name;
                    info.uri = ContentUris
                            .withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                    List subList = (List) sizes.get(info.name);
                    if (subList == null) {
                        subList = new ArrayList();
                        sizes.put(info.name, subList);
                    }
                    subList.add(info);
                    loaded = true;

                    c.moveToNext();
                }
                Collection l = sizes.values();
                Iterator it = l.iterator();
                while (it.hasNext()) {
                    List list = (List) it.next();
                    for (int j = 0; j < list.size(); j++) {
                        SongInfo info = (SongInfo) list.get(j);
                        songs.add(info);
                    }
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing true forces the adapter rebuild even though the search text is unchanged, so the
        // newly loaded tracks appear.
        filterSongs(true);
    }
    /**
     * Runs after onCreate's own call; once loaded is true it returns at once, otherwise it queries
     * again.
     */
    @Override
    public void onStart() {
        loadSongs();
        super.onStart();
    }

    /**
     * In multiple mode every selected track becomes a ClipData item, and its name goes at the same
     * index of the "names" extra; otherwise the first selected value becomes the intent data plus
     * a "name" extra. With nothing selected no result is set, so the caller gets RESULT_CANCELED.
     */
    @SuppressLint("NewApi")
    public void returnSelection() {
        Intent intent = new Intent();
            if(!adapter.selected.isEmpty()){
                if(multiple) {
                    //多个
                    SongInfo[] list=adapter.selected.values().toArray(new SongInfo[]{});
                    // The first track goes into the constructor and the loop starts at index 1.
                    // For example, three selected tracks give items 0, 1 and 2, with names[0..2]
                    // in the same order.
                    ClipData clipData=new ClipData(new ClipDescription("",new String[]{}), new ClipData.Item(list[0].uri));
                    String[] names=new String[list.length];
                    names[0]=list[0].name;
                    for(int i=1;i<list.length;i++){
                        clipData.addItem(new ClipData.Item(list[i].uri));
                        names[i]=list[i].name;
                    }
                    intent.setClipData(clipData);
                    intent.putExtra("names",names);
                }else{
                    // Which entry counts as first depends on the iteration order of
                    // adapter.selected.
                    SongInfo info = (SongInfo)adapter.selected.values().toArray(new SongInfo[]{})[0];
                    intent.setData(info.uri);
                    intent.putExtra("name",info.name);
                }
                setResult(Activity.RESULT_OK, intent);
            }
        super.finish();
    }

    /**
     * Keeps the songs whose lowercased name contains the lowercased search text, and an empty box
     * matches every song. For example, the filter "rain" keeps "Morning Rain.mp3" but drops
     * "Birds.mp3". Unless refresh is true, nothing is rebuilt when the text equals lastFilter.
     */
    public void filterSongs(boolean refresh) {
        String curFilter = searchEdit.getText().toString().toLowerCase();
        if (!lastFilter.equals(curFilter) || refresh) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < songs.size(); i++) {
                SongInfo info = (SongInfo) songs.get(i);
                String name = info.name.toLowerCase();
                if (name.contains(curFilter)) {
                    list.add(info);
                }
            }
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            lastFilter = curFilter;
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged, which filters back to the full list.
        if (v.getId() == R.id.deltext) {
            searchEdit.setText("");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        CustomApplication.instance.bindItemView(this,CustomApplication.instance.getAlarmName(),(LinearLayout)findViewById(R.id.hengfu));
        String title =getString(R.string.headyinyuequanxian);
        permissionMessage=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> ps=new ArrayList<String>();
            // The audio query needs READ_MEDIA_AUDIO from Android 13 on, READ_EXTERNAL_STORAGE before.
            String storagePermission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
            if (checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
                ps.add(storagePermission);
            }
            // Only permissions that are still missing are requested; below API 23 the runtime
            // check is skipped entirely.
            if(ps.size()!=0){
                // 权限说明只弹出一次，用标记文件记录
                File f=new File(CustomApplication.instance.getFilesDir()+"/sdquanxian.opt");
                // The marker is created before the dialog is shown, so once the file exists the
                // dialog is not shown again, even if the permission is still missing.
                if(!f.exists()) {
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new PermissionRequestDialog(this, title,ps,this) .show();
                }
            }
        }

        ScreenHelper.setup(this);
        // multiple must be set before the SongAdapter is constructed, because the adapter receives
        // it in its constructor.
        multiple = getIntent().getBooleanExtra("mult", false);
        didaMode = getIntent().getBooleanExtra("dida", false);

        View okbutton = findViewById(R.id.okbutton);
        okbutton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                returnSelection();
            }

        });
        okbutton.setOnTouchListener(new AlphaTouchListener(okbutton));

        View cancelbutton = findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelbutton.setOnTouchListener(new AlphaTouchListener(cancelbutton));

        listView = (ListView)findViewById(R.id.filelistview);
        adapter = new SongAdapter(this, multiple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener());
        listView.setOnItemLongClickListener(new OnItemLongClickListener (){

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The row's ViewHolder supplies the song to preview.
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // The running preview is stopped first; its thread then leaves the play loop,
                // releases its MediaPlayer and restores the volume if it was the last preview.
                if(player!=null&&player.mediaPlayer!=null) {
                    try {
                        player.mediaPlayer.stop();
                    } catch (Throwable e) {}
                }
                // Confirming the dialog stops the preview the same way.
                dialog = new AdPlayDialog(MyActivitySelectMusic.this){

                    @Override
                    public void onConfirm() {
                        if(player!=null&&player.mediaPlayer!=null) {
                            try {
                                player.mediaPlayer.stop();
                            } catch (Throwable e) {}
                        }
                    }
                };
                dialog.show();
                // player is assigned before the thread starts, so the handler's identity check
                // recognises this thread's completion message.
                player = new PreviewPlayer(viewHolder.song.uri);
                player.start();
                return true;
            }

        });
        // PreviewPlayer threads post here when playback ends. Only the current player's message
        // cancels the dialog, so an older preview that finishes late does not close the dialog of
        // a newer one.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.arg1==1 && msg.obj==player){
                    if(dialog!=null){
                        dialog.cancel();
                    }
                }
            }
        };

        ImageView delButton = (ImageView) findViewById(R.id.deltext);
        delButton.setOnClickListener(this);
        delButton.setOnTouchListener(new AlphaTouchListener(delButton));
        searchEdit = (EditText) findViewById(R.id.findedittext);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passing false lets filterSongs skip the rebuild when the lowercased text is
                // unchanged, for example after a change that only alters letter case.
                filterSongs(false);
            }
        });

        // Bundled sound files in display order; any file missing from the asset directory is
        // skipped below.
        String[] raws={"buguniao.mp3","dididi1.mp3","dididi2.mp3","tishiyin1.mp3","tishiyin2.mp3","tishiyin3.mp3","tishiyin4.mp3","tishiyin5.mp3","dida1.mp3","dida2.mp3","dida3.mp3","dida4.mp3","daziran.mp3","naoling.mp3"
                ,"youyang.mp3","shengrikuaile.mp3"};
        if(didaMode){
            raws=new String[]{"dida1.mp3","dida2.mp3","dida3.mp3","dida4.mp3","dididi1.mp3","dididi2.mp3"};
        }
        // Each file name is appended directly to this path string.
        String dir=AlarmRegistry.musicAssetDir();

        for(String raw:raws){
            File file=new File(dir+raw);
            if(!file.exists()){
                continue;
            }
            SongInfo info = new SongInfo();
            info.size=file.length();
            // Every name in raws has a matching label resource here, and the label replaces the
            // file name as the shown and returned name.
            if(file.getName().equals("buguniao.mp3")){
                info.name=getString(R.string.buguniaolabel);
            }else if(file.getName().equals("daziran.mp3")){
                info.name=getString(R.string.daziranlabel);
            }else if(file.getName().equals("naoling.mp3")){
                info.name=getString(R.string.naolinglabel);
            }else if(file.getName().equals("youyang.mp3")){
                info.name=getString(R.string.youyanglabel);
            }else if(file.getName().equals("tishiyin1.mp3")){
                info.name=getString(R.string.tishiyin1label);
            }else if(file.getName().equals("tishiyin2.mp3")){
                info.name=getString(R.string.tishiyin2label);
            }else if(file.getName().equals("tishiyin3.mp3")){
                info.name=getString(R.string.tishiyin3label);
            }else if(file.getName().equals("tishiyin4.mp3")){
                info.name=getString(R.string.tishiyin4label);
            }else if(file.getName().equals("tishiyin5.mp3")){
                info.name=getString(R.string.tishiyin5label);
            }else if(file.getName().equals("dididi1.mp3")){
                info.name=getString(R.string.dididi1label);
            }else if(file.getName().equals("dididi2.mp3")){
                info.name=getString(R.string.dididi2label);
            }else if(file.getName().equals("dida1.mp3")){
                info.name=getString(R.string.dida1label);
            }else if(file.getName().equals("dida2.mp3")){
                info.name=getString(R.string.dida2label);
            }else if(file.getName().equals("dida3.mp3")){
                info.name=getString(R.string.dida3label);
            }else if(file.getName().equals("dida4.mp3")){
                info.name=getString(R.string.dida4label);
            }else if(file.getName().equals("shengrikuaile.mp3")){
                info.name=getString(R.string.shengrikuailelabel);
            }
            info.uri = FileUtils.getFileUri(MyActivitySelectMusic.this,file);
            // Bundled sounds enter songs before loadSongs adds MediaStore tracks, so they head the
            // list.
            songs.add(info);
        }
        // Shows the bundled sounds straight away, before the MediaStore query runs.
        filterSongs(true);

        loadSongs();
    }

    /**
     * In multiple mode a tap toggles the row's check box and its selection; in single mode it
     * always checks the row and marks it selected.
     */
    public final class SelectItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (multiple) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                adapter.setSelected(holder.song, holder.checkBox.isChecked());
            } else {
                holder.checkBox.setChecked(true);
                adapter.setSelected(holder.song, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Background thread that plays one URI until the track ends or its MediaPlayer is stopped,
     * holding the shared preview volume meanwhile.
     */
    public final class PreviewPlayer extends Thread {
        public Uri dataUri;
        /**
         * Assigned on the worker thread inside run, so the UI thread may still see null just after
         * start(); the null checks around stop() cover that case.
         */
        public MediaPlayer mediaPlayer;

        public PreviewPlayer(Uri d) {
            dataUri = d;
        }

        @Override
        public void run() {
            AudioManager am = null;
            boolean counted = false;
            try {
                mediaPlayer = new MediaPlayer();

                // 试听时临时把音量调到最大音量的一半，播放结束后恢复
                am = (AudioManager) (MyActivitySelectMusic.this.getSystemService(AUDIO_SERVICE));
                // The lock makes counting and saving atomic across overlapping previews, so only
                // the first preview saves the user's volume and a second one cannot save the
                // already lowered level. For example, with a maximum of 15 the volume becomes 7,
                // because of integer division.
                synchronized (MyActivitySelectMusic.this) {
                    if (previewCount++ == 0) {
                        savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    counted = true;
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
                }

                mediaPlayer.setDataSource(MyActivitySelectMusic.this, dataUri);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Polls every 10 ms; stop() from the UI thread or the end of the track makes
                // isPlaying false and ends the loop.
                while (mediaPlayer.isPlaying()) {
                    sleep(10);
                }
            } catch (Throwable e) {
            } finally {
                // Reached after a normal end and also after any error from setting the source,
                // preparing or an interrupt, all of which are ignored above.
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                } catch (Throwable e) {}
                // Only a thread that incremented previewCount decrements it, which keeps the count
                // balanced; the last preview to finish restores savedVolume.
                if (counted) {
                    synchronized (MyActivitySelectMusic.this) {
                        if (--previewCount == 0) {
                            try {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                            } catch (Throwable e) {}
                        }
                    }
                }

                // arg1 set to 1 marks the end of playback, and obj lets the handler match the
                // message against the current player.
                Message msg=new Message();
                msg.arg1=1;
                msg.obj=PreviewPlayer.this;
                handler.sendMessage(msg);
            }
        }
    }
}
