/*
 * Decides once, at construction, whether Firebase data collection is on by default, and keeps the
 * answer in an AtomicBoolean. A boolean stored in a preferences file named after persistenceKey
 * wins. Failing that, the manifest meta-data entry with the same key is used. In every other case,
 * including a missing package, the default is true. On API 24 and above, the context used for
 * these lookups may be replaced by one returned from c0.a_2.e_2.a, depending on the check
 * c0.a_2.e_2.c.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

import events.EventPublisher;

public final class DataCollectionConfig{
    public final EventPublisher settings;
    public final AtomicBoolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String persistenceKey, EventPublisher coroutineContext) {
        SharedPreferences sharedPreferences;
        Context deviceKeyContext;
        if (Build.VERSION.SDK_INT >= 24) {
            final Object versionCompat = c0.a_2.a;
            if (!c0.a_2.e_2.c(context)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    deviceKeyContext = c0.a_2.e_2.a(context);
                } else {
                    deviceKeyContext = null;
                }
            } else {
                deviceKeyContext = context;
            }
        } else {
            deviceKeyContext = context;
        }
        // Each persistence key gets its own preferences file, so separate keys keep separate
        // settings.
        sharedPreferences = deviceKeyContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.settings = coroutineContext;
        boolean flag;
        // Checking contains first means an explicit stored false is respected and is not mixed up
        // with "never set".
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            flag = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = deviceKeyContext.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA. Without it, metaData would not be
                    // filled in.
                    ApplicationInfo packageItemInfo = packageManager.getApplicationInfo(deviceKeyContext.getPackageName(), 128);
                    if (packageItemInfo != null && packageItemInfo.metaData != null && packageItemInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        flag = packageItemInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
                flag = true;
            }
        }
        // Atomic, so the flag can later be read and changed from other threads without extra
        // locking.
        this.dataCollectionEnabled = new AtomicBoolean(flag);
    }
}
