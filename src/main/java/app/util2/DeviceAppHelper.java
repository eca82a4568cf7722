/*
 * Static helpers that read permission grants, global and system settings, and telephony state so
 * screens can decide what to show or request. Each method stands alone and keeps no state; several
 * return true or null below API 23 without asking the system, and the telephony and hotspot
 * readers turn failures into empty or false results instead of throwing.
 */
package app.util2;

import android.Manifest;
import android.app.NotificationManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.model4.Selection;

/**
 * Checks of the permissions and system states that the screens ask for.
 */
public final class DeviceAppHelper {

    /**
     * True when this app may draw over other apps; always true below API 23.
     */
    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so older versions skip the check.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when the app's accessibility service is switched on in the system settings.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The enabled-services setting lists package/class names; matching the package name plus a
        // slash finds any service of this app. A null setting, when no service is enabled, gives
        // false.
        return services != null && services.contains(context.getPackageName() + "/");
    }

    /**
     * True when the app's notification listener may read notifications.
     */
    public static boolean hasNotificationAccess(Context context) {
        // Only the package is compared, so any enabled listener of this app counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Reports whether the user granted the modify-system-settings switch; tiles that write
        // Settings.System check this first.
        return Settings.System.canWrite(context);
    }

    /**
     * True when the app may switch Bluetooth; always true below Android 12, which has no runtime
     * permission for it.
     */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean supportsNotificationPolicyAccess(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // From API 23 the answer is false only on low-RAM devices; the result says nothing about
        // whether access is granted.
        return !((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    public static boolean hasStoragePermission(Context context) {
        // Only read access to external storage is checked.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing key defaults to 0, so airplane mode then reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isAutoBrightnessOn(Context context) {
        // Only the automatic mode counts; a missing key reads as manual.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static boolean isMobileDataEnabled(Context context) {
        // Reads the global mobile_data key; only the value 1 counts as on, and a missing key as
        // off.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * Asks WifiManager's hidden isWifiApEnabled; false when it cannot be reached.
     */
    public static boolean isHotspotEnabled(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Reflection reaches a method outside the public API; a missing method, a denied call
            // or a null result failing to unbox all land in the catch and give false.
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getDefaultDialerPackage(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            // TelecomManager's default dialer query needs API 23, so older versions get null.
            return null;
        }
        return ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).getDefaultDialerPackage();
    }

    /**
     * The package used last in the past minute, or null without usage access.
     */
    public static String getForegroundPackage(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only the last minute is queried; without usage access or with no use in that window the
        // list is empty or null and the method returns null.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60000, now);
        String pkg = null;
        long last = 0;
        if (stats != null) {
            for (UsageStats usageStats : stats) {
                // Strict greater-than keeps the first package seen on a tie, and entries whose
                // last use is 0 never win.
                if (usageStats.getLastTimeUsed() > last) {
                    last = usageStats.getLastTimeUsed();
                    pkg = usageStats.getPackageName();
                }
            }
        }
        return pkg;
    }

    /**
     * One entry per SIM slot (two): signal level 0 to 4 as index and network type as count. A slot
     * without a SIM keeps index -1.
     */
    public static Selection[] getSignalSelections(Context context) {
        Selection[] selections = {new Selection(), new Selection()};
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // At most two subscriptions are read, in the order the system lists them, matching the
            // two fixed slots.
            for (int i = 0; infos != null && i < infos.size() && i < 2; i++) {
                TelephonyManager simManager = telephonyManager.createForSubscriptionId(infos.get(i).getSubscriptionId());
                SignalStrength signalStrength = simManager.getSignalStrength();
                // A missing signal reading counts as level 0, the same as no signal.
                selections[i].selectedIndex = signalStrength == null ? 0 : signalStrength.getLevel();
                // selectedCount carries the raw network type, which getNetworkTypeName turns into
                // a label.
                selections[i].selectedCount = simManager.getDataNetworkType();
            }
        } catch (Exception e) {
            // Without the phone permission both slots stay empty.
        }
        // A failure part-way leaves the slots filled so far and the rest at their defaults.
        return selections;
    }

    /**
     * Short name of a TelephonyManager network type, or null for an unknown type.
     */
    public static String getNetworkTypeName(int networkType) {
        // Groups the TelephonyManager constants by generation, e.g. HSPAP gives 3G and NR gives
        // 5G; any other value, such as NETWORK_TYPE_UNKNOWN, falls to null.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return null;
        }
    }
}
