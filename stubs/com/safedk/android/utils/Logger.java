/*
 * Stand-in for SafeDK's instrumentation logger (an ad-monitoring SDK that is not served): the trace
 * lines its build step put into the app go to the Android log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
