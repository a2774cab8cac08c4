/*
 * Click handler for the activity's tongdaoText; each click opens a new StreamSwitchCallback below
 * that view and passes it the edited group's alarmChannel.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.view.View;

public final class TongdaoClickListener implements View.OnClickListener
{
    public final EdtiGroupActivity activity;

    public TongdaoClickListener(EdtiGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        new StreamSwitchCallback(this, activity, activity.editedGroup.alarmChannel).showBelow(activity.tongdaoText);
    }

}
