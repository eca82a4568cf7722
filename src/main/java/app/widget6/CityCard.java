/*
 * Edit card for a single-city clock widget: a rounded text box shows the city, and tapping it asks
 * the workspace listener to open an editor for this card. The chosen city comes back through
 * onItemChanged, which updates the text, stores the item as the theme's zone1 and saves the
 * widget. setViewWidget fills the box from the stored zone1, so that zone must be non-null.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import app.city.CityItem;
import app.dock2.WorkspaceLayout;
import app.dragicon.AnimatedCardView;
import app.theme3.CityTheme;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class CityCard extends DetailItemCard {
    public final TextM cityText;

    public CityCard(Context paramContext) {
        super(paramContext);
        labelText.setText(R.string.city);
        valueText.setText(R.string.content_setting_clock);

        int wScreen = getResources().getDisplayMetrics().widthPixels;
        cityText = new TextM(paramContext);
        cityText.setId(665);
        cityText.setTextColor(Color.parseColor("#e6a651"));
        cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, wScreen * 4f / 100);
        cityText.setGravity(Gravity.CENTER_VERTICAL);
        cityText.setSingleLine();
        int padding = (int)(wScreen * 4.4f / 100);
        cityText.setPadding(padding, 0, padding, 0);
        // The radius argument uses the same 12.4% of width as the box height, about 133 px on a
        // 1080 px screen.
        cityText.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#2c2c2e"),
            wScreen * 12.4f / 100)
        );
        int height = (int)(wScreen * 12.4f / 100);
        RelativeLayout.LayoutParams cityTextParams = new RelativeLayout.LayoutParams(-1, height);
        int margin = (int)(wScreen * 3.8f / 100);
        // Rule 12 pins the box to the card bottom, lifted by 41.6% of width, which is 449 px on a
        // 1080 px screen.
        cityTextParams.setMargins(margin,
            0,
            margin,
            (int)(wScreen * 41.6f / 100)
        );
        cityTextParams.addRule(12);
        content.addView(cityText, cityTextParams);
        cityText.setOnClickListener(new OnClickListener() {
            // The click assumes listener has been set and is a WorkspaceLayout.PositionListener;
            // otherwise the cast fails.
            public void onClick(View param1View) {
                ((WorkspaceLayout.PositionListener) listener).onEdit(CityCard.this);
            }
        });
        RelativeLayout.LayoutParams labelTextParams = new RelativeLayout.LayoutParams(-2, -2);
        labelTextParams.addRule(RelativeLayout.ABOVE, cityText.getId());
        labelTextParams.setMargins((int)(wScreen * 8.2f / 100),
            0,
            0,
            (int)(wScreen * 2.2f / 100)
        );
        content.addView(labelText, labelTextParams);
    }

    @Override
    public final void onItemChanged(CityItem item) {
        // The display text joins city and country, e.g. city Paris and country France give "Paris,
        // France".
        String newCityName = item.city + ", " + item.country;
        setNameCity(newCityName);
        ((CityTheme)viewWidget.getApps()).zone1 = item;
        viewWidget.save();
    }

    @Override
    public void setViewWidget(AnimatedCardView viewWidget) {
        super.setViewWidget(viewWidget);
        setIconAndText(R.drawable.clock_icon, viewWidget.getApps().label, R.string.title_clock);
        setNameCity(((CityTheme)viewWidget.getApps()).zone1.city + ", " + ((CityTheme)viewWidget.getApps()).zone1.country);
    }

    private void setNameCity(String name) {
        cityText.setText(name);
    }
}
