/*
 * Describes one step of an alarm's playback: a MyPlayType, an optional label and the file paths it
 * may play. Static helpers compare arrays of entries and build the common entries.
 */
package alarm;

import com.ixnelor.android.gzdsq.alarm.MyPlayType;

import java.util.ArrayList;

public final class PlayEntry {

    public MyPlayType type;
    /**
     * Left empty by defaultPlays and timePlay; getFileList reads it only for types it does not
     * resolve through the language model.
     */
    public ArrayList files = new ArrayList();
    public String label = "";

    /**
     * Compares position by position: two entries match when they are the same object, or when they
     * have equal labels, the same type and equal file lists in the same order. Arrays of different
     * lengths never match.
     */
    public static boolean sameEntries(PlayEntry[] first, PlayEntry[] second) {
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            PlayEntry playEntry = first[i];
            PlayEntry playEntry2 = second[i];
            boolean same = playEntry2 == playEntry || (playEntry.label.equals(playEntry2.label) && playEntry.type == playEntry2.type && playEntry.files.equals(playEntry2.files));
            if (!same) {
                return false;
            }
        }
        return true;
    }

    /**
     * The order is HEAD for Chinese only, then TIME and DATE, NONGLI and HUILI when the language
     * asks for them, then WEEK, JIERI and BATTERY; none of these entries carries files.
     */
    public static ArrayList<PlayEntry> defaultPlays() {
        ArrayList<PlayEntry> entries = new ArrayList<>();
        if (AlarmRegistry.language.isCN()) {
            PlayEntry playEntry=new PlayEntry();
            playEntry.type=MyPlayType.HEAD;
            entries.add(playEntry);
        }
        entries.add(timePlay());
        PlayEntry playEntry2 = new PlayEntry();
        playEntry2.type = MyPlayType.DATE;
        entries.add(playEntry2);
        if (AlarmRegistry.language.needNongli()) {
            PlayEntry playEntry3 = new PlayEntry();
            playEntry3.type = MyPlayType.NONGLI;
            entries.add(playEntry3);
        }
        if (AlarmRegistry.language.needHuili()) {
            PlayEntry playEntry4 = new PlayEntry();
            playEntry4.type = MyPlayType.HUILI;
            entries.add(playEntry4);
        }
        PlayEntry playEntry5 = new PlayEntry();
        playEntry5.type = MyPlayType.WEEK;
        entries.add(playEntry5);
        PlayEntry playEntry6 = new PlayEntry();
        playEntry6.type = MyPlayType.JIERI;
        entries.add(playEntry6);
        PlayEntry playEntry7 = new PlayEntry();
        playEntry7.type = MyPlayType.BATTERY;
        entries.add(playEntry7);
        return entries;
    }

    /**
     * Builds a MUSIC entry that plays a single file.
     */
    public static PlayEntry musicPlay(String label, String filePath) {
        PlayEntry entry=new PlayEntry();
        entry.label=label;
        entry.files.add(filePath);
        entry.type=MyPlayType.MUSIC;
        return entry;
    }

    public static PlayEntry timePlay() {
        PlayEntry entry=new PlayEntry();
        entry.type=MyPlayType.TIME;
        return entry;
    }
}
