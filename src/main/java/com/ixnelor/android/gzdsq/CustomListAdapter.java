/*
 * Routes the custom-alarm list's add, tap and long-press callbacks to the main screen. Adding
 * inside a group and tapping an item both open AddCustomActivity under request code 10004.
 * MainActivityShow.onActivityResult answers that code by reloading this list from AlarmRegistry. A
 * long press opens the shared item menu.
 */
package com.ixnelor.android.gzdsq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.ActivityLauncher;

import alarm.AlarmListAdapter;

import com.ixnelor.android.gzdsq.custom.AddCustomActivity;

import group.AlarmGroup;

import timepicker.CustomTypeBase;

public final class CustomListAdapter extends CustomTypeBase {
    /**
     * Receives the editor's result and is passed to MainActivityShow's static helpers.
     */
    MainActivityShow mainActivity;
    public CustomListAdapter(MainActivityShow mainActivity, Activity activity)
    {
        super(activity);
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onAddInGroup(AlarmGroup alarmParent) {
        Intent intent = new Intent(mainActivity, AddCustomActivity.class);
        // dirid is the group's id, so the editor knows which group the new item goes under.
        intent.putExtra("dirid", alarmParent.id);// 把上一级的id传送过去
        ActivityLauncher.startActivityDebounced(mainActivity, intent, 10004);
    }

    @Override
    public final void onItemClicked(View rootView, final AlarmListAdapter adapter) {
        MainActivityShow.openItem(mainActivity, rootView, adapter, AddCustomActivity.class, 10004);
    }

    @Override
    public final void onItemLongClicked(final View rootView, final AlarmListAdapter adapter) {
        MainActivityShow.showItemMenu(mainActivity, rootView);
    }
}
