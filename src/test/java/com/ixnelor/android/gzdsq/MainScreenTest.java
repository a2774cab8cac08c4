/*
 * Exercises MainActivityShow through its own views as a consented user. It covers tab switching,
 * adding and editing alarms, the long-press menu, the silent-mode popup, the header's timed text
 * and zip import. Each test opens the screen with open(), acts through performClick() or the
 * list's listeners, and checks both the views and the saved state, usually by reading an alarm
 * back with reload(). Two launches within 200 ms are separated by pause(), header checks wait for
 * the screen's timer with tick(), and results of started editors are fed back with
 * receiveResult().
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import alarm.Alarm;
import alarm.AlarmRegistry;
import alarm.SettingsPanel;

import app.common.FileUtils;
import app.common.ZipHelper;

import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;
import com.ixnelor.android.gzdsq.rili.ActivityDate;
import com.ixnelor.android.gzdsq.rili.HolidayCalendar;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import countdown.CountdownModel;
import group.AlarmGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends MainScreenBase {

    /** The row of the first item of the given kind (a group or not). */
    static View row(ListView list, boolean group) {
        // Scans adapter positions from 0 until an item's AlarmGroup check equals group.
        int i = 0;
        while ((list.getAdapter().getItem(i) instanceof AlarmGroup) != group) {
            i++;
        }
        list.setSelection(i);
        // measure(0, 0) passes UNSPECIFIED specs; the layout call that follows gives the list real
        // bounds, so it builds child rows for the visible positions.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Children are indexed from the first visible position; for example, item 5 with first
        // visible position 3 is child 2.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /**
     * The tab roots are clicked in turn. Each click checks which list shows, which resource each
     * tab icon is drawn from, and the add button, which follows the tab, is hidden on the
     * quickview tab and reappears on the customrootview tab.
     */
    @Test
    public void tabsSwitchListsIconsAndAddButton() {
        MainActivityShow main = open();
        assertEquals(View.VISIBLE, main.daojiList.getVisibility());
        assertFalse(main.jiangeList.isShown() || main.customList.isShown() || main.quickRootView.isShown());

        main.findViewById(R.id.jiangerootview).performClick();
        assertTrue(main.jiangeList.isShown());
        assertFalse(main.daojiList.isShown());
        assertEquals(R.drawable.jiange_blue, bg(main.jiangeImage));
        assertEquals(R.drawable.daojishi_gray, bg(main.daojiImage));
        assertEquals(main.getString(R.string.des_addjiangealarm), main.addButton.getContentDescription());

        main.findViewById(R.id.quickview).performClick();
        assertTrue(main.quickRootView.isShown());
        assertFalse(main.jiangeList.isShown());
        assertFalse(main.addButton.isShown());
        assertEquals(R.drawable.quick_blue, bg(main.kuaiImage));

        main.findViewById(R.id.customrootview).performClick();
        assertTrue(main.customList.isShown());
        assertTrue(main.addButton.isShown());
    }

    @Test
    public void addOpensEditorOfShownListAndOnlyOkReloadsIt() throws Exception {
        MainActivityShow main = open();
        main.findViewById(R.id.jiangerootview).performClick();
        main.addButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddJiangeActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is checked because receiveResult() below uses it to reach
        // onActivityResult().
        assertEquals(10003, started.requestCode);

        main.findViewById(R.id.daojirootview).performClick();
        // Without the pause, this second add click falls within 200 ms of the first launch and
        // starts no editor.
        pause();
        main.addButton.performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddDaojiActivity.class.getName(), started.intent.getComponent().getClassName());
        int before = main.daojiAdapter.getCount();
        // what the editor does: a new countdown saved and registered
        CountdownModel added = new CountdownModel(AlarmRegistry.daojishiDir() + "added.alarm");
        // The countdown is saved and registered as an editor would do, but the adapter only picks
        // it up when a result arrives.
        added.save();
        AlarmRegistry.registerAlarm(added);
        // receiveResult() looks up the request code recorded for this intent and calls
        // onActivityResult(). A RESULT_CANCELED result leaves the count unchanged, and only
        // RESULT_OK reloads the list, giving before + 1.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, main.daojiAdapter.getCount());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(before + 1, main.daojiAdapter.getCount());
    }

    @Test
    public void rowTapOpensEditorGroupExpandsAndItsAddControlPassesDirid() throws Exception {
        MainActivityShow main = open();
        main.findViewById(R.id.customrootview).performClick();
        // The row's tag is its SettingsPanel, which holds the alarm and the views the test reaches
        // into.
        View groupRow = row(main.customList, true);
        SettingsPanel group = (SettingsPanel) groupRow.getTag();
        assertTrue(group.alarm instanceof AlarmGroup);
        assertEquals(View.GONE, group.childLayout.getVisibility());

        // An item click on a group row toggles expanded and the child layout's visibility; the
        // same call at the end of the test collapses it again.
        main.customList.performItemClick(groupRow, 0, 0);
        assertTrue(((AlarmGroup) group.alarm).expanded);
        assertEquals(View.VISIBLE, group.childLayout.getVisibility());
        View inner = group.childLayout.getChildAt(0);
        Alarm child = ((SettingsPanel) inner.getTag()).alarm;
        inner.performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddCustomActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(child.id, edit.getStringExtra("id"));
        assertEquals(group.alarm.id, edit.getStringExtra("dirid"));

        // This pause is needed because the child's editor was launched moments ago and the add
        // click would otherwise be debounced.
        pause();
        group.addView.performClick();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(group.alarm.id, add.intent.getStringExtra("dirid"));
        // Adding inside a group passes only dirid, since there is no existing alarm to name by id.
        assertNull(add.intent.getStringExtra("id"));
        assertEquals(10004, add.requestCode);

        main.customList.performItemClick(groupRow, 0, 0);
        assertFalse(((AlarmGroup) group.alarm).expanded);
        assertEquals(View.GONE, group.childLayout.getVisibility());
    }

    @Test
    public void rowSwitchSavesAndReschedules() throws Exception {
        MainActivityShow main = open();
        main.findViewById(R.id.customrootview).performClick();
        SettingsPanel item = (SettingsPanel) row(main.customList, false).getTag();
        boolean was = item.alarm.isOpened();
        // nextAlarm and the recorded services are cleared first, so the checks below can only see
        // what the switch click produced.
        CustomApplication.instance.nextAlarm = null;
        shadowOf(main.getApplication()).clearStartedServices();
        item.switchView.performClick();
        assertEquals(!was, item.alarm.isOpened());
        // reload() reads the file, which shows the toggle was saved and not just held in memory.
        assertEquals(!was, reload(item.alarm).isOpened());
        assertNotNull(shadowOf(main.getApplication()).getNextStartedService());
        assertNotNull(CustomApplication.instance.nextAlarm);
    }

    /** Long-press on the row, then a tap on the menu entry. */
    static void menu(ListView list, View row, int entry) {
        // Rows placed directly in the list go through the list's long-click listener, while rows
        // inside a group's child layout handle performLongClick() themselves.
        if (row.getParent() == list) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        } else {
            row.performLongClick();
        }
        // The chosen entry must be in the popup that is showing, and clicking it must dismiss that
        // popup.
        View v = popup().getContentView().findViewById(entry);
        assertTrue(popup().isShowing());
        v.performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void longPressDeleteAsksThenRemovesTheAlarmAndReloads() throws Exception {
        MainActivityShow main = open();
        View r = row(main.daojiList, false);
        Alarm alarm = ((SettingsPanel) r.getTag()).alarm;
        int before = main.daojiAdapter.getCount();
        menu(main.daojiList, r, R.id.delview);
        // Delete asks first: nothing is removed until the dialog's ok button is clicked.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.quedingshanchunaozhong), ((TextView) ask.findViewById(R.id.messagetext)).getText().toString());
        ask.findViewById(R.id.okbutton).performClick();
        assertEquals(before - 1, main.daojiAdapter.getCount());
        // After ok, the alarm is gone from the adapter, from disk and from the registry.
        assertFalse(new File(alarm.path).exists());
        assertNull(AlarmRegistry.findAlarm(alarm.id));
    }

    @Test
    public void longPressSkipsNextRingAndShowsHidesTheSwitch() throws Exception {
        MainActivityShow main = open();
        main.findViewById(R.id.customrootview).performClick();
        View r = row(main.customList, false);
        SettingsPanel item = (SettingsPanel) r.getTag();
        // The alarm is switched on first, so the skip acts on an open alarm.
        if (!item.alarm.isOpened()) {
            item.switchView.performClick();
        }
        // An empty set skips no times and gives the real next ring. After the skip, that time is
        // in jumpTimes, and the next trigger computed around jumpTimes is later.
        long next = item.alarm.getNextTrigger(new java.util.HashSet());
        menu(main.customList, r, R.id.tiaoguoview);
        assertTrue(reload(item.alarm).jumpTimes.contains(next));
        assertTrue(item.alarm.getNextTrigger(item.alarm.jumpTimes) > next);

        menu(main.customList, r, R.id.hideswitch);
        assertTrue(reload(item.alarm).hideSwitch);
        // The row is fetched anew after the menu action, and its panel's switch is checked there.
        assertEquals(View.GONE, ((SettingsPanel) row(main.customList, false).getTag()).switchView.getVisibility());
    }

    @Test
    public void groupMenuRenamesAndOpensGroupEditorForResult() throws Exception {
        MainActivityShow main = open();
        main.findViewById(R.id.customrootview).performClick();
        View r = row(main.customList, true);
        SettingsPanel group = (SettingsPanel) r.getTag();
        menu(main.customList, r, R.id.renameview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.nameedittext)).setText("新名字");
        // Confirming the rename must update both the row's name view and the saved file, which is
        // read back through reload().
        dialog.findViewById(R.id.okbutton).performClick();
        assertEquals("新名字", group.nameView.getText().toString());
        assertEquals("新名字", reload(group.alarm).getName2());

        // The same group row is reused; its editview entry opens EdtiGroupActivity for result with
        // the group's id as dirid.
        menu(main.customList, r, R.id.editview);
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EdtiGroupActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(group.alarm.id, edit.intent.getStringExtra("dirid"));
        assertEquals(10004, edit.requestCode);
    }

    @Test
    public void clockAndDateMenuOpenFullScreenClockAndCalendar() throws Exception {
        MainActivityShow main = open();
        // Tapping the time and then the date each opens a popup whose entry starts an activity;
        // pause() keeps the second launch out of the 200 ms window.
        main.findViewById(R.id.tv_time).performClick();
        popup().getContentView().findViewById(R.id.timeview).performClick();
        assertEquals(ActivityScreenTime.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pause();
        main.findViewById(R.id.nonglitv_date).performClick();
        popup().getContentView().findViewById(R.id.dateview).performClick();
        assertEquals(ActivityDate.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void silentModePopupSavesModeIconAndNotification() throws Exception {
        Robolectric.buildService(AtTimePlayService.class).create();
        MainActivityShow main = open();
        main.jingyinButton.performClick();
        View menu = popup().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.xianglingstateview).getVisibility());
        // Recorded services are cleared so the getNextStartedService() check below returns the
        // start caused by the mode change.
        shadowOf(main.getApplication()).clearStartedServices();
        // A single click on zhendongview is checked in six places: the popup, the saved mode and
        // its file, the button icon, the notification icon, the started service and the vibrator.
        menu.findViewById(R.id.zhendongview).performClick();
        assertFalse(popup().isShowing());
        assertEquals(CustomApplication.JingyinType.VIBRATE, CustomApplication.instance.jingyinType);
        assertEquals("VIBRATE", FileUtils.readFirstLine(new File(CustomApplication.getJingyinTypeFile())));
        assertEquals(R.drawable.zhendong, bg(main.jingyinButton));
        assertEquals(R.drawable.zhendong, notificationIcon(main));
        assertEquals(2, shadowOf(main.getApplication()).getNextStartedService().getIntExtra("openorclosedida", 0));
        assertEquals(100, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        pause();
        main.jingyinButton.performClick();
        popup().getContentView().findViewById(R.id.jingyinview).performClick();
        assertEquals(R.drawable.jingyin, bg(main.jingyinButton));
        assertEquals(R.drawable.jingyin, notificationIcon(main));
    }

    /**
     * Reads the icon shown in notification 10000: its RemoteViews are inflated into a throwaway
     * FrameLayout, and the resource id of the jingyinbutton drawable is returned. The notification
     * must already have been posted.
     */
    static int notificationIcon(Context context) {
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10000);
        View v = n.contentView.apply(context, new FrameLayout(context));
        return shadowOf(((ImageView) v.findViewById(R.id.jingyinbutton)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for a 200 ms tick of the header timer and runs it. */
    static void tick() throws InterruptedException {
        // Sleeping 300 ms in real time covers one 200 ms period; idle() then runs whatever the
        // timer posted to the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The expected texts come from the same HolidayCalendar the screen uses, so the test holds on
     * any date.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void headerShowsNextRingDatesAndRefreshesEvery200ms() throws Exception {
        MainActivityShow main = open();
        HolidayCalendar calendar = MyLanguageModel.getLocalLanguage().getCountryAdmin();
        assertEquals(calendar.getFullDateText(main, new GregorianCalendar()), main.dateText.getText().toString());
        assertTrue(main.dateText.getText().length() > 0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, main.dateText.getLayoutParams().height);
        assertEquals(calendar.getUpcomingText(new Date()), main.holidayText.getText().toString());
        // The holiday line has height 0 when its text is blank and wraps its content otherwise.
        assertEquals(main.holidayText.getText().toString().trim().isEmpty() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                main.holidayText.getLayoutParams().height);

        // a new day refills the lines
        main.dateText.setText("");
        // Moving lastDate back one day makes the next tick see a new day and refill the cleared
        // date text.
        main.lastDate.add(Calendar.DAY_OF_MONTH, -1);
        tick();
        assertTrue(main.dateText.getText().length() > 0);

        Alarm next = AlarmRegistry.countdownListener.create();
        // The next ring is 7,290,000 ms ahead, that is 2 h 90 s, so the remaining-time text
        // includes 2 with the hour label.
        next.createdTime = System.currentTimeMillis() + 2 * 3600 * 1000L + 90 * 1000L;
        CustomApplication.instance.nextAlarm = next;
        tick();
        String text = main.nextTimeText.getText().toString();
        assertTrue(text, text.startsWith(main.getString(R.string.julixiacixiangling)));
        assertTrue(text, text.contains("2" + main.getString(R.string.hourlabel)));
        // A ring time 1 s in the past must show the zhengzaixiangling text, and no next alarm at
        // all must show the yiguanbiall text.
        next.createdTime = System.currentTimeMillis() - 1000;
        tick();
        assertEquals(main.getString(R.string.zhengzaixiangling), main.nextTimeText.getText().toString());
        CustomApplication.instance.nextAlarm = null;
        tick();
        assertEquals(main.getString(R.string.yiguanbiall), main.nextTimeText.getText().toString());
    }

    /**
     * Builds a backup zip in the cache directory from AlarmRegistry.listDataFiles(). Directories
     * use their own name as the entry prefix, and plain files go in at the root. Closing the
     * stream in the try block finishes the zip before it is read.
     */
    static File backup(Context context) throws Exception {
        File zip = new File(context.getCacheDir(), "backup.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File f : AlarmRegistry.listDataFiles()) {
                ZipHelper.addToZip(f, f.isDirectory() ? f.getName() : "", zos);
            }
        }
        return zip;
    }

    @Test
    public void importedZipIsRestoredAndListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CountdownModel kept = new CountdownModel(AlarmRegistry.daojishiDir() + "imported.alarm");
        kept.name = "备份里的倒计时";
        kept.save();
        // clickNum is saved as 7 before the backup and as 2 after it, so reading 7 on screen shows
        // the import restored the file rather than the live value.
        AlarmRegistry.jieriListener.clickNum = 7;
        AlarmRegistry.jieriListener.save();
        File zip = backup(app);
        // The countdown's file is deleted after zipping, so it can only be listed again if the
        // import restores it.
        new File(kept.path).delete();
        AlarmRegistry.jieriListener.clickNum = 2;
        AlarmRegistry.jieriListener.save();

        // Opening MainActivityShow with an ACTION_VIEW zip intent makes it import during setup(),
        // before the toast is checked.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(zip), "application/zip");
        view.setClassName(app, MainActivityShow.class.getName());
        shown = Robolectric.buildActivity(MainActivityShow.class, view).setup();
        MainActivityShow main = shown.get();
        assertEquals(main.getString(R.string.chenggongdaoru), ShadowToast.getTextOfLatestToast());
        boolean listed = false;
        // The restored countdown may sit at any position, so every item is compared with the name
        // given to kept.
        for (int i = 0; i < main.daojiAdapter.getCount(); i++) {
            listed |= "备份里的倒计时".equals(((Alarm) main.daojiAdapter.getItem(i)).getName2());
        }
        assertTrue(listed);
        assertEquals("7", main.powerNumText.getText().toString());
    }

    @Test
    public void importOfAnUnknownFileTellsAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File bad = new File(app.getCacheDir(), "bad.zip");
        // The file has a .zip name but plain-text content, and this intent carries no MIME type.
        FileUtils.writeText(bad, "not a zip");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(bad));
        view.setClassName(app, MainActivityShow.class.getName());
        shown = Robolectric.buildActivity(MainActivityShow.class, view).setup();
        MainActivityShow main = shown.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.wufashibiegeshi), ((TextView) dialog.findViewById(R.id.messagetext)).getText().toString());
        dialog.findViewById(R.id.okbutton).performClick();
        // Confirming the dialog's ok closes the screen.
        assertTrue(main.isFinishing());
    }
}

