/*
 * Edit card for a four-city clock widget. The constructor stacks a CityListLayout at the bottom of
 * the card with the label above it, and registers a CitiesResult that writes cities into the
 * widget's CityTheme. When a city is picked, onItemChanged passes the item to the dragged row
 * through setNameCity, then reads the first four rows and reports them. The theme's zone1 to zone4
 * therefore follow the on-screen row order, and the widget is saved. setViewWidget must run before
 * any change, since both it and CitiesResult cast the widget's apps to CityTheme.
 */
package app.widget6;

import android.content.Context;
import android.widget.RelativeLayout;

import app.city.CityItem;
import app.dragicon.AnimatedCardView;
import app.theme3.CityTheme;

import com.zaltadex.iscreen.R;

public final class CitiesCard extends DetailItemCard {
    public final CityListLayout cityList;

    public CitiesCard(Context paramContext) {
        super(paramContext);
        labelText.setText(R.string.cities);
        valueText.setText(R.string.content_setting_clock_1);

        int wScreen = getResources().getDisplayMetrics().widthPixels;
        cityList = new CityListLayout(paramContext);
        cityList.setId(666);
        // Sizes scale with screen width: at 1080 px wide the list is 534 px tall, with 41 px side
        // margins and a 47 px bottom margin. Rule 12 pins the list to the card's bottom.
        RelativeLayout.LayoutParams cityListParams = new RelativeLayout.LayoutParams(-1, (int)(wScreen * 49.5f / 100));
        int margin = (int)(wScreen * 3.8f / 100);
        cityListParams.setMargins(margin,
            0,
            margin,
            (int)(wScreen * 4.4f / 100)
        );
        cityListParams.addRule(12);
        content.addView(cityList, cityListParams);
        RelativeLayout.LayoutParams labelTextParams = new RelativeLayout.LayoutParams(-2, -2);
        // Anchoring the label above the list (id 666) keeps it just over the rows whatever the
        // card height.
        labelTextParams.addRule(RelativeLayout.ABOVE, cityList.getId());
        labelTextParams.setMargins((int)(wScreen * 8.2f / 100),
            0,
            0,
            (int)(wScreen * 2.2f / 100)
        );
        content.addView(labelText, labelTextParams);
        cityList.setViewFourCitiesResult(new CitiesResult(this));
    }

    @Override
    public final void onItemChanged(CityItem item) {
        CityListLayout cityList = this.cityList;
        cityList.draggedRow.setNameCity(item);
        CityListLayout.CitiesResultListener resultListener = cityList.resultListener;
        // Rows 0 to 3 are read by index, so the layout must hold at least four rows when a city
        // changes.
        CityItem zone1 = cityList.rows.get(0).getItemTimeShow();
        CityItem zone2 = cityList.rows.get(1).getItemTimeShow();
        CityItem zone3 = cityList.rows.get(2).getItemTimeShow();
        CityItem zone4 = cityList.rows.get(3).getItemTimeShow();
        // push the four shown zones back to the widget
        resultListener.onCitiesSelected(zone1, zone2, zone3, zone4);
    }

    public void setViewWidget(AnimatedCardView viewWidget) {
        super.setViewWidget(viewWidget);
        setIconAndText(R.drawable.clock_icon, viewWidget.getApps().label, R.string.title_clock_1);
        cityList.setCities((CityTheme)viewWidget.getApps());
    }

    public static final class CitiesResult implements CityListLayout.CitiesResultListener {
        public final CitiesCard card;

        public CitiesResult(CitiesCard card) {
            this.card = card;
        }

        @Override
        public final void onCitiesSelected(CityItem zone1, CityItem zone2, CityItem zone3, CityItem zone4) {
            ((CityTheme) card.viewWidget.getApps()).zone1 = zone1;
            ((CityTheme) card.viewWidget.getApps()).zone2 = zone2;
            ((CityTheme) card.viewWidget.getApps()).zone3 = zone3;
            ((CityTheme) card.viewWidget.getApps()).zone4 = zone4;
            card.viewWidget.save();
        }
    }
}
