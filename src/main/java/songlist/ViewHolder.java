/*
 * Kept in a row view's tag so that a recycled row skips its findViewById lookups.
 */
package songlist;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one picker row and the sound it shows.
 */
public final class ViewHolder {
    public SongInfo song;
    public CheckBox checkBox;
    public TextView nameText;
    public TextView infoText;
}
