/*
 * Debounces activity launches. Each call looks up the time of the last launch attempt in a shared
 * static map and starts the activity only if more than 200 ms have passed. The ad variant starts
 * it plainly, the other for a result, and both always record the current time. Both add a flag
 * that brings an existing instance to the front instead of stacking a new one.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.util.HashMap;

public final class ActivityLauncher {
    /**
     * Maps a class-name string to the System.currentTimeMillis() of the last attempt. Both methods
     * read and write the same key, the Intent object's own class name, so a launch through either
     * one debounces the other.
     */
    public static HashMap lastLaunchTimes = new HashMap();

    // Ignores launches that follow the previous one within 200 ms.
    public static void startActivityDebounced(Activity activity, Intent intent, int requestCode) {
        Long lastTime;
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Long storedTime = (Long) lastLaunchTimes.get(intent.getClass().toString());
        if (storedTime == null) {
            lastTime = 0L;
        } else {
            lastTime = storedTime;
        }
        Long now = Long.valueOf(System.currentTimeMillis());
        // Math.abs also suppresses launches when the clock has moved back by at most 200 ms. The
        // first call reads a stored 0, so the difference is large and it always launches.
        if (Math.abs(now.longValue() - lastTime.longValue()) > 200) {
            activity.startActivityForResult(intent, requestCode);
        }
        // This is stored even when the launch was skipped. Taps at 1000, 1150 and 1300 ms
        // therefore all fail after an earlier launch, because each comes 150 ms after the one
        // before.
        lastLaunchTimes.put(intent.getClass().toString(), now);
    }

    public static void startAdActivityDebounced(MyAdActivity activity, Intent intent) {
        Long lastTime;
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Long storedTime = (Long) lastLaunchTimes.get(intent.getClass().toString());
        if (storedTime == null) {
            lastTime = 0L;
        } else {
            lastTime = storedTime;
        }
        Long now = Long.valueOf(System.currentTimeMillis());
        if (Math.abs(now.longValue() - lastTime.longValue()) > 200) {
            activity.startActivity(intent);
        }
        lastLaunchTimes.put(intent.getClass().toString(), now);
    }
}
