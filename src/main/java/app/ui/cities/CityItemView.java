/*
 * Builds one list row in code: a single-line white label above a one-pixel grey divider, both
 * sized as fractions of the screen width so rows scale with the display.
 */
package app.ui.cities;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.custom.TextM;

public final class CityItemView extends LinearLayout {
    public final TextM label;

    public CityItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // This is 4.5 percent of the width: 48 pixels on a 1080-pixel screen. The same value
        // insets the divider on the left, so the line starts under the text.
        int padding = (int) (screenWidth * 4.5f / 100);
        label = new TextM(context);
        label.setTextColor(-1);
        // Unit 0 means pixels, so the text is 3.7 percent of the screen width, about 40 pixels at
        // 1080 wide.
        label.setTextSize(0, screenWidth * 3.7f / 100);
        label.setSingleLine();
        label.setPadding(padding, padding, padding, padding);
        addView(label, new LayoutParams(-1, -2));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#3d3d41"));
        LayoutParams lineParams = new LayoutParams(-1, 1);
        lineParams.setMargins(padding, 0, 0, 0);
        addView(line, lineParams);
    }

    public void setTextCity(String name) {
        label.setText(name);
    }
}
