/*
 * Robolectric tests that start from a fresh process state and then drive the app. They use the
 * main screen, its custom alarm list, its long-press menu and the editors it launches. Checks
 * cover AlarmRegistry, the application's next alarm and the files written. Many tests end with
 * FreshStart.restart and compare what loads from disk with what was in memory, so saving and
 * loading are tested together. The helpers find list rows, read the latest popup menu, open the
 * activity the main screen started, and wait for an editor's save thread.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

import app.common.TwoButtonDialog;
import app.common.ZipHelper;
import app.quickaction.ClickCountItem;

import countdown.CountdownModel;
import group.AlarmGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alarm model's jobs, through the app as it starts, its main screen and its editors. */
@RunWith(RobolectricTestRunner.class)
public class AlarmModelTest {

    @Before
    public void newProcess() {
        // Runs before every test, so each one starts from what FreshStart.newProcess sets up, not
        // from what the previous test left.
        FreshStart.newProcess();
    }

    /** Every loaded alarm: where it is stored, its name, its group and its next ring. */
    static TreeMap<String, String> rings() {
        // Sorted by id, so two snapshots compare equal whatever order the registry iterates in.
        TreeMap<String, String> rings = new TreeMap<>();
        for (Alarm a : AlarmRegistry.alarmsById.values()) {
            // An alarm without an owner prints an empty group. The fresh empty set means no
            // skipped times are passed in.
            rings.put(a.id, a.path + " " + a.getName2() + " " + (a.owner == null ? "" : a.owner.id) + " "
                    + a.getNextTrigger(new HashSet<Long>()));
        }
        return rings;
    }

    @Test
    public void firstRunWritesThePresetsAndASecondStartLoadsTheSameAlarmsAndRings() {
        CustomApplication app = CustomApplication.instance;
        for (String item : new String[]{"desk", "shake", "power", "click", "screen"}) {
            // The preset files already exist after newProcess alone, before agreement is given.
            assertTrue(item, new File(AlarmRegistry.fastDir() + item + ".alarm").exists());
        }
        app.checkAgreement(true); // the privacy dialog's "agree"
        // 5 groups with 48 + 2 + 1 + 3 + 1 alarms, the wake-up alarm; 6 countdowns, a group of 6; 8 intervals
        assertEquals(82, AlarmRegistry.alarmsById.size());
        assertEquals(6, AlarmRegistry.loadCustomAlarms().length);
        assertEquals(7, AlarmRegistry.loadCountdownAlarms().length);
        assertEquals(8, AlarmRegistry.loadIntervalAlarms().length);
        // A trigger of 0 is left out of the minimum, so earliest is the soonest real ring.
        long earliest = Long.MAX_VALUE;
        for (Alarm a : AlarmRegistry.alarmsById.values()) {
            if (a instanceof CountdownModel) {
                assertTrue(new File(((CountdownModel) a).musicPath).isFile()); // its tick sound is a copied tone
            }
            long next = a.getNextTrigger(new HashSet<Long>());
            if (next != 0) {
                earliest = Math.min(earliest, next);
            }
        }
        // A bound of 0 lets every ring count. The asserts show nextAlarm is a single alarm, never
        // a group, and that its createdTime holds the ring time.
        app.scheduleNextAlarm(0);
        assertFalse(app.nextAlarm instanceof AlarmGroup);
        assertEquals(earliest, app.nextAlarm.createdTime);
        assertEquals(earliest, app.nextAlarm.getNextTrigger(new HashSet<Long>()));
        // With the ring just chosen as the bound, the next pick is strictly later.
        app.scheduleNextAlarm(earliest); // after it rang, the next one is later
        assertTrue(app.nextAlarm.createdTime > earliest);

        TreeMap<String, String> first = rings();
        // The restart reloads from disk. Equal maps show that ids, paths, names, groups and next
        // rings all survived.
        FreshStart.restart();
        assertEquals(first, rings());
    }

