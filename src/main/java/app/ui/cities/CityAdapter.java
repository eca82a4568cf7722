/*
 * Lists contacts loaded through ContactLoader as tappable rows, and a tap writes the chosen
 * contact into the selected slot of the contacts card being edited, then closes the picker. The
 * load result fills both lists: allCities keeps the full set, while cities is what the rows count
 * and bind. A click reaches the card through the listener, which must be a CitySearchViewListener
 * whose picker holds the card as its callback.
 */
package app.ui.cities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model4.PersonInfo;
import app.util2.ContactLoader;
import app.widget6.ContactsCard;
import ui.picker.ContactsPickerView;
import ui.picker.ContactsPickerView.CitySearchViewListener;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class CityAdapter extends RecyclerView.Adapter {
    /**
     * Cast to CitySearchViewListener on every row click, so any other implementation makes a tap
     * throw ClassCastException.
     */
    public final CityListener listener;
    public final ArrayList<PersonInfo> allCities = new ArrayList<>();
    public final ArrayList<PersonInfo> cities = new ArrayList<>();

    public interface CityListener {
    }

    public CityAdapter(Context context, final CityListener cityListener) {
        listener = cityListener;
        // The rows stay empty until this callback runs; notifyDataSetChanged then redraws
        // everything, since the whole list was replaced at once.
        ContactLoader.loadContacts(context, new ContactLoader.ContactLoadListener() {
            @Override
            public void onContactsLoaded(ArrayList contacts) {
                allCities.addAll(contacts);
                cities.addAll(contacts);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CityViewHolder vh = (CityViewHolder) holder;
        PersonInfo city = cities.get(i);
        // A null or empty name shows the localized unknown string, so no row is blank.
        if (city.name == null || city.name.isEmpty()) {
            vh.cityView.setTextCity(vh.cityView.getContext().getString(R.string.unknown));
        } else {
            vh.cityView.setTextCity(city.name);
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CityViewHolder(new CityItemView(viewGroup.getContext()));
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;

        public CityViewHolder(final View view) {
            super(view);
            cityView = (CityItemView) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityViewHolder holder = CityViewHolder.this;
                    CityAdapter adapter = holder.getOuter();
                    CityListener cityListener = adapter.listener;
                    // getLayoutPosition indexes cities, the same list the rows were bound from, so
                    // the tapped row and the contact match.
                    PersonInfo contact = adapter.cities.get(holder.getLayoutPosition());
                    // Put the picked contact into the card's selected slot and close the picker
                    ContactsPickerView picker = ((CitySearchViewListener) cityListener).picker;
                    ContactsCard card = picker.callback;
                    ContactAdapter contactAdapter = card.adapter;
                    int slot = card.selectedSlot;
                    // Removing and then inserting at the same index replaces the slot in place, so
                    // the card's list length stays at its slot count. With three slots and slot 2
                    // selected, the list stays size 3 and only index 2 changes.
                    contactAdapter.items.remove(slot);
                    contactAdapter.items.add(slot, contact);
                    contactAdapter.notifyItemChanged(slot);
                    picker.dismiss();
                }
            });
        }

        final CityAdapter getOuter() {
            return CityAdapter.this;
        }
    }
}
