/*
 * Wraps the app's default SharedPreferences. Keys are passed as string resource ids and turned
 * into key strings through the context before each lookup.
 */
package app.launcher.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Launcher settings in the default preferences, keyed by string resources.
 */
public class PreferenceHelper {
    public final Context context;
    public final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // Keeps the application context, so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Builds a new helper on every call; nothing is cached.
     */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public String getString(int keyResId, String defaultValue) {
        return preferences.getString(context.getString(keyResId), defaultValue);
    }
}
