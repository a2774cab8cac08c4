/*
 * AlarmGroup with an empty name whose save and schedule do nothing, used for preview playback.
 */
package com.ixnelor.android.gzdsq.alarm;

import group.AlarmGroup;

public final class PreviewAlarm extends AlarmGroup
{
    public PreviewAlarm()
    {
        super("");
    }

    @Override
    public final void save()
    {

    }

    @Override
    public final void schedule()
    {
    }

}
