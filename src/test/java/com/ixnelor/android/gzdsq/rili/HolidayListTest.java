/*
 * Tests the holiday list reached from SetActivity, the AddJieriActivity editor it opens and the
 * HolidayCalendar day index. Static helpers tap views to start screens, run the editor, read list
 * rows and write festival files directly. MonthCalendarTest also calls them, and they in turn use
 * its settle and grid helpers. Every test runs in zh-rCN, after setup has selected the CNGIR
 * language and written the default festival files. Add, edit, delete and restore go through the
 * list's activity results and confirm dialogs. The sound tests run speech and recording on worker
 * threads and poll for their results.
 */
package com.ixnelor.android.gzdsq.rili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;

import alarm.AlarmRegistry;

import app.almanac.ChineseCalendar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import record.RecordDialog;
import record.TaskDialog;

import tts.TtsSession;

/** The holiday list (from the settings screen) and the festival editor it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HolidayListTest {

    @Before
    public void consented() throws Exception {
        // Creates the xieyi.opt file in the app's files dir before each test.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "xieyi.opt").createNewFile();
        // what a first start on a Chinese device sets and writes (this JVM built the tables once)
        AlarmRegistry.language = MyLanguageModel.CNGIR;
        // Writes the default lunar festivals and solar terms for rCN only where their files are
        // missing.
        HolidayCalendar.initFilesIfMissing("rCN", ChineseCalendar.lunarFestivals, ChineseCalendar.solarTerms);
    }

    /** Taps a view that starts a screen; the app ignores starts less than 200 ms apart. */
    static Intent tapToStart(Activity from, int id) throws Exception {
        // Sleeping 250 ms keeps this tap clear of the 200 ms gap even when the last start was just
        // before.
        Thread.sleep(250);
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    static ActivityJieri openList() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();
        Intent list = tapToStart(set, R.id.jieributton);
        assertEquals(ActivityJieri.class.getName(), list.getComponent().getClassName());
        // The intent the settings screen started becomes the list's launching intent.
        return Robolectric.buildActivity(ActivityJieri.class, list).setup().get();
    }

    static View row(ActivityJieri list, int position) {
        ListView view = list.findViewById(R.id.jierilist);
        // A null convertView makes the adapter build a fresh row, so rows can be read without
        // laying out the ListView.
        return view.getAdapter().getView(position, null, view);
    }

    static String rowText(ActivityJieri list, int position) {
        View row = row(list, position);
        return ((TextView) row.findViewById(R.id.nameview)).getText() + "|" + ((TextView) row.findViewById(R.id.timeview)).getText();
    }

    /** Runs the editor from the list's intent: a name, the monthly lunar rule, picked music; OK. */
    static Intent addFestival(ActivityJieri list, Intent open) throws Exception {
        AddJieriActivity add = Robolectric.buildActivity(AddJieriActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.nametext)).setText("妈妈生日");
        // Checking monthRadio selects the monthly rule. typePicker 1 with month 3 and day 5 later
        // shows in the list as 农历3-5.
        add.monthRadio.setChecked(true);
        add.typePicker.setValue(1);
        add.monthPicker.setValue(3);
        add.dayPicker.setValue(5);
        Intent pick = tapToStart(add, R.id.selectmusicbutton);
        File tone = new File(add.getFilesDir(), "tone.mp3");
        new FileOutputStream(tone).write(new byte[]{1, 2, 3});
        // The three-byte file comes back as a file Uri in the picker's result data.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tone)));
        // The picked sound is handled off the main thread. This polls up to 50 × 20 ms, about one
        // second, for recordPath to be set.
        for (int i = 0; i < 50 && add.recordPath == null; i++) {
            Thread.sleep(20);
        }
        MonthCalendarTest.settle();
        add.findViewById(R.id.okbutton).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result intent carries the new festival's filepath extra, which the list and the
        // tests read.
        return shadowOf(add).getResultIntent();
    }

    @Test
    public void addedFestivalShowsInListAndGridAndIsAnnounced() throws Exception {
        ActivityJieri list = openList();
        int defaults = list.adapter.getCount();
        // The list starts with one row per solar term plus one per lunar festival.
        assertEquals(ChineseCalendar.solarTerms.length + ChineseCalendar.lunarFestivals.length, defaults);
        // The limit -1 keeps a trailing empty field: "x|".split("\\|", -1) gives ["x", ""], while
        // without it the result is ["x"] and index 1 would not exist.
        assertEquals("", rowText(list, 0).split("\\|", -1)[1]);

        Intent open = tapToStart(list, R.id.addbutton);
        Intent saved = addFestival(list, open);
        // Hands the editor's result to the list, as the system would on return.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, saved);
        assertEquals(defaults + 1, list.adapter.getCount());
        String path = saved.getStringExtra("filepath");
        assertTrue(path, path.endsWith(".jr") && path.contains("/jieri/rCN/"));
        int position = 0;
        while (!rowText(list, position).startsWith("妈妈生日")) position++;
        assertEquals("妈妈生日|农历3-5", rowText(list, position));
        assertEquals(View.VISIBLE, row(list, position).findViewById(R.id.editbutton).getVisibility());

        // the grid marks April 13 (lunar 3/5) with the festival's short name "." and names it
        // in the header when tapped
        ActivityDate calendar = Robolectric.buildActivity(ActivityDate.class, new Intent(list, ActivityDate.class)).setup().get();
        MonthCalendarTest.pickMonth(calendar, 2024, 4);
        MonthCalendarTest.box(calendar, R.id.nongliboxview, true);
        MonthCalendarTest.box(calendar, R.id.huiliboxview, false);
        // Gregorian|lunar-or-holiday|Hijri|rest: with the Hijri box off, the day shows only its
        // number and the festival's short name.
        assertEquals("13|.||", MonthCalendarTest.cell(calendar, 13));
        MonthCalendarTest.tapDay(calendar, 13);
        assertEquals("妈妈生日", ((TextView) calendar.findViewById(R.id.jieritext)).getText().toString());

        // announced the day before, with its own sound, without a restart
        CustomJieriModel festival = new CustomJieriModel(path);
        festival.load();
        assertTrue(new File(AlarmRegistry.musicDir() + festival.music).exists());
        // getJieqiFiles gives the sound files played on April 12, the day before. The festival's
        // own music comes last.
        List<String> files = AlarmRegistry.language.getJieqiFiles(HolidayCalendar.dateFormat.parse("2024-04-12"));
        assertEquals(AlarmRegistry.musicDir() + festival.music, files.get(files.size() - 1));
        assertTrue(files.get(0).endsWith("/mingtianshi.mp3"));
    }

    @Test
    public void editDeleteAndRestoreDefaults() throws Exception {
        ActivityJieri list = openList();
        int defaults = list.adapter.getCount();
        Intent open = tapToStart(list, R.id.addbutton);
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, addFestival(list, open));
        int position = defaults; // a returned festival is added last
        assertEquals("妈妈生日|农历3-5", rowText(list, position));

        // edit: the editor opens on the file; it becomes a one-date festival
        Thread.sleep(250);
        row(list, position).findViewById(R.id.editbutton).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddJieriActivity editor = Robolectric.buildActivity(AddJieriActivity.class, edit).setup().get();
        assertEquals("妈妈生日", editor.nameEdit.getText().toString());
        assertEquals(1, editor.typePicker.getValue());
        editor.dateRadio.setChecked(true);
        // Month 5 is shown as 2024-6-1 and indexed under 2024-06-01, so the picker's month here
        // counts from zero.
        editor.datePicker.setDate(2024, 5, 1);
        editor.findViewById(R.id.okbutton).performClick();
        // The editor returns the same filepath, so editing rewrites the existing file instead of
        // adding one; the count stays at defaults + 1.
        assertEquals(edit.getStringExtra("filepath"), shadowOf(editor).getResultIntent().getStringExtra("filepath"));
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(defaults + 1, list.adapter.getCount());
        assertEquals("妈妈生日|2024-6-1", rowText(list, position));
        HolidayCalendar admin = AlarmRegistry.language.getCountryAdmin();
        // The index picks up the edit without a rebuild call in the test.
        assertTrue(admin.dayEvents.containsKey(HolidayCalendar.dateFormat.parse("2024-06-01")));

        // delete it, with its sound, and a default one
        CustomJieriModel festival = (CustomJieriModel) list.adapter.getItem(position);
        row(list, position).findViewById(R.id.delbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        assertFalse(new File(festival.filePath).exists() || new File(AlarmRegistry.musicDir() + festival.music).exists());
        assertFalse(admin.dayEvents.containsKey(HolidayCalendar.dateFormat.parse("2024-06-01")));
        CustomJieriModel first = (CustomJieriModel) list.adapter.getItem(0);
        row(list, 0).findViewById(R.id.delbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        // Both the custom festival and the first default are gone, which leaves one fewer than the
        // defaults.
        assertEquals(defaults - 1, list.adapter.getCount());
        assertFalse(new File(first.filePath).exists());

        // restore defaults
        list.findViewById(R.id.resetbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        assertEquals(defaults, list.adapter.getCount());
        // Restoring writes the default file again at the same path.
        assertTrue(new File(first.filePath).exists());
    }

    /** Runs the main looper until the editor closes (sound is made on worker threads). */
    static void untilClosed(AddJieriActivity editor) throws Exception {
        // Up to 100 rounds of about 100 ms each: roughly ten seconds of real time.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            MonthCalendarTest.settle();
            // When the session has an engine but no result yet, its init callback is fired with
            // SUCCESS by hand so synthesis can go on.
            if (TtsSession.engine != null && TtsSession.result == null) {
                shadowOf(TtsSession.engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            Thread.sleep(100);
        }
    }

    @Test
    public void soundIsSpokenWhenNoneIsChosenOrRecordedAtTheChosenSpeed() throws Exception {
        // Declares the language's locale available to the TextToSpeech shadow, so the editor can
        // speak in it.
        ShadowTextToSpeech.addLanguageAvailability(AlarmRegistry.language.mLocale);
        TtsSession.engine = null; // any engine left from before this test
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddJieriActivity.class);
        AddJieriActivity editor = Robolectric.buildActivity(AddJieriActivity.class, open).setup().get();
        editor.nameEdit.setText("生日");
        // OK with no sound chosen or recorded opens a dialog for the speech's speed and pitch.
        // Confirming it starts the spoken sound.
        editor.findViewById(R.id.okbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick(); // speed/pitch of the speech
        untilClosed(editor);
        CustomJieriModel spoken = new CustomJieriModel(shadowOf(editor).getResultIntent().getStringExtra("filepath"));
        spoken.load();
        assertEquals("生日", spoken.name);
        assertTrue(new File(AlarmRegistry.musicDir() + spoken.music).length() > 0);

        // With RECORD_AUDIO granted, the record button opens a RecordDialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        editor = Robolectric.buildActivity(AddJieriActivity.class, open).setup().get();
        editor.nameEdit.setText("纪念日");
        editor.findViewById(R.id.luyinbutton).performClick();
        RecordDialog recorder = (RecordDialog) ShadowDialog.getLatestDialog();
        // A 44-byte header followed by 8000 data bytes, written little-endian. Its two size fields
        // are derived from the data length: 36 + 8000 and 8000.
        byte[] wav = new byte[44 + 8000];
        ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).putInt(0x46464952).putInt(36 + 8000).putInt(0x45564157)
                .putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).putInt(0x61746164).putInt(8000);
        new FileOutputStream(editor.tempFilePath).write(wav);
        // Handing the listener the file name is what the finished recorder does. It opens the
        // speed dialog below.
        recorder.recordButton.recordListener.setFileName(editor.tempFilePath); // the recorder has finished
        TaskDialog speed = (TaskDialog) ShadowDialog.getLatestDialog();
        speed.speedBar.setProgress(20);
        speed.findViewById(R.id.okbutton).performClick();
        // The speed change runs off the main thread, so this polls up to about a second for
        // recordPath.
        for (int i = 0; i < 50 && editor.recordPath == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(new File(editor.recordPath).length() < wav.length); // twice as fast, shorter
        editor.findViewById(R.id.okbutton).performClick();
        assertTrue(editor.isFinishing());
    }

    static void festival(String name, CustomJieriModel.JieriType type, int year, int month, int day) {
        // Writes a festival file straight into the rCN directory, bypassing the editor. The name
        // doubles as the file name.
        CustomJieriModel model = new CustomJieriModel(AlarmRegistry.subDir("rCN", true) + name + ".jr");
        model.name = name;
        model.jieriType = type;
        model.year = year;
        model.month = month;
        model.day = day;
        model.save(model.filePath);
    }

    /** Names of the saved festivals the index puts on a date. */
    static String indexed(HolidayCalendar calendar, String date) throws Exception {
        String names = "";
        // A date with no entry yields "". Built-in festivals are skipped, and the names are
        // joined, so two custom festivals named m and l give "ml".
        for (CustomJieriModel m : calendar.dayEvents.getOrDefault(HolidayCalendar.dateFormat.parse(date), new java.util.ArrayList<>())) {
            if (m.jieriType != CustomJieriModel.JieriType.DEFAULT) names += m.name;
        }
        return names;
    }

    @Test
    public void indexPutsEachRuleOnItsDates() throws Exception {
        // Year 0 for the recurring rules. Only the YEAR rule uses a year, 2024.
        festival("m", CustomJieriModel.JieriType.MONTH, 0, 2, 29);
        festival("l", CustomJieriModel.JieriType.LUNARMONTH, 0, 1, 30);
        festival("h", CustomJieriModel.JieriType.HIJRIMONTH, 0, 12, 30);
        festival("y", CustomJieriModel.JieriType.YEAR, 2024, 6, 1);
        HolidayCalendar cn = ChineseCalendar.getInstance();
        // The index was built before these files existed, so it must be rebuilt to see them.
        cn.rebuildIndex();
        assertEquals("m", indexed(cn, "2024-02-29"));
        assertEquals("m", indexed(cn, "2025-03-01")); // no February 29: the next day
        assertEquals("l", indexed(cn, "2025-02-27"));
        assertEquals("", indexed(cn, "2024-03-09") + indexed(cn, "2024-03-10")); // lunar 1 of 2024 has 29 days
        assertEquals("h", indexed(cn, "2024-07-07")); // 1445 is a long year
        assertEquals("", indexed(cn, "2025-06-26") + indexed(cn, "2025-06-27")); // 1446 is not
        assertEquals("y", indexed(cn, "2024-06-01"));
        // A YEAR rule falls only in its own year.
        assertEquals("", indexed(cn, "2025-06-01"));
    }
}
