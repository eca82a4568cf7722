/*
 * A draggable tile that fills itself with its icon view and, for app entries, loads that app's
 * icon sized from the screen width.
 */
package app.folder;

import android.content.Context;

import app.data.AppItem;
import app.data.GridItem;
import app.dragicon.DraggableAppView;
import app.util2.AppUtils;

public final class AppIconView extends DraggableAppView {

    public AppIconView(Context context) {
        super(context);
        addView(iconView, -1, -1);
    }


    @Override
    public void setApps(GridItem appInfo) {
        super.setApps(appInfo);
        // The icon size is 15% of the screen width, so a 1080-pixel-wide screen gives 1080 * 15 /
        // 100 = 162 pixels. Other GridItem kinds get no icon load here.
        if (appInfo instanceof AppItem)
            AppUtils.loadIconInto(iconView, (AppItem) appInfo, getResources().getDisplayMetrics().widthPixels * 15 / 100);
    }


}
