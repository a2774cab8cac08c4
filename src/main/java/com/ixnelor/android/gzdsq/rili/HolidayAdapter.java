/*
 * Backs a list of the festival entries stored under one date key. load fills an insertion-ordered
 * map keyed by each entry's file path, and getView binds entries by position into recycled rows.
 * Each row shows the entry's name and a date string built from its type. It also has an edit
 * button, hidden for DEFAULT entries, that opens AddJieriActivity, and a delete button that asks
 * for confirmation first. A confirmed delete removes the map entry and the entry's file, and for
 * non-DEFAULT entries its music file too. It then calls rebuildIndex on the language's country
 * admin and refreshes the list. The map starts empty, so load must run before the list shows
 * anything.
 */
package com.ixnelor.android.gzdsq.rili;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import app.almanac.DayCell;
import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.TwoButtonDialog;

import java.io.File;
import java.util.LinkedHashMap;

abstract public class HolidayAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;

    /**
     * Keyed by file path, so a second model with the same path replaces the first. LinkedHashMap
     * keeps load order, and getItem and getView rely on that order for positions.
     */
    public LinkedHashMap<String, CustomJieriModel> holidays = new LinkedHashMap();

    public HolidayAdapter(Activity a) {
        this.activity = a;
        inflater = LayoutInflater.from(a);
    }

    public String dateKey;
    /**
     * Clears and refills the map from AlarmRegistry.loadJieriModels for the key. It does not call
     * notifyDataSetChanged, so a list already on screen needs that call afterwards.
     */
    final public void load(String dateKey) {
        this.dateKey = dateKey;
        holidays.clear();
        for (CustomJieriModel m : AlarmRegistry.loadJieriModels(dateKey)) {
            holidays.put(m.filePath, m);
        }
    }

    @Override
    final public int getCount() {
        return holidays.size();
    }

    @Override
    final public Object getItem(int position) {
        // Copies the values into a new array on every call to index them by position. A position
        // outside 0 to getCount()-1 throws ArrayIndexOutOfBoundsException.
        return holidays.values().toArray(new CustomJieriModel[]{})[position];
    }

    @Override
    final public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell entries apart.
        return 0;
    }

    @Override
    final public View getView(int position, View convertView, ViewGroup parent) {
        View mConvertView;
        DayCell holder;

        // Only a freshly inflated row finds its child views and caches them in a DayCell tag. In
        // that tag, solarText holds the name view, lunarText the time view, workMark the edit
        // button and restMark the delete button.
        if (convertView == null) {
            holder = new DayCell();
            mConvertView = inflater.inflate(R.layout.item_jieri, null);
            holder.solarText = (TextView) mConvertView.findViewById(R.id.nameview);
            holder.lunarText = (TextView) mConvertView.findViewById(R.id.timeview);
            holder.workMark = (ImageView) mConvertView.findViewById(R.id.editbutton);
            holder.restMark = (ImageView) mConvertView.findViewById(R.id.delbutton);
            mConvertView.setTag(holder);
        } else {
            mConvertView = convertView;
            holder = (DayCell) mConvertView.getTag();
        }

        // The entry is stored on the holder because the click listeners read holder.festival when
        // clicked, not when created.
        holder.festival = holidays.values().toArray(new CustomJieriModel[]{})[position];

        // MONTH gives "month-day", e.g. 5-1. LUNARMONTH and HIJRIMONTH put the nongli or huili
        // string in front of that. YEAR gives "year-month-day", e.g. 2030-5-1. Any other type,
        // DEFAULT included, shows an empty string.
        holder.lunarText.setText(
                holder.festival.jieriType==CustomJieriModel.JieriType.MONTH ?
                        holder.festival.month + "-" + holder.festival.day :
                holder.festival.jieriType==CustomJieriModel.JieriType.LUNARMONTH ?
                        activity.getString(R.string.nongli)+holder.festival.month + "-" + holder.festival.day :
                holder.festival.jieriType==CustomJieriModel.JieriType.HIJRIMONTH ?
                        activity.getString(R.string.huili)+holder.festival.month + "-" + holder.festival.day :
                holder.festival.jieriType==CustomJieriModel.JieriType.YEAR ?
                                holder.festival.year + "-" + holder.festival.month + "-" + holder.festival.day :
                        "");
        holder.solarText.setText(holder.festival.name);
        // DEFAULT entries cannot be edited, so their edit button is made INVISIBLE, which still
        // keeps its space in the row layout.
        if (holder.festival.jieriType == CustomJieriModel.JieriType.DEFAULT)
            holder.workMark.setVisibility(View.INVISIBLE);
        else{
            holder.workMark.setVisibility(View.VISIBLE);
            holder.workMark.setOnClickListener(new EditClickListener(holder));
            holder.workMark.setOnTouchListener(new AlphaTouchListener(holder.workMark));
        }
        holder.restMark.setOnClickListener(new DeleteClickListener(holder));
        holder.restMark.setOnTouchListener(new AlphaTouchListener(holder.restMark));

        return mConvertView;
    }

    final public class EditClickListener implements View.OnClickListener{
        public DayCell holder;
        public EditClickListener(DayCell holder){
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The editor receives the entry's file path as the "filepath" extra, and 1234 is
            // passed along with the intent.
            Intent intent = new Intent(activity, AddJieriActivity.class);
            intent.putExtra("filepath", holder.festival.filePath);
            ActivityLauncher.startActivityDebounced(activity, intent, 1234);
        }
    }

    final public class DeleteClickListener implements View.OnClickListener{
        public DayCell holder;
        public DeleteClickListener(DayCell holder){
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            new TwoButtonDialog(activity, activity.getString(R.string.quedingshanchuxuanzhongma)) {

                @Override
                public void onConfirm() {
                    // Removing the map entry first is what makes the refreshed list drop this row.
                    // The entry is read from the holder before any file is deleted.
                    holidays.remove(holder.festival.filePath);
                    CustomJieriModel festival = holder.festival;
                    new File(festival.filePath).delete();
                    // 自定义节日还需删除对应的音频文件
                    if (festival.jieriType != CustomJieriModel.JieriType.DEFAULT) {
                        // The music file path is the music directory joined directly with the
                        // model's music field.
                        new File(AlarmRegistry.musicDir() + festival.music).delete();
                    }

                    // Asks the language's country admin to rebuild its index, so its date lookups
                    // can reflect the deleted file.
                    AlarmRegistry.language.getCountryAdmin().rebuildIndex();

                    // Required after changing the map; getCount now returns one fewer.
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                }
            }.show();
        }
    }

}
