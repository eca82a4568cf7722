/*
 * Backs a fixed number of contact slots for a contacts card and shows each slot with a
 * ViewItemContact. Tapping a slot opens the contact picker for it. items holds slotCount entries,
 * padded with null. ItemMoveCallback, AdapterTouchListener and CityAdapter edit items directly,
 * and moved records that a drag has reordered it. A tap stores the row position in the card's
 * selectedSlot and slides a ContactsPickerView up over the workspace; CityAdapter later writes the
 * pick back into that slot.
 */
package app.ui.cities;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.passcode.ViewUtils;
import app.util2.AppUtils;
import app.dock2.WorkspaceLayout;
import app.model4.PersonInfo;
import app.widget6.ContactsCard;
import app.widget6.ContactsCard.EditWidgetControllerListener;
import ui.picker.ContactsPickerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.widget.editwidget.edit.ViewItemContact;

import java.util.ArrayList;

public final class ContactAdapter extends RecyclerView.Adapter {
    /**
     * ItemMoveCallback sets this during a drag, and AdapterTouchListener clears it on finger lift
     * and then rebinds all rows.
     */
    public boolean moved;
    public final int slotCount;
    public final ArrayList<PersonInfo> items = new ArrayList<>();
    public final ContactActionListener listener;

    public interface ContactActionListener {
    }

    public ContactAdapter(ArrayList<PersonInfo> contacts, int n, ContactActionListener contactActionListener) {
        slotCount = n;
        // Contacts beyond n are dropped and missing ones become null. With two contacts and n = 3,
        // the list is [c0, c1, null].
        for (int i = 0; i < n; i++) {
            items.add(i < contacts.size() ? contacts.get(i) : null);
        }
        listener = contactActionListener;
    }

    @Override
    public int getItemCount() {
        // Counts slots rather than contacts, so empty null slots still get rows.
        return slotCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ContactViewHolder(ViewUtils.inflate2(parent, R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        viewHolder.contact.setItemContact(items.get(i));
        // Only the last slot hides its divider, so a single-slot card shows no divider.
        if (i < slotCount - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public ViewItemContact contact;

        public ContactViewHolder(View view) {
            super(view);
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            divider = view.findViewById(R.id.v_divider);
            contact = view.findViewById(R.id.v_contact);
            // Row height is 12.3 percent of the screen width, 132 pixels at 1080 wide.
            contact.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (screenWidth * 12.3f / 100)));
            // A single-slot card gets its own rounded background and no menu button.
            if (slotCount == 1) {
                contact.setBackground(AppUtils.createScaledRoundedDrawable(
                    Color.parseColor("#2c2c2e"), screenWidth * 12.4f / 100));
                contact.menuButton.setVisibility(View.GONE);
            }
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactViewHolder holder = ContactViewHolder.this;
                    ContactActionListener actionListener = holder.getOuter().listener;
                    int position = holder.getLayoutPosition();
                    // Remember the tapped slot on the card, then slide the contacts picker in over the workspace
                    ContactsCard card = ((EditWidgetControllerListener) actionListener).outer;
                    card.selectedSlot = position;
                    WorkspaceLayout workspace = ((WorkspaceLayout.PositionListener) card.listener).workspace;
                    // The picker is created once and then reused on later taps. It is added to the
                    // workspace root only when it is not already a child there, so repeated taps
                    // do not attach it twice.
                    if (workspace.secondaryPanel == null) {
                        workspace.secondaryPanel = new ContactsPickerView(workspace.getContext());
                    }
                    ContactsPickerView picker = workspace.secondaryPanel;
                    if (workspace.getRlAll().indexOfChild(picker) == -1) {
                        workspace.getRlAll().addView(picker, -1, -1);
                    }
                    // The picker is pointed at this workspace and card, and any earlier search
                    // text is cleared before it appears.
                    picker.host = workspace;
                    picker.callback = card;
                    picker.searchField.setText("");
                    // Starting one full workspace height down and animating to 0 over 350 ms
                    // slides the panel up from below the bottom edge.
                    picker.panel.setTranslationY(workspace.getHeight());
                    picker.panel.animate().translationY(0.0F).setDuration(350L)
                        .setInterpolator(new DecelerateInterpolator(1.3F)).start();
                }
            });
        }

        final ContactAdapter getOuter() {
            return ContactAdapter.this;
        }
    }
}
