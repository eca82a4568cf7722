/*
 * Base for cards that show a label and a grey hint. It creates labelText (id 123) and valueText
 * (id 122), and places valueText between the title row and the label. labelText is not added here;
 * each subclass adds it above its own bottom view, which sets where the hint ends.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import app.city.CityItem;

import com.zaltadex.iscreen.custom.TextM;

public class DetailItemCard extends ItemCard {
    public final TextM labelText;
    public final TextM valueText;

    public DetailItemCard(Context paramContext) {
        super(paramContext);
        int wScreen = getResources().getDisplayMetrics().widthPixels;

        int padding = (int)(wScreen * 3.7f / 100);

        labelText = new TextM(paramContext);
        labelText.setTextColor(Color.parseColor("#98989e"));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 2.8f)/100);
        labelText.setId(123);

        valueText = new TextM(paramContext);
        valueText.setGravity(16);
        valueText.setId(122);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 2.8f)/100);
        valueText.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(-2, -1);
        valueParams.addRule(RelativeLayout.BELOW, 121);
        valueParams.addRule(RelativeLayout.ABOVE, labelText.getId());
        valueParams.setMargins(padding, 0, padding, 0);
        content.addView(valueText, valueParams);
    }

    /**
     * The default does nothing; the city cards override it to receive a picked CityItem.
     */
    public void onItemChanged(CityItem item) {}
}
