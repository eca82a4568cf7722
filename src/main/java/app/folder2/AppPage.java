/*
 * Holds up to nine icons of one folder page in a three-column grid and places the page beside its
 * neighbours. Icons arrive through addApp when pages are built from data, or through
 * addWithOverflow when a dragged icon lands here. Both add the icon to items and to the view
 * hierarchy, and an icon's position in items decides its grid slot. setPageOffset records
 * slotIndex and pageCount, which PagedLayout and WorkspaceCallback read while sliding pages.
 */
package app.folder2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.data.AppItem;
import app.dock2.IndicatorStyle;
import app.dragicon.DragListener;
import app.dragicon.FolderIcon;
import app.dragicon.RingIcon;
import app.dragicon.SingleAppIcon;

import java.util.ArrayList;

public final class AppPage extends RelativeLayout {
    /**
     * Horizontal offset for pages that are off-screen, 85.7% of the screen width: 925.56 px on a
     * 1080 px screen. PagedLayout.pageWidth uses the same formula.
     */
    public final float pageShift = getResources().getDisplayMetrics().widthPixels * 85.7F / 100.0F;
    /**
     * List order is grid order: the icon at index i sits in column i % 3, row i / 3.
     */
    public final ArrayList<FolderIcon> items = new ArrayList<>();
    public int slotIndex;
    public int pageCount;
    public DragListener touchListener;

    public interface OverflowListener { }

    public AppPage(Context C) {
        super(C);
    }

    public ArrayList<FolderIcon> getArrApps() {
        return this.items;
    }

    public void setItemTouchResult(DragListener dragListener) {
        this.touchListener = dragListener;
    }

    public final void addWithOverflow(FolderIcon child, OverflowListener listener) {
        if (child == null) {
            return;
        }
        // Detaching from any previous parent keeps addView below from failing on a view that
        // already has one. The old page's items list is left as it is.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // A page holds nine icons; the last one is pushed on to the following pages
        if (this.items.size() == 9) {
            // The icon in the ninth slot leaves before the new one is appended, so the page stays
            // at nine. It goes to insertOverflow with index 0, which becomes 1 when the current
            // page is 0. The listener must be an OverflowInserter or the cast fails.
            FolderIcon overflow = this.items.get(8);
            removeView(overflow);
            this.items.remove(overflow);
            ((OverflowInserter) listener).insertOverflow(0, overflow);
        }
        this.items.add(child);
        // Cells scale with screen width: on 1080 px a cell is 248 by 263 px after int truncation.
        float widthScreen = (float) getResources().getDisplayMetrics().widthPixels;
        int cellWidth = (int) ((23.0f * widthScreen) / 100.0f);
        int cellHeight = (int) ((24.4f * widthScreen) / 100.0f);

        addView(child, cellWidth, cellHeight);
        // The new icon is appended last, so relayout moves every icon to the slot that matches its
        // list position.
        relayout();
    }

    public final void addApp(AppItem appItem, FolderIcon child, IndicatorStyle dataPostZero) {
        // The icon is placed directly rather than through relayout, in the slot of its index, size
        // - 1 after the add. On 1080 px the fifth icon (index 4) lands in column 1, row 1, at x =
        // 43.2 + 248.4 = 291.6 and y = 57.24 + 263.52 = 320.76.
        child.setItemTouchResult(this.touchListener);
        child.setApps(appItem);
        this.items.add(child);
        float widthScreen = (float) getResources().getDisplayMetrics().widthPixels;
        float topMargin = (5.3f * widthScreen) / 100.0f;
        float leftMargin = (4.0f * widthScreen) / 100.0f;
        float cellWidth = (23.0f * widthScreen) / 100.0f;
        float cellHeight = (24.4f * widthScreen) / 100.0f;

        addView(child, (int) cellWidth, (int) cellHeight);

        // Icons built while the folder is in RING mode start in ring state, so they match the
        // icons already on screen.
        if (dataPostZero == IndicatorStyle.RING) {
            child.enterRingState();
        }

        child.moveTo(leftMargin + ((float) ((this.items.size() - 1) % 3) * cellWidth),
                topMargin + ((float) ((this.items.size() - 1) / 3) * cellHeight), false);
    }

    public final FolderIcon createItemView(AppItem appItem) {
        // iconStyle picks the class: 1 gives RingIcon, 2 gives SingleAppIcon, and any other value
        // gives a plain FolderIcon. The view is only created here; the caller adds it.
        int iconStyle = appItem.iconStyle;
        if (iconStyle == 1) {
            return new RingIcon(this.getContext());
        }
        if (iconStyle == 2) {
            return new SingleAppIcon(this.getContext());
        }
        return new FolderIcon(this.getContext());
    }

    public final void relayout() {
        float widthScreen = this.getResources().getDisplayMetrics().widthPixels;
        float topMargin = (5.3f * widthScreen) / 100.0f;
        float leftMargin = (4.0f * widthScreen) / 100.0f;
        float cellWidth = (23.0f * widthScreen) / 100.0f;
        float cellHeight = (24.4f * widthScreen) / 100.0f;

        // Same margins and cell sizes as addApp, but moveTo gets true here where addApp passes
        // false.
        for (int index = 0; index < this.items.size(); ++index) {
            this.items.get(index).moveTo(leftMargin + (float) (index % 3) * cellWidth,
                    topMargin + (float) (index / 3) * cellHeight, true);
        }
    }

    public final void setPageOffset(int pageIndex, int totalPages, int currentPageIndex) {
        // Pages left of the current one sit at -pageShift, pages to its right at +pageShift, and
        // the current page at 0.
        this.slotIndex = pageIndex;
        this.pageCount = totalPages;
        if (pageIndex < currentPageIndex) {
            this.setTranslationX(-this.pageShift);
            return;
        }

        if (pageIndex > currentPageIndex) {
            this.setTranslationX(this.pageShift);
            return;
        }

        this.setTranslationX(0.0F);
    }

}
