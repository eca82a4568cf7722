/*
 * Cascades icons pushed off a full folder page onto the following pages. insertOverflow builds a
 * fresh icon from the pushed icon's AppItem. If the target page is already full, it first recurses
 * with that page's ninth icon into the next slot, so a run of full pages each shifts by one. When
 * the index goes past the last page, nothing is inserted.
 */
package app.folder2;

import app.data.AppItem;
import app.dock2.IndicatorStyle;
import app.dragicon.FolderIcon;

public final class OverflowInserter implements AppPage.OverflowListener {
    public final PagedLayout launcher;

    public OverflowInserter(PagedLayout launcher) {
        this.launcher = launcher;
    }

    public final void insertOverflow(int index, FolderIcon itemView) {
        // The current page is skipped: index 0 with current page 0 becomes 1.
        if (index == launcher.currentPage) {
            index++;
        }
        if (index < launcher.pages.size()) {
            AppPage pgView = (AppPage) launcher.pages.get(index);
            AppItem appItem = (AppItem) itemView.getApps();
            IndicatorStyle mode = launcher.mode;
            OverflowInserter nextInserter = new OverflowInserter(launcher);
            // The incoming view is not reused; only its AppItem carries over, and addApp gives the
            // new icon this page's touch listener.
            FolderIcon newView = pgView.createItemView(appItem);
            // A full target page passes its own last icon on to the page after it
            if (pgView.items.size() == 9) {
                FolderIcon lastView = pgView.items.get(8);
                nextInserter.insertOverflow(pgView.slotIndex + 1, lastView);
                pgView.removeView(lastView);
                pgView.items.remove(lastView);
            }
            pgView.addApp(appItem, newView, mode);
            pgView.relayout();
        }
    }
}
