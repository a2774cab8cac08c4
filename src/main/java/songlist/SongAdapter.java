/*
 * Feeds the sound picker list. items holds the rows in display order and is filled by the caller;
 * selected records which rows are checked. setSelected is the only method here that changes the
 * selection. getView reads the selection to set each row's check box, so the list must be
 * refreshed after a change for the boxes to follow. Rows reuse inflated views through a ViewHolder
 * kept in each view's tag.
 */
package songlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Rows of the sound picker with a check box each. selected keeps the chosen sounds by Uri in the
 * order they were picked; in single mode choosing one drops the others.
 */
public final class SongAdapter extends BaseAdapter {
    public final MyActivitySelectMusic activity;
    public final boolean multiple;
    public final LayoutInflater inflater;
    public final ArrayList<SongInfo> items = new ArrayList<SongInfo>();
    /**
     * Keyed by Uri, so two SongInfo objects for the same sound count as one choice. Putting an
     * existing key again keeps its first position in the order.
     */
    public final LinkedHashMap<Object, SongInfo> selected = new LinkedHashMap<Object, SongInfo>();

    public SongAdapter(MyActivitySelectMusic activity, boolean multiple) {
        this.activity = activity;
        this.multiple = multiple;
        this.inflater = LayoutInflater.from(activity);
    }

    public final void setSelected(SongInfo song, boolean isSelected) {
        if (!isSelected) {
            // Removing a Uri that is not selected leaves the map unchanged.
            selected.remove(song.uri);
            return;
        }
        if (!multiple) {
            // Clearing before the put keeps at most one entry in single mode.
            selected.clear();
        }
        selected.put(song.uri, song);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a sound if items changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_music, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.songcheckbox);
            holder.nameText = (TextView) view.findViewById(R.id.songnametext);
            holder.infoText = (TextView) view.findViewById(R.id.songinfotext);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SongInfo song = items.get(position);
        // The holder's song is reset on every bind, so a recycled row points at the sound it now
        // shows.
        holder.song = song;
        holder.nameText.setText(song.name);
        // Bytes over 1048576 give MiB; for example, 3,670,016 bytes shows as "3.50 MB". Locale.US
        // keeps the dot as the decimal separator.
        String info = String.format(Locale.US, "%.2f MB", song.size / 1048576.0);
        if (song.duration > 0) {
            // Integer division drops the milliseconds: 125,400 ms becomes 125 s, shown as "2:05".
            // A duration of zero or less adds no length.
            int seconds = song.duration / 1000;
            info += String.format(Locale.US, "  %d:%02d", seconds / 60, seconds % 60);
        }
        holder.infoText.setText(info);
        holder.checkBox.setChecked(selected.containsKey(song.uri));
        return view;
    }
}
