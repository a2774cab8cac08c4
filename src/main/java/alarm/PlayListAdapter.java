/*
 * Adapts a list of PlayEntry rows for a ListView. getView inflates or reuses a row, binds its
 * ViewHolder to the entry at that position, and attaches new sort, delete and play listeners that
 * each hold that holder. The listeners read holder.music only when clicked, so they act on
 * whatever entry the row shows at that moment. Delete asks for confirmation and then removes the
 * entry and refreshes. Sort opens a SortMenuPopup under the button, and addItem appends and
 * refreshes.
 */
package alarm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;

import app.common.AlphaTouchListener;
import app.common.TwoButtonDialog;

import java.util.ArrayList;

/**
 * Base list adapter over PlayEntry items with delete, sort and play buttons per row. The play
 * button casts this adapter to ActivitySetMusic.MusicListAdapter, so any other subclass fails with
 * ClassCastException on play.
 */
public abstract class PlayListAdapter extends BaseAdapter
{
    public final class PopupButtonListener implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
        	// A new PopupItem is built on each click and given this listener, so the menu's move
        	// actions can reach this row's holder and the adapter.
        	PopupWindow popupwindow = new PopupItem(activity, this);
            View view = item.sortButton;
            if (!popupwindow.isShowing())
            {
                int ai[] = new int[2];
                // getLocationOnScreen fills x and then y, and the popup is placed at the button's
                // bottom edge: for example, y 300 and height 48 give 348.
                view.getLocationOnScreen(ai);
                int i = ai[1];
                int j = i + view.getHeight();
                popupwindow.showAtLocation(view, 8388659, ai[0], j);
                return;
            } else
            {
                popupwindow.dismiss();
                return;
            }
        }

        public ViewHolder item;
        /**
         * Lets the popup's listeners reach the enclosing adapter and its items list.
         */
        public final PlayListAdapter adapter = PlayListAdapter.this;

        /**
         * The sort menu of this row; the move listeners reach the row and the adapter through it.
         */
        public final class PopupItem extends SortMenuPopup {
            public final PopupButtonListener listener;

            public PopupItem(Activity activity, PopupButtonListener listener) {
                super(activity);
                this.listener = listener;
            }
        }

        public PopupButtonListener(ViewHolder viewholder)
        {
            super();
            item = viewholder;
        }
    }

    public final class DeleteButtonListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
        	// Nothing is removed until the user confirms; onCancel does nothing.
        	new TwoButtonDialog(activity, activity.getString(R.string.quedingshanchuxuanzhongma)) {

                @Override
                public final void onCancel()
                {
                }

                @Override
                public final void onConfirm()
                {
                    PlayListAdapter adapter = outerAdapter();
                    // Reads item.music at confirm time, so it removes whatever PlayEntry the holder
                    // is bound to then. remove(Object) drops only the first equal entry.
                    adapter.items.remove(item.music);
                    // Refreshes the list so the removed row disappears from the ListView.
                    PlayListAdapter.this.notifyDataSetChanged();
                }

            }.show();
        }
        
        /**
         * The anonymous dialog uses this to reach the enclosing adapter.
         */
        final PlayListAdapter outerAdapter() {
        	return PlayListAdapter.this;
        }

        public ViewHolder item;

        public DeleteButtonListener(ViewHolder viewholder)
        {
            super();
            item = viewholder;
        }
    }

    public final class SetMusicListener
        implements android.view.View.OnClickListener
    {

        @Override
        public final void onClick(View view)
        {
        	ActivitySetMusic.MusicListAdapter adapter = (ActivitySetMusic.MusicListAdapter) PlayListAdapter.this;
        	// Plays only this row's PlayEntry, through the owning activity of the cast adapter.
        	ActivitySetMusic.playAlarmSound(adapter.outer, new PlayEntry[] {item.music});
        }

        public ViewHolder item;

        public SetMusicListener(ViewHolder viewholder)
        {
            super();
            item = viewholder;
        }
    }

	/**
	 * Raw list; getView casts every element to PlayEntry, so anything else added here throws on
	 * display.
	 */
	public ArrayList items;
    /**
     * Context used for inflating rows, reading strings, and showing dialogs and popups.
     */
    public Activity activity;
    public LayoutInflater inflater;

    public PlayListAdapter(Activity activity)
    {
    	super();
        items = new ArrayList();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

	/**
	 * Appends at the end and refreshes; the same entry may be added more than once.
	 */
	public final void addItem(PlayEntry music)
    {
        items.add(music);
        notifyDataSetChanged();
    }


    @Override
    final public int getCount()
    {
        return items.size();
    }


    @Override
    final public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    final public long getItemId(int i)
    {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0L;
    }

    @Override
    final public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder listitem;
        // A null view means a fresh row: it is inflated and its child views are cached in a
        // ViewHolder stored as the tag. Otherwise the cached holder is reused.
        if (view == null)
        {
            listitem = new ViewHolder();
            view = inflater.inflate(R.layout.item_play, null);
            listitem.nameText = (TextView)view.findViewById(R.id.nametext);
            listitem.typeText = (TextView)view.findViewById(R.id.musictype);
            listitem.sortButton = (ImageView)view.findViewById(R.id.paixubutton);
            listitem.deleteButton = (ImageView)view.findViewById(R.id.delbutton);
            listitem.playButton = (ImageView)view.findViewById(R.id.playbutton);
            view.setTag(listitem);
        } else
        {
            listitem = (ViewHolder)view.getTag();
        }
        // The holder is rebound on every call, because a recycled row may have shown a different
        // position before.
        listitem.music = (PlayEntry)items.get(i);
        listitem.typeText.setText(listitem.music.type.getmLabel());
        listitem.nameText.setText(listitem.music.label);
        // Fresh listeners replace the previous ones on each bind. They share the holder, so they
        // follow the entry bound here.
        listitem.sortButton.setOnClickListener(new PopupButtonListener(listitem));
        listitem.sortButton.setOnTouchListener(new AlphaTouchListener(listitem.sortButton));
        listitem.deleteButton.setOnClickListener(new DeleteButtonListener(listitem));
        listitem.deleteButton.setOnTouchListener(new AlphaTouchListener(listitem.deleteButton));
        listitem.playButton.setOnClickListener(new SetMusicListener(listitem));
        listitem.playButton.setOnTouchListener(new AlphaTouchListener(listitem.playButton));
        return view;
    }


}
