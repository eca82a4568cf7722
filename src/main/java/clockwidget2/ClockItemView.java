/*
 * Base RelativeLayout for one clock tile. layoutItem records size and variant and installs the
 * main image that the subclass methods read, so it must run first. setAnimating and updateImage do
 * nothing here.
 */
package clockwidget2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import app.theme3.CityTheme;

public class ClockItemView extends RelativeLayout {

    public CityTheme item;

    public ImageView mainImage;


    public int size, variant;

    public ClockItemView(Context context) {
        super(context);

    }

    public void setItemWidgetClock(CityTheme item) {
        this.item = item;


    }

    public void setAnimating(boolean animating) {
    }


    public void layoutItem(ImageView widgetClockView, int displaySize, int variant) {
        this.size = displaySize;

        this.variant = variant;
        mainImage = widgetClockView;


        // Index 0 keeps the main image beneath all other children, even ones a subclass
        // constructor added earlier.
        addView(widgetClockView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void updateImage() {

    }
}
