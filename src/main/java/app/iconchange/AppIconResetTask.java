/*
 * Restores the selected app's icon to its default and refreshes the page. It deletes any custom
 * icon file, resets the style to 0 and, for items with a nonzero iconRes, reloads the app's own
 * icon and writes it to a new PNG in the icon directory. Finally it messages the page's
 * main-thread handler, which refreshes the row and broadcasts the new setting.
 */
package app.iconchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util2.AppListUtils;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;

import app.data.AppItem;

import java.io.File;

public final class AppIconResetTask implements Runnable {
    public final IconChangePage page;

    public AppIconResetTask(IconChangePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        AppItem appItem = this.page.selectedIcon;
        String str = appItem.iconPath;
        if (!(str == null || str.isEmpty())) {
            new File(this.page.selectedIcon.iconPath).delete();
            this.page.selectedIcon.iconPath = null;
        }

        AppItem appItem2 = this.page.selectedIcon;
        appItem2.iconStyle = 0;
        // When iconRes is 0 no file is written, so iconPath stays null and the broadcast carries
        // only style 0.
        if (appItem2.iconRes != 0) {

            Context context = this.page.getContext();
            AppItem appItem3 = this.page.selectedIcon;
            Bitmap loadAppIcon = AppListUtils.loadAppIcon(context, appItem3.packageName, appItem3.className);
            if (loadAppIcon == null) {
                loadAppIcon = BitmapFactory.decodeResource(this.page.getResources(), R.drawable.icon_null);
            }
            String str2 = AppUtils.getIconDir(this.page.getContext()) + "/icon" + System.currentTimeMillis() + ".png";
            // iconPath is set only when the PNG save reports success; otherwise it stays null from
            // the deletion above.
            if (AppUtils.saveBitmapAsPng(str2, loadAppIcon)) {
                this.page.selectedIcon.iconPath = str2;
            }
        }
        this.page.handler.sendEmptyMessage(1);
    }
}
