/*
 * A draggable tile for a category. It shows a supplied bitmap in a full-size icon view and carries
 * the category name and the app list it stands for, both assigned directly by the caller.
 */
package app.folder;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.data.AppItem;
import app.dragicon.DraggableAppView;

public final class CategoryIconView extends DraggableAppView {
    public CategoryIconView(Context context) {
        super(context);
        addView(iconView, -1, -1);
    }

    public void setImage(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public final ArrayList<AppItem> getArr() {
        return this.apps;
    }


    public String category;
    public ArrayList<AppItem> apps;

    public String getCategory() {
        return this.category;
    }


}
