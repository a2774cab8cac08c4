/*
 * Keeps the app's shared alarm state in static fields and ties model classes to their files under
 * CustomApplication.getAppDataDir(). loadAlarmsFromDir reads alarm files and group folders into
 * the alarmsById index, which findAlarm and the three list getters use, and registerAlarm adds
 * alarms built in memory. Fixed names are appended to the data directory to form paths, and most
 * folder getters create their folder on demand. listDataFiles gathers option files, data folders
 * and a marker file, and restoreBackup unpacks an archive only if it holds that marker and every
 * entry resolves inside the data folder. createDefaultAlarms writes the starting groups, alarms,
 * countdowns and interval alarms, names each by a year-5000 timestamp, and passes the groups and
 * preset maps to AlarmLoader.loadSettings.
 */
package alarm;

import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import app.common.FileUtils;
import app.common.ZipHelper;
import countdown.CountdownGroup;
import countdown.CountdownModel;
import app.alarm.AlarmLoader;
import group.AlarmGroup;
import interval.AlarmState;
import interval.IntervalGroup;
import app.quickaction.ClickCountItem;
import app.quickaction.ClickTipItem;
import app.quickaction.DesktopTextItem;
import app.quickaction.ScreenTextItem;
import app.quickaction.ShakeItem;
import timepicker.CustomAlarmGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AlarmRegistry {
    /**
     * Like the other boolean flags and maxRetries, this gets its starting value in the static
     * initializer at the bottom of the class, not at the declaration.
     */
    public static boolean isLoaded;
    /**
     * Active language. It starts as EN in the static initializer. detectLanguage only returns a
     * candidate; setLanguage is what replaces this field and writes it to languageFile().
     */
    public static MyLanguageModel language;
    /**
     * One shared formatter builds every timestamp-based name in this class, through formatDate,
     * timestampName and formatAlarmFileName. Its pattern is set in the static initializer.
     */
    public static SimpleDateFormat dateFormat;
    public static boolean ringEnabled;
    /**
     * Top-level custom alarm list that loadCustomAlarms hands to CustomAlarmGroup.sortAlarms. The
     * countdown and interval lists below follow the same pattern with their own group classes.
     */
    public static ArrayList customAlarms;
    /**
     * The listener fields are not assigned in the static initializer and stay null until something
     * assigns them.
     */
    public static DesktopTextItem fastListener;
    public static ArrayList intervalAlarms;
    public static ClickCountItem jieriListener;
    public static ShakeItem musicListener;
    public static ArrayList countdownAlarms;
    public static ClickTipItem countdownListener;
    /**
     * The presence of volumeStreamFile() mirrors this flag on disk, and setVolumeStream updates
     * both together.
     */
    public static boolean volumeStreamEnabled;
    public static ScreenTextItem volumeListener;
    public static boolean isDirty;
    public static boolean shouldRefresh;
    /**
     * Flat index from id to every loaded alarm, group and group member. Groups and their children
     * share this one map, so a repeated id overwrites the earlier entry.
     */
    public static HashMap<String, Alarm> alarmsById;
    public static boolean isInitialized;
    public static int maxRetries;
    public static boolean isSyncing;
    public static boolean isMigrating;

    /**
     * Compares only the language part of the default locale with each model's locale, ignoring
     * case, in the fixed order below, and the first match wins. The country part is never
     * compared, so two locales with the same language but different countries give the same model.
     */
    public static MyLanguageModel detectLanguage() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.EN.mLocale.getLanguage())) {
            return MyLanguageModel.EN;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.JA.mLocale.getLanguage())) {
            return MyLanguageModel.JA;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.KO.mLocale.getLanguage())) {
            return MyLanguageModel.KO;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.DE.mLocale.getLanguage())) {
            return MyLanguageModel.DE;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.FR.mLocale.getLanguage())) {
            return MyLanguageModel.FR;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.IT.mLocale.getLanguage())) {
            return MyLanguageModel.IT;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.ES.mLocale.getLanguage())) {
            return MyLanguageModel.ES;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.PT.mLocale.getLanguage())) {
            return MyLanguageModel.PT;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.RU.mLocale.getLanguage())) {
            return MyLanguageModel.RU;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.AR.mLocale.getLanguage())) {
            return MyLanguageModel.AR;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.BN.mLocale.getLanguage())) {
            return MyLanguageModel.BN;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.VI.mLocale.getLanguage())) {
            return MyLanguageModel.VI;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.IN.mLocale.getLanguage())) {
            return MyLanguageModel.IN;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.MS.mLocale.getLanguage())) {
            return MyLanguageModel.MS;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.JV.mLocale.getLanguage())) {
            return MyLanguageModel.JV;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.TH.mLocale.getLanguage())) {
            return MyLanguageModel.TH;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.HI.mLocale.getLanguage())) {
            return MyLanguageModel.HI;
        } else if (locale.getLanguage().equalsIgnoreCase(MyLanguageModel.CNGIR.mLocale.getLanguage())) {
            return MyLanguageModel.CNGIR;
        } else {
            // Reached when no listed model's language matches the device's. EN is also the default
            // the static initializer gives the language field.
            return MyLanguageModel.EN;
        }
    }

    /**
     * Holds the name that setLanguage writes, and it is one of the entries that listDataFiles
     * collects.
     */
    public static File languageFile() {
        return new File(CustomApplication.getAppDataDir() + "playlanguage.opt");
    }

    /**
     * The field changes before the write. If the write throws, the country admin is neither
     * reloaded nor reindexed, while the new language is already in effect.
     */
    public static void setLanguage(MyLanguageModel newLanguage) {
        language = newLanguage;
        String lang = language.name();
        FileUtils.writeText(languageFile(), lang);
        // reload fills the holiday tables before rebuildIndex builds the announcement index.
        language.getCountryAdmin().reload();
        language.getCountryAdmin().rebuildIndex();
    }

    /**
     * Chooses the group class from the element model class: CustomAlarmModel gives
     * CustomAlarmGroup, CountdownModel gives CountdownGroup and AlarmState gives IntervalGroup.
     * Each group is built on the folder's absolute path. Classes are compared with equals, so a
     * subclass of a model gets no group.
     */
    public static AlarmGroup newAlarmGroup(File file, Class type) {
        if (type.equals(CustomAlarmModel.class)) {
            CustomAlarmGroup group = new CustomAlarmGroup(file.getAbsolutePath());
            return group;
        }
        if (type.equals(CountdownModel.class)) {
            CountdownGroup group = new CountdownGroup(file.getAbsolutePath());
            return group;
        }

        if (type.equals(AlarmState.class)) {
            IntervalGroup group = new IntervalGroup(file.getAbsolutePath());
            return group;
        }
        // loadAlarmsFromDir calls load() on this result without a null check. The exception that
        // follows lands in its catch, so that folder is skipped.
        return null;
    }

    /**
     * Uses the same class mapping as newAlarmGroup but for a single alarm file. The model is only
     * constructed on the file's absolute path, not loaded. An unrecognised class gives null.
     */
    public static Alarm newAlarm(File file, Class type) {
        if (type.equals(CustomAlarmModel.class)) {
            CustomAlarmModel alarm = new CustomAlarmModel(file.getAbsolutePath());
            return alarm;
        }
        if (type.equals(CountdownModel.class)) {
            CountdownModel alarm = new CountdownModel(file.getAbsolutePath());
            return alarm;
        }
        if (type.equals(AlarmState.class)) {
            AlarmState alarm = new AlarmState(file.getAbsolutePath());
            return alarm;
        }
        return null;
    }

    /**
     * Scans dirPath one level deep, plus one level inside each subfolder. Top-level .alarm files
     * become alarms with no owner set. Every subfolder is treated as a group whatever its name,
     * and its .alarm entries become children owned by that group. Other files are ignored and
     * deeper folders are never visited. Example: a.alarm, folder G and G/b.alarm give three index
     * entries, the alarm, the group and its child, and the child is also in G.children.
     */
    public static void loadAlarmsFromDir(String dirPath, Class type) {
        // listFiles returns null when the folder is missing or unreadable, and then the whole call
        // does nothing.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    // An alarm is indexed only after load() succeeds. A failure is printed and
                    // that file is skipped.
                    if (file.getName().endsWith(".alarm")) {
                        try {
                            Alarm alarm = newAlarm(file, type);
                            alarm.load();
                            alarmsById.put(alarm.id, alarm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // If building or loading the group throws, the outer catch skips the whole
                        // folder, children included, and none of it is indexed.
                        AlarmGroup group = newAlarmGroup(file, type);
                        group.load();
                        alarmsById.put(group.id, group);
                        // The group is already indexed here. newAlarm below runs outside the
                        // per-child try, so if a constructor throws, the outer catch ends this
                        // group's loop and the group keeps only the children loaded so far.
                        File[] children = file.listFiles();
                        if (children != null) {
                            for (File child : children) {
                                if (child.getName().endsWith(".alarm")) {
                                    Alarm childAlarm = newAlarm(child, type);
                                    // A failing child is skipped; the rest of its group still
                                    // loads.
                                    try {
                                        childAlarm.load();
                                        // The owner and both map entries are set only after load()
                                        // returns, so a child that fails leaves no half-registered
                                        // entry.
                                        childAlarm.owner = group;
                                        group.children.put(childAlarm.id, childAlarm);
                                        alarmsById.put(childAlarm.id, childAlarm);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Created on first call. All these paths are appended directly to getAppDataDir, so that path
     * must end with a separator.
     */
    public static String musicDir() {
        String path = CustomApplication.getAppDataDir() + "music/";
        if (!new File(path).exists()) new File(path).mkdirs();
        return path;
    }

    /**
     * The option-file getters only build a File. None of them creates or reads the file.
     */
    public static File powerFile() {
        return new File(CustomApplication.getAppDataDir() + "power.opt");
    }

    public static File synjingyinFile() {
        return new File(CustomApplication.getAppDataDir() + "synjingyin.opt");
    }

    public static File xiaoqiangFile() {
        return new File(CustomApplication.getAppDataDir() + "xiaoqiang.opt");
    }

    public static File closeRenwulanFile() {
        return new File(CustomApplication.getAppDataDir() + "closerenwulan.opt");
    }

    public static File hour24File() {
        return new File(CustomApplication.getAppDataDir() + "hour24.opt");
    }

    public static File rilihuiliFile() {
        return new File(CustomApplication.getAppDataDir() + "rilihuili.opt");
    }

    public static File lunarCalendarFile() {
        return new File(CustomApplication.getAppDataDir() + "rilinongli.opt");
    }

    /**
     * Collects sixteen entries in a fixed order: the marker file, nine option files and six data
     * folders. The folder getters create their folders as a side effect, so those six exist
     * afterwards. The option files are added whether or not they exist. The temp folder and
     * musicAssetDir are not included.
     */
    public static File[] listDataFiles() {
        ArrayList files = new ArrayList();
        File markerFile = new File(CustomApplication.getAppDataDir() + "yybsnewzip");
        // The marker is created once with the content "1", and restoreBackup refuses any archive
        // that lacks an entry of this name. Errors while creating it are ignored, and the File is
        // added anyway.
        if (!markerFile.exists()) {
            try {
                markerFile.createNewFile();
                FileUtils.writeText(markerFile, "1");
            } catch (Exception e) {
            }
        }
        files.add(markerFile);
        files.add(powerFile());
        files.add(synjingyinFile());
        files.add(xiaoqiangFile());
        files.add(closeRenwulanFile());
        files.add(hour24File());
        // This one option file has no getter of its own, so its path is built inline.
        files.add(new File(CustomApplication.getAppDataDir() + "yuyindays.opt"));
        files.add(languageFile());
        files.add(lunarCalendarFile());
        files.add(rilihuiliFile());
        files.add(new File(jiangeDir()));
        files.add(new File(daojishiDir()));
        files.add(new File(customDir()));
        files.add(new File(fastDir()));
        files.add(new File(musicDir()));
        files.add(new File(jieriDir()));
        return (File[]) files.toArray(new File[0]);
    }

    /**
     * Uses the shared static formatter, so the result follows its pattern. The static initializer
     * has a traced example.
     */
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Returns null for an id that was never loaded by loadAlarmsFromDir or added by registerAlarm.
     */
    public static Alarm findAlarm(String id) {
        return (Alarm) alarmsById.get(id);
    }

    /**
     * Like the other folder getters here, this returns a path ending in "/" and creates the folder
     * on each call if it is missing.
     */
    public static String customDir() {
        String path = CustomApplication.getAppDataDir() + "custom/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    public static String daojishiDir() {
        String path = CustomApplication.getAppDataDir() + "daojishi/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * Unlike the other paths, this is based on the app's internal files folder rather than
     * getAppDataDir, and the folder is not created here. The default alarms point their sound
     * paths at files under it.
     */
    public static String musicAssetDir() {
        return CustomApplication.instance.getFilesDir() + "/mymusic/";
    }

    public static String jiangeDir() {
        String path = CustomApplication.getAppDataDir() + "jiange/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    public static String fastDir() {
        String path = CustomApplication.getAppDataDir() + "fast/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * Builds a folder path inside jieriDir. jieriDir() creates the parent folder on every call, so
     * create=false only skips creating the named subfolder. Example: subDir("x", false) returns
     * the jieri path followed by "x/".
     */
    public static String subDir(String name, boolean create) {
        String path = jieriDir() + name + "/";
        if (create) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return path;
    }

    /**
     * Reads every .jr file directly in the named folder under jieriDir into a CustomJieriModel. A
     * file that fails to load is printed and left out, and a missing folder gives an empty list.
     * The path has no trailing separator, which File accepts.
     */
    public static ArrayList<CustomJieriModel> loadJieriModels(String name) {
        ArrayList models = new ArrayList();
        File[] files = new File(jieriDir() + name).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jr")) {
                    try {
                        CustomJieriModel model = new CustomJieriModel(file.getAbsolutePath());
                        model.load();
                        models.add(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return models;
    }

    public static String jieriDir() {
        String path = CustomApplication.getAppDataDir() + "jieri/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * The field is set before the file is touched. If the file call throws, the exception is
     * printed and the field keeps its new value. Enabling twice just makes createNewFile return
     * false, and disabling when no file exists makes delete return false.
     */
    public static void setVolumeStream(boolean enabled) {
        volumeStreamEnabled = enabled;
        try {
            if (!volumeStreamEnabled) {
                volumeStreamFile().delete();
            } else {
                volumeStreamFile().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File volumeStreamFile() {
        return new File(CustomApplication.getAppDataDir() + "volstream.opt");
    }

    /**
     * Calling tempDir() here creates the folder first if it is missing, and only then is the path
     * handed to the delete call.
     */
    public static void clearTempDir() {
        FileUtils.deleteDirectory(tempDir(), false);
    }

    /**
     * Uses the current time with the shared pattern, so two calls in the same millisecond produce
     * the same name.
     */
    public static String timestampName(String suffix) {
        return dateFormat.format(new Date()) + suffix;
    }

    /**
     * createDefaultAlarms names every default file this way. The distinct calendar values it sets
     * are what keep those names apart.
     */
    public static String formatAlarmFileName(Date date) {
        return formatDate(date) + ".alarm";
    }

    public static String tempDir() {
        String path = CustomApplication.getAppDataDir() + "temp/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * Indexes an alarm built in memory and, if it is a group, each of its current children. Unlike
     * loadAlarmsFromDir, it sets no owners. Any exception, such as one from a null alarm, is
     * printed, and children indexed before the failure stay in the map.
     */
    public static void registerAlarm(Alarm alarm) {
        try {
            alarmsById.put(alarm.id, alarm);
            if (alarm instanceof AlarmGroup) {

                for (Alarm child : ((AlarmGroup) alarm).getChildren()) {
                    alarmsById.put(child.id, child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes null, the list and the id index to the group class's static sortAlarms, then copies
     * the list into a new array, so later changes to the list do not alter the returned array. The
     * countdown and interval variants below work the same way with their own lists.
     */
    public static Alarm[] loadCustomAlarms() {
        CustomAlarmGroup.sortAlarms(null, customAlarms, alarmsById);
        return (Alarm[]) customAlarms.toArray(new Alarm[0]);
    }

    public static Alarm[] loadCountdownAlarms() {
        CountdownGroup.sortAlarms(null, countdownAlarms, alarmsById);
        return (Alarm[]) countdownAlarms.toArray(new Alarm[0]);
    }

    public static Alarm[] loadIntervalAlarms() {
        IntervalGroup.sortAlarms(null, intervalAlarms, alarmsById);
        return (Alarm[]) intervalAlarms.toArray(new Alarm[0]);
    }

    // Extracts a backup zip into the data directory; the zip must contain the "yybsnewzip" marker entry
    public static void restoreBackup(File backup) {
        try {
            // Validation is a first pass with the archive open. Extraction is a separate second
            // pass that ZipHelper runs only after the archive has been closed.
            File dataDir = new File(CustomApplication.getAppDataDir());
            boolean found = false;
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(backup);
                // Canonical paths resolve "..", "." and symbolic links, so the comparison below
                // sees where each entry would actually land.
                String basePath = dataDir.getCanonicalPath();
                // The trailing separator stops a sibling folder such as /d/appX from passing as
                // being inside /d/app.
                String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

                for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();

                    // rejects entries whose names escape the target directory
                    String targetPath = new File(basePath, entry.getName()).getCanonicalPath();
                    // Example: with base /d/app, the entry ../appX/f resolves to /d/appX/f. That
                    // is not equal to the base and does not start with /d/app/, so the whole
                    // restore fails before anything is written.
                    if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
                        throw new Exception("error warnning");
                    }

                    // Separators are stripped before comparing, so entries named yybsnewzip and
                    // yybsnewzip/ both count as the marker. Later entries are still path-checked
                    // after the marker is found.
                    if (entry.getName().replaceAll(File.separator, "").equals("yybsnewzip")) {
                        found = true;
                    }
                }
            } finally {
                // Closing in finally releases the archive even when an entry fails the path check.
                if (zipFile != null) {
                    zipFile.close();
                }
            }

            if (!found) {
                // Without the marker nothing is extracted, and this exception with an empty
                // message reaches the caller through sneakyThrow.
                throw new Exception("");
            } else {
                // Extraction targets the same data folder whose canonical path the checks above
                // compared against.
                ZipHelper.unzip(backup, dataDir, true);
            }
        } catch (Throwable e) {
            // sneakyThrow always throws, so this throw statement only satisfies the compiler. The
            // caller receives the same Throwable, checked or not, even though this method declares
            // no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the starting data set to disk: five custom groups with their alarms, a wake-up alarm
     * outside any group, six loose countdowns, a countdown group with six members and eight
     * interval alarms. Each name comes from a year-5000 calendar value. The month index selects
     * the kind: 0 to 4 for the custom groups, 6 for wake-up, 7 for countdowns, 8 for the countdown
     * group and 9 for intervals. Within a group, day 1 names the group folder and later days name
     * its members.
     */
    public static void createDefaultAlarms(Context context) {
        try {
            Calendar calendar = new GregorianCalendar();
            // set(y, M, d, h, m, s) leaves milliseconds alone, so clearing it once keeps the
            // creation-time milliseconds out of every generated name.
            calendar.set(Calendar.MILLISECOND, 0);
            // Calendar months are zero-based, so 0 is the first month. Example: this value formats
            // to 50000101-000000-000, the name of the hourly group's folder under customDir.
            calendar.set(5000, 0, 1, 0, 0, 0);
            File groupDir = new File(customDir() + formatDate(calendar.getTime()));
            // The folder is created before the group object is built on its path. mkdirs does
            // nothing if the folder already exists.
            groupDir.mkdirs();
            CustomAlarmGroup hourlyGroup = new CustomAlarmGroup(groupDir.getAbsolutePath());
            hourlyGroup.enableHideSwitch();
            hourlyGroup.setName(context.getString(com.ixnelor.android.gzdsq.R.string.zhengdianbaoshi));
            hourlyGroup.save();

            calendar.set(5000, 1, 1, 0, 0, 0);
            groupDir = new File(customDir() + formatDate(calendar.getTime()));
            groupDir.mkdirs();
            CustomAlarmGroup birthdayGroup = new CustomAlarmGroup(groupDir.getAbsolutePath());
            birthdayGroup.enableHideSwitch();
            birthdayGroup.setName(context.getString(com.ixnelor.android.gzdsq.R.string.shengrinaozhong));
            birthdayGroup.save();

            calendar.set(5000, 2, 1, 0, 0, 0);
            groupDir = new File(customDir() + formatDate(calendar.getTime()));
            groupDir.mkdirs();
            CustomAlarmGroup calendarGroup = new CustomAlarmGroup(groupDir.getAbsolutePath());
            calendarGroup.enableHideSwitch();
            calendarGroup.setName(context.getString(com.ixnelor.android.gzdsq.R.string.rilinaozhong));
            calendarGroup.save();

            calendar.set(5000, 3, 1, 0, 0, 0);
            groupDir = new File(customDir() + formatDate(calendar.getTime()));
            groupDir.mkdirs();
            CustomAlarmGroup monthlyGroup = new CustomAlarmGroup(groupDir.getAbsolutePath());
            monthlyGroup.enableHideSwitch();
            monthlyGroup.setName(context.getString(com.ixnelor.android.gzdsq.R.string.meiyuetixing));
            monthlyGroup.save();

            calendar.set(5000, 4, 1, 0, 0, 0);
            groupDir = new File(customDir() + formatDate(calendar.getTime()));
            groupDir.mkdirs();
            CustomAlarmGroup yearlyGroup = new CustomAlarmGroup(groupDir.getAbsolutePath());
            yearlyGroup.enableHideSwitch();
            yearlyGroup.setName(context.getString(com.ixnelor.android.gzdsq.R.string.meiniantixing));
            yearlyGroup.save();

            // Keys here are Strings: "0" to "23" for the full-hour alarms and "100" to "123" for
            // the half-hour ones. The map is later passed to AlarmLoader.loadSettings.
            HashMap hourlyAlarms = new HashMap();
            // Day 2 of month index 0. Inside the loop only the minute and second change.
            calendar.set(5000, 0, 2, 0, 0, 0);

            // One alarm on the hour for each hour of the day
            for (int hour = 0; hour < 24; hour++) {

                // The minute carries the hour index, and the second is 0 for the full-hour alarm
                // and 30 for the half-hour one. This gives 48 distinct file names on the same day.
                calendar.set(Calendar.MINUTE, hour);
                calendar.set(Calendar.SECOND, 0);

                // Example: hour 7 sets minute 7 and second 0, which gives
                // 50000102-000700-000.alarm. Its half-hour twin below becomes
                // 50000102-000700-030.alarm.
                CustomAlarmModel fullHourAlarm = new CustomAlarmModel(hourlyGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
                fullHourAlarm.setOwner(hourlyGroup);
                // Only hours 6 through 21 start switched on, which is 16 of the 24 full-hour
                // alarms. Every half-hour alarm starts off.
                if (hour > 5 && hour < 22) {
                    fullHourAlarm.setOpened(true);
                } else {
                    fullHourAlarm.setOpened(false);
                }
                // The hour is expressed in milliseconds: hour 7 gives 7 × 3,600,000 = 25,200,000.
                // The product is computed in int, and the largest value, 23 × 3,600,000 =
                // 82,800,000, fits.
                fullHourAlarm.setStartTime((long) (hour * 60 * 60 * 1000));

                fullHourAlarm.setType(CustomAlarmModel.CustomType.WEEK);
                fullHourAlarm.enableWeek1();
                fullHourAlarm.enableWeek2();
                fullHourAlarm.enableWeek3();
                fullHourAlarm.enableWeek4();
                fullHourAlarm.enableWeek5();
                fullHourAlarm.enableWeek6();
                fullHourAlarm.enableWeek7();

                fullHourAlarm.setMusicNum(1);
                fullHourAlarm.setRepeatNum(0);
                fullHourAlarm.save();
                hourlyAlarms.put(String.valueOf(hour), fullHourAlarm);

                // and a second one with a 30 minute offset
                calendar.set(Calendar.SECOND, 30);
                CustomAlarmModel halfHourAlarm = new CustomAlarmModel(hourlyGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
                halfHourAlarm.setOwner(hourlyGroup);
                halfHourAlarm.setOpened(false);
                // Adds 1,800,000 ms, which is half an hour, to the same hour value. The L suffix
                // makes the added term long.
                halfHourAlarm.setStartTime((long) (hour * 60 * 60 * 1000) + 30 * 60 * 1000L);
                halfHourAlarm.setType(CustomAlarmModel.CustomType.WEEK);
                halfHourAlarm.enableWeek1();
                halfHourAlarm.enableWeek2();
                halfHourAlarm.enableWeek3();
                halfHourAlarm.enableWeek4();
                halfHourAlarm.enableWeek5();
                halfHourAlarm.enableWeek6();
                halfHourAlarm.enableWeek7();

                halfHourAlarm.setMusicNum(1);
                halfHourAlarm.setRepeatNum(0);
                halfHourAlarm.save();
                // Adding 100 keeps the half-hour keys clear of the full-hour keys 0 to 23.
                hourlyAlarms.put(String.valueOf(hour + 100), halfHourAlarm);

            }

            // birthday (solar/gregorian)

            calendar.set(5000, 1, 2, 0, 0, 0);

            // The birthday alarms use month index 1, days 2 and 3, inside the birthday group's
            // folder. 28800000 is 8 × 3,600,000, hour 8 on the same scale as the hourly loop. The
            // repeat time 21600000 is 6 hours.
            CustomAlarmModel solarBirthday = new CustomAlarmModel(birthdayGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            solarBirthday.setName(context.getString(com.ixnelor.android.gzdsq.R.string.baobaoshengriyangli));
            solarBirthday.setOwner(birthdayGroup);
            solarBirthday.setOpened(true);
            solarBirthday.enableNotice();
            solarBirthday.enableDialog();
            solarBirthday.enableVibrate();
            solarBirthday.enableLight();
            solarBirthday.setStartTime(28800000L);
            solarBirthday.setType(CustomAlarmModel.CustomType.EVERY_YEAR);
            solarBirthday.setMonth2(6);
            solarBirthday.setDay2(6);
            solarBirthday.setMusicNum(2);
            solarBirthday.setRepeatTime(21600000L);
            solarBirthday.setRepeatNum(1);
            solarBirthday.setPlays(new PlayEntry[]{PlayEntry.musicPlay("shengrikuaile.mp3", musicAssetDir() + "shengrikuaile.mp3")});
            solarBirthday.save();

            // birthday (lunar)
            calendar.set(5000, 1, 3, 0, 0, 0);

            // Uses the same settings as the solar birthday except for the lunar yearly type and
            // day2 8. Day 3 in the calendar keeps its file name distinct.
            CustomAlarmModel lunarBirthday = new CustomAlarmModel(birthdayGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            lunarBirthday.setName(context.getString(com.ixnelor.android.gzdsq.R.string.baobaoshengrinongli));
            lunarBirthday.setOwner(birthdayGroup);
            lunarBirthday.setOpened(true);
            lunarBirthday.enableNotice();
            lunarBirthday.enableDialog();
            lunarBirthday.enableVibrate();
            lunarBirthday.enableLight();
            lunarBirthday.setStartTime(28800000L);
            lunarBirthday.setType(CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR);
            lunarBirthday.setMonth2(6);
            lunarBirthday.setDay2(8);
            lunarBirthday.setMusicNum(2);
            lunarBirthday.setRepeatTime(21600000L);
            lunarBirthday.setRepeatNum(1);
            lunarBirthday.setPlays(new PlayEntry[]{PlayEntry.musicPlay("shengrikuaile.mp3", musicAssetDir() + "shengrikuaile.mp3")});
            lunarBirthday.save();

            // Reunion on a fixed date next year
            calendar.set(5000, 2, 2, 0, 0, 0);

            // Month index 2 holds the calendar group and this single dated alarm. The repeat time
            // 7200000 is 2 hours.
            CustomAlarmModel reunion = new CustomAlarmModel(calendarGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            reunion.setName(context.getString(com.ixnelor.android.gzdsq.R.string.tongxuejuhui));
            reunion.setOwner(calendarGroup);
            reunion.setOpened(true);
            reunion.enableNotice();
            reunion.enableDialog();
            reunion.enableVibrate();
            reunion.enableLight();
            reunion.setStartTime(28800000L);
            reunion.setType(CustomAlarmModel.CustomType.DATE);

            // A fresh calendar supplies the real current year, because the calendar above has been
            // set to year 5000.
            Calendar now = new GregorianCalendar();
            now.setTime(new Date());
            // This alarm falls in the year after the current one.
            reunion.setYear3(now.get(Calendar.YEAR) + 1);

            reunion.setMonth3ToNovember();
            reunion.resetDay3();
            reunion.setMusicNum(2);
            reunion.setRepeatTime(7200000L);
            reunion.setRepeatNum(1);
            reunion.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            reunion.save();

            // Monthly Summary
            calendar.set(5000, 3, 2, 0, 0, 0);

            // The three monthly-group alarms use days 2, 3 and 4 of month index 3. This alarm and
            // the next differ only in name and in setDay1Forward, which is false here and true
            // there. Both use a day1 of 1.
            CustomAlarmModel monthEndSummary = new CustomAlarmModel(monthlyGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            monthEndSummary.setName(context.getString(com.ixnelor.android.gzdsq.R.string.yuemozongjie));
            monthEndSummary.enableNotice();
            monthEndSummary.enableDialog();
            monthEndSummary.enableVibrate();
            monthEndSummary.enableLight();
            monthEndSummary.setOwner(monthlyGroup);
            monthEndSummary.setOpened(true);
            monthEndSummary.setStartTime(28800000L);
            monthEndSummary.setType(CustomAlarmModel.CustomType.EVERY_MONTH);
            monthEndSummary.setDay1(1);
            monthEndSummary.setDay1Forward(false);
            monthEndSummary.setMusicNum(2);
            monthEndSummary.setRepeatTime(7200000L);
            monthEndSummary.setRepeatNum(1);
            monthEndSummary.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            monthEndSummary.save();

            // Monthly Planning
            calendar.set(5000, 3, 3, 0, 0, 0);

            CustomAlarmModel monthStartPlan = new CustomAlarmModel(monthlyGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            monthStartPlan.setName(context.getString(com.ixnelor.android.gzdsq.R.string.yuechujihua));
            monthStartPlan.setOwner(monthlyGroup);
            monthStartPlan.setOpened(true);
            monthStartPlan.enableNotice();
            monthStartPlan.enableDialog();
            monthStartPlan.enableVibrate();
            monthStartPlan.enableLight();
            monthStartPlan.setStartTime(28800000L);
            monthStartPlan.setType(CustomAlarmModel.CustomType.EVERY_MONTH);
            monthStartPlan.setDay1(1);
            monthStartPlan.setDay1Forward(true);
            monthStartPlan.setMusicNum(2);
            monthStartPlan.setRepeatTime(7200000L);
            monthStartPlan.setRepeatNum(1);
            monthStartPlan.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            monthStartPlan.save();

            // Lunar monthly reminder
            calendar.set(5000, 3, 4, 0, 0, 0);

            // Unlike the two alarms above, this one uses the lunar monthly type with day1 15 and
            // repeatNum 0. No repeat time is set, so it keeps whatever value CustomAlarmModel
            // starts with.
            CustomAlarmModel lunarMonthly = new CustomAlarmModel(monthlyGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            lunarMonthly.setName(context.getString(com.ixnelor.android.gzdsq.R.string.nonglishiwudachao));
            lunarMonthly.setOwner(monthlyGroup);
            lunarMonthly.enableNotice();
            lunarMonthly.enableDialog();
            lunarMonthly.enableVibrate();
            lunarMonthly.enableLight();


            lunarMonthly.setOpened(true);
            lunarMonthly.setStartTime(28800000L);
            lunarMonthly.setDay1(15);
            lunarMonthly.setType(CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR);
            lunarMonthly.setDay1Forward(true);
            lunarMonthly.setMusicNum(2);
            lunarMonthly.setRepeatNum(0);
            lunarMonthly.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            lunarMonthly.save();

            // Long Trip
            calendar.set(5000, 4, 2, 0, 0, 0);


            // The only default member of the yearly group, on the lunar yearly type with month2 10
            // and day2 1. Its repeat time 7200000 is 2 hours.
            CustomAlarmModel longTrip = new CustomAlarmModel(yearlyGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            longTrip.setName(context.getString(com.ixnelor.android.gzdsq.R.string.changtulvxing));
            longTrip.setOwner(yearlyGroup);
            longTrip.setOpened(true);
            longTrip.enableNotice();
            longTrip.enableDialog();
            longTrip.enableVibrate();
            longTrip.enableLight();
            longTrip.setStartTime(28800000L);
            longTrip.setType(CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR);
            longTrip.setMonth2(10);
            longTrip.setDay2(1);
            longTrip.setMusicNum(2);
            longTrip.setRepeatTime(7200000L);
            longTrip.setRepeatNum(1);
            longTrip.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling", musicAssetDir() + "naoling.mp3")});
            longTrip.save();

            // wake up on time

            calendar.set(5000, 6, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Month index 6 is used only by this alarm. It is saved straight into customDir with a
            // null owner, so loadAlarmsFromDir reads it as a top-level alarm rather than a group
            // child.
            CustomAlarmModel wakeUp = new CustomAlarmModel(customDir() + "/" + formatAlarmFileName(calendar.getTime()));
            wakeUp.setName(context.getString(com.ixnelor.android.gzdsq.R.string.qichuangshangban));
            wakeUp.setOwner(null);
            wakeUp.setOpened(false);
            // 25200000 is 7 × 3,600,000, which is hour 7. The repeat time 300000 is 5 minutes.
            wakeUp.setStartTime(25200000L);
            wakeUp.setType(CustomAlarmModel.CustomType.WEEK);
            wakeUp.setMusicNum(1);
            wakeUp.setRepeatTime(300000L);
            wakeUp.setRepeatNum(1);
            // defaultPlays() returns a list, which is copied into an array because setPlays takes
            // one.
            wakeUp.setPlays((PlayEntry[]) PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
            wakeUp.save();

            // Countdowns outside of any group, keyed by duration in seconds
            HashMap countdownPresets;

            // The puts below autobox int keys into Integer, unlike the String keys of
            // hourlyAlarms, so a lookup needs an Integer such as 60, not "60".
            countdownPresets = new HashMap();
            calendar.set(5000, 7, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Each loose countdown takes one day of month index 7 and a duration in milliseconds
            // that matches its key: 60000 ms is 60 seconds. Day 4 is not used, so the six take
            // days 1, 2, 3, 5, 6 and 7.
            CountdownModel oneMinute = new CountdownModel(daojishiDir() + "/" + formatAlarmFileName(calendar.getTime()));
            oneMinute.setOpened(false);
            oneMinute.setDuration(60000L);
            oneMinute.useDefaultMusicLabel();
            oneMinute.setMusicPath(musicAssetDir() + "dida1.mp3");
            oneMinute.setMusicNum(2);
            oneMinute.setPlays(new PlayEntry[]{PlayEntry.timePlay()});
            oneMinute.save();
            countdownPresets.put(60, oneMinute);

            calendar.set(5000, 7, 2, 0, 0, 0);

            CountdownModel fiveMinutes = new CountdownModel(daojishiDir() + "/" + formatAlarmFileName(calendar.getTime()));
            fiveMinutes.setOpened(false);
            fiveMinutes.setDuration(300000L);
            fiveMinutes.useDefaultMusicLabel();
            fiveMinutes.setMusicPath(musicAssetDir() + "dida1.mp3");
            fiveMinutes.setMusicNum(2);
            fiveMinutes.setPlays(new PlayEntry[]{PlayEntry.timePlay()});
            fiveMinutes.save();
            countdownPresets.put(300, fiveMinutes);

            calendar.set(5000, 7, 3, 0, 0, 0);

            CountdownModel tenMinutes = new CountdownModel(daojishiDir() + "/" + formatAlarmFileName(calendar.getTime()));
            tenMinutes.setOpened(false);
            tenMinutes.setDuration(600000L);
            tenMinutes.useDefaultMusicLabel();
            tenMinutes.setMusicPath(musicAssetDir() + "dida1.mp3");
            tenMinutes.setMusicNum(2);
            tenMinutes.setPlays(new PlayEntry[]{PlayEntry.timePlay()});
            tenMinutes.save();
            countdownPresets.put(600, tenMinutes);

            calendar.set(5000, 7, 5, 0, 0, 0);

            CountdownModel twentyMinutes = new CountdownModel(daojishiDir() + "/" + formatAlarmFileName(calendar.getTime()));
            twentyMinutes.setOpened(false);
            twentyMinutes.setDuration(1200000L);
            twentyMinutes.useDefaultMusicLabel();
            twentyMinutes.setMusicPath(musicAssetDir() + "dida1.mp3");
            twentyMinutes.setMusicNum(2);
            twentyMinutes.setPlays(new PlayEntry[]{PlayEntry.timePlay()});
            twentyMinutes.save();
            countdownPresets.put(1200, twentyMinutes);

            calendar.set(5000, 7, 6, 0, 0, 0);

            CountdownModel thirtyMinutes = new CountdownModel(daojishiDir() + "/" + formatAlarmFileName(calendar.getTime()));
            thirtyMinutes.setOpened(false);
            thirtyMinutes.setDuration(1800000L);
            thirtyMinutes.useDefaultMusicLabel();
            thirtyMinutes.setMusicPath(musicAssetDir() + "dida1.mp3");
            thirtyMinutes.setMusicNum(2);
            thirtyMinutes.setPlays(new PlayEntry[]{PlayEntry.timePlay()});
            thirtyMinutes.save();
            countdownPresets.put(1800, thirtyMinutes);

            calendar.set(5000, 7, 7, 0, 0, 0);

            CountdownModel oneHour = new CountdownModel(daojishiDir() + "/" + formatAlarmFileName(calendar.getTime()));
            oneHour.setOpened(false);
            oneHour.setDuration(3600000L);
            oneHour.useDefaultMusicLabel();
            oneHour.setMusicPath(musicAssetDir() + "dida1.mp3");
            oneHour.setMusicNum(2);
            oneHour.setPlays(new PlayEntry[]{PlayEntry.timePlay()});
            oneHour.save();
            countdownPresets.put(3600, oneHour);

            // Countdown Group
            calendar.set(5000, 8, 1, 0, 0, 0);

            // The countdown group folder takes day 1 of month index 8 and is created before the
            // group object is built on it. Its six members use days 2 to 7.
            File countdownDir = new File(daojishiDir() + formatDate(calendar.getTime()));
            countdownDir.mkdirs();

            CountdownGroup countdownGroup = new CountdownGroup(countdownDir.getAbsolutePath());
            countdownGroup.setName(context.getString(com.ixnelor.android.gzdsq.R.string.sanshifenzhongduocitixing));
            countdownGroup.save();

            // Countdowns of the group

            calendar.set(5000, 8, 2, 0, 0, 0);

            // In save order, the member durations are 10, 20, 25, 28, 29 and 30 minutes (600000 to
            // 1800000 ms). All of them start off and use music number 1.
            CountdownModel stage20 = new CountdownModel(countdownGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            stage20.setOwner(countdownGroup);
            stage20.setName(context.getString(com.ixnelor.android.gzdsq.R.string.jianyi20fenzhong));
            stage20.setOpened(false);
            stage20.setDuration(600000L);
            stage20.useDefaultMusicLabel();
            stage20.setMusicPath(musicAssetDir() + "dida1.mp3");
            stage20.setMusicNum(1);
            stage20.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            stage20.save();

            calendar.set(5000, 8, 3, 0, 0, 0);

            CountdownModel stage10 = new CountdownModel(countdownGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            stage10.setOwner(countdownGroup);
            stage10.setName(context.getString(com.ixnelor.android.gzdsq.R.string.jianyi10fenzhong));
            stage10.setOpened(false);
            stage10.setDuration(1200000L);
            stage10.useDefaultMusicLabel();
            stage10.setMusicPath(musicAssetDir() + "dida1.mp3");
            stage10.setMusicNum(1);
            stage10.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            stage10.save();

            calendar.set(5000, 8, 4, 0, 0, 0);

            CountdownModel stage5 = new CountdownModel(countdownGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            stage5.setOwner(countdownGroup);
            stage5.setName(context.getString(com.ixnelor.android.gzdsq.R.string.jianyi5fenzhong));
            stage5.setOpened(false);
            stage5.setDuration(1500000L);
            stage5.useDefaultMusicLabel();
            stage5.setMusicPath(musicAssetDir() + "dida1.mp3");
            stage5.setMusicNum(1);
            stage5.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            stage5.save();

            calendar.set(5000, 8, 5, 0, 0, 0);

            CountdownModel stage2 = new CountdownModel(countdownGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            stage2.setOwner(countdownGroup);
            stage2.setName(context.getString(com.ixnelor.android.gzdsq.R.string.jianyi2fenzhong));
            stage2.setOpened(false);
            stage2.setDuration(1680000L);
            stage2.useDefaultMusicLabel();
            stage2.setMusicPath(musicAssetDir() + "dida1.mp3");
            stage2.setMusicNum(1);
            stage2.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            stage2.save();

            calendar.set(5000, 8, 6, 0, 0, 0);

            CountdownModel stage1 = new CountdownModel(countdownGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            stage1.setOwner(countdownGroup);
            stage1.setName(context.getString(com.ixnelor.android.gzdsq.R.string.jianyi1fenzhong));
            stage1.setOpened(false);
            stage1.setDuration(1740000L);
            stage1.useDefaultMusicLabel();
            stage1.setMusicPath(musicAssetDir() + "dida1.mp3");
            stage1.setMusicNum(1);
            stage1.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            stage1.save();

            calendar.set(5000, 8, 7, 0, 0, 0);

            CountdownModel stage30 = new CountdownModel(countdownGroup.getPath() + "/" + formatAlarmFileName(calendar.getTime()));
            stage30.setOwner(countdownGroup);
            stage30.setName(context.getString(com.ixnelor.android.gzdsq.R.string.jianyi30fenzhong));
            stage30.setOpened(false);
            stage30.setDuration(1800000L);
            stage30.useDefaultMusicLabel();
            stage30.setMusicPath(musicAssetDir() + "dida1.mp3");
            stage30.setMusicNum(1);
            stage30.setPlays(new PlayEntry[]{PlayEntry.musicPlay("naoling.mp3", musicAssetDir() + "naoling.mp3")});
            stage30.save();

            // Intervals

            // every 5 minutes, 120 times
            calendar.set(5000, 9, 1, 0, 0, 0);

            // Interval alarms use month index 9 and sit directly in jiangeDir, not in a group.
            // Interval times count gives 5 × 120 = 600 minutes here, and also 600 minutes for the
            // 10-minute, 30-minute and hourly alarms below.
            AlarmState every5Minutes = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            every5Minutes.setRepeating(true);
            every5Minutes.setInterval(0, 0, 0, 5, 0);
            every5Minutes.setCount(120);
            every5Minutes.setOpened(false);
            every5Minutes.setMusicNum(1);
            every5Minutes.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every5Minutes.save();

            // every 10 minutes, 60 times
            calendar.set(5000, 9, 2, 0, 0, 0);

            AlarmState every10Minutes = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            every10Minutes.setRepeating(true);
            every10Minutes.setCount(60);
            every10Minutes.setInterval(0, 0, 0, 10, 0);
            every10Minutes.setOpened(false);
            every10Minutes.setMusicNum(1);
            every10Minutes.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every10Minutes.save();

            // every 30 minutes, 20 times
            calendar.set(5000, 9, 3, 0, 0, 0);

            AlarmState every30Minutes = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            every30Minutes.setRepeating(true);
            every30Minutes.setCount(20);
            every30Minutes.setInterval(0, 0, 0, 30, 0);
            every30Minutes.setOpened(false);
            every30Minutes.setMusicNum(1);
            every30Minutes.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every30Minutes.save();

            // every hour, 10 times
            calendar.set(5000, 9, 4, 0, 0, 0);

            AlarmState everyHour = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            everyHour.setRepeating(true);
            everyHour.setCount(10);
            everyHour.setInterval(0, 0, 1, 0, 0);
            everyHour.setOpened(false);
            everyHour.setMusicNum(1);
            everyHour.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            everyHour.save();

            calendar.set(5000, 9, 5, 0, 0, 0);

            AlarmState every5Hours = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            every5Hours.setRepeating(true);
            // 5 hours × 4 is 20 hours, the only total among the first five that is not 600
            // minutes.
            every5Hours.setCount(4);
            every5Hours.setInterval(0, 0, 5, 0, 0);
            every5Hours.setOpened(false);
            every5Hours.setMusicNum(1);
            every5Hours.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every5Hours.save();

            // every three days
            calendar.set(5000, 9, 6, 0, 0, 0);

            AlarmState every3Days = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));

            // A separate calendar holds the start times. Its milliseconds are cleared once and
            // stay zero through the later set calls, which reuse this same object.
            Calendar startCalendar = new GregorianCalendar();
            startCalendar.set(Calendar.MILLISECOND, 0);
            startCalendar.set(2023, 9, 1, 8, 0, 0);

            every3Days.setName(context.getString(com.ixnelor.android.gzdsq.R.string.santianyicijiancha));
            // Unlike the first five interval alarms, the last three get a name, a fixed start time
            // and repeating set to false.
            every3Days.setRepeating(false);
            every3Days.setStartTime(startCalendar.getTime().getTime());
            every3Days.setCount(1000);
            every3Days.setInterval(0, 3, 0, 0, 0);
            every3Days.setOpened(false);
            every3Days.setMusicNum(1);
            every3Days.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every3Days.save();

            // every two months
            calendar.set(5000, 9, 7, 0, 0, 0);

            AlarmState every2Months = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            // Calling set again on the reused calendar replaces year, month, day and time, so only
            // the cleared milliseconds carry over from the previous start.
            startCalendar.set(2023, 5, 1, 8, 0, 0);
            every2Months.setRepeating(false);
            every2Months.setStartTime(startCalendar.getTime().getTime());
            every2Months.setName(context.getString(com.ixnelor.android.gzdsq.R.string.lianggeyueyicihuibao));
            every2Months.setCount(100);
            every2Months.setInterval(2, 0, 0, 0, 0);
            every2Months.setOpened(false);
            every2Months.setMusicNum(1);
            every2Months.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every2Months.save();

            // every two years
            calendar.set(5000, 9, 8, 0, 0, 0);

            AlarmState every2Years = new AlarmState(jiangeDir() + "/" + formatAlarmFileName(calendar.getTime()));
            startCalendar.set(2023, 6, 1, 8, 0, 0);
            every2Years.setRepeating(false);
            every2Years.setStartTime(startCalendar.getTime().getTime());
            every2Years.setName(context.getString(com.ixnelor.android.gzdsq.R.string.liangnianyicijuhui));
            every2Years.setCount(10);
            // Putting 24 in the first position, where the two-month alarm puts 2, gives the two
            // years named in the comment above, counted as 24 months.
            every2Years.setInterval(24, 0, 0, 0, 0);

            every2Years.setOpened(false);
            every2Years.setMusicNum(1);
            every2Years.setPlays(new PlayEntry[]{PlayEntry.musicPlay("", musicAssetDir() + "naoling.mp3")});
            every2Years.save();

            // The groups are passed as hourly, birthday, calendar, yearly, monthly, which is not
            // the order they were created in. The String-keyed hourly map and the Integer-keyed
            // countdown map follow. This call runs only if every save above succeeded.
            AlarmLoader.loadSettings(hourlyGroup, birthdayGroup, calendarGroup, yearlyGroup, monthlyGroup, hourlyAlarms, countdownPresets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing checks it and the same Throwable
        // propagates unchanged. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // This stays the language until setLanguage changes it. detectLanguage does not set this
        // field.
        language = MyLanguageModel.EN;
        customAlarms = new ArrayList();
        // Both lists and the index start empty. loadAlarmsFromDir and registerAlarm fill the
        // index.
        alarmsById = new HashMap();
        countdownAlarms = new ArrayList();
        intervalAlarms = new ArrayList();
        // In this pattern, SS is milliseconds and sss is seconds, both zero-padded, and the
        // formatter uses the default locale and time zone in effect when it is built. Example:
        // year 5000, month index 0, day 2, 00:07:30.000 formats to 50000102-000700-030.
        dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmSS-sss");
        maxRetries = 10;
        ringEnabled = true;
        volumeStreamEnabled = false;
        isLoaded = false;
        isDirty = false;
        shouldRefresh = true;
        isSyncing = false;
        isMigrating = false;
        isInitialized = false;
    }
}
