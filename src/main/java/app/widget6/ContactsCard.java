/*
 * Edit card for a contacts widget: a RecyclerView list sits at the bottom, an upper-case header
 * above it, and a hint text between the top row and the header. setViewWidget picks a display mode
 * from the widget's contact view type, then builds the adapter over the theme's contact list, with
 * drag-to-reorder through ItemTouchHelper. commit copies the adapter's non-null entries back into
 * the theme and refreshes the widget's contact view, so edits reach the widget only when commit
 * runs.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dragicon.AnimatedCardView;
import app.dragicon.ContactCardView;
import app.model4.PersonInfo;
import app.notification.rows.SingleItemView;
import app.notification.rows.SixItemView;
import app.theme3.ContactList;
import app.ui.cities.ContactAdapter;
import app.ui.cities.ItemMoveCallback;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.util.ArrayList;

public final class ContactsCard extends ItemCard {
    public int displayMode;
    public final RecyclerView list;
    public final TextM header;
    public ContactAdapter adapter;
    public int selectedSlot;

    public ContactsCard(final Context paramContext) {
        super(paramContext);
        int wScreen = getResources().getDisplayMetrics().widthPixels;
        int padding = (int)(wScreen * 3.7f / 100);
        list = new RecyclerView(paramContext);
        list.setId(155);
        list.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // At 1080 px wide the list is 534 px tall, with 41 px side margins and a 47 px bottom
        // margin. Rule 12 pins it to the card bottom.
        RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(-1, (int)(wScreen * 49.5f / 100));
        int margin = (int)(wScreen * 3.8f / 100);
        listLayout.setMargins(margin,
            0,
            margin,
            (int)(wScreen * 4.4f / 100)
        );
        listLayout.addRule(12);
        content.addView(list, listLayout);

        header = new TextM(paramContext);
        header.setId(134);
        header.setText(paramContext.getString(R.string.contacts).toUpperCase());
        header.setTextColor(Color.parseColor("#98989e"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 2.8f)/100);
        RelativeLayout.LayoutParams headerLayout = new RelativeLayout.LayoutParams(-2, -2);
        headerLayout.addRule(RelativeLayout.ABOVE, list.getId());
        headerLayout.setMargins((int)(wScreen * 8.2f / 100),
            0,
            0,
            (int)(wScreen * 2.2f / 100)
        );
        content.addView(header, headerLayout);

        TextView contentText = new TextM(paramContext);
        contentText.setText(R.string.contact_content);
        contentText.setGravity(16);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 2.8f)/100);
        contentText.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams contentTextParams = new RelativeLayout.LayoutParams(-1, -1);
        contentTextParams.setMargins(padding, 0, padding, 0);
        // Id 121 is the title row created by ItemCard, so the hint fills the space between that
        // row and the header.
        contentTextParams.addRule(RelativeLayout.BELOW, 121);
        contentTextParams.addRule(RelativeLayout.ABOVE, header.getId());
        content.addView(contentText, contentTextParams);
    }

    /**
     * displayMode is the slot count chosen in setViewWidget. Mode 1 leaves the list without the
     * rounded dark background, while modes 4 and 6 get it.
     */
    private void setData(int displayMode) {
        if (displayMode != 1) {
            list.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#2c2c2e"),
                getResources().getDisplayMetrics().widthPixels * 12.4f / 100
            ));
        }

        ArrayList<PersonInfo> contacts = ((ContactList)viewWidget.getApps()).contacts;

        ContactAdapter.ContactActionListener listener = new EditWidgetControllerListener(this);

        // The adapter is given the theme's contacts list object, the mode, and a listener bound to
        // this card.
        adapter = new ContactAdapter(contacts, displayMode, listener);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemTouchHelper helper = new ItemTouchHelper(
            new ItemMoveCallback(adapter, list));
        helper.attachToRecyclerView(list);
    }

    @Override
    public final void commit() {
        ContactList contactList = (ContactList)viewWidget.getApps();
        ArrayList<PersonInfo> updatedContacts = new ArrayList<>();
        // keep only the filled contact slots
        for (PersonInfo person : adapter.items) {
            // Null entries are dropped, e.g. adapter items [A, null, B, null] leave [A, B].
            if (person != null) {
                updatedContacts.add(person);
            }
        }
        // Filtering into a separate list before clear() matters when adapter.items is the same
        // list object as contacts, since clearing first would empty it.
        contactList.contacts.clear();
        contactList.contacts.addAll(updatedContacts);
        ContactCardView contactCard = (ContactCardView)viewWidget;
        // The cast assumes the edited widget is a ContactCardView; setData redraws its contact
        // view from the updated list.
        contactCard.contactView.setData((ContactList)contactCard.getApps());
    }

    public void setViewWidget(AnimatedCardView viewWidget) {
        super.setViewWidget(viewWidget);
        setIconAndText(R.drawable.contact_icon, viewWidget.getApps().label, R.string.contacts);

        int size;

        // The slot count follows the contact view type. SingleItemView gives 1 and hides the
        // header (visibility 8, GONE). SixItemView gives 6, and any other type gives 4; both show
        // the header (0, VISIBLE).
        if (((ContactCardView)viewWidget).getBaseViewContact() instanceof SingleItemView) {
            size = 1;
            header.setVisibility(8);
        } else if (((ContactCardView)viewWidget).getBaseViewContact() instanceof SixItemView) {
            size = 6;
            header.setVisibility(0);
        } else {
            size = 4;
            header.setVisibility(0);
        }
        setData(size);
    }

    public static final class EditWidgetControllerListener implements ContactAdapter.ContactActionListener {
        public final ContactsCard outer;

        public EditWidgetControllerListener(ContactsCard outer) {
            this.outer = outer;
        }
    }
}
