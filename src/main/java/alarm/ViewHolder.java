/*
 * Holds one list row's child views and the PlayEntry it currently shows; it is stored as the row's
 * tag.
 */
package alarm;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
    public ImageView sortButton;
    public ImageView deleteButton;
    public ImageView playButton;
    public PlayEntry music;
    public TextView nameText;
    public TextView typeText;

}
