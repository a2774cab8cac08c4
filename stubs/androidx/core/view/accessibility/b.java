package androidx.core.view.accessibility;

import android.Manifest;
import android.content.Context;

/**
 * Stand-in for the compiler-outlined permission checks a shrinker put into
 * androidx.core.view.accessibility.b (not androidx.core's real class; androidx.core is an AAR).
 * Each hands on to Context.checkSelfPermission for the permission its callers then request.
 */
public final class b {
    private b() {
    }

    /** RECORD_AUDIO (MyAdActivity.checkPermissions). */
    public static int A(Context context) {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
    }

    /** READ_PHONE_STATE (SetActivity). */
    public static int e(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
    }
}
