/*
 * Returns a device identifier from the UTDID library through a lazily created shared instance, and
 * falls back to a fixed marker string when the lookup throws.
 */
package app.device;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

import app.util.ScreenUtils;

import java.util.Stack;

public final class DeviceInfo {
    public static DeviceInfo instance;
    // Holds the Context used for the UTDID lookup, or a Stack when created with mode 1.
    public Object context;

    /**
     * Only mode 1 sets context, to an empty Stack; any other mode leaves it null.
     */
    public DeviceInfo(int mode) {
        if (mode != 1) {
            return;
        }
        context = new Stack<>();
    }

    public static DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo(0);
        return instance;
    }

    public final String getUtdid() {
        String utdid;
        try {
            // Any throwable here, including a failed cast when context holds the Stack, is logged
            // and turned into the fixed fallback string.
            utdid = UTDevice.getUtdid((Context) context);
        } catch (Throwable throwable) {
            ScreenUtils.logThrowable(throwable);
            utdid = "getUtdidEx";
        }
        return utdid;
    }
}
