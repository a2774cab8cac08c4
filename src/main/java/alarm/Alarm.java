/*
 * Defines the base alarm model: shared settings, an ordered list of play entries and a set of skip
 * timestamps, with XML persistence to the file returned by dataFile. load parses that file, checks
 * the root element and calls readXml, which reads the header, then the settings and plays, then
 * the jump times. Only after that does load call setOpened, which prunes or clears those times.
 * save builds a fresh document through writeXml and hands it to writeDocument. Subclasses supply
 * scheduling and text through the abstract methods and may extend readXml, writeXml and dataFile;
 * file and XML failures are rethrown unchecked.
 */
package alarm;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.MyPlayType;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import app.common.FileUtils;
import group.AlarmGroup;
import app.util.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class Alarm {
    /**
     * Starts as a random UUID; readHeader and copyTo overwrite it, and deleteAll uses it as the
     * key for the owner's children and for AlarmRegistry.alarmsById.
     */
    public String id;//唯一ID
    /**
     * Millisecond timestamps compared against System.currentTimeMillis; setOpened and
     * pruneJumpTimes lock on this set itself while changing it.
     */
    public HashSet jumpTimes;//什么时候跳过,时间戳
    public long createdTime;//创建时间
    public long updatedTime;//更新时间
    public String path;//路径
    /**
     * Holds PlayEntry objects in play order; getFileList returns one list per entry in this same
     * order.
     */
    public ArrayList plays;//播放内容
    public int musicNum;//音乐数量
    /**
     * Read by getVolume only when specificVolStream is true.
     */
    public int volume;//音量大小
    /**
     * When false, useAlarmChannel and getVolume fall back to AlarmRegistry values instead of
     * alarmChannel and volume.
     */
    public boolean specificVolStream;//是否特定音量通道
    public boolean dialogOn;//是否对话框
    public boolean vibrate;//是否震动
    public String name;//名称
    public boolean alarmChannel;//是否用闹钟通道
    public boolean opened;//是否启用
    public boolean notice;//是否通知
    public boolean light;//是否灯光
    public boolean hideSwitch;//是否隐藏关闭按钮
    public AlarmGroup owner;//所属的闹钟组

    /**
     * Every field gets a default first; path is then replaced by the argument and id by a fresh
     * random UUID, which a loaded alarm keeps only until readHeader reads the stored id.
     */
    public Alarm(String path) {
        this.jumpTimes = new HashSet();
        this.createdTime = 0L;
        this.updatedTime = 0L;
        this.path = "";
        this.plays = new ArrayList();
        this.musicNum = 1;
        this.volume = 10;
        this.specificVolStream = false;
        this.dialogOn = true;
        this.vibrate = true;
        this.name = "";
        this.alarmChannel = false;
        this.opened = false;
        this.notice = false;
        this.light = false;
        this.hideSwitch = false;
        this.owner = null;
        this.path = path;
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Serializes the DOM to the file as indented, standalone UTF-8 XML, replacing any previous
     * contents; any failure is rethrown unchecked.
     */
    public static void writeDocument(Document document, File file) {
        try {
            OutputStream outputStream = new FileOutputStream(file);
            Transformer newTransformer = TransformerFactory.newInstance().newTransformer();
            newTransformer.setOutputProperty("indent", "yes");
            newTransformer.setOutputProperty("standalone", "yes");
            newTransformer.setOutputProperty("method", "xml");
            newTransformer.setOutputProperty("encoding", "UTF-8");
            newTransformer.transform(new DOMSource(document), new StreamResult(outputStream));
            outputStream.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Leaves out zero parts. Example: 90061000 ms splits into 1 day (86400000), 1 hour, 1 minute
     * and 1 second; 500 ms gives all zero parts, so the result is 0 with the seconds label.
     */
    public static String formatDuration(Context context, long millis) {
        String text = "";
        // Each part is the remainder below the next larger unit, divided by its own unit size.
        long[] parts = {millis / 86400000, (millis % 86400000) / 3600000, (millis % 3600000) / 60000, (millis % 60000) / 1000};
        long days = parts[0];
        if (days != 0) {
            text = text + parts[0] + context.getString(R.string.daylabel);
        }
        long hours = parts[1];
        if (hours != 0) {
            text = text + " " + parts[1] + context.getString(R.string.hourlabel);
        }
        long minutes = parts[2];
        if (minutes != 0) {
            text = text + " " + parts[2] + context.getString(R.string.minutelabel);
        }
        long seconds = parts[3];
        if (seconds != 0) {
            text = text + " " + parts[3] + context.getString(R.string.secondlabel);
        }
        if (!text.isEmpty()) {
            return text;
        }
        return "0" + context.getString(R.string.secondlabel);
    }

    // Copies the plays of source into target: files only target used are deleted, files only source
    // used are copied into the music folder. Returns the originals kept when deleteOriginals is false.
    public static HashSet transferPlays(Alarm source, Alarm target, boolean deleteOriginals) {
        // After the loop, targetFiles keeps only paths that target uses and source does not, and
        // newFiles keeps only paths that source adds. Example: target {a, b} and source {b, c}
        // give targetFiles {a} and newFiles {c}.
        HashSet targetFiles = target.getAllFiles();
        HashSet newFiles = new HashSet();
        HashSet keptFiles = new HashSet();
        for (String filePath : (HashSet<String>) source.getAllFiles()) {
            if (!targetFiles.remove(filePath)) {
                newFiles.add(filePath);
            }
        }
        ArrayList arrayList = new ArrayList();

        try {
            // Each source entry is rebuilt as a new PlayEntry, so target never shares entry
            // objects or file lists with source.
            for (PlayEntry playEntry : source.getPlays()) {
                PlayEntry playEntry2 = new PlayEntry();
                playEntry2.files.addAll(playEntry.files);
                playEntry2.label = playEntry.label;
                playEntry2.type = playEntry.type;
                arrayList.add(playEntry2);

                ArrayList copiedFiles = new ArrayList();
                for (String filePath : (String[]) playEntry.files.toArray(new String[0])) {
                    if (newFiles.contains(filePath)) {
                        File file = new File(filePath);
                        // Each copy gets a random UUID name ending in .mp3, so it cannot clash
                        // with an existing file; paths used by both alarms are kept unchanged.
                        File file2 = new File(AlarmRegistry.musicDir() + UUID.randomUUID().toString() + ".mp3");
                        FileUtils.copyFile(file, file2);
                        // Originals are collected; once every copy succeeded they are deleted, or
                        // returned so the caller decides their fate.
                        keptFiles.add(file);
                        copiedFiles.add(file2.getAbsolutePath());
                    } else {
                        copiedFiles.add(filePath);
                    }
                }
                // The copied paths replace the source paths in the new entry and keep their
                // positions.
                playEntry2.files.clear();
                playEntry2.files.addAll(copiedFiles);
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        // These files belong to no play once target takes source's list, so they are removed
        // after copying.
        for (String filePath : (HashSet<String>) targetFiles) {
            new File(filePath).delete();
        }
        // When the originals are deleted the returned set is emptied, so the caller gets an empty
        // set.
        if (deleteOriginals) {
            for (File file : (HashSet<File>) keptFiles) {
                file.delete();
            }
            keptFiles.clear();
        }
        // If a copy fails, the exception is rethrown before any file is deleted or target's list
        // is changed.
        target.setPlays((PlayEntry[]) arrayList.toArray(new PlayEntry[0]));
        return keptFiles;
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives 07, and 12 gives 12.
     */
    public static String twoDigits(long value) {
        String text = String.valueOf(value);
        if (value < 10) {
            return "0" + text;
        }
        return text;
    }

    /**
     * Hours do not wrap at a day: 90000000 ms gives 25 hours, 0 minutes and 0 seconds.
     */
    public static long[] toHms(long millis) {
        return new long[]{millis / 3600000, (millis % 3600000) / 60000, (millis % 60000) / 1000};
    }

    /**
     * A path that appears in several entries is collected once, because the result is a set.
     */
    public static HashSet collectFiles(PlayEntry[] playEntryArray) {
        HashSet hashSet = new HashSet();
        for (PlayEntry playEntry : playEntryArray) {
            for (String filePath : (String[]) playEntry.files.toArray(new String[0])) {
                hashSet.add(filePath);
            }
        }
        return hashSet;
    }

    /**
     * Under the DOM rules a missing attribute reads back as an empty string, so id and name may
     * become empty; hideswitch is parsed with false as the fallback argument.
     */
    public final void readHeader(Element element) {
        this.id = element.getAttribute("id");
        this.name = element.getAttribute("name");
        this.hideSwitch = ScreenUtils.toBoolean(element.getAttribute("hideswitch"), false);
    }

    /**
     * Reads the flags with false and the two numbers with 1 as fallback arguments, then turns each
     * direct play child into a PlayEntry that holds its non-empty file paths.
     */
    public final void readSettings(Element element) {
        this.specificVolStream = ScreenUtils.toBoolean(element.getAttribute("specificvolstream"), false);
        this.alarmChannel = ScreenUtils.toBoolean(element.getAttribute("alarmchannel"), false);
        this.dialogOn = ScreenUtils.toBoolean(element.getAttribute("dialog"), false);
        this.notice = ScreenUtils.toBoolean(element.getAttribute("notice"), false);
        this.light = ScreenUtils.toBoolean(element.getAttribute("light"), false);
        this.musicNum = ScreenUtils.toInt(1, element.getAttribute("musicnum"));
        this.volume = ScreenUtils.toInt(1, element.getAttribute("volume"));
        this.vibrate = ScreenUtils.toBoolean(element.getAttribute("vibrate"), false);
        NodeList childNodes = element.getChildNodes();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            // Type 1 is Node.ELEMENT_NODE, so the text and whitespace nodes between elements are
            // skipped.
            if (item.getNodeType() == 1) {
                Element element2 = (Element) item;
                if (element2.getTagName().equals("play")) {
                    PlayEntry playEntry = new PlayEntry();
                    playEntry.label = element2.getAttribute("label");
                    MyPlayType type = MyPlayType.valueOf(element2.getAttribute("type"));
                    playEntry.type = type;
                    if (type == null) {
                        playEntry.type = MyPlayType.MUSIC;
                    }
                    NodeList childNodes2 = element2.getChildNodes();
                    for (int j = 0; j < childNodes2.getLength(); j++) {
                        Node item2 = childNodes2.item(j);
                        if (item2.getNodeType() == 1) {
                            Element element3 = (Element) item2;
                            if (element3.getTagName().equals("file")) {
                                String attribute = element3.getAttribute("filepath");
                                if (!attribute.isEmpty()) {
                                    playEntry.files.add(attribute);
                                }
                            }
                        }
                    }
                    arrayList.add(playEntry);
                }
            }
        }

        // Entries are appended to whatever plays already holds, so this expects a fresh alarm such
        // as the one load fills; an alarm with no stored plays gets the default list.
        if (arrayList.isEmpty()) {
            // 默认的播放列表
            this.plays.addAll(PlayEntry.defaultPlays());
        } else {
            this.plays.addAll(arrayList);
        }
    }

    public abstract Alarm create();

    public abstract String getDescription(Context context);

    public abstract long getEndTime();

    public abstract long getNextTrigger(HashSet<Long> hashSet);

    public abstract long getStartTime();

    public abstract String getSummary(Context context);

    public abstract String getTitle(Activity activity);

    public abstract int getType();

    /**
     * Parses dataFile() and rejects a root that is not alarm, or that carries a non-null extension
     * other than .xalarm, with a localized error before reading any state.
     */
    public void load() {
        try {
            InputStream fileInputStream = new FileInputStream(dataFile());
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new InputSource(fileInputStream));
            fileInputStream.close();

            Element element = document.getDocumentElement();
            String extension = element.getAttribute("extension");
            if (!element.getTagName().equals("alarm") || (extension != null && !extension.equals(".xalarm"))) {
                throw new Exception(CustomApplication.instance.getString(R.string.wufashibiegeshi));
            }
            // readXml must run before setOpened, so the jump times it reads are then pruned of
            // past entries when the alarm is opened, or cleared when it is not.
            readXml(element);
            setOpened(ScreenUtils.toBoolean(element.getAttribute("opened"), false));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes version 1.0.0 and extension .xalarm on the root so that load accepts the file;
     * subclasses add their own data through writeXml.
     */
    public void save() {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element element = document.createElement("alarm");
            element.setAttribute("version", "1.0.0");
            element.setAttribute("extension", ".xalarm");
            document.appendChild(element);
            writeXml(document, element);
            File file = new File(dataFile());
            writeDocument(document, file);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Replaces the contents in place, keeping the same ArrayList object.
     */
    public final void setPlays(PlayEntry[] playEntryArray) {
        this.plays.clear();
        for (PlayEntry playEntry : playEntryArray) {
            this.plays.add(playEntry);
        }
    }

    public final void enableHideSwitch() {
        this.hideSwitch = true;
    }

    /**
     * Closing an alarm drops all skip timestamps; opening it keeps only future ones.
     */
    public void setOpened(boolean opened) {
        if (!opened) {
            synchronized (this.jumpTimes) {
                this.jumpTimes.clear();
            }
        } else {
            pruneJumpTimes();
        }
        this.opened = opened;
    }

    public final void enableLight() {
        this.light = true;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOwner(AlarmGroup alarmGroup) {
        this.owner = alarmGroup;
    }

    public final void setMusicNum(int musicNum) {
        this.musicNum = musicNum;
    }

    public final void enableDialog() {
        this.dialogOn = true;
    }

    public final void enableNotice() {
        this.notice = true;
    }

    public final void enableVibrate() {
        this.vibrate = true;
    }

    /**
     * Jump times are written as each value followed by a semicolon, such as 1000;2000; in the
     * set's iteration order, and readXml splits them back on semicolons.
     */
    public void writeXml(Document document, Element element) {
        writeHeader(element);
        writeSettings(document, element);
        element.setAttribute("opened", isOpened() ? "1" : "0");
        Iterator it = this.jumpTimes.iterator();
        String times = "";
        while (it.hasNext()) {
            times = times + ((Long) it.next()).longValue() + ";";
        }
        element.setAttribute("jumptimes", times);
    }

    /**
     * Uses getName2 rather than the field, so a subclass override decides the stored name.
     */
    public final void writeHeader(Element element) {
        element.setAttribute("id", this.id);
        element.setAttribute("name", getName2());
        element.setAttribute("hideswitch", this.hideSwitch ? "1" : "0");
    }

    /**
     * Flags are read through the is* getters, so an override such as EmptyAlarm's writes 0
     * whatever the field holds; each play becomes a play element with one file child per path plus
     * label and type attributes.
     */
    public final void writeSettings(Document document, Element element) {
        element.setAttribute("specificvolstream", this.specificVolStream ? "1" : "0");
        element.setAttribute("alarmchannel", this.alarmChannel ? "1" : "0");
        element.setAttribute("dialog", isDialogOn() ? "1" : "0");
        element.setAttribute("notice", isNotice() ? "1" : "0");
        element.setAttribute("light", isLight() ? "1" : "0");
        element.setAttribute("musicnum", String.valueOf(this.musicNum));
        element.setAttribute("volume", String.valueOf(this.volume));
        element.setAttribute("vibrate", isVibrate() ? "1" : "0");
        Iterator it = this.plays.iterator();
        while (it.hasNext()) {
            PlayEntry playEntry = (PlayEntry) it.next();
            Element element2 = document.createElement("play");
            element.appendChild(element2);
            Iterator it2 = playEntry.files.iterator();
            while (it2.hasNext()) {
                String filePath = (String) it2.next();
                Element element3 = document.createElement("file");
                element3.setAttribute("filepath", filePath);
                element2.appendChild(element3);
            }
            element2.setAttribute("label", playEntry.label);
            element2.setAttribute("type", playEntry.type.name());
        }
    }

    /**
     * Removes timestamps earlier than now: with now at 1000, {500, 1500} becomes {1500}. The loop
     * runs over an array copy because removing from the set while iterating it directly would
     * fail.
     */
    public final void pruneJumpTimes() {
        synchronized (this.jumpTimes) {
            if (!this.jumpTimes.isEmpty()) {
                long currentTimeMillis = System.currentTimeMillis();
                Set set = this.jumpTimes;
                for (Long l : (Long[]) set.toArray(new Long[0])) {
                    if (l < currentTimeMillis) {
                        this.jumpTimes.remove(l);
                    }
                }
            }
        }
    }

    /**
     * Copies every field except owner; the plays list receives the same PlayEntry objects, so a
     * later change to an entry shows in both alarms.
     */
    public void copyTo(Alarm alarm) {
        alarm.id = this.id;
        alarm.updatedTime = this.updatedTime;
        alarm.createdTime = this.createdTime;
        alarm.path = this.path;
        alarm.plays.clear();
        alarm.plays.addAll(this.plays);
        alarm.musicNum = this.musicNum;
        alarm.volume = this.volume;
        alarm.specificVolStream = this.specificVolStream;
        alarm.dialogOn = this.dialogOn;
        alarm.light = this.light;
        alarm.notice = this.notice;
        alarm.hideSwitch = this.hideSwitch;
        alarm.vibrate = this.vibrate;
        alarm.name = this.name;
        alarm.alarmChannel = this.alarmChannel;
        alarm.opened = this.opened;
        alarm.jumpTimes.clear();
        alarm.jumpTimes.addAll(this.jumpTimes);
    }

    public void delete2() {
        deleteAll(true);
    }

    /**
     * Unlinks the alarm from its group and from AlarmRegistry.alarmsById, then removes its path,
     * recursively when the path is a directory.
     */
    public void deleteAll(boolean deleteMusic) {
        AlarmGroup alarmGroup = this.owner;
        if (alarmGroup != null) {
            alarmGroup.children.remove(this.id);
        }
        AlarmRegistry.alarmsById.remove(this.id);
        File file = new File(this.path);
        if (file.isDirectory()) {
            FileUtils.deleteDirectory(this.path, true);
        } else {
            file.delete();
        }
        if (deleteMusic) {
            Iterator it = this.plays.iterator();
            while (it.hasNext()) {
                ArrayList arrayList = ((PlayEntry) it.next()).files;
                for (String filePath : (String[]) arrayList.toArray(new String[0])) {
                    if (!filePath.isEmpty()) {
                        File file2 = new File(filePath);
                        // Only files that exist inside a folder named music are deleted, so play
                        // files stored anywhere else are left in place.
                        if (file2.exists() && file2.getParentFile().getName().equals("music")) {
                            file2.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves each play entry to a list of sound files for the current moment: the built-in types
     * come from the registry's language model, and the other types pick one of their own files.
     */
    public final ArrayList getFileList(Context context) {
        MyLanguageModel myLanguageModel = AlarmRegistry.language;
        ArrayList arrayList = new ArrayList();

        // One Date is taken for all entries, so the time, date and week parts describe the same
        // instant.
        Date date=new Date();
        for (PlayEntry plays:(PlayEntry[])this.plays.toArray(new PlayEntry[0])){
            MyPlayType type = plays.type;
            if (type == MyPlayType.HEAD) {
                arrayList.add(myLanguageModel.getHeads());
            } else if (type == MyPlayType.TIME) {
                arrayList.add(myLanguageModel.getTimeTimeFiles(date));
            } else if (type == MyPlayType.DATE) {
                // In Chinese, yangli is passed as the calendar name; in other languages it is
                // null.
                String calendarName=null;
                if (myLanguageModel.isCN()) {
                    calendarName = "yangli";
                }
                arrayList.add(myLanguageModel.getDatePlayFiles(date, calendarName));
            } else if (type == MyPlayType.NONGLI) {
                arrayList.add(myLanguageModel.getNongliPlayFiles(date));
            } else if (type == MyPlayType.HUILI) {
                arrayList.add(myLanguageModel.getHuiliFiles(date));
            } else if (type == MyPlayType.WEEK) {
                arrayList.add(myLanguageModel.getWeekFiles(date));
            } else if (type == MyPlayType.JIERI) {
                arrayList.add(myLanguageModel.getJieqiFiles(date));
            } else if (type == MyPlayType.BATTERY) {
                // The capacity property is the charge percentage.
                arrayList.add(myLanguageModel.getBatteryNum(((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
            } else {
                // The file played is the only one, a random pick when there are several, or an
                // empty path when there are none.
                String fileName;
                if (plays.files != null && plays.files.size() != 0) {
                    if (plays.files.size() == 1) {
                        fileName = (String) plays.files.get(0);
                    } else {
                        Random random = new Random();
                        // Seeded from the clock on each call, so the pick can differ between
                        // calls.
                        random.setSeed(System.currentTimeMillis());
                        fileName = (String) plays.files.get(random.nextInt(plays.files.size()));
                    }
                } else {
                    fileName = "";
                }
                arrayList.add(Arrays.asList(fileName));
            }
        }
        return arrayList;
    }

    /**
     * Set of every path used by any play entry.
     */
    public final HashSet getAllFiles() {
        return collectFiles(getPlays());
    }

    public PlayEntry[] getPlays() {
        return (PlayEntry[]) this.plays.toArray(new PlayEntry[0]);
    }

    /**
     * The per-alarm setting applies only when specificVolStream is set; otherwise the registry's
     * volumeStreamEnabled decides.
     */
    public final boolean useAlarmChannel() {
        if (this.specificVolStream) {
            return this.alarmChannel;
        }
        return AlarmRegistry.volumeStreamEnabled;
    }

    /**
     * With specificVolStream off, the registry's maxRetries value is returned instead of the
     * alarm's own volume.
     */
    public final int getVolume() {
        return this.specificVolStream ? this.volume : AlarmRegistry.maxRetries;
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * The file load and save use: the path itself, or a file inside it for a group directory.
     */
    public String dataFile() {
        return this.path;
    }

    public String getName2() {
        return this.name;
    }

    public boolean isOpened() {
        return this.opened;
    }

    public boolean isLight() {
        return this.light;
    }

    public boolean isDialogOn() {
        return this.dialogOn;
    }

    public boolean isNotice() {
        return this.notice;
    }

    public boolean isVibrate() {
        return this.vibrate;
    }

    /**
     * Subclasses can extend this. Parts of jumptimes that are not valid numbers are logged and
     * skipped, and an empty attribute adds nothing.
     */
    public void readXml(Element element) {
        readHeader(element);
        readSettings(element);
        for (String time : element.getAttribute("jumptimes").split(";")) {
            if (!time.isEmpty()) {
                try {
                    this.jumpTimes.add(Long.valueOf(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...), which
        // never completes normally.
        throw (T) thrown;
    }
}
