/*
 * Reads and writes values in the default shared preferences, fetching the preferences anew on
 * every call.
 */
package app.prefs.store.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default preferences.
 */
public final class BackupUtils {

    /**
     * A key that was never stored reads as 0.
     */
    public static int getInt(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(String key, int value, Context context) {
        // apply() updates memory at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
