/*
 * Thin wrapper around a Context's PackageManager. It looks up application info, package info and
 * labels, and tells whether the current binder caller is an instant app. The lookups throw
 * NameNotFoundException for unknown packages.
 */
package app.instant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

import platform.SdkVersion;

public final class PackageHelper {

    public final Context context;

    public PackageHelper(@NonNull final Context context) {
        this.context = context;
    }

    public final ApplicationInfo getApplicationInfo2(@NonNull final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo2(@NonNull final String packageName, final int flags) throws PackageManager.NameNotFoundException {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(packageName, flags);
    }

    /**
     * Fetches the ApplicationInfo with no flags, then asks PackageManager for its display label.
     */
    public final CharSequence getAppLabel(@NonNull final String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0)
        );
    }

    public final boolean isCallerInstantApp() {
        // A calling uid equal to this process's uid means the call comes from this app, so the
        // cached self-check applies.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp2(context);
        } else {
            if (SdkVersion.isSupported()) {
                // Other callers are resolved to a package name from their uid. If there is no
                // name, or SdkVersion.isSupported() is false, the answer is false.
                final String callerPackageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (callerPackageName != null) {
                    return context.getPackageManager().isInstantApp(callerPackageName);
                }
            }
            return false;
        }
    }
}
