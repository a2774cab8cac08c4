/*
 * Plain data for one picker row; SongAdapter keys its selection on uri and formats size and
 * duration.
 */
package songlist;

import android.net.Uri;

/**
 * One sound offered by the picker: a preset file or a device track.
 */
public final class SongInfo {
    public String name;
    public long size;
    /**
     * Length in ms; 0 when unknown.
     */
    public int duration;
    public Uri uri;
}
