/*
 * Builds a list row sized from the screen width: a square icon at the start, the app's label in
 * the middle, a short trailing text at the end, and a one-pixel separator below. All child views
 * are created once in the constructor and then reused. bind swaps in a new AppItem and trailing
 * text and reloads the icon. setVisibility(boolean) decides whether the row shows, and it keeps
 * the row GONE whenever no app is bound.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.data.AppItem;
import app.util2.AppUtils;

/**
 * A single row: the app's icon, its label, and a short text on the right.
 */
public final class AppItemView extends RelativeLayout {

    public final ImageView icon;
    /**
     * Trailing text at the row's end; bind fills it with the notification title, while subtitle
     * carries the app label.
     */
    public final TextM title;
    public final TextM subtitle;

    /**
     * Currently bound app; setVisibility(boolean) reads it, so it has to be assigned before that
     * call.
     */
    public AppItem app;

    public AppItemView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Icon
        icon = new ImageView(context);
        // Fixed ids let the other children position themselves relative to the icon and the
        // trailing text; they only need to be unique within this row.
        icon.setId(44);
        // Every size scales with screen width. At 1080 px wide the icon is 162 px square with 45
        // px margins, and the spacing below is 43 px (1080/25 truncated).
        int iconSize = width * 15 / 100;
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        int m = width / 24;
        iconLp.setMargins(m, m, m, m);
        addView(icon, iconLp);

        // Text at the end of the row, aligned to the icon's top and bottom.
        int spacing = width / 25;
        title = new TextM(context);
        title.setId(45);
        title.setTextColor(Color.parseColor("#aaffffff"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.5F * width / 100.0F);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Full height plus alignment to the icon's top and bottom makes the text span exactly the
        // icon's height, so vertical gravity centres it on the icon.
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLp.setMargins(0, 0, spacing, 0);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        titleLp.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        titleLp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        addView(title, titleLp);

        // App label (custom label when set)
        subtitle = new TextM(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5F / 100.0F);
        subtitle.setTextColor(Color.WHITE);
        subtitle.setPadding(0, 0, spacing, 0);
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams subLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The label sits between the icon and the trailing text; with a single line and an end
        // ellipsis, a long label is cut off instead of pushing the trailing text out of the row.
        subLp.addRule(RelativeLayout.START_OF, title.getId());
        subLp.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        subLp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        subLp.addRule(RelativeLayout.END_OF, icon.getId());
        addView(subtitle, subLp);

        // Separator under the row
        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The separator starts where the icon ends and sits under it, so it does not run beneath
        // the icon.
        dividerLp.addRule(RelativeLayout.END_OF, icon.getId());
        dividerLp.addRule(RelativeLayout.BELOW, icon.getId());
        dividerLp.setMargins(0, 0, spacing, 0);
        addView(divider, dividerLp);
    }

    /**
     * Points this row at a new app and trailing text; a null app hides the row.
     */
    public final void bind(AppItem newApp, String notificationTitle, boolean visible) {
        this.app = newApp;

        // app is assigned first because both this check and setVisibility(boolean) read the field.
        if (this.app == null) {
            setVisibility(false);
            return;
        }
        setVisibility(visible);

        String customLabel = this.app.customLabel;
        // An empty custom label counts as unset and falls back to the regular label.
        if (customLabel == null || customLabel.isEmpty()) {
            subtitle.setText(this.app.label);
        } else {
            subtitle.setText(this.app.customLabel);
        }

        title.setText(notificationTitle);

        // Same 15% of width as the icon's layout size, so the icon is loaded at the size it is
        // drawn.
        int size = getResources().getDisplayMetrics().widthPixels * 15 / 100;
        AppUtils.loadIconInto(icon, newApp, size);
    }

    public void setVisibility(boolean visible) {
        // Showing the row needs both the flag and a bound app. If either is missing the row
        // becomes GONE, which also removes it from layout.
        if (visible && app != null) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public AppItem getApp() {
        return app;
    }
}