    /** The main screen, past the privacy dialog, showing its custom alarm list. */
    static MainActivityShow customList() {
        CustomApplication.instance.checkAgreement(true);
        MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class).setup().get();
        // The click switches the main screen to the custom list. Scheduling afterwards makes
        // nextAlarm valid for the callers.
        main.findViewById(R.id.customrootview).performClick();
        CustomApplication.instance.scheduleNextAlarm(0);
        return main;
    }

    /** The list row of a top-level item. */
    static View row(ListView list, Alarm alarm) {
        // The loop has no upper bound, so the alarm must be a top-level item of the list.
        for (int i = 0; ; i++) {
            if (list.getAdapter().getItem(i) == alarm) {
                // Passing a null convertView builds a fresh row, whose tag childRow then reads.
                return list.getAdapter().getView(i, null, list);
            }
        }
    }

    /** The row of an alarm in its group, shown when a tap on the group's row expands it. */
    static View childRow(ListView list, Alarm alarm) {
        View groupRow = row(list, alarm.owner);
        // The click expands the group. Only after it does the row's SettingsPanel list its
        // children; an alarm not among them yields null.
        list.performItemClick(groupRow, 0, 0);
        for (SettingsPanel child : ((SettingsPanel) groupRow.getTag()).children) {
            if (child.alarm == alarm) {
                return child.view;
            }
        }
        return null;
    }

    static View menuItem(int id) {
        // The long-press menu is shown as a popup window, and the latest one recorded by the
        // application is read.
        return shadowOf(CustomApplication.instance).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void skippingTheNextRingOfAGroupedAlarmKeepsAndStoresTheSkip() {
        MainActivityShow main = customList();
        Alarm next = CustomApplication.instance.nextAlarm;
        // Kept before the skip, since skipping moves createdTime.
        long t = next.createdTime;
        childRow(main.customList, next).performLongClick();
        menuItem(R.id.tiaoguoview).performClick();

        assertTrue(next.jumpTimes.contains(t));
        // Passes when another alarm took over or when the same alarm's next ring moved later.
        assertTrue(CustomApplication.instance.nextAlarm != next || CustomApplication.instance.nextAlarm.createdTime > t);
        // A new object loaded from the alarm's own file, so the skip is checked as stored, not as
        // held in memory.
        Alarm stored = AlarmRegistry.newAlarm(new File(next.path), CustomAlarmModel.class);
        stored.load();
        assertEquals(next.jumpTimes, stored.jumpTimes);
        assertTrue(stored.getNextTrigger(stored.jumpTimes) > t);
    }

    @Test
    public void deletingAGroupFromTheListStopsItsAlarms() throws Exception {
        MainActivityShow main = customList();
        AlarmGroup group = CustomApplication.instance.nextAlarm.owner;
        // One file in the music dir and one in the asset dir. The delete should remove the first
        // and keep the second.
        File music = new File(AlarmRegistry.musicDir() + "m.mp3"), tone = new File(AlarmRegistry.musicAssetDir() + "naoling.mp3");
        assertTrue(music.createNewFile());
        group.getChildren()[0].setPlays(new PlayEntry[]{PlayEntry.musicPlay("m", music.getPath()), PlayEntry.musicPlay("t", tone.getPath())});
        main.customList.getOnItemLongClickListener().onItemLongClick(main.customList, row(main.customList, group), 0, 0);
        menuItem(R.id.delview).performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();

        assertFalse(new File(group.path).exists());
        assertFalse(music.exists()); // its alarms' own music goes, the app's tones stay
        assertTrue(tone.exists());
        for (Alarm a : AlarmRegistry.alarmsById.values()) {
            // No loaded alarm is the group or belongs to it.
            assertTrue(a != group && a.owner != group);
        }
        assertTrue(CustomApplication.instance.nextAlarm.owner != group);
        // The six top-level rows of the start drop to five.
        assertEquals(5, main.customAdapter.getCount());
        FreshStart.restart();
        assertEquals(5, AlarmRegistry.loadCustomAlarms().length);
    }

    /** The screen the main screen started, built from its intent. */
    static <T extends Activity> T opened(MainActivityShow main, Class<T> screen) {
        // Built with the very intent that was started, so its extras reach the new screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the editor's ok button and waits until its save thread closed it. */
    static void save(Activity editor) throws InterruptedException {
        editor.findViewById(R.id.okbutton).performClick();
        // Waits up to 250 × 20 ms, about 5 s. Each idle runs what the save thread posted to the
        // main looper.
        for (int i = 0; i < 250 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
    }

    /** Sets the editor's time pickers (12-hour) to the next minute. */
    static Calendar nextMinute(AddCustomActivity editor) {
        // One minute ahead with seconds and milliseconds zeroed, so the time lies in the future
        // and matches whole-minute pickers.
        Calendar at = new GregorianCalendar();
        at.add(Calendar.MINUTE, 1);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        int hour = at.get(Calendar.HOUR_OF_DAY);
        // hour / 12 gives 0 before noon and 1 after. Hour 0 or 12 shows as 12. For example, 13:05
        // sets 1, 1, 5, and 00:30 sets 0, 12, 30.
        editor.ampmPicker.setValue(hour / 12);
        editor.hourPicker.setValue(hour % 12 == 0 ? 12 : hour % 12);
        editor.minutePicker.setValue(at.get(Calendar.MINUTE));
        editor.secondPicker.setValue(0);
        return at;
    }

    @Test
    public void savingAnEditedAlarmStoresItAndMakesItTheNextRing() throws Exception {
        MainActivityShow main = customList();
        CustomAlarmModel alarm = (CustomAlarmModel) CustomApplication.instance.nextAlarm;
        childRow(main.customList, alarm).performClick();
        AddCustomActivity editor = opened(main, AddCustomActivity.class);
        Calendar at = nextMinute(editor);
        save(editor);

        // The registry still holds the same object under this id, so it was edited in place.
        assertEquals(alarm, AlarmRegistry.findAlarm(alarm.id));
        assertEquals(at.getTimeInMillis(), CustomApplication.instance.nextAlarm.createdTime);
        CustomAlarmModel stored = (CustomAlarmModel) AlarmRegistry.newAlarm(new File(alarm.path), CustomAlarmModel.class);
        stored.load();
        // startTime is milliseconds since midnight: 14:37 gives (14 × 60 + 37) × 60000 =
        // 52,620,000.
        assertEquals((at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE)) * 60000L, stored.startTime);
    }

    @Test
    public void aNewAlarmSavedIntoANewGroupIsRegisteredWithItAndLoadsInIt() throws Exception {
        MainActivityShow main = customList();
        main.findViewById(R.id.addbutton).performClick();
        AddCustomActivity editor = opened(main, AddCustomActivity.class);
        editor.currentDir = editor.createDir(); // what the new-group dialog does
        editor.currentDir.name = "group";
        ((TextView) editor.findViewById(R.id.nametext)).setText("alarm");
        save(editor);

        // The group set on the editor before saving is read back to check where the alarm was
        // registered.
        AlarmGroup group = editor.currentDir;
        assertEquals(group, AlarmRegistry.findAlarm(group.id));
        assertEquals(editor.alarm, AlarmRegistry.findAlarm(editor.alarm.id));
        assertEquals(group, editor.alarm.owner);
        // The alarm's file sits directly inside the group's directory.
        assertEquals(new File(group.path), new File(editor.alarm.path).getParentFile());
        FreshStart.restart();
        group = (AlarmGroup) AlarmRegistry.findAlarm(group.id);
        assertEquals("group", group.name);
        assertEquals("alarm", group.getChildren()[0].name);
        // The six top-level alarms of the start plus the new group give 7.
        assertEquals(7, AlarmRegistry.loadCustomAlarms().length);
    }

    @Test
    public void savingAGroupGivesItsSettingsToEveryAlarmInIt() throws Exception {
        MainActivityShow main = customList();
        AlarmGroup group = CustomApplication.instance.nextAlarm.owner;
        main.customList.getOnItemLongClickListener().onItemLongClick(main.customList, row(main.customList, group), 0, 0);
        menuItem(R.id.editview).performClick();
        EdtiGroupActivity editor = opened(main, EdtiGroupActivity.class);
        // Vibration off and a music count of 3 are set on the group editor only; the asserts check
        // that every child gets them.
        editor.vibrateCheckBox.setChecked(false);
        editor.musicNumText.setText("3");
        save(editor);

        FreshStart.restart();
        group = (AlarmGroup) AlarmRegistry.findAlarm(group.id);
        assertFalse(group.vibrate);
        for (Alarm child : group.getChildren()) {
            assertFalse(child.vibrate);
            assertEquals(3, child.musicNum);
            // The children's play lists must match the group's entry for entry.
            assertTrue(PlayEntry.sameEntries(group.getPlays(), child.getPlays()));
        }
    }

    /** Writes a file of the older app's data dir, one line each. */
    static void old(String path, String... lines) throws Exception {
        // Files land under acmenz in the files dir, GBK-encoded, with lines joined by newlines and
        // no trailing one. Passing no lines writes an empty file.
        File file = new File(CustomApplication.instance.getFilesDir(), "acmenz/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), String.join("\n", lines).getBytes("GBK"));
    }

    static CustomAlarmModel named(String name) {
        for (Alarm a : AlarmRegistry.alarmsById.values()) {
            // The first alarm with the name wins, cast to CustomAlarmModel; no match gives null.
            if (a.name.equals(name)) {
                return (CustomAlarmModel) a;
            }
        }
        return null;
    }

    @Test
    public void aFirstRunImportsTheOlderAppsAlarmsCountdownsAndSettings() throws Exception {
        old("open/1111100-07-30-5-3-2", "0wake", "", "", "", "", "", "", "", "", "15", "30");
        old("close/H-08-00-5-1-1", "1moon", "", "", "N8-15");
        old("close/H-09-00-5-1-1", "1pay", "", "", "15F");
        old("rili/2030-05-01/9-0-0", "1", "trip", "", "", "10", "3", "2");
        old("rili/2030-05-02/9-0-0", "0", "train");
        old("daojilist/0-10-0", "1tea", "", "", "3", "", "1");
        old("zhengdian/7");
        old("zhweeks.opt", "1111100");
        old("dianyuannum.opt", "4");
        old("dianyuansen.opt", "10");
        old("needdyplay.opt");
        // Removed so that the restart takes the path that imports the acmenz files.
        new File(CustomApplication.instance.getFilesDir(), "newfirst.opt").delete();
        FreshStart.restart().checkAgreement(true);

        CustomAlarmModel wake = named("wake");
        assertEquals(null, wake.owner);
        assertEquals(CustomAlarmModel.CustomType.WEEK, wake.type);
        assertTrue(wake.week5 && !wake.week6 && wake.opened && !wake.vibrate);
        // Expected start 07:30:15: ((7 × 60 + 30) × 60 + 15) × 1000 = 27,015,000 ms.
        assertEquals(((7 * 60 + 30) * 60 + 15) * 1000L, wake.startTime);
        assertEquals(330000L, wake.repeatTime);
        assertEquals(2, wake.getVolume()); // its own volume, level 3
        assertEquals(2, wake.musicNum);
        CustomAlarmModel moon = named("moon");
        assertEquals(CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR, moon.type);
        assertEquals(8, moon.month2);
        assertEquals(15, moon.day2);
        assertTrue(!moon.opened && moon.vibrate && moon.notice && moon.dialogOn && moon.owner != null);
        CustomAlarmModel pay = named("pay");
        assertEquals(CustomAlarmModel.CustomType.EVERY_MONTH, pay.type);
        assertEquals(15, pay.day1);
        assertFalse(pay.day1Forward);
        CustomAlarmModel trip = named("trip");
        assertEquals(CustomAlarmModel.CustomType.DATE, trip.type);
        // Year, month and day packed as 20300501, so one assert checks all three.
        assertEquals(2030 * 10000 + 5 * 100 + 1, trip.year3 * 10000 + trip.month3 * 100 + trip.day3);
        assertTrue(trip.opened && trip.vibrate);
        assertEquals(600000L, trip.repeatTime);
        assertEquals(2, trip.musicNum);
        assertEquals(2, trip.getVolume());
        assertFalse(named("train").vibrate); // its first line turns vibration off
        int tea = 0;
        for (Alarm a : AlarmRegistry.alarmsById.values()) {
            if (a.name.equals("tea")) {
                tea++;
                assertEquals(600000L, ((CountdownModel) a).duration);
                assertEquals(3, a.musicNum);
                assertTrue(a.light);
            }
            // Only the preset group with a hidden switch and 48 children is checked. Only its
            // 07:00 child, 7 × 3,600,000 = 25,200,000 ms, should be opened.
            if (a.owner != null && a.owner.hideSwitch && a.owner.getChildren().length == 48) {
                CustomAlarmModel hourly = (CustomAlarmModel) a;
                assertEquals(hourly.startTime == 7 * 3600000L, hourly.opened);
                assertFalse(hourly.week6);
            }
        }
        assertEquals(1, tea); // the 10-minute preset took it
        // The import also gave the click-count item its state, count and interval.
        ClickCountItem power = AlarmRegistry.jieriListener;
        assertTrue(power.opened);
        assertEquals(4, power.clickNum);
        assertEquals(1500, power.clickIntervalMs);
    }

    @Test
    public void openingABackupZipRestoresTheAlarmsAndRefusesOtherZips() throws Exception {
        customList();
        // Kept for the check that the restore brings it back at the same path.
        Alarm wake = AlarmRegistry.loadCustomAlarms()[0];
        File backup = new File(CustomApplication.instance.getCacheDir(), "backup.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            for (File f : AlarmRegistry.listDataFiles()) { // as the backup screen writes it
                ZipHelper.addToZip(f, f.isDirectory() ? f.getName() : "", zip);
            }
        }
        // Deleted after the backup was written, so the restore has something to bring back.
        wake.delete2();
        File bad = new File(CustomApplication.instance.getCacheDir(), "bad.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bad))) {
            // Two empty entries; the second has a path that climbs out of the data dir with "..".
            zip.putNextEntry(new ZipEntry("yybsnewzip"));
            zip.putNextEntry(new ZipEntry("../custom/x.alarm"));
        }
        // The bad zip is opened first, and the list stays at five. The backup follows and brings
        // the count to six.
        for (File zip : new File[]{bad, backup}) {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(zip));
            MainActivityShow main = Robolectric.buildActivity(MainActivityShow.class, open).setup().get();
            main.findViewById(R.id.customrootview).performClick();
            assertEquals(zip == bad ? 5 : 6, main.customAdapter.getCount());
        }
        // Nothing was written outside the data dir by the ".." entry.
        assertFalse(new File(CustomApplication.getAppDataDir() + "../custom/x.alarm").exists());
        assertEquals(wake.path, AlarmRegistry.findAlarm(wake.id).path);
        // The registry is back to the 82 alarms of a first run.
        assertEquals(82, AlarmRegistry.alarmsById.size());
    }

    @Test
    public void editingTheTimeOfAnOpenedSingleAlarmMovesItsRing() throws Exception {
        MainActivityShow main = customList();
        CustomAlarmModel wake = (CustomAlarmModel) AlarmRegistry.loadCustomAlarms()[0];
        // Changed in memory only, without saving, before the editor is opened.
        wake.type = CustomAlarmModel.CustomType.SINGLE;
        wake.startTime = 12 * 3600000L;
        wake.setOpened(true); // rings at the next noon
        main.customList.performItemClick(row(main.customList, wake), 0, 0);
        AddCustomActivity editor = opened(main, AddCustomActivity.class);
        Calendar at = nextMinute(editor);
        save(editor);

        // After the save, the next ring is the picked minute rather than noon.
        assertEquals(at.getTimeInMillis(), wake.getNextTrigger(new HashSet<Long>()));
    }
}
