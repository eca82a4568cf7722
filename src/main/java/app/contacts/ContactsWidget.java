/*
 * Builds a contacts panel with three page cards. Each card holds a view bound to the same
 * ContactList kept in state. The views are bound once while the list is empty. ContactLoader then
 * gets a callback that fills that list and calls setData on all three views again. Outside the
 * launcher theme, each card gets a near-opaque black background, and the settings button is hidden
 * in all cases.
 */
package app.contacts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.zaltadex.iscreen.R;

import app.notification.rows.FourItemView;
import app.notification.rows.SingleItemView;
import app.notification.rows.SixItemView;
import app.theme3.ContactList;
import app.util2.ContactLoader;
import app.util2.AppSettings;
import app.widget8.WidgetPanel;

public final class ContactsWidget extends WidgetPanel {
    public final SingleItemView contactView;
    public final FourItemView smsView;
    public final SixItemView callLogView;

    public ContactsWidget(final Context context) {
        super(context);
        setLabel(getResources().getString(R.string.contacts), R.drawable.sel_add_widget_blue);
        logo.setImageResource(R.drawable.contact_icon);
        setTexts(new int[]{R.string.contacts}, new int[]{R.string.content_contact});
        // The load callback casts state to ContactList, so state must keep this type.
        state = new ContactList(context.getString(R.string.contacts));
        contactView = new SingleItemView(context);
        getPageCard(0).addView(contactView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        smsView = new FourItemView(context);
        getPageCard(1).addView(smsView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        callLogView = new SixItemView(context);
        getPageCard(2).addView(callLogView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding here shows the still-empty list until the load callback supplies contacts.
        contactView.setData((ContactList) state);
        smsView.setData((ContactList) state);
        callLogView.setData((ContactList) state);
        ContactLoader.loadContacts(getContext(), new ContactsLoadCallback(this));
        if (!AppSettings.isThemeLauncher(context)) {
            getPageCard(0).setCardBackgroundColor(Color.parseColor("#f9000000"));
            getPageCard(1).setCardBackgroundColor(Color.parseColor("#f9000000"));
            getPageCard(2).setCardBackgroundColor(Color.parseColor("#f9000000"));
        }
        settingsButton.setVisibility(View.GONE);
    }
}
