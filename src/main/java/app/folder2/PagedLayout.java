/*
 * Lays out a folder's apps as horizontally sliding pages of nine, and keeps the current page, page
 * positions, dot indicator and edit mode in step. setApps rebuilds the pages from a list.
 * applyMode and switchMode toggle RING editing, which adds a trailing empty page, and leaving it
 * drops empty pages. slidePages animates every page toward the position that currentPage implies.
 * Touches flow through SwipeTouchListener to WorkspaceCallback, which changes currentPage and
 * dragOffset. ItemEventListener records the pressed icon, so a tap on an icon can be told from a
 * tap on empty space.
 */
package app.folder2;

import android.content.Context;
import android.os.Handler;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import animation.Interpolators;

import app.data.AppItem;
import app.data.GridItem;
import app.data.WidgetItem;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.dock2.WorkspaceLayout.FolderListener;
import app.dragicon.AppWidgetCardView;
import app.dragicon.DragListener;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.overlay.DotIndicator;

import java.util.ArrayList;
import java.util.Iterator;

public final class PagedLayout extends RelativeLayout {
    /**
     * 85.7% of the screen width. It is the starting offset for pages beside the current one, and
     * the divisor that turns dragOffset into an animation duration.
     */
    public final float pageWidth;
    public final ArrayList<AppPage> pages;
    public final ItemEventListener itemListener = new ItemEventListener();
    public final WorkspaceCallback touchCallback = new WorkspaceCallback(this);
    public ArrayList<AppItem> apps;
    public IndicatorStyle mode;
    public DotIndicator folderIndicator;
    public FolderCallback host;
    public PageMarker overlay;
    /**
     * The icon under the finger. ItemEventListener.onIconClicked sets it, and WorkspaceCallback
     * clears it on drag and on release.
     */
    public FolderIcon pressedView;
    public int currentPage;
    /**
     * WorkspaceCallback writes this just before each slidePages call; slidePages raises it to at
     * least 200 ms.
     */
    public int animDuration;
    /**
     * Latest horizontal drag distance from the touch-down point, in pixels; positive means the
     * finger moved right.
     */
    public float dragOffset;

    public interface PageMarker { }

    public final class ItemEventListener implements DragListener {

        @Override
        public void onIconClicked(DraggableAppView appIcon) {
            // Only icon taps and swaps change state; every other event is ignored by this
            // listener.
            pressedView = (FolderIcon) appIcon;
        }

        @Override
        public void onLongPressed(FolderIcon icon) {

        }

        @Override
        public void onDragStarted(FolderIcon icon) {

        }

        @Override
        public void onDragMoved(FolderIcon icon) {

        }

        @Override
        public void onDragEnded(FolderIcon icon) {

        }

        @Override
        public void onDropped(FolderIcon icon) {

        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onFolderOpened(WidgetItem folder) {

        }

        @Override
        public void onPageChanged(int currentPage) {

        }

        @Override
        public void onAppSwapped(DraggableAppView appIcon, GridItem newApp) {
            // The swapped-in item goes to WorkspaceLayout.uninstallApp with the host's workspace,
            // so the host must be a FolderListener.
            FolderCallback paged = host;
            AppItem appItem = (AppItem) newApp;
            WorkspaceLayout.uninstallApp(((FolderListener)paged).workspace, appItem);
        }

        @Override
        public void onPageSelected(AppWidgetCardView target) {

        }
    }

    public PagedLayout(final Context C) {
        super(C);
        // Touch handling is wired up before any page exists; the callback reads pages only when
        // gestures arrive.
        this.setOnTouchListener(new SwipeTouchListener(C, this.touchCallback));
        this.pages = new ArrayList<>();
        this.pageWidth = (float)C.getResources().getDisplayMetrics().widthPixels * 85.7F / 100.0F;
    }

