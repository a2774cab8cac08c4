/*
 * Checks that saving each alarm kind to XML and loading it back gives the same file, and that
 * scanning a category directory fills the registry with groups that own their children. Each test
 * starts with FreshStart.newProcess, which empties the registry and the cached data dir, and then
 * works in a new "t/" subdirectory of the app data dir. roundTrip is the shared check: it saves,
 * builds a new alarm of the same class by reflection, loads it, deletes the file and saves again,
 * then compares the two files byte for byte. The category test calls
 * AlarmRegistry.loadAlarmsFromDir and then reads the owner and children links off what the
 * registry holds.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

import app.quickaction.ClickCountItem;
import app.quickaction.ClickTipItem;
import app.quickaction.DesktopTextItem;
import app.quickaction.ScreenTextItem;
import app.quickaction.ShakeItem;
import countdown.CountdownModel;
import group.AlarmGroup;
import interval.AlarmState;
import timepicker.CustomAlarmGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each kind of alarm saved as XML reads back equal; a category dir loads its alarms and groups. */
@RunWith(RobolectricTestRunner.class)
public class AlarmXmlTest {
    /**
     * Working directory for this test's files; it always ends in a slash, so file names are
     * appended directly, and it is set again before every test.
     */
    String dir;

    @Before
    public void newProcess() {
        // Has to run before getAppDataDir, so the data dir is worked out again instead of being
        // read from a static cached by an earlier test.
        FreshStart.newProcess();
        dir = CustomApplication.getAppDataDir() + "t/";
        // Alarms save into this directory, so it must exist first; mkdirs does nothing when the
        // directory is already there.
        new File(dir).mkdirs();
    }

    /**
     * Saves the alarm, loads its file into a new alarm of its kind and saves that: the same file
     * comes out. An alarm stored without plays loads the default ones, so each gets one.
     */
    static void roundTrip(Alarm alarm) throws Exception {
        alarm.plays.add(PlayEntry.musicPlay("m", "/m.mp3"));
        alarm.save();
        String saved = new String(Files.readAllBytes(new File(alarm.dataFile()).toPath()));
        // Reflection needs every alarm kind to have a public constructor that takes only its path;
        // a kind without one fails here with NoSuchMethodException, before any comparison.
        Alarm loaded = alarm.getClass().getConstructor(String.class).newInstance(alarm.path);
        loaded.load();
        // Deleting first means the second read sees only what loaded.save() writes; if that save
        // wrote nothing, the read would throw instead of quietly comparing against the old file.
        new File(alarm.dataFile()).delete();
        loaded.save();
        // Byte equality catches any field that is written but read back wrong or not at all; a
        // field that is never written passes unnoticed, because both saves leave it out.
        assertEquals(saved, new String(Files.readAllBytes(new File(alarm.dataFile()).toPath())));
    }

