/*
 * Models a group as an Alarm backed by a directory, with its own settings kept in a file inside
 * that directory. Its children are held by id in children and, after sort(), in display order in
 * alarmList. getChildren sorts again on every call, so it reflects the current map. Deleting a
 * group deletes every child first, then the group through Alarm's own delete. The time and text
 * overrides return 0 or empty, so the group has no schedule or label of its own.
 */
package group;

import android.app.Activity;
import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;

import alarm.Alarm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * A group of alarms stored as a directory inside its category directory. The children are the
 * ".alarm" files in that directory; the group's own settings are kept in GROUP_FILE there, whose
 * name does not end in ".alarm", so it never loads as a child. Groups never ring themselves, and
 * their switch does not gate the children.
 */
public class AlarmGroup extends Alarm {
    public static final String GROUP_FILE = "group.xml";
    // 子闹钟, keyed by id
    public HashMap<String, Alarm> children = new HashMap<>();
    // children in display order, rebuilt by sort()
    public ArrayList<Alarm> alarmList = new ArrayList<>();
    // 列表中是否展开 (UI only, not stored)
    public boolean expanded = false;

    public AlarmGroup(String dirPath) {
        super(dirPath);
    }

    @Override
    public String dataFile() {
        return new File(this.path, GROUP_FILE).getPath();
    }

    /**
     * A directory without a group file keeps the defaults, so the group and its children still
     * load.
     */
    @Override
    public void load() {
        if (new File(dataFile()).exists()) {
            super.load();
        }
    }

    @Override
    public void save() {
        // mkdirs must run first because the data file lives inside the group directory, which may
        // not exist yet for a new group.
        new File(this.path).mkdirs();
        super.save();
    }

    /**
     * Children ordered by path. Subclasses order them the way their category list does.
     */
    public void sort() {
        alarmList.clear();
        // The TreeMap keyed by path puts children in path string order. Two children with the same
        // path would collapse into one entry.
        alarmList.addAll(new TreeMap<String, Alarm>(pathMap()).values());
    }

    private HashMap<String, Alarm> pathMap() {
        HashMap<String, Alarm> byPath = new HashMap<>();
        for (Alarm alarm : children.values()) {
            byPath.put(alarm.path, alarm);
        }
        return byPath;
    }

    public Alarm[] getChildren() {
        sort();
        return alarmList.toArray(new Alarm[0]);
    }

    /**
     * Deletes every child with its music, so none of them stays registered and rings, then the
     * group directory itself.
     */
    @Override
    public void deleteAll(boolean deleteMusic) {
        // The values are copied to an array first, so the loop stays valid even if deleting a
        // child changes the children map.
        for (Alarm child : children.values().toArray(new Alarm[0])) {
            child.deleteAll(deleteMusic);
        }
        super.deleteAll(deleteMusic);
    }

    public void schedule() {
        // Rescheduling goes through the application, because the group itself always reports no
        // trigger time.
        CustomApplication.instance.scheduleNextAlarm(0);
    }

    /**
     * The copy carries the settings and plays but no children; it is what editors work on.
     */
    @Override
    public Alarm create() {
        AlarmGroup copy = new AlarmGroup("");
        copyTo(copy);
        return copy;
    }

    @Override
    public String getDescription(Context context) {
        return "";
    }

    @Override
    public long getEndTime() {
        return 0;
    }

    // 分组本身不响铃
    @Override
    public long getNextTrigger(HashSet<Long> hashSet) {
        return 0;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    // number of alarms in the group
    @Override
    public String getSummary(Context context) {
        return String.valueOf(children.size());
    }

    @Override
    public String getTitle(Activity activity) {
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }
}