    public static void slidePages(final PagedLayout pgl) {
        // The indicator is updated to currentPage before the pages start moving.
        int duration = 0;

        if(pgl.folderIndicator != null) {
            pgl.folderIndicator.setPageShowFolder(pgl.currentPage);
        }

        Iterator iterator = pgl.pages.iterator();

        while(true) {
            while(iterator.hasNext()) {
                AppPage page = (AppPage)iterator.next();
                int currPage = pgl.currentPage;
                // A computed duration below 200 ms, such as 120 after a nearly finished drag, is
                // raised to 200.
                duration = pgl.animDuration;
                if(duration < 200) {
                    duration = 200;
                }

                ViewPropertyAnimator animator = page.animate();
                int pageWidth = page.getResources().getDisplayMetrics().widthPixels;
                // Neighbours of the current page animate to a full screen width left or right, and
                // the current page to 0. This uses the full width, not the pageWidth used when
                // placing pages.
                if(Math.abs(page.slotIndex - currPage) <= 1) {
                    if(page.slotIndex == currPage - 1) {
                        animator.translationX((float)(-pageWidth));
                    }
                    else if(page.slotIndex == currPage) {
                        animator.translationX(0.0F);
                    }
                    else if(page.slotIndex == currPage + 1) {
                        animator.translationX((float)pageWidth);
                    }
                }
                else if(Math.abs(page.getTranslationX()) < (float)(pageWidth - 1)) {
                    // Reached only for pages two or more slots away, and only if they sit less
                    // than width - 1 from centre. A page left at pageWidth by setPageOffset,
                    // 925.56 against 1079 on a 1080 px screen, gets pushed out to the full width.
                    if(page.slotIndex < currPage) {
                        animator.translationX((float)(-pageWidth));
                    }
                    else {
                        animator.translationX((float)pageWidth);
                    }
                }

                // Every page gets the same duration and ease curve, so neighbouring pages move
                // together.
                animator.setDuration((long)duration).setInterpolator(Interpolators.createPathInterpolator(0.35D, 0.525D, 0.45D, 0.875D)).start();
            }

            // The outer loop runs only once: the iterator is drained and the method returns.
            return;
        }
    }

    public final void applyMode(final IndicatorStyle mode) {
        this.mode = mode;
        if(mode == IndicatorStyle.RING) {
            // Edit mode gets an extra empty page to drop icons on
            final AppPage newPage = new AppPage(this.getContext());
            newPage.setItemTouchResult(this.itemListener);
            this.addView(newPage, -1, -1);
            this.pages.add(newPage);
            // The spare page starts off-screen to the right; the loop then resets every page's
            // slot, count and offset.
            newPage.setTranslationX(this.pageWidth);

            for(int index = 0; index < this.pages.size(); ++index) {
                final AppPage page = (AppPage)this.pages.get(index);
                page.setPageOffset(index, this.pages.size(), this.currentPage);
            }

            // The indicator is created only when missing, for example after setApps built a single
            // page. It is 10% of the screen width tall, and RelativeLayout rule 12 aligns it to
            // the parent's bottom.
            if(this.folderIndicator == null) {
                this.folderIndicator = new DotIndicator(this.getContext());
                LayoutParams params = new LayoutParams(-1, this.getResources().getDisplayMetrics().widthPixels *  10 / 100);
                params.addRule(12);
                this.addView(this.folderIndicator, params);
            }

            this.folderIndicator.populateDots(this.currentPage, this.pages.size());
        } else {
            // Leaving RING mode drops the spare page and any page emptied while editing.
            this.removeEmptyPages();
        }

        // Every icon on every page follows the new mode: ring state for RING, reset otherwise.
        for(Iterator pageIterator = this.pages.iterator(); pageIterator.hasNext(); ) {
            AppPage pg = (AppPage)pageIterator.next();
            Iterator iconIterator = pg.getArrApps().iterator();

            while(iconIterator.hasNext()) {
                FolderIcon iconView = (FolderIcon)iconIterator.next();
                if(mode == IndicatorStyle.RING) {
                    iconView.enterRingState();
                }
                else {
                    iconView.resetState();
                }
            }
        }
    }

    public final void switchMode(IndicatorStyle mode) {
        FolderOpenView fop = (FolderOpenView)this.overlay;
        // The folder view, search bar and workspace take the new mode first; applyMode then
        // updates this layout's pages and icons.
        fop.viewMode = mode;

        fop.searchBar.setStatus(mode == IndicatorStyle.RING);

        FolderListener host = (FolderListener) fop.folderCallback;
        // Haptic constant 0 is the long-press feedback.
        host.workspace.performHapticFeedback(0);
        WorkspaceLayout wksp = host.workspace;
        wksp.status = mode;
        wksp.applyStatus();
        this.applyMode(mode);
    }

