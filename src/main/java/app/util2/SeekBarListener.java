package app.util2;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.Build;

/**
 * Tells whether this launcher may read other apps' shortcuts (it must be the default home app).
 */
public final class SeekBarListener {

    public static boolean isSupported(Context context) {
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        return ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).hasShortcutHostPermission();
    }
}
