/*
 * Imports settings, alarms, calendar entries and countdowns from the marker and text files under
 * the acmenz data directory, and turns them into the app's alarm and countdown models.
 * loadSettings runs the whole import: it mirrors marker files into AlarmRegistry flags and files,
 * configures the two listeners and the hourly alarms, then calls loadAlarms, reads the calendar
 * entries and finally calls loadCountdowns. Each imported item gets a new model path built from a
 * calendar that starts at a fixed base year (4000, 4001 or 4002, one per pass) and advances one
 * second per item, so every item in a pass gets a distinct timestamp to format. Sound references
 * are copied into the music directory by copyToMp3, and buildTrackList arranges them into play
 * lists.
 */
package app.alarm;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import alarm.AlarmRegistry;
import account.LicenseFiles;
import app.common.FileUtils;
import countdown.CountdownModel;
import timepicker.CustomAlarmGroup;
import alarm.PlayEntry;

/**
 * 从数据目录加载闹钟、倒计时和设置
 */
public final class AlarmLoader {
    /**
     * Returns the absolute path of the acmenz folder inside the app's files directory, ending in a
     * slash so that callers can append file names directly.
     */
    public static String getDataDir() {
        return CustomApplication.instance.getFilesDir().getAbsolutePath() + "/acmenz/";
    }

