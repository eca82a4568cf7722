/*
 * Builds a launcher icon cell: a square icon image stacked above a single-line label, both sized
 * as fractions of the screen width. The label colour comes from the launcher theme setting. setApp
 * fills both views from an AppItem and loads the icon at the same square size the layout reserves.
 */
package app.dock;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.custom.TextM;

import app.data.AppItem;
import app.util2.AppSettings;
import app.util2.AppUtils;

public final class AppIconView extends LinearLayout {
    public final ImageView icon;
    public final int iconSize;
    public final TextM label;

    public AppIconView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The icon is 3/20 of the screen width, so a 1080 px screen gives 162 px. setApp passes
        // the same value to the icon loader.
        iconSize = screenWidth * 3/20;

        int margin = screenWidth / 50;
        icon = new ImageView(context);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.setMargins(0, margin, 0, margin);
        addView(icon, lp);

        label = new TextM(context);
        // The text size is 2.9% of the width in pixels, for example 31.32 px on a 1080 px screen.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.9f * screenWidth / 100);
        label.setSingleLine();
        label.setPadding(margin / 2, 0, margin / 2, margin * 3 / 2);
        addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (AppSettings.isThemeLauncher(context)) {
            label.setTextColor(Color.parseColor("#222222"));
        } else {
            label.setTextColor(Color.parseColor("#eeeeee"));
        }
    }

    public void setApp(AppItem app) {
        AppUtils.loadIconInto(icon, app, iconSize);
        this.label.setText(app.label);
    }
}
