/*
 * Static slot for one Context, null until some code assigns it; lint's static-field leak warning
 * is suppressed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {

    @SuppressLint(value = {"StaticFieldLeak"})
    public static Context appContext;
}