    /**
     * Reads the data directory and applies it. Most sections have their own try/catch, so one
     * unreadable file only skips that setting. dateGroup is only switched on or off here.
     * weekGroup, everyGroup and monthGroup are passed on to loadAlarms, calendarGroup owns the
     * calendar entries, and countdownMap goes to loadCountdowns. hourlyAlarmMap is only read,
     * under the keys "0" to "23" and "100" to "123".
     */
    public static void loadSettings(CustomAlarmGroup dateGroup, CustomAlarmGroup weekGroup,
                                    CustomAlarmGroup calendarGroup, CustomAlarmGroup everyGroup,
                                    CustomAlarmGroup monthGroup, HashMap hourlyAlarmMap,
                                    HashMap countdownMap) {
        String str = getDataDir();
        // Without the directory nothing at all is imported, including the countdowns at the end.
        if (!new File(str).exists()) return;

        // Each marker that exists is copied to its LicenseFiles location. A failed copy is
        // swallowed, and the next copy still runs.
        try {
            File f = new File(str + "xiaonao.opt");
            if (f.exists()) {
                FileUtils.copyFile(f, new File(LicenseFiles.getFilesDirPath() + "xiaonao.opt"));
            }
        } catch (Exception ignored) {
        }
        try {
            File f = new File(str + "zhuxiao.opt");
            if (f.exists()) {
                FileUtils.copyFile(f, LicenseFiles.getLogoutFile());
            }
        } catch (Exception ignored) {
        }
        try {
            File f = new File(str + "timeid.opt");
            if (f.exists()) {
                FileUtils.copyFile(f, LicenseFiles.getTimeIdFile());
            }
        } catch (Exception ignored) {
        }
        try {
            File f = new File(str + "weekc.opt");
            if (f.exists()) {
                FileUtils.copyFile(f, LicenseFiles.getWeekFile());
            }
        } catch (Exception ignored) {
        }

        // A present marker sets the flag and creates the mirror file. An absent one leaves both
        // untouched, unlike the block after it.
        if (new File(str + "xiaoqiang.opt").exists()) {
            AlarmRegistry.isSyncing = true;
            try {
                AlarmRegistry.xiaoqiangFile().createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Here an absent marker also deletes the mirror file, so the flag and the file match the
        // data directory in both cases.
        AlarmRegistry.isLoaded = new File(str + "jingyinplay.opt").exists();
        try {
            if (AlarmRegistry.isLoaded) {
                AlarmRegistry.synjingyinFile().createNewFile();
            } else {
                AlarmRegistry.synjingyinFile().delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either of the two markers turns the volume stream on. Neither of them ever turns it off.
        if (new File(str + "waifang.opt").exists()) {
            AlarmRegistry.setVolumeStream(true);
        }

        if (new File(str + "alarmstream.opt").exists()) {
            AlarmRegistry.setVolumeStream(true);
        }

        // Same pattern as above: the marker sets isDirty and creates hour24File, and its absence
        // changes nothing.
        if (new File(str + "ersi.opt").exists()) {
            AlarmRegistry.isDirty = true;
            try {
                AlarmRegistry.hour24File().createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 语音
        int lang = 1;
        // The first line selects the voice. A missing file or a non-numeric line keeps the default
        // 1, which maps to CNGIR. Values 2, 4 and 5 map to the other models, and any other number,
        // such as 3, leaves the current language unchanged.
        try {
            String lstr = FileUtils.readFirstLine(new File(str + "yuyin.opt"));
            if (lstr != null) lang = Integer.valueOf(lstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lang == 1) {
            AlarmRegistry.setLanguage(MyLanguageModel.CNGIR);
        } else if (lang == 2) {
            AlarmRegistry.setLanguage(MyLanguageModel.CNBOY);
        } else if (lang == 4) {
            AlarmRegistry.setLanguage(MyLanguageModel.CNYY);
        } else if (lang == 5) {
            AlarmRegistry.setLanguage(MyLanguageModel.CNSC);
        }

        // Read here and applied to musicListener once its plays are set.
        boolean pauseLock = new File(str + "suopingyao.opt").exists();

        // 摇一摇
        String head = copyToMp3(FileUtils.readFirstLine(new File(getDataDir() + "yaoqz.opt")));
        String end = copyToMp3(FileUtils.readFirstLine(new File(getDataDir() + "yaohz.opt")));
        ArrayList<PlayEntry> playEntries = buildTrackList(head, end, null);
        AlarmRegistry.musicListener.setPlays(playEntries.toArray(new PlayEntry[0]));
        AlarmRegistry.musicListener.screenOffPlay = pauseLock;

        // The listener is opened only when needyaoyao.opt is absent.
        boolean shakeStop = !new File(str + "needyaoyao.opt").exists();
        AlarmRegistry.musicListener.setOpened(shakeStop);
        try {
            // The fallback for a missing file is "3". A non-numeric value throws and leaves the
            // previous sensitivity in place.
            AlarmRegistry.musicListener.sensitivity = Integer.valueOf(FileUtils.readFirstLineOrDefault(new File(str + "yaoyaosen.opt"), "3"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // save runs only after the plays, screenOffPlay, the opened state and the sensitivity
            // are all set.
            AlarmRegistry.musicListener.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // jieriListener always gets the default plays, whatever files exist.
        AlarmRegistry.jieriListener.setPlays(PlayEntry.defaultPlays().toArray(new PlayEntry[0]));
        // The flag is inverted from the marker, and powerFile mirrors it: the file exists exactly
        // when ringEnabled is false.
        AlarmRegistry.ringEnabled = !new File(str + "powerstop.opt").exists();
        try {
            if (AlarmRegistry.ringEnabled) {
                AlarmRegistry.powerFile().delete();
            } else {
                AlarmRegistry.powerFile().createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlarmRegistry.jieriListener.setOpened(new File(str + "needdyplay.opt").exists());
        try {
            // Falls back to "2" when the file is missing. A bad value keeps the previous clickNum.
            AlarmRegistry.jieriListener.clickNum = Integer.valueOf(FileUtils.readFirstLineOrDefault(
                    new File(str + "dianyuannum.opt"), "2"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each stored unit adds 100 ms to a 500 ms base. For example, the fallback 15 gives 15
            // * 100 + 500 = 2000 ms.
            AlarmRegistry.jieriListener.clickIntervalMs = Integer.valueOf(FileUtils.readFirstLineOrDefault(
                    new File(str + "dianyuansen.opt"), "15")) * 100 + 500;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AlarmRegistry.jieriListener.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 整点配置
        String dataDir = getDataDir();
        // Inverted marker: the absence of zautoliang.opt turns auto level on for every hourly
        // alarm.
        boolean autoLevel = !new File(getDataDir() + "zautoliang.opt").exists();
        boolean vibrate = new File(dataDir + "needzhengdianzd.opt").exists();

        // A missing file gives Integer.valueOf(null), which throws, so the interval stays 2. A
        // non-numeric line behaves the same way.
        int interval = 2;
        try {
            interval = Integer.valueOf(FileUtils.readFirstLine(new File(dataDir + "zhengnum.opt")));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        boolean monday = true, tuesday = true, wednesday = true, thursday = true, friday = true, saturday = true, sunday = true;
        try {
            ArrayList<Boolean> boolList = new ArrayList<>();
            // Each character of the first line is one day, starting with Monday, and only "1"
            // counts as on. Shorter strings are padded with true up to seven, so "10" means Monday
            // on, Tuesday off and the rest on. Characters after the seventh are ignored.
            String weekdays = FileUtils.readFirstLine(new File(dataDir + "zhweeks.opt"));
            if (weekdays != null) {
                for (int i = 0; i < weekdays.length(); ++i) {
                    boolList.add(weekdays.substring(i, i + 1).equals("1"));
                }
            }
            int size = boolList.size();
            for (int i = 0; i < 7 - size; ++i) {
                boolList.add(true);
            }
            monday = boolList.get(0);
            tuesday = boolList.get(1);
            wednesday = boolList.get(2);
            thursday = boolList.get(3);
            friday = boolList.get(4);
            saturday = boolList.get(5);
            sunday = boolList.get(6);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // 整点音乐
        HashMap<String, String> map = new HashMap<>();
        // Each file here holds a sound path on its first line, and its file name is the map key. A
        // file named like an hour key, such as "7" or "107", gives that hour its own music.
        // Entries whose copy fails are left out.
        File[] musicFiles = new File(dataDir + "zdmusic/").listFiles();
        if (musicFiles != null) {
            for (File musicFile : musicFiles) {
                String uri = copyToMp3(FileUtils.readFirstLine(musicFile));
                if (uri != null) {
                    map.put(musicFile.getName(), uri);
                }
            }
        }

        // These are stored under the reserved keys "head" and "end" after the zdmusic files, so a
        // non-null value replaces a zdmusic file of the same name.
        String head2 = copyToMp3(FileUtils.readFirstLine(new File(getDataDir() + "zhengdianqz.opt")));
        String end2 = copyToMp3(FileUtils.readFirstLine(new File(getDataDir() + "zhengdianhz.opt")));
        if (head2 != null) {
            map.put("head", head2);
        }
        if (end2 != null) {
            map.put("end", end2);
        }

        // 开启的整点
        File[] zdFiles = new File(dataDir + "zhengdian/").listFiles();
        HashSet<String> keySet = new HashSet<>();
        if (zdFiles != null) {
            for (File f : zdFiles) {
                keySet.add(f.getName());
            }
        }
        // Each hour i is looked up under two keys, i and i + 100. For example, hour 9 uses "9" and
        // "109". Keys with no entry in the map are skipped.
        for (int i = 0; i < 24; i++) {
            String[] tmp = new String[]{String.valueOf(i), String.valueOf(i + 100)};
            for (String key : tmp) {
                try {
                    // A value that is not a CustomAlarmModel throws here, and the catch below
                    // skips only that key.
                    CustomAlarmModel alarm = (CustomAlarmModel) hourlyAlarmMap.get(key);
                    if (alarm != null) {
                        String musicMid = map.get(key);
                        String head3 = map.get("head");
                        String end3 = map.get("end");
                        // The list runs head, then the hour's own music or the default plays, then
                        // end.
                        ArrayList<PlayEntry> timeTracks = buildTrackList(head3, end3, musicMid);

                        // Every hourly alarm is forced to WEEK type and shares the weekday mask,
                        // play count, vibrate and light settings read above. Only the music and
                        // the opened state differ per key.
                        alarm.type = CustomAlarmModel.CustomType.WEEK;
                        alarm.week1 = monday;
                        alarm.week2 = tuesday;
                        alarm.week3 = wednesday;
                        alarm.week4 = thursday;
                        alarm.week5 = friday;
                        alarm.week6 = saturday;
                        alarm.week7 = sunday;
                        alarm.musicNum = interval;
                        alarm.vibrate = vibrate;
                        alarm.setPlays(timeTracks.toArray(new PlayEntry[0]));
                        alarm.light = autoLevel;
                        alarm.setOpened(keySet.contains(key));
                        alarm.save();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }

        // 整点开关
        boolean hourlyDisabled = new File(dataDir + "needzhengdian.opt").exists();
        dateGroup.setOpened(!hourlyDisabled);

        // Repeating alarms are imported before the calendar entries. Each pass uses its own base
        // year, so the timestamps of the two passes do not meet.
        loadAlarms(weekGroup, everyGroup, monthGroup);

        // 日历
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar entries are named from 4001-01-01 00:00:00 onward, one second per entry across
        // all date folders.
        calendar.set(4001, 0, 1, 0, 0, 0);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        boolean calendarAutoLevel = !new File(getDataDir() + "riliautoliang.opt").exists();
        // rili holds one subfolder per date, named yyyy-MM-dd, and each subfolder holds entry
        // files named hour-minute-second.
        File dir = new File(getDataDir() + "rili");
        File[] dateDirs = dir.listFiles();
        if (dateDirs != null) {
            for (File dateDir : dateDirs) {
                try {
                    Calendar cal = new GregorianCalendar();
                    // A folder name that fails to parse throws ParseException and skips the whole
                    // folder.
                    cal.setTime(dateFormat.parse(dateDir.getName()));
                    File[] dateFiles = dateDir.listFiles();
                    if (dateFiles != null) {
                        for (File file : dateFiles) {
                            String[] nameParts = file.getName().split("-");
                            // A name that does not split into exactly three parts is skipped
                            // before the calendar advances.
                            if (nameParts.length != 3) continue;
                            try {
                                int h = Integer.valueOf(nameParts[0]);
                                int m = Integer.valueOf(nameParts[1]);
                                int s = Integer.valueOf(nameParts[2]);

                                // The calendar advances before the path is built, so the first
                                // entry gets 00:00:01.
                                calendar.add(Calendar.SECOND, 1);
                                CustomAlarmModel alarm;
                                alarm = new CustomAlarmModel(calendarGroup.path + "/" + AlarmRegistry.formatAlarmFileName(calendar.getTime()));
                                alarm.owner = calendarGroup;

                                // The file is decoded as GBK. After the flag line come the memo,
                                // the music path, one ignored line, the snooze minutes, a 1-based
                                // volume and the play count. Lines that are missing read as null.
                                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "gbk"));
                                String singleStr = reader.readLine();
                                String memoStr = reader.readLine();
                                String musicUri = reader.readLine();
                                reader.readLine();
                                String samDurationStr = reader.readLine();
                                String volLevelStr = reader.readLine();
                                String durationStr = reader.readLine();
                                reader.close();

                                if (memoStr == null) memoStr = "";
                                // Snooze falls back to 5 minutes when the line is missing or not
                                // numeric.
                                int sam_duration = 5;
                                if (samDurationStr != null) {
                                    try {
                                        sam_duration = Integer.valueOf(samDurationStr);
                                    } catch (Exception ignored) {
                                    }
                                }

                                // The stored volume is 1-based and converted to 0-based with a
                                // floor of 0. For example, "3" becomes 2, while "0", a missing
                                // line or a bad line all give 0.
                                int vingliang_level = 0;
                                if (volLevelStr != null) {
                                    try {
                                        vingliang_level = Integer.valueOf(volLevelStr) - 1;
                                    } catch (Exception ignored) {
                                    }
                                }
                                if (vingliang_level < 0) vingliang_level = 0;
                                int duration = 1;
                                try {
                                    if (durationStr != null) duration = Integer.valueOf(durationStr);
                                } catch (Exception ignored) {
                                }

                                // Milliseconds since midnight. For example, a file named 7-30-0
                                // gives 7*3600000 + 30*60000 = 27,000,000.
                                long l = h * 60 * 60 * 1000 + m * 60 * 1000 + s * 1000;
                                alarm.startTime = l;
                                alarm.type = CustomAlarmModel.CustomType.DATE;
                                // The date comes from the folder name. Calendar.MONTH is
                                // zero-based, hence the + 1.
                                alarm.year3 = cal.get(Calendar.YEAR);
                                alarm.month3 = cal.get(Calendar.MONTH) + 1;
                                alarm.day3 = cal.get(Calendar.DAY_OF_MONTH);
                                alarm.vibrate = false;
                                alarm.musicNum = duration;
                                // Snooze minutes are converted to milliseconds, so 5 gives
                                // 300,000.
                                alarm.repeatTime = sam_duration * 60 * 1000;
                                alarm.volume = vingliang_level;
                                alarm.specificVolStream = true;
                                alarm.name = memoStr;
                                alarm.light = calendarAutoLevel;
                                alarm.notice = true;
                                alarm.dialogOn = true;
                                // Line 1 is the entry's vibrate flag.
                                if (singleStr != null && singleStr.equals("1")) {
                                    alarm.vibrate = true;
                                }

                                // Calendar entries get either their own music or the default
                                // plays, never head or tail sounds.
                                String musicPath = copyToMp3(musicUri);
                                ArrayList<PlayEntry> dateTracks = new ArrayList<>();
                                if (musicPath != null) {
                                    dateTracks.add(PlayEntry.musicPlay("music", musicPath));
                                } else {
                                    dateTracks = PlayEntry.defaultPlays();
                                }
                                alarm.setPlays(dateTracks.toArray(new PlayEntry[0]));
                                // Every imported calendar entry is opened.
                                alarm.setOpened(true);
                                alarm.save();
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
            }
        }

        // Countdowns are imported last, with their own base year.
        loadCountdowns(countdownMap);
    }

    /**
     * Imports repeating alarms from the open and close folders, and the folder decides the opened
     * state. A file name is dash-separated into a weekday mask, hour, minute, snooze minutes, a
     * 1-based volume and a play count. For example, "1111100-7-30-5-3-2" means weekdays at 7:30. A
     * file with fewer parts throws and is skipped. The date rule in the body decides the type and,
     * for yearly and monthly rules, moves the alarm into a group.
     */
    public static void loadAlarms(CustomAlarmGroup everyGroup, CustomAlarmGroup dailyGroup,
                                   CustomAlarmGroup monthGroup) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.MILLISECOND, 0);
        // The base year 4000 keeps these timestamps apart from the calendar and countdown passes.
        calendar.set(4000, 0, 1, 0, 0, 0);

        String dataDir = getDataDir();
        // The global head and tail sounds are copied once and used by every alarm without its own.
        String head = copyToMp3(FileUtils.readFirstLine(new File(dataDir + "naozhongqz.opt")));
        String end = copyToMp3(FileUtils.readFirstLine(new File(dataDir + "naozhonghz.opt")));

        // Inverted marker: auto level is on unless cautoliang.opt exists.
        boolean autoLevel = !new File(dataDir + "cautoliang.opt").exists();
        String[] dirs = new String[]{dataDir + "open", dataDir + "close"};
        for (String dirPath : dirs) {
            File[] files = new File(dirPath).listFiles();
            if (files == null) continue;
            for (File file : files) {
                String[] nameParts = file.getName().split("-");
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    // The calendar advances once for every file reached, even if the file later
                    // fails to import.
                    calendar.add(Calendar.SECOND, 1);

                    CustomAlarmModel alarm;
                    // The model starts under customDir. The yearly and monthly branches below
                    // replace its path and owner.
                    alarm = new CustomAlarmModel(AlarmRegistry.customDir() + AlarmRegistry.formatAlarmFileName(calendar.getTime()));
                    // The body lines are: vibrate digit plus memo, music, ignored, date rule,
                    // label, own head/end flag, ignored, head, end, extra seconds, and extra
                    // snooze seconds.
                    String memoLine = reader.readLine();
                    String musicStr = reader.readLine();
                    reader.readLine();
                    String dateStr = reader.readLine();
                    String labelStr = reader.readLine();
                    String ownHeadEndOpt = reader.readLine();
                    reader.readLine();
                    String headOpt = reader.readLine();
                    String endOpt = reader.readLine();
                    String secondStr = reader.readLine();
                    String snoozeSecondStr = reader.readLine();
                    String music = copyToMp3(musicStr);

                    // 单个闹钟可自带开头和结尾提示音
                    String alarmHead = head;
                    String alarmEnd = end;
                    // With flag "1" the alarm's own sounds replace the global ones even when they
                    // resolve to null, which leaves that part out of the list.
                    if (ownHeadEndOpt != null && ownHeadEndOpt.equals("1")) {
                        alarmHead = copyToMp3(headOpt);
                        alarmEnd = copyToMp3(endOpt);
                    }
                    int second = 0;
                    try {
                        if (secondStr != null) second = Integer.valueOf(secondStr);
                    } catch (Exception ignored) {
                    }
                    int snoozeSecond = 0;
                    try {
                        if (snoozeSecondStr != null) snoozeSecond = Integer.valueOf(snoozeSecondStr);
                    } catch (Exception ignored) {
                    }

                    String memoStr = "";
                    boolean vibrate = true;
                    // The first character is the vibrate flag and the rest is the memo. For
                    // example, "1Wake up" gives vibrate true and the memo "Wake up". An empty line
                    // keeps vibrate true and an empty memo. An empty file has no first line and
                    // ends in the catch below.
                    if (!memoLine.isEmpty()) {
                        memoStr = memoLine.substring(1);
                        vibrate = memoLine.substring(0, 1).equals("1");
                    }

                    int hour = Integer.valueOf(nameParts[1]);
                    int minute = Integer.valueOf(nameParts[2]);
                    boolean monday = true, tuesday = true, wednesday = true, thursday = true,
                            friday = true, saturday = true, sunday = true;
                    // The mask applies only when it is exactly seven characters with no "H".
                    // Otherwise all days stay on.
                    if (!nameParts[0].contains("H") && nameParts[0].length() == 7) {
                        monday = nameParts[0].substring(0, 1).equals("1");
                        tuesday = nameParts[0].substring(1, 2).equals("1");
                        wednesday = nameParts[0].substring(2, 3).equals("1");
                        thursday = nameParts[0].substring(3, 4).equals("1");
                        friday = nameParts[0].substring(4, 5).equals("1");
                        saturday = nameParts[0].substring(5, 6).equals("1");
                        sunday = nameParts[0].substring(6, 7).equals("1");
                    }

                    int samtime = Integer.valueOf(nameParts[3]);
                    // Same 1-based to 0-based conversion as for calendar entries, with a floor of
                    // 0.
                    int vinglevel = Integer.valueOf(nameParts[4]) - 1;
                    if (vinglevel < 0) vinglevel = 0;
                    int playCount = Integer.valueOf(nameParts[5]);
                    // The folder name decides the opened state, so files in close are imported
                    // switched off.
                    boolean isOpen = file.getParentFile().getName().equals("open");
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.WEEK;

                    // 日期格式: 年 "月-日"，月 "日"，可带 N(农历) 与 F 标记；"0" 为单次
                    int month = 1, day = 1;
                    // "M-D" means yearly and "D" means monthly. "N" anywhere marks lunar, and "F"
                    // marks a monthly day that is not exact. "0" means single. For example,
                    // "N8-15" is lunar yearly on 8/15 and "15F" is monthly on the 15th with
                    // day1Forward false. A null or empty value stays WEEK.
                    if (dateStr != null && !dateStr.isEmpty()) {
                        boolean lunar = dateStr.contains("N");
                        if (!dateStr.equals("0")) {
                            if (dateStr.contains("-")) {
                                String[] dateParts = dateStr.split("-");
                                month = Integer.valueOf(dateParts[0].replace("N", ""));
                                day = Integer.valueOf(dateParts[1].replace("N", ""));
                                // A yearly alarm with a non-blank label gets "(label)" prefixed to
                                // its memo and goes to everyGroup. Without a label it goes to
                                // dailyGroup.
                                if (labelStr != null && !labelStr.trim().isEmpty()) {
                                    memoStr = "(" + labelStr + ")" + memoStr;
                                    alarm.path = everyGroup.path + "/" + AlarmRegistry.formatAlarmFileName(calendar.getTime());
                                    alarm.owner = everyGroup;
                                } else {
                                    alarm.path = dailyGroup.path + "/" + AlarmRegistry.formatAlarmFileName(calendar.getTime());
                                    alarm.owner = dailyGroup;
                                }
                                if (lunar) {
                                    type = CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR;
                                } else {
                                    type = CustomAlarmModel.CustomType.EVERY_YEAR;
                                }
                                alarm.notice = true;
                                alarm.light = true;
                                alarm.vibrate = true;
                                alarm.dialogOn = true;
                            } else {
                                boolean b = dateStr.contains("F");
                                day = Integer.valueOf(dateStr.replace("N", "").replace("F", ""));
                                type = lunar
                                        ? CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR
                                        : CustomAlarmModel.CustomType.EVERY_MONTH;
                                alarm.path = monthGroup.path + "/" + AlarmRegistry.formatAlarmFileName(calendar.getTime());
                                alarm.owner = monthGroup;
                                alarm.notice = true;
                                alarm.day1Forward = !b;
                                alarm.light = true;
                                alarm.vibrate = true;
                                alarm.dialogOn = true;
                            }
                        } else {
                            // A "0" rule makes the alarm single, and month and day stay at 1.
                            type = CustomAlarmModel.CustomType.SINGLE;
                        }
                    }

                    // The same month and day go into every date field, so non-dated types carry
                    // 1/1.
                    alarm.month2 = month;
                    alarm.month3 = month;
                    alarm.day1 = day;
                    alarm.day2 = day;
                    alarm.day3 = day;
                    // Seconds are added to the time from the file name. For example, 7:30 with 15
                    // seconds gives 27,015,000 ms.
                    alarm.startTime = second * 1000 + (minute * 60 * 1000 + hour * 60 * 60 * 1000);
                    alarm.type = type;
                    // This overrides the vibrate=true set in the date branches, so the flag from
                    // the memo line always wins. light below is overridden the same way.
                    alarm.vibrate = vibrate;
                    alarm.musicNum = playCount;
                    // The extra snooze seconds are added to the snooze minutes. For example, 5
                    // minutes and 30 seconds give 330,000 ms.
                    alarm.repeatTime = snoozeSecond * 1000 + samtime * 60 * 1000;
                    alarm.volume = vinglevel;
                    alarm.specificVolStream = true;
                    alarm.name = memoStr;
                    alarm.week1 = monday;
                    alarm.week2 = tuesday;
                    alarm.week3 = wednesday;
                    alarm.week4 = thursday;
                    alarm.week5 = friday;
                    alarm.week6 = saturday;
                    alarm.week7 = sunday;
                    alarm.light = autoLevel;
                    // Yearly and monthly alarms reassert the dialog and notice flags. The other
                    // types keep whatever the model holds.
                    if (type == CustomAlarmModel.CustomType.EVERY_YEAR ||
                            type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR ||
                            type == CustomAlarmModel.CustomType.EVERY_MONTH ||
                            type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR) {
                        alarm.dialogOn = true;
                        alarm.notice = true;
                    }

                    getDataDir();
                    ArrayList<PlayEntry> playEntries = buildTrackList(alarmHead, alarmEnd, music);
                    alarm.setPlays(playEntries.toArray(new PlayEntry[0]));
                    // The opened state is set before save, so the saved model reflects the open or
                    // close folder.
                    alarm.setOpened(isOpen);
                    alarm.save();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed whether the import succeeded or threw.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 从 daojilist/ 目录加载倒计时
     */
    public static void loadCountdowns(HashMap countdownMap) {
        // Each file name is hour-minute-second and gives the countdown's length. The base year
        // 4002 keeps new countdown timestamps apart from the other passes.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(4002, 0, 1, 0, 0, 0);
        String dataDir = getDataDir() + "daojilist/";
        File[] files = new File(dataDir).listFiles();
        if (files == null) return;
        for (File file : files) {
            String[] nameParts = file.getName().split("-");
            // A name without exactly three parts is skipped before the calendar advances.
            if (nameParts.length != 3) continue;
            BufferedReader reader = null;
            try {
                int hour = Integer.valueOf(nameParts[0]);
                int minute = Integer.valueOf(nameParts[1]);
                int second = Integer.valueOf(nameParts[2]);
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // The body lines are: vibrate digit plus memo, music for the plays, ignored, play
                // count, ring music, auto-light flag, and ignored.
                String memoLine = reader.readLine();
                String musicStr = reader.readLine();
                reader.readLine();
                String playCountStr = reader.readLine();
                String ringMusicStr = reader.readLine();
                String autoLightStr = reader.readLine();
                reader.readLine();

                calendar.add(Calendar.SECOND, 1);
                // The key is the length in seconds as an Integer. For example, 0-5-0 gives 300. An
                // existing countdown with that key is updated in place, and a new model is created
                // only when none is found.
                int key = hour * 60 * 60 + minute * 60 + second;
                CountdownModel countdown = (CountdownModel) countdownMap.get(key);
                if (countdown == null) {
                    countdown = new CountdownModel(AlarmRegistry.daojishiDir() +
                            AlarmRegistry.formatAlarmFileName(calendar.getTime()));
                }
                String memoStr = "";
                String vibrateStr = "1";
                if (!memoLine.isEmpty()) {
                    memoStr = memoLine.substring(1);
                    vibrateStr = memoLine.substring(0, 1);
                }
                // The same length in milliseconds, so 1-30-0 gives 5,400,000.
                countdown.duration = hour * 1000 * 60 * 60 + minute * 1000 * 60 + second * 1000;
                countdown.name = memoStr;
                countdown.vibrate = vibrateStr.equals("1");
                String fileName = copyToMp3(musicStr);
                // The ring music label is the source file's own name, such as bell.mp3 for
                // x/bell.mp3, not the copied UUID name.
                String musicPath = copyToMp3(ringMusicStr);
                if (musicPath != null) {
                    countdown.musicPath = musicPath;
                    countdown.musicLabel = new File(ringMusicStr).getName();
                }
                ArrayList<PlayEntry> playEntries = new ArrayList<PlayEntry>();
                if (fileName != null) {
                    playEntries.add(PlayEntry.musicPlay("music", fileName));
                } else {
                    playEntries = PlayEntry.defaultPlays();
                }
                countdown.setPlays(playEntries.toArray(new PlayEntry[0]));
                try {
                    // A missing or non-numeric line leaves musicNum as it was.
                    countdown.musicNum = Integer.valueOf(playCountStr);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // light is set only when the line exists: "1" gives true and any other value gives
                // false.
                if (autoLightStr != null) {
                    countdown.light = autoLightStr.equals("1");
                }
                countdown.save();
            } catch (Exception ignored) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Builds the play list in the order head, then music, then end. Null or blank strings count as
     * missing, and missing music is replaced by the default plays. For example, head and end with
     * no music give head, the default plays, then end.
     */
    public static ArrayList<PlayEntry> buildTrackList(String head, String end, String music) {
        ArrayList<PlayEntry> result = new ArrayList<>();
        if (head != null && !head.trim().isEmpty()) {
            result.add(PlayEntry.musicPlay("head", head));
        }
        if (music != null && !music.trim().isEmpty()) {
            result.add(PlayEntry.musicPlay("", music));
        } else {
            for (PlayEntry temp : PlayEntry.defaultPlays()) {
                result.add(temp);
            }
        }
        if (end != null && !end.trim().isEmpty()) {
            result.add(PlayEntry.musicPlay("end", end));
        }
        return result;
    }

    /**
     * A bare name without "/" is resolved against musicAssetDir. The source is copied to a new
     * random-UUID .mp3 in musicDir, and the copy's absolute path is returned. A null or blank
     * input, or a failed copy, returns null. Each call makes a new copy, even for the same source.
     */
    public static String copyToMp3(String music) {
        if (music != null && !music.trim().isEmpty()) {
            if (music.contains("/") == false) {
                music = AlarmRegistry.musicAssetDir() + music;
            }
            try {
                File save = new File(AlarmRegistry.musicDir() + UUID.randomUUID().toString() + ".mp3");
                FileUtils.copyFile(new File(music), save);
                return save.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
