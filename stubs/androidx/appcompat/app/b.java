package androidx.appcompat.app;

import android.content.Context;

/**
 * Stand-in for the compiler-outlined string helpers a shrinker put into androidx.appcompat.app.b
 * (not appcompat's real class; appcompat is an AAR). Each does the string building its callers
 * had inline.
 */
public final class b {
    private b() {
    }

    /** new StringBuilder(s) */
    public static StringBuilder i(String s) {
        return new StringBuilder(s);
    }

    /** new StringBuilder(a).append(b) */
    public static StringBuilder j(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** Appends the string resource to sb and returns the whole text. */
    public static String b(Context context, int resId, StringBuilder sb) {
        sb.append(context.getString(resId));
        return sb.toString();
    }

    /** a + b */
    public static String f(String a, String b) {
        return a + b;
    }
}
