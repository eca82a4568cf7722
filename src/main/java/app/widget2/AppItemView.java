/*
 * Builds one list row showing an app icon, its label and a single action button at the end, with a
 * thin divider underneath. setApp fills the icon and label, and setImAction switches the button
 * between hide and show drawables. Taps on the button go to the listener given through
 * setLayoutClick.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.icon.ClockBitmaps;
import app.data.AppItem;
import app.util2.AppSettings;
import app.util2.AppUtils;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class AppItemView extends RelativeLayout {

    public final TextM label;
    public final ImageView icon;
    /**
     * Starts with the rename drawable until setImAction replaces it.
     */
    public final ImageView re;

    public LayoutClickListener listener;

    public AppItemView(Context context) {
        super(context);

        // At 1080 px wide the margin is 43 and the icon and button boxes are 162 square.
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width * 4 / 100;
        int iconSize = width * 15 / 100;

        int top = margin / 2;
        int left = margin / 2;
        int right = margin / 2;
        int bottom = margin / 2;

        icon = new ImageView(context);
        icon.setId(124);
        icon.setPadding(left, top, right, bottom);
        LayoutParams icParam = new LayoutParams(iconSize, iconSize);
        icParam.setMargins(left, 0, right, 0);
        addView(icon, icParam);

        re = new ImageView(context);
        re.setId(123);
        re.setImageResource(R.drawable.ic_rename);
        // Equal padding of margin * 5 / 4 on all sides, 53 px at 1080 wide, shrinks the drawable
        // to the middle of its box.
        re.setPadding(margin * 5 / 4, margin * 5 / 4, margin * 5 / 4, margin * 5 / 4);
        LayoutParams reParam = new LayoutParams(iconSize, iconSize);
        reParam.addRule(ALIGN_PARENT_END);
        addView(re, reParam);
        re.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setLayoutClick must run first; with no listener this tap throws a
                // NullPointerException.
                listener.onLayoutClick();
            }
        });

        label = new TextM(context);
        label.setPadding(0, 0, margin, 0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5F / 100);
        // On the launcher theme the text is dark and the button keeps its own colors; otherwise
        // both are tinted near-white.
        if (AppSettings.isThemeLauncher(context))
            label.setTextColor(Color.parseColor("#17222a"));
        else {
            label.setTextColor(Color.parseColor("#fafafa"));

            re.setColorFilter(Color.parseColor("#fafafa"));
        }
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Stretches from the icon's end to the button's start and matches the button's top and
        // bottom, so the text centers against it.
        LayoutParams labelParam = new LayoutParams(-1, -1);
        labelParam.addRule(ALIGN_TOP, re.getId());
        labelParam.addRule(ALIGN_BOTTOM, re.getId());
        labelParam.addRule(START_OF, re.getId());
        labelParam.addRule(END_OF, icon.getId());
        addView(label, labelParam);

        View root = new View(context);
        root.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams rootParam = new LayoutParams(-1, 1);
        rootParam.addRule(BELOW, re.getId());
        rootParam.setMargins(margin, 0, margin, 0);
        addView(root, rootParam);
    }

    public void setApp(AppItem app) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Draws at 10% of width inside the 15% box; iconStyle 1 gives a clock, 2 gives a day icon,
        // and anything else gives the app's own icon.
        int iconSize = width * 10 / 100;

        if (app.iconStyle == 1) {
            icon.setImageBitmap(ClockBitmaps.createClockIcon(getContext(), iconSize, iconSize * 42F / 180));
        } else if (app.iconStyle == 2) {
            icon.setImageBitmap(AppUtils.createDayIcon(getContext(), iconSize));
        } else
            AppUtils.loadIconInto(icon, app, iconSize);
        // A null or empty custom label falls back to the app's label.
        if (app.customLabel != null && !app.customLabel.isEmpty())
            label.setText(app.customLabel);
        else
            label.setText(app.label);
    }

    /**
     * True shows the hide action for a shown app, false the show action for a hidden one.
     */
    public void setImAction(boolean hide) {
        re.setImageResource(hide ? R.drawable.ic_hide_app : R.drawable.ic_show_app);
    }

    public void setLayoutClick(LayoutClickListener listener) {
        this.listener = listener;
    }
}
