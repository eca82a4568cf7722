/*
 * Reports whether the app runs as an instant app, caching the answer together with the application
 * context it was computed for. The method is synchronized, so only one thread at a time reads or
 * writes the static cache.
 */
package app.instant;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import platform.SdkVersion;

public final class InstantAppDetector {

    // The result is cached for the application context it was computed for.
    public static Context cachedContext;

    public static Boolean cachedResult;

    public synchronized static boolean isInstantApp2(@NonNull final Context context) {

        final Context applicationContext = context.getApplicationContext();

        // The cache is matched by identity, so different Activities of one app share an
        // application context and reuse the cached answer.
        if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
            return cachedResult.booleanValue();
        }

        cachedResult = null;

        // When SdkVersion.isSupported() is true, PackageManager answers directly. Otherwise the
        // presence of the instant apps runtime class decides the result.
        if (SdkVersion.isSupported()) {
            final PackageManager packageManager = applicationContext.getPackageManager();
            cachedResult = packageManager.isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime"
                );
                cachedResult = true;
            } catch (final ClassNotFoundException e) {
                cachedResult = false;
            }
        }

        // The context is stored only after a result is set, so a cached context always comes with
        // a non-null answer.
        cachedContext = applicationContext;

        return cachedResult.booleanValue();
    }
}
