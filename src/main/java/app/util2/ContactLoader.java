/*
 * Starts contact loading on a new background thread and defines the listener that receives the
 * result and the comparator used to order it.
 */
package app.util2;

import android.content.Context;

import app.model4.PersonInfo;

import java.util.ArrayList;
import java.util.Comparator;

public final class ContactLoader {

    public interface ContactLoadListener {
        void onContactsLoaded(ArrayList<PersonInfo> list);
    }

    public static final class ContactNameComparator implements Comparator<PersonInfo> {
        @Override
        public int compare(PersonInfo a, PersonInfo b) {
            // Plain String.compareTo, so the order is case-sensitive: "Zoe" sorts before "adam"
            // because uppercase letters have lower code points.
            return a.name.compareTo(b.name);
        }
    }

    public static void loadContacts(Context context,
                                    ContactLoadListener listener) {
        ArrayList<PersonInfo> list = new ArrayList<>();
        // Each call creates a fresh list and thread, so overlapping calls do not share results.
        new Thread(new ContactLoadTask(context, list, listener)).start();
    }

}