    public final void setApps(ArrayList<AppItem> apps) {
        // The indicator and every page are removed before rebuilding, so setApps can be called
        // again with a new list.
        if((this.folderIndicator != null) && (this.indexOfChild(this.folderIndicator) != -1)) {
            this.removeView(this.folderIndicator);
        }

        if(this.pages.size() > 0) {
            Iterator pageIterator = this.pages.iterator();

            while(pageIterator.hasNext()) {
                AppPage page = (AppPage)pageIterator.next();
                this.removeView(page);
            }

            this.pages.clear();
        }

        for(int pageIndex = 0; pageIndex < apps.size(); ++pageIndex) {
            // A new page starts at every ninth app (indices 0, 9, 18 and so on), so 20 apps give
            // three pages holding 9, 9 and 2.
            if((pageIndex % 9) == 0) {
                AppPage page = new AppPage(this.getContext());
                page.setItemTouchResult(this.itemListener);
                this.addView(page, -1, -1);
                this.pages.add(page);
                // Each new page is placed at once relative to currentPage; the final loop applies
                // the same offsets again through setPageOffset.
                if((this.pages.size() - 1) > this.currentPage) {
                    page.setTranslationX(this.pageWidth);
                }
                else if((this.pages.size() - 1) < this.currentPage) {
                    page.setTranslationX(-this.pageWidth);
                }
            }

            AppPage pg = this.pages.get(this.pages.size() - 1);
            AppItem appItem = apps.get(pageIndex);
            // Apps always go onto the last page, which the check above keeps at nine or fewer.
            pg.addApp(appItem, pg.createItemView(appItem), this.mode);
        }

        // In RING mode an empty trailing page is appended to drop icons on, as in applyMode.
        if(this.mode == IndicatorStyle.RING) {
            final AppPage ringPage = new AppPage(this.getContext());
            ringPage.setItemTouchResult(this.itemListener);
            this.addView(ringPage, -1, -1);
            this.pages.add(ringPage);
            ringPage.setTranslationX(this.pageWidth);
        }

        // The dot indicator appears only with two or more pages. Otherwise the field is set to
        // null, which setApps and applyMode check before use.
        if(this.pages.size() > 1) {
            this.folderIndicator = new DotIndicator(this.getContext());
            LayoutParams params = new LayoutParams(-1, this.getResources().getDisplayMetrics().widthPixels *  10 / 100);
            params.addRule(12);
            this.addView(this.folderIndicator, params);
            this.folderIndicator.populateDots(this.currentPage, this.pages.size());
        }
        else {
            this.folderIndicator = null;
        }

        // This clamps currentPage when the folder shrank: with two pages and currentPage 3, it
        // becomes 1. An empty list in DEFAULT mode builds no page, and currentPage becomes -1.
        if(this.currentPage >= this.pages.size()) {
            this.currentPage = this.pages.size() - 1;
            DotIndicator ind = this.folderIndicator;
            if(ind != null) {
                ind.setPageShowFolder(this.currentPage);
            }
        }

        for(int index = 0; index < this.pages.size(); ++index) {
            AppPage page = this.pages.get(index);
            page.setPageOffset(index, this.pages.size(), this.currentPage);
        }
    }

    public final void startScrollBack() {
        // Steps one page left every 300 ms through onSwipeLeft until page 0.
        if(this.currentPage > 0) {
            this.touchCallback.onSwipeLeft();
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    startScrollBack();
                }
            }, 300L);
        }
    }

    public final void removeEmptyPages() {
        // Removes one empty page, then recurses until none is left
        for(AppPage page : this.pages) {
            if(page.getArrApps().size() != 0) {
                continue;
            }

            // The removal changes the list being iterated. So after one page is handled, the
            // method recurses with a fresh iteration, and the break ends the old one.
            this.pages.remove(page);
            this.removeView(page);

            for(int index = 0; index < this.pages.size(); ++index) {
                this.pages.get(index).setPageOffset(index, this.pages.size(), this.currentPage);
            }

            // If the removed page was the last one and the current one, currentPage now equals the
            // size and steps back one page.
            if(this.currentPage == this.pages.size()) {
                this.touchCallback.onSwipeLeft();
            }

            if(this.pages.size() > 1) {
                this.folderIndicator.populateDots(this.currentPage, this.pages.size());
            }
            else {
                if(this.indexOfChild(this.folderIndicator) != -1) {
                    this.removeView(this.folderIndicator);
                }

                this.folderIndicator = null;
            }

            this.removeEmptyPages();
            break;
        }
    }

    public ArrayList<AppItem> getArrApp() {
        // Pages are flattened in order, with each page's icons in grid order, which gives the
        // folder's apps in the order shown.
        ArrayList<AppItem> array = new ArrayList<>();
        Iterator<AppPage> iter = this.pages.iterator();

        while(iter.hasNext()) {
            for(FolderIcon iv : iter.next().getArrApps()) {
                array.add((AppItem)iv.getApps());
            }
        }

        return array;
    }

    public FolderIcon getViewAppTouch() {
        return this.pressedView;
    }
}
