/*
 * Creates one DatabaseHelper on the first call and returns that same one afterwards.
 */
package app.launcher.core.manager;

import android.content.Context;

import app.launcher.core.data.DatabaseHelper;

/**
 * Hands out the one DatabaseHelper of the app.
 */
public class DatabaseProvider {
    public static DatabaseHelper database;

    public static DatabaseHelper getDatabase(Context context) {
        if (database == null) {
            // The application context is used, so the shared helper does not hold whichever
            // activity called first.
            database = new DatabaseHelper(context.getApplicationContext());
        }
        return database;
    }
}
