/*
 * FolderIcon variant that shows a single app with an icon from AppUtils.createDayIcon at 15% of
 * screen width, redrawn after each successful drag.
 */
package app.dragicon;

import android.content.Context;

import app.data.AppItem;
import app.data.GridItem;
import app.util2.AppUtils;

public final class SingleAppIcon extends FolderIcon {
    public SingleAppIcon(Context context) {
        super(context);
    }

    @Override
    public void setApps(GridItem app) {
        // Single apps bypass FolderIcon.setApps, so no standard icon load or badge update happens;
        // other items go through it.
        if (app instanceof AppItem) {
            this.app = app;
            this.labelView.setText(app.label);
            loadIconBitmap();
            return;
        }
        super.setApps(app);
    }

    public final void loadIconBitmap() {
        this.iconView.setImageBitmap(AppUtils.createDayIcon(getContext(), (getResources().getDisplayMetrics().widthPixels * 15) / 100));
    }

    @Override
    public final void onDragEnded(boolean success) {
        if (success) {
            loadIconBitmap();
        }
    }
}
