/*
 * Shows a card whose container holds a 2x2 grid of tiles, with a title line below it. The apps
 * list drives the grid: addApp, removeApp, insertApp and moveToFront change the list and then
 * rebuild. When category is set, layoutWithFolder shows the first three apps plus a composite tile
 * for entries 3 to 6. When it is null, layoutAllApps shows the first four apps. Tiles take
 * itemTouchListener when they are created, so setData must run before a layout for them to get
 * drag callbacks.
 */
package app.folder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.data.AppItem;
import app.dragicon.DragListener;
import app.model4.NamedCategory;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class FolderView extends RelativeLayout {
    public FolderView(Context context) {
        super(context);
        // All sizes come from the screen width. On a 1080-pixel screen the container is 1080 * 2 /
        // 5 = 432 pixels tall, the title padding is 4 pixels and the text size is 34.56 pixels.
        int imgSize = (int) this.getResources().getDisplayMetrics().widthPixels;
        this.container = new RelativeLayout(context);
        this.container.setId(11);
        // This must come after the container is created, because it sets the container's
        // background.
        this.updateBackground();
        float i = (float) imgSize;
        this.addView(this.container, -1, imgSize * 2 / 5);
        this.titleView = new TextM(context);
        this.titleView.setTextColor(-1);
        this.titleView.setSingleLine();
        this.titleView.setGravity(Gravity.CENTER);
        final int titlePadding = (int) (i * 0.4f / 100f);
        this.titleView.setPadding(titlePadding, 0, titlePadding, 0);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i * 3.2f / 100f);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        titleViewLayoutParams.addRule(RelativeLayout.BELOW, container.getId());
        this.addView(this.titleView, titleViewLayoutParams);
    }

    public final void addApp(AppItem info) {
        this.apps.add(info);
        // Only the first seven entries are visible (three tiles plus four inside the composite),
        // so later additions skip the rebuild. Without a category, nothing is rebuilt here.
        if (this.apps.size() <= 7 && category != null)
            this.layoutWithFolder();
    }

    public final void updateBackground() {

        if (AppSettings.isThemeLauncher(getContext()))
            this.container.setBackground(AppUtils.createLargeCardDrawable(getContext(),
                    this.getResources().getColor(R.color.bg_layout)));
        else
            this.container.setBackground(AppUtils.createLargeCardDrawable(getContext(),
                    this.getResources().getColor(R.color.bg_layout_dark)));
    }

    public final void removeApp(String pkg, String className) {
        // Only the first entry that matches both package and class name is removed. With no match,
        // the list and layout stay as they are.
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(pkg)
                    && apps.get(i).className.equals(className)) {
                apps.remove(i);
                int index = i;

                // An entry at index 7 or later was not visible, so the grid is left as it is.
                if (index >= 7) return;
                if (category != null)
                    layoutWithFolder();
                else
                    layoutAllApps();
                break;
            }
        }
    }

    public final AppIconView createAppView(final int id, final AppItem data, final DragListener touch) {
        AppIconView view = new AppIconView(getContext());
        view.setId(id);
        view.setItemTouchResult(touch);
        view.setApps(data);
        // An app with iconStyle 2 is remembered as pinnedView. If several such tiles are created,
        // the last one wins.
        if (data.iconStyle == 2) {
            pinnedView = view;
        }
        return view;
    }

    public final void layoutWithFolder() {

        // Both references are cleared so that they describe only the layout built below.
        if (pinnedView != null) {
            pinnedView = null;
        }
        if (moreView != null) {
            moreView = null;
        }
        container.removeAllViews();
        int width = this.getResources().getDisplayMetrics().widthPixels;

        // The margin is 3.5% of the width: 1080 * 3.5 / 100 = 37.8, which truncates to 37.
        int space = (int) (width * 3.5f / 100f);
        RelativeLayout.LayoutParams params;
        for (int i = 0; i < 3; i++) {
            // With fewer than three apps the method ends here, so no category tile is made. An
            // empty list shows nothing.
            if (i >= apps.size()) {return;}
            if (i == 0) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                final int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.setMargins(space, space, 0, 0);
                container.addView(view, params);
            } else if (i == 1) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_TOP, 12);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.setMargins(0, 0, space, 0);
                container.addView(view, params);
            } else if (i == 2) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_START, 12);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(0, 0, 0, space);
                container.addView(view, params);
            }

        }
        // Reached with three or more apps. With exactly three, the category tile is still added
        // below but gets no image.
        if (apps.size() < 3) return;

        boolean hasPinnedApp = false;
        // Looks for a pinned app among entries 3 to 6, the ones folded into the composite image.
        for (int i = 3; i < 7; i++) {
            if (i < apps.size() && apps.get(i).iconStyle == 2) {
                hasPinnedApp = true;
                break;
            }
        }

        CategoryIconView categoryView = new CategoryIconView(getContext());
        categoryView.setItemTouchResult(itemTouchListener);
        // This reads category.name, so this layout may only be used while category is non-null.
        categoryView.category = category.name;
        // The tile shares this view's list by reference, so later changes to the list show through
        // it.
        categoryView.apps = apps;

        // The composite holds one to four apps, starting at entry 3. With eight or more apps, only
        // entries 3 to 6 appear.
        if (apps.size() == 4 ) {
            categoryView.setImage(AppUtils.composeIconGrid(getContext(), apps.get(3)));
        } else if (apps.size() == 5) {
            categoryView.setImage( AppUtils.composeIconGrid(getContext(), apps.get(3), apps.get(4)) );
        } else if (apps.size() == 6) {
            categoryView.setImage(AppUtils.composeIconGrid(getContext(), apps.get(3), apps.get(4),
               apps.get(5)));
        } else if (apps.size() > 6) {
            categoryView.setImage( AppUtils.composeIconGrid(getContext(), apps.get(3), apps.get(4),
                apps.get(5), apps.get(6)) );
        }

        // Category
        {
            int size = width * 15 / 100;
            params = new RelativeLayout.LayoutParams(size, size);

            params.setMargins(0, 0, 0, space);
            // Aligned under tile 13 and at the bottom, it takes the bottom-right cell of the grid.
            params.addRule(RelativeLayout.ALIGN_START, 13);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(categoryView, params);
            // moreView is set only when a pinned app is hidden inside the composite.
            if (hasPinnedApp) {
                moreView = categoryView;
            }
        }
    }

    public final void layoutAllApps() {
        container.removeAllViews();

        int width = this.getResources().getDisplayMetrics().widthPixels;

        int space = (int) (width * 3.5f / 100f);
        RelativeLayout.LayoutParams params;

        // Draws at most four tiles, in the same cells as layoutWithFolder; the fourth takes the
        // category tile's place.
        for (int i = 0; i < apps.size(); i++) {
            if (i >= 4) {
                // When the list has nine or more entries, the entry at index 8 is removed and the
                // loop ends. Each call therefore shortens such a list by one, so ten entries
                // become nine.
                if (i == 8) {
                    apps.remove(i);
                    return;
                }
                continue;
            }

            if (i == 0) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                final int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.setMargins(space, space, 0, 0);
                container.addView(view, params);
            } else if (i == 1) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_TOP, 12);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.setMargins(0, 0, space, 0);
                container.addView(view, params);
            } else if (i == 2) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_START, 12);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(0, 0, 0, space);
                container.addView(view, params);
            } else if (i == 3) {
                AppIconView view = createAppView(i + 12, apps.get(i), itemTouchListener);
                int size = width * 15 / 100;
                params = new RelativeLayout.LayoutParams(size, size);
                params.setMargins(0, 0, 0, space);
                params.addRule(RelativeLayout.ALIGN_START, 13);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(view, params);
            }
        }
    }

    public final void moveToFront(final AppItem info) {
        if (info == null) return;

        boolean isNew = true;
        for (AppItem m : apps) {
            // Matching uses the package name alone, so an entry of the same package with another
            // class is replaced too.
            if (m.packageName.equals(info.packageName)) {
                apps.remove(m);
                apps.add(0, info);
                isNew = false;
                // Breaking right after changing the list keeps the for-each iterator from
                // continuing over a modified list.
                break;
            }
        }

        if (isNew) {
            apps.add(0, info);
        }
        // This always rebuilds with layoutAllApps, even when a category is set.
        layoutAllApps();
    }

    public final void insertApp(final AppItem info) {
        // index starts at 0, so an app with no matching package is inserted at the front.
        int index = 0;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(info.packageName)) {
                apps.remove(i);
                index = i;
                break;
            }
        }
        // A match keeps its position: an entry found at index 2 is removed, and the new item goes
        // back in at 2.
        apps.add(index, info);
        // An insert at index 7 or beyond changes nothing visible, so there is no rebuild.
        if (index >= 7) return;
        if (category != null)
            layoutWithFolder();
        else
            layoutAllApps();
    }

    public void setData(DragListener dragListener) {
        titleView.setText(R.string.suggest);
        // Only tiles created after this call receive the listener.
        itemTouchListener = dragListener;
    }

    public DragListener itemTouchListener;
    /**
     * createAppView sets this to the last tile whose app has iconStyle 2; only layoutWithFolder
     * clears it.
     */
    public AppIconView pinnedView;
    /**
     * The category tile of the current folder layout, held only when it contains a pinned app.
     */
    public CategoryIconView moreView;
    public final RelativeLayout container;
    public final TextM titleView;

   public final ArrayList<AppItem> apps = new ArrayList<>();

    public ArrayList<AppItem> getArrApps() {
        return this.apps;
    }


    /**
     * Null selects the four-app layout; a non-null value selects the folder layout with a category
     * tile.
     */
    public NamedCategory category;

    public NamedCategory getItemCategory() {
        return this.category;
    }



}
