/*
 * Shows CityItem entries as city-and-country rows. A tap passes the chosen city to the country
 * picker's callback and then closes the picker. Rows come from selectedCities, which starts empty
 * and is filled from outside, because the constructor only stores the listener.
 */
package app.ui.cities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.city.CityItem;
import ui.picker.CountryPickerView;
import ui.picker.CountryPickerView.SelectCityViewListener;

import java.util.ArrayList;

public final class SelectedCityAdapter extends RecyclerView.Adapter {
    public final SelectedCityListener listener;
    public final ArrayList<CityItem> selectedCities = new ArrayList<>();
    public final ArrayList<CityItem> cityList = new ArrayList<>();

    public interface SelectedCityListener {
    }

    public SelectedCityAdapter(final SelectedCityListener selectedCityListener) {
        listener = selectedCityListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SelectedCityViewHolder vh = (SelectedCityViewHolder) holder;
        CityItem city = selectedCities.get(i);
        // The two fields are joined with a comma and a space, so Paris and France show as "Paris,
        // France".
        vh.cityView.setTextCity(city.city + ", " + city.country);
    }

    @Override
    public int getItemCount() {
        // The row count follows selectedCities, so code that fills the list from outside has to
        // notify the adapter before new rows appear.
        return selectedCities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SelectedCityViewHolder(new CityItemView(viewGroup.getContext()));
    }

    public final class SelectedCityViewHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;

        public SelectedCityViewHolder(final View view) {
            super(view);
            cityView = (CityItemView) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedCityAdapter adapter = getOuter();
                    SelectedCityListener cityListener = adapter.listener;
                    // The listener must be a SelectCityViewListener; its picker receives the city
                    // through its card and then hides.
                    CityItem city = adapter.selectedCities.get(getLayoutPosition());
                    // Hand the picked city to the picker's target and close the picker
                    CountryPickerView picker = ((SelectCityViewListener) cityListener).picker;
                    // The callback runs before dismiss, so it gets the city while the picker is
                    // still showing.
                    picker.callback.onItemChanged(city);
                    picker.dismiss();
                }
            });
        }

        final SelectedCityAdapter getOuter() {
            return SelectedCityAdapter.this;
        }
    }
}
