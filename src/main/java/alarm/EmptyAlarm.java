/*
 * Provides an Alarm with an empty path and no behaviour: create, getTitle, getSummary and
 * getDescription return null, the type and time methods return 0, and every flag getter reports
 * false.
 */
package alarm;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

public final class EmptyAlarm extends Alarm {
    public EmptyAlarm() {
        super("");
    }

    @Override
    public final Alarm create() {
        return null;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final long getNextTrigger(HashSet hashSet) {
        return 0;
    }

    @Override
    public final String getTitle(Activity activity) {
        return null;
    }

    @Override
    public final long getStartTime() {
        return 0;
    }

    @Override
    public final long getEndTime() {
        return 0;
    }

    @Override
    public final String getSummary(Context context) {
        return null;
    }

    @Override
    public final String getDescription(Context context) {
        return null;
    }

    /**
     * Because writeXml and writeSettings read these getters, a saved EmptyAlarm stores opened,
     * light, dialog, notice and vibrate as 0.
     */
    @Override
    public final boolean isOpened() {
        return false;
    }

    @Override
    public final boolean isLight() {
        return false;
    }

    @Override
    public final boolean isDialogOn() {
        return false;
    }

    @Override
    public final boolean isNotice() {
        return false;
    }

    @Override
    public final boolean isVibrate() {
        return false;
    }
}
