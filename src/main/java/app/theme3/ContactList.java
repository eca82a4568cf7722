/*
 * Widget item holding a PersonInfo list saved under arrContact; the list is final, created empty
 * and filled in place.
 */
package app.theme3;

import app.data.WidgetItem;
import app.model4.PersonInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ContactList extends WidgetItem {

    @SerializedName("arrContact")
    public final ArrayList<PersonInfo> contacts = new ArrayList<>();

    public ContactList(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
    }
}
