/*
 * Groups interval alarms and orders its children for display: nested interval groups first, then
 * the owner's own AlarmState children by interval length. sortAlarms is static and takes the
 * owner, list and map as arguments, so it can order any such list for a given owner.
 */
package interval;

import alarm.Alarm;

import group.AlarmGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public final class IntervalGroup extends AlarmGroup {
	public IntervalGroup(String path) {
		super(path);
	}
	@Override
	public final void sort() {
		sortAlarms(this, this.alarmList, this.children);
	}

	// Groups go first; intervals of the owner follow, ordered by interval length.
	public static void sortAlarms(Alarm owner, ArrayList<Alarm> alarmArrayList, HashMap<String, Alarm> hashMap) {
		alarmArrayList.clear();
		// The TreeMap keys give ascending path order. The final loop reverses that order by
		// inserting at the front.
		TreeMap<String, Alarm> alarmTreeMap = new TreeMap();
		Iterator<Alarm> iterator = hashMap.values().iterator();
		while (iterator.hasNext()) {
			Alarm alarm1 = (Alarm) iterator.next();
			// Groups are taken whatever their owner, in path order.
			if (alarm1 instanceof IntervalGroup) {
				alarmTreeMap.put(alarm1.path, alarm1);
			}
		}

		// The outer keys ascend by getStartTime. For example, a one-month interval counts as 31
		// days, so it sorts after a 30-day one.
		TreeMap<Long, TreeMap> treeMap = new TreeMap();

		iterator = hashMap.values().iterator();
		while (iterator.hasNext()) {
			Alarm alarm1 = (Alarm) iterator.next();
			// Only AlarmState children whose owner is this exact object are listed. Other alarm
			// types in the map that are not IntervalGroup are left out of the result.
			if ((alarm1.owner != owner)
					|| (!(alarm1 instanceof AlarmState))) {
				continue;
			}
			// Intervals are bucketed by start time, which is their interval length, in ascending
			// order. Equal lengths are then ordered by path.
			TreeMap<String, Alarm> alarmTreeMap2 = (TreeMap<String, Alarm>) treeMap.get(Long.valueOf(alarm1.getStartTime()));
			if (alarmTreeMap2 == null) {
				alarmTreeMap2 = new TreeMap();
				treeMap.put(Long.valueOf(alarm1.getStartTime()), alarmTreeMap2);
			}
			alarmTreeMap2.put(alarm1.path, alarm1);
		}

		Iterator<TreeMap> groupIterator = treeMap.values().iterator();
		while (groupIterator.hasNext()) {
			Iterator<Alarm> iterator1;
			ArrayList<Alarm> alarmArrayList3 = new ArrayList();
			iterator1 = ((TreeMap) groupIterator.next()).values().iterator();
			while (iterator1.hasNext()) {
				// Inserting at index 0 reverses path order within one length.
				alarmArrayList3.add(0, iterator1.next());
			}
			for (Alarm alarm1 : alarmArrayList3) {
				alarmArrayList.add(alarm1);
			}
		}

		// For example, groups at paths a and b are taken a then b, each inserted at index 0, which
		// gives b, a, then the intervals.
		for (Alarm alarm1 : alarmTreeMap.values()){
			// Each group goes to the front in turn, so groups end up before all intervals in
			// descending path order.
			alarmArrayList.add(0, alarm1);
		}

	}
}
