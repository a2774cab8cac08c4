/*
 * Test application that clears static app state at every attach, so each Robolectric test starts
 * like a new process. attachBaseContext resets the statics before the real start-up runs;
 * newProcess and restart do the same during a test, and restart also runs onCreate again on the
 * existing instance.
 */
package alarm;

import android.content.Context;

import app.common.ActivityLauncher;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * The app as a new process starts it. Robolectric keeps static fields from one test to the next
 * (the cached data dir, the loaded alarms, the flags, the launch times); a new process has none.
 * Every test runs with this application (robolectric.properties). Tests that load alarms call
 * newProcess() first: the registry cannot be touched before the app has its instance.
 */
public class FreshStart extends MyCustomApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Cleared before super, so the start-up that follows computes and caches its own values
        // instead of an earlier test's.
        CustomApplication.baseDir = null;
        CustomApplication.released = false;
        CustomApplication.pendingStart = false;
        ActivityLauncher.lastLaunchTimes.clear();
        super.attachBaseContext(base);
    }

    static void newProcess() {
        CustomApplication.baseDir = null;
        // With baseDir unset, the next getAppDataDir works it out again; clearing the registry
        // deletes no files, so a restart reloads them.
        AlarmRegistry.alarmsById.clear();
    }

    /** The app started again over the same files, as after its process ended. */
    static CustomApplication restart() {
        CustomApplication app = CustomApplication.instance;
        newProcess();
        // Reset so that onCreate starts the services again, as it does on a first launch.
        app.servicesStarted = false;
        app.onCreate();
        return app;
    }
}
