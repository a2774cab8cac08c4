/*
 * Routes the countdown list's add, tap and long-press callbacks to the main screen. Adding inside
 * a group and tapping an item both open AddDaojiActivity with request code 10002.
 * MainActivityShow.onActivityResult answers that code by reloading the countdown list from
 * AlarmRegistry. A long press shows the shared item menu.
 */
package com.ixnelor.android.gzdsq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.ActivityLauncher;

import alarm.AlarmListAdapter;

import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;

import countdown.CountdownTypeBase;

import group.AlarmGroup;

public final class DaojiListAdapter extends CountdownTypeBase
{
    /**
     * Receives the editor's result and is passed to MainActivityShow's static helpers.
     */
    MainActivityShow mainActivity;
    public DaojiListAdapter(MainActivityShow mainActivity, Activity activity) {
        super(activity);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onItemClicked(View rootView, final AlarmListAdapter adapter) {
        MainActivityShow.openItem(mainActivity, rootView, adapter, AddDaojiActivity.class, 10002);
    }

    @Override
    public final void onItemLongClicked(final View rootView, final AlarmListAdapter adapter) {
        MainActivityShow.showItemMenu(mainActivity, rootView);
    }

    @Override
    public final void onAddInGroup(AlarmGroup alarmParent) {
        // Same editor as a row tap, but only dirid is sent and no id, so no existing item is
        // named.
        Intent intent = new Intent(mainActivity, AddDaojiActivity.class);
        intent.putExtra("dirid", alarmParent.id);// 把上一级的id传送过去
        ActivityLauncher.startActivityDebounced(mainActivity, intent, 10002);
    }
}
