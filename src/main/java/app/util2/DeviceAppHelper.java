package app.util2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks of the permissions and system states that the screens ask for.
 */
public final class DeviceAppHelper {

    /**
     * True when this app may draw over other apps; always true below API 23.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when the app's accessibility service is switched on in the system settings.
     */
    public static boolean isServiceEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }
}
