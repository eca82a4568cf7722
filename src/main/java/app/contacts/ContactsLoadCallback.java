/*
 * Receives loaded contacts for a ContactsWidget: shuffles them, appends up to six to the widget's
 * shared ContactList, and pushes that list to the widget's three views.
 */
package app.contacts;

import app.model4.PersonInfo;
import app.theme3.ContactList;
import app.util2.ContactLoader;

import java.util.ArrayList;
import java.util.Collections;

public final class ContactsLoadCallback implements ContactLoader.ContactLoadListener {
    public final ContactsWidget owner;

    public ContactsLoadCallback(ContactsWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onContactsLoaded(ArrayList<PersonInfo> contacts) {
        // An empty result leaves the list and views untouched.
        if (contacts.size() == 0) return;
        Collections.shuffle(contacts);
        // Entries are appended, not replaced, so each callback adds to what the list already
        // holds.
        for (int i = 0; i < 6 && i < contacts.size(); i++) {
            ((ContactList) owner.state).contacts.add(contacts.get(i));
        }
        owner.contactView.setData((ContactList) owner.state);
        owner.smsView.setData((ContactList) owner.state);
        owner.callLogView.setData((ContactList) owner.state);
    }
}
