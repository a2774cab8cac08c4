/*
 * Holds the application for lifecycle callbacks; its code overrides no callback method, so it
 * relies on the interface's defaults.
 */
package app.alarm;

import app.common.LifecycleTracker;
import com.ixnelor.android.gzdsq.CustomApplication;

public final class ApplicationHolderListener implements LifecycleTracker.LifecycleListener {
    public final CustomApplication application;

    public ApplicationHolderListener(CustomApplication application) {
        this.application = application;
    }

}
