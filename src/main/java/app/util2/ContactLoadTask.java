/*
 * Reads every contact's id, display name and photo URI through the ContentResolver, keeps only
 * those with a non-empty name, and sorts them by name. The list belongs to the caller and is
 * filled in place. The listener hears about it through a main-thread Handler only when at least
 * one contact was found.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import app.model4.PersonInfo;

import java.util.ArrayList;
import java.util.Collections;

public final class ContactLoadTask implements Runnable {

    public final Context context;
    public final ArrayList<PersonInfo> contacts;
    public final ContactLoader.ContactLoadListener listener;

    public ContactLoadTask(Context context, ArrayList<PersonInfo> contacts, ContactLoader.ContactLoadListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public void run() {
        Context context2 = context;
        ArrayList<PersonInfo> list = contacts;

        // The Handler is created before the query so that the later sendEmptyMessage always
        // delivers to the main thread, where ContactLoadCallback calls the listener.
        Handler handler = new Handler(Looper.getMainLooper(), new ContactLoadCallback(this));

        try {
            ContentResolver cr = context2.getContentResolver();
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);

            // A null cursor counts as zero rows, so the loop never runs on it.
            if ((cursor != null ? cursor.getCount() : 0) > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

                    // Rows with a null or empty display name are skipped, which also keeps the
                    // name comparator from meeting a null.
                    if (name != null && !name.isEmpty()) {
                        list.add(new PersonInfo(id, name, uri));
                    }
                }
            }
            if (cursor != null) cursor.close();

        } catch (SecurityException s) {
            s.toString();
        }

        // An empty result sends no message, so the listener is never called when no contacts are
        // found or access is denied.
        if (list.size() > 0) {
            Collections.sort(list, new ContactLoader.ContactNameComparator());
            handler.sendEmptyMessage(1);
        }
    }
}
