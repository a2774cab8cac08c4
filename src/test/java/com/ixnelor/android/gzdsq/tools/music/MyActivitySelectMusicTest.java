/*
 * Runs the music picker against a fake media store from two entry points. From the play list's
 * multiple-choice item, the picker lists 17 entries including the device track and filters them by
 * typed text. It previews at a lowered music volume and returns two entries to the play list. From
 * the countdown editor's tick item, it lists six entries, refuses OK with nothing chosen, and the
 * chosen tick sound reaches the countdown. Media is registered under the media authority, so the
 * picker's MediaStore queries and file opens reach it.
 */
package com.ixnelor.android.gzdsq.tools.music;

import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.await;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.click;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.openList;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.popupView;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.PlayListSupport;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;

import alarm.PlayEntry;

import countdown.CountdownModel;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import songlist.SongInfo;

@RunWith(RobolectricTestRunner.class)
public class MyActivitySelectMusicTest {

    /** The device's media store holding one track. */
    public static final class Media extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads its length and openFile
         * opens it, so the file must exist first.
         */
        static File track;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection and order are ignored and one row always comes back;
            // RowBuilder.add skips any column not in the requested projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add(MediaStore.Audio.AudioColumns._ID, 7L)
                    .add(MediaStore.Audio.AudioColumns.DISPLAY_NAME, "Morning.mp3")
                    .add(MediaStore.Audio.AudioColumns.SIZE, track.length())
                    .add(MediaStore.Audio.AudioColumns.DURATION, 65000)
                    .add(MediaStore.Audio.AudioColumns.DATE_MODIFIED, 1L);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(track, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // A missing or unreadable file gives a null descriptor instead of
                // FileNotFoundException.
                return null;
            }
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        PlayListSupport.consent();
    }

    @Test
    public void deviceTrackSearchMultipleChoiceAndPreviewReachThePlayList() throws Exception {
        Media.track = new File(RuntimeEnvironment.getApplication().getCacheDir(), "morning.mp3");
        try (FileOutputStream out = new FileOutputStream(Media.track)) {
            // Three bytes are enough: the play-list entry's file is later checked to be 3 bytes
            // long.
            out.write(new byte[]{1, 2, 3});
        }
        // media is the MediaStore authority, so the MediaStore content Uris the picker uses
        // resolve to this class.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ActivitySetMusic list = openList();
        click(list.findViewById(R.id.addmusicbutton));
        click(popupView(R.id.multview));
        Intent toPicker = started(list);
        MyActivitySelectMusic picker = Robolectric.buildActivity(MyActivitySelectMusic.class, toPicker).setup().get();
        ListView songs = picker.findViewById(R.id.filelistview);
        assertEquals(17, songs.getAdapter().getCount());

        picker.searchEdit.setText("MORN");
        assertEquals(1, songs.getAdapter().getCount());
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        click(picker.findViewById(R.id.deltext));
        assertEquals(17, songs.getAdapter().getCount());
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);

        // long press previews at half the music volume, then puts the user's volume back
        AudioManager audio = (AudioManager) picker.getSystemService(Activity.AUDIO_SERVICE);
        // Volume 3 is the user's level, so its return after the preview can be told apart from
        // other levels.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Uri first = ((SongInfo) songs.getAdapter().getItem(0)).uri;
        // The shadow player needs media info for this exact source, here 60 s with no preparation
        // delay; without it the source counts as missing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(picker, first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The long-click listener is called directly, since performItemClick only covers plain
        // clicks.
        songs.getOnItemLongClickListener().onItemLongClick(songs, songs.getAdapter().getView(0, null, songs), 0, 0);
        Dialog preview = ShadowDialog.getLatestDialog();
        // Integer division: an odd maximum such as 15 gives 7.
        int half = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        // Polled, since the test allows the preview to set the volume after the long click
        // returns.
        await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == half);
        click(preview.findViewById(R.id.okbutton));
        // OK on the preview must restore exactly 3, not the maximum or the half level.
        await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3);

        click(picker.findViewById(R.id.okbutton));
        // The result is handed back by hand and the list adds its entries later, hence the await
        // on the count.
        shadowOf(list).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> list.playlistAdapter.getCount() == 2);
        PlayEntry track = (PlayEntry) list.playlistAdapter.items.get(0);
        assertEquals("Morning.mp3", track.label);
        // The entry's first file must hold the 3 bytes written to the track.
        assertEquals(3, new File((String) track.files.get(0)).length());
        assertEquals(picker.getString(R.string.buguniaolabel), ((PlayEntry) list.playlistAdapter.items.get(1)).label);
    }

    @Test
    public void tickPickerOffersTicksOnlyAndFeedsTheCountdown() throws Exception {
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        click(main.findViewById(R.id.addbutton));
        AddDaojiActivity editor = Robolectric.buildActivity(AddDaojiActivity.class, started(main)).setup().get();
        click(editor.findViewById(R.id.didamusicview));
        click(popupView(R.id.musicview));
        Intent toPicker = started(editor);
        MyActivitySelectMusic picker = Robolectric.buildActivity(MyActivitySelectMusic.class, toPicker).setup().get();
        ListView songs = picker.findViewById(R.id.filelistview);
        // Six entries here against 17 on the play-list path, so the entry point decides which
        // sounds are offered.
        assertEquals(6, songs.getAdapter().getCount());
        click(picker.findViewById(R.id.okbutton));
        // OK with nothing selected leaves the result as RESULT_CANCELED rather than returning an
        // empty choice.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        songs.performItemClick(songs.getAdapter().getView(1, null, songs), 1, 0);
        songs.performItemClick(songs.getAdapter().getView(0, null, songs), 0, 0);
        click(picker.findViewById(R.id.okbutton));
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // editingAlarm holds the countdown being built; the cast requires it to be a
        // CountdownModel.
        CountdownModel countdown = (CountdownModel) editor.editingAlarm;
        String label = picker.getString(R.string.dida1label);
        TextView shown = editor.findViewById(R.id.didamusictext);
        await(() -> label.equals(shown.getText().toString()));
        // A non-empty file at musicPath shows the tick sound was written out, not only named.
        assertTrue(new File(countdown.musicPath).length() > 0);
    }
}
