/*
 * Holds one process-wide handle on the private "param_store" preferences, created on the first
 * getInstance call. put writes with apply, so the value is visible in memory at once while the
 * disk write finishes later.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value parameters kept in the "param_store" shared preferences.
 */
public final class ParamStore {
    public static ParamStore instance;
    public final SharedPreferences prefs;

    public ParamStore(Context context) {
        this.prefs = context.getSharedPreferences("param_store", Context.MODE_PRIVATE);
    }

    public static synchronized ParamStore getInstance(Context context) {
        if (instance == null) {
            instance = new ParamStore(context);
        }
        return instance;
    }

    public final void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
