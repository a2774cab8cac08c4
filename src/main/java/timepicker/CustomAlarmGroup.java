/*
 * Rebuilds a custom-alarm group's display list from its children map. The owner's
 * CustomAlarmModels come first, bucketed by start time and then end time, both ascending. Child
 * CustomAlarmGroups, taken from every child whatever its owner, are appended last in ascending
 * path order. Other children are left out.
 */
package timepicker;

import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

import alarm.Alarm;

import group.AlarmGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class CustomAlarmGroup extends AlarmGroup {
    public CustomAlarmGroup(String xmlPath) {
        super(xmlPath);
    }
    @Override
    public final void sort() {
        sortAlarms(this, this.alarmList, this.children);
    }

    // Custom alarms of the owner come first, ordered by start and end time; groups are appended last.
    public static void sortAlarms(Alarm owner, ArrayList<Alarm> alarmArrayList, HashMap<String, Alarm> hashMap) {
        // The list passed in is the output; it is emptied and refilled on each call.
        alarmArrayList.clear();
        TreeMap<String, Alarm> alarmTreeMap = new TreeMap();
        for (Alarm alarm1 : hashMap.values()){
            if (alarm1 instanceof CustomAlarmGroup)
                alarmTreeMap.put(alarm1.path, alarm1);
        }

        // The nested maps run from start time to end time to path to alarm. A sorted walk of the
        // outer two levels gives the time order.
        TreeMap<Long, TreeMap> treeMap1 = new TreeMap<>();
        for (Alarm alarm1 : hashMap.values()){
            if(!(alarm1 instanceof CustomAlarmModel) || alarm1.owner != owner){
                continue;
            }
            TreeMap<Long, TreeMap> treeMap2 = (TreeMap<Long, TreeMap>)treeMap1.get((long) alarm1.getStartTime());
            if (treeMap2 == null) {
                treeMap2 = new TreeMap();
                treeMap1.put((long) alarm1.getStartTime(), treeMap2);
            }
            TreeMap<String, Alarm> treemap3 = (TreeMap<String, Alarm>)treeMap2.get((long) alarm1.getEndTime());
            if (treemap3 == null) {
                treemap3 = new TreeMap();
                treeMap2.put((long) alarm1.getEndTime(), treemap3);
            }
            treemap3.put(alarm1.path, alarm1);
        }

        // Each start-time bucket is written out completely, all its end times included, before the
        // next start time begins.
        for (TreeMap<Long, TreeMap> startTimeGroup : treeMap1.values()){
            ArrayList<List<Alarm>> groupLists = new ArrayList<>();
            for (TreeMap<String, Alarm> endTimeGroup : startTimeGroup.values()) {
                List<Alarm> group = new ArrayList<>();
                groupLists.add(group);
                for (Alarm val : endTimeGroup.values()){
                    // Prepending reverses the path order within one start/end pair: "a" and "b"
                    // with equal times come out as b, a.
                    group.add(0, val);
                }
            }
            Iterator<List<Alarm>> iterator = groupLists.iterator();
            while (iterator.hasNext()){
                for (Alarm alarm1 : iterator.next()){
                    alarmArrayList.add(alarm1);
                }
            }
        }

        // Appending keeps the groups in ascending path order at the tail, unlike CountdownGroup,
        // which puts them at the head.
        for (Alarm alarm1 : alarmTreeMap.values()){
            alarmArrayList.add(alarm1);
        }

    }
}
