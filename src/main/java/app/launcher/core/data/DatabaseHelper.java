/*
 * Opens or creates home.db at version 1 and keeps a writable handle from construction on. onCreate
 * and onUpgrade are empty, so this helper creates no tables itself.
 */
package app.launcher.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The launcher's home.db, kept open in database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "home.db", null, 1);
        // Runs during construction, so making the helper opens the file on the calling thread.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
