/*
 * Builds one row of an app list: a square icon on the left, a one-line title to its right as tall
 * as the icon, and a one-pixel divider under the title. Every size is a percentage of the screen
 * width read when the row is built. setApp later fills in the title and loads the icon at the
 * icon's own size, and setColors restyles the text and divider afterwards.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.data.AppItem;
import app.dragicon.FolderIcon;
import app.util2.AppUtils;

import com.zaltadex.iscreen.custom.TextM;

public final class AppItemView extends RelativeLayout {
    public final ClickableIconView icon;
    public final TextM titleView;
    public final FolderIcon divider;

    public AppItemView(Context context) {
        super(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;

        icon = new ClickableIconView(context);
        icon.setId(23);

        // The icon side is 12.5% of the screen width. On a 1080-pixel screen that is
        // (int)(12.5*1080/100) = 135 px, with 75 px side margins (7%) and 32 px top and bottom
        // margins (3%).
        float s = 12.5F;
        int sz = (int) (s * (float) width / 100);

        LayoutParams iconParams = new LayoutParams(sz, sz);
        int i1 = width * 7 / 100;
        int i2 = width * 3 / 100;
        iconParams.setMargins(i1, i2, i1, i2);
        addView(icon, iconParams);

        titleView = new TextM(context);
        titleView.setTextColor(Color.WHITE);
        // Unit 0 in setTextSize means raw pixels, so the title is 4% of the width, 43.2 px on a
        // 1080-pixel screen.
        float titleSize = (float) width * 4.0F / 100;
        titleView.setTextSize(0, titleSize);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(0, 0, width * 3 / 50, 0);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Aligning the title to both the icon's top and bottom makes it exactly as tall as the
        // icon, and CENTER_VERTICAL centres the text inside that band.
        titleParams.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        titleParams.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        titleParams.addRule(RelativeLayout.END_OF, icon.getId());
        addView(titleView, titleParams);

        divider = new FolderIcon(context);
        divider.setBackgroundColor(Color.parseColor("#40ffffff"));
        LayoutParams dp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dp.setMargins(0, 0, width * 3 / 50, 0);
        dp.addRule(RelativeLayout.END_OF, icon.getId());
        // Because the divider sits below the icon and starts at its end, it runs under the title
        // only. Its right margin (6%) matches the title's right padding.
        dp.addRule(RelativeLayout.BELOW, icon.getId());
        addView(divider, dp);
    }

    public final void setColors(int text, int divColor) {
        titleView.setTextColor(text);
        divider.setBackgroundColor(divColor);
    }

    public void setApp(AppItem appItem) {
        // A non-null custom label takes priority over the app's own label.
        if (appItem.customLabel != null) {
            titleView.setText(appItem.customLabel);
        } else {
            titleView.setText(appItem.label);
        }

        // The size is recomputed with the constructor's 12.5% formula so the loaded icon matches
        // the icon view's layout size.
        int width = getResources().getDisplayMetrics().widthPixels;
        float s = 12.5F;
        int sz = (int) (s * (float) width / 100);
        AppUtils.loadIconInto(icon, appItem, sz);
    }
}