    @Test
    public void everyKindReadsBackWhatItSaved() throws Exception {
        CustomAlarmModel custom = new CustomAlarmModel(dir + "custom.alarm");
        custom.name = "n";
        // Booleans are set to a mix of true and false, so two flags read back under each other's
        // names change the output instead of cancelling out.
        custom.hideSwitch = custom.specificVolStream = custom.alarmChannel = custom.notice = custom.light = true;
        custom.dialogOn = custom.vibrate = false;
        custom.musicNum = 3;
        custom.volume = 7;
        custom.opened = true;
        // A time one hour from now is not a fixed value, but the check only compares the two saved
        // files, so the value just has to survive the reload unchanged.
        custom.jumpTimes.add(System.currentTimeMillis() + 3600000L);
        custom.plays.add(PlayEntry.timePlay());
        custom.type = CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI;
        custom.startTime = 1000;
        custom.week2 = custom.week6 = custom.day1Forward = false;
        custom.singleTime = 5;
        custom.day1 = 2;
        custom.month2 = 3;
        custom.day2 = 4;
        custom.year3 = 2030;
        custom.month3 = 5;
        custom.day3 = 6;
        custom.repeatNum = 2;
        custom.repeatTime = 7000;
        roundTrip(custom);

        CountdownModel countdown = new CountdownModel(dir + "countdown.alarm");
        countdown.duration = 90000;
        countdown.setOpened(true);
        countdown.musicPath = dir + "t.mp3";
        countdown.musicLabel = "t";
        roundTrip(countdown);

        AlarmState interval = new AlarmState(dir + "interval.alarm");
        // Five different values, so if any two parts of the interval are swapped on load, the
        // second file differs.
        interval.setInterval(1, 2, 3, 4, 5);
        interval.number = 6;
        interval.startNow = false;
        interval.startTime = 123000;
        interval.setOpened(true);
        roundTrip(interval);

        // A group is given a directory path, not a .alarm file; dataFile() supplies the file that
        // roundTrip reads and deletes.
        CustomAlarmGroup group = new CustomAlarmGroup(dir + "group");
        group.name = "g";
        group.hideSwitch = true;
        roundTrip(group);

        // Each quick-action item has at least one field of its own set, so the XML carries both
        // its own fields and the shared alarm fields.
        DesktopTextItem desk = new DesktopTextItem(dir + "desk.alarm");
        desk.textColor = Color.RED;
        roundTrip(desk);
        ShakeItem shake = new ShakeItem(dir + "shake.alarm");
        shake.sensitivity = 5;
        shake.screenOffPlay = false;
        roundTrip(shake);
        ClickCountItem power = new ClickCountItem(dir + "power.alarm");
        power.clickNum = 4;
        power.clickIntervalMs = 1500;
        roundTrip(power);
        ScreenTextItem screen = new ScreenTextItem(dir + "screen.alarm");
        screen.textColor = Color.RED;
        screen.bgColor = Color.BLUE;
        screen.scale = 1.5f;
        screen.autoPlay = screen.horizontal = false;
        roundTrip(screen);
        ClickTipItem click = new ClickTipItem(dir + "click.alarm");
        click.opened = true;
        roundTrip(click);
    }

    @Test
    public void aCategoryDirLoadsGroupsWithTheirAlarmsAndSkipsOnlyAFileThatFails() throws Exception {
        CustomAlarmGroup group = new CustomAlarmGroup(dir + "g");
        group.name = "g";
        group.save();
        // Each of the four good children gets a sibling named with an x (ax, cx, ex, gx) that
        // holds "?", which is not XML, so loading it fails. Sorted by name, the good and bad files
        // alternate, so a failure that stopped the scan would also drop later good files.
        for (String name : new String[]{"a", "c", "e", "g"}) {
            new CustomAlarmModel(dir + "g/" + name + ".alarm").save();
            Files.write(new File(dir + "g/" + name + "x.alarm").toPath(), "?".getBytes());
        }
        new File(dir + "bare").mkdirs(); // a group dir without its group file
        // The assertion below expects this alarm to have an owner, so the loader has to give one
        // to an alarm whose directory has no group file.
        CustomAlarmModel bare = new CustomAlarmModel(dir + "bare/b.alarm");
        bare.save();
        CustomAlarmModel top = new CustomAlarmModel(dir + "top.alarm");
        top.save();
        // Reads every alarm file and subdirectory under dir as CustomAlarmModel and registers each
        // loaded alarm in alarmsById, keyed by id.
        AlarmRegistry.loadAlarmsFromDir(dir, CustomAlarmModel.class);

        AlarmGroup loaded = (AlarmGroup) AlarmRegistry.findAlarm(group.id);
        assertEquals("g", loaded.name);
        // Four, not eight: the four unreadable x files are skipped, and none of their good
        // siblings is lost.
        assertEquals(4, loaded.children.size());
        for (Alarm child : loaded.children.values()) {
            assertSame(child, AlarmRegistry.findAlarm(child.id));
            assertSame(loaded, child.owner);
        }
        assertNotNull(AlarmRegistry.findAlarm(bare.id).owner);
        assertEquals(null, AlarmRegistry.findAlarm(top.id).owner);
        // Seven alarms saved above can be loaded (group g, a, c, e, g, bare's b and top); the
        // eighth entry is one more object the load registers, and the four failed files add
        // nothing.
        assertEquals(8, AlarmRegistry.alarmsById.size());
    }
}
