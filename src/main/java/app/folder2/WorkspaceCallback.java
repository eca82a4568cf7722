/*
 * Acts on gestures from SwipeTouchListener for a PagedLayout. Taps launch apps or leave edit mode.
 * Long presses open an app menu, start an icon drag, or enter edit mode. Drags move the current
 * page and its neighbours with the finger. Swipe and snap-back change currentPage, set
 * animDuration in proportion to the distance left, and hand off to PagedLayout.slidePages. The
 * layout's host must be a FolderListener, because launches, menus and drags go through its
 * workspace.
 */
package app.folder2;

import app.data.AppItem;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.dock2.WorkspaceLayout.FolderListener;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.folder2.SwipeTouchListener.SwipeCallback;

public final class WorkspaceCallback implements SwipeCallback {
    public final PagedLayout layout;

    public WorkspaceCallback(PagedLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick() {
        IndicatorStyle default_mode = IndicatorStyle.DEFAULT;
        PagedLayout pgl = this.layout;
        // pressedView is non-null only when an icon was tapped and no drag or release has cleared
        // it since.
        DraggableAppView pressed = pgl.pressedView;
        if (pressed != null) {
            // In RING mode a tap on an icon does nothing, and a tap on empty space returns to
            // DEFAULT.
            if (pgl.mode == default_mode) {
                FolderCallback appListener = pgl.host;
                AppItem appItem = (AppItem) pressed.getApps();
                WorkspaceLayout wksp = ((FolderListener) appListener).workspace;
                wksp.pendingAction = 1;
                wksp.launchApp(appItem);
            }
        } else if (pgl.mode == IndicatorStyle.RING) {
            pgl.switchMode(default_mode);
        }
    }

    @Override
    public final void onLongPress2() {
        PagedLayout pgl = this.layout;
        FolderIcon pressedView = pgl.pressedView;
        // A long press on empty space enters RING mode and is ignored if the folder is already in
        // it.
        if (pressedView == null) {
            IndicatorStyle mode = pgl.mode;
            IndicatorStyle ring = IndicatorStyle.RING;
            if (mode != ring) {
                pgl.switchMode(ring);
            }
        } else if (pgl.mode == IndicatorStyle.DEFAULT) {
            FolderListener host = (FolderListener) pgl.host;
            host.workspace.performHapticFeedback(0);
            host.workspace.showAppMenu(pressedView, null);
            // The folder view fades out over 300 ms while the app menu shows.
            host.workspace.folderView.animate().alpha(0.0F).setDuration(300L).start();
        } else {
            // Outside DEFAULT mode, a long-pressed icon starts a drag: the handles show, drops are
            // enabled, and the icon hides itself.
            pgl.performHapticFeedback(0);
            FolderListener actions = (FolderListener) layout.host;
            actions.workspace.dragController.showHandles();
            actions.workspace.dropEnabled = true;
            layout.pressedView.hideAndDrag();
        }
    }

    @Override
    public final void onRelease() {
        PagedLayout pgl = this.layout;
        // Runs 350 ms after the finger lifts, from the 100 ms and 250 ms delays in
        // SwipeTouchListener.
        pgl.pressedView = null;
    }

    @Override
    public final void onSnapBack() {
        // The duration scales with how far the page was dragged. A drag of a quarter of pageWidth
        // takes a quarter of pageAnimDuration, which slidePages raises to 200 ms if lower.
        this.layout.animDuration = (int) Math.abs(WorkspaceLayout.pageAnimDuration * this.layout.dragOffset / this.layout.pageWidth);
        PagedLayout.slidePages(this.layout);
    }

    @Override
    public final void onDrag(final float dragDistance) {
        PagedLayout pgl = this.layout;
        // Any drag cancels the pressed icon, so lifting after a drag never launches an app or
        // opens a menu.
        if (pgl.pressedView != null) {
            pgl.pressedView = null;
        }

        pgl.dragOffset = dragDistance;
        for (AppPage page : this.layout.pages) {
            int currentPage = this.layout.currentPage;
            int slotIndex = page.slotIndex;
            // Neighbours start at ±pageShift and follow the finger only when the drag pulls them
            // in: the previous page for positive distances, the next page for negative ones.
            if (slotIndex == currentPage - 1) {
                if (dragDistance > 0.0F) {
                    page.setTranslationX(dragDistance - page.pageShift);
                } else {
                    page.setTranslationX(-page.pageShift);
                }
            } else if (slotIndex == currentPage) {
                // Edge pages only follow a third of the drag past the end
                if (slotIndex == 0) {
                    // The first page dragged right moves at a third of the drag, and so does a
                    // single page dragged either way: 300 px gives 100 px.
                    if (dragDistance > 0.0f || slotIndex == (page.pageCount - 1)) {
                        page.setTranslationX(dragDistance / 3.0F);
                    } else {
                        page.setTranslationX(dragDistance);
                    }
                } else {
                    // The last page dragged left gets the same one-third resistance.
                    if (slotIndex == (page.pageCount - 1)) {
                        if (dragDistance < 0.0F) {
                            page.setTranslationX(dragDistance / 3.0F);
                        } else {
                            page.setTranslationX(dragDistance);
                        }
                    } else {
                        page.setTranslationX(dragDistance);
                    }
                }
            } else if (slotIndex == currentPage + 1) {
                if (dragDistance < 0.0F) {
                    page.setTranslationX(page.pageShift + dragDistance);
                } else {
                    page.setTranslationX(page.pageShift);
                }
            }
        }
    }

    @Override
    public final void onSwipeLeft() {
        PagedLayout pgl = this.layout;
        // The duration covers only the distance left: with dragOffset at half of pageWidth, it is
        // half of pageAnimDuration. onSwipeLeft goes to the previous page, matching a finger
        // moving right.
        pgl.animDuration = (int) Math.abs(
                WorkspaceLayout.pageAnimDuration * (layout.pageWidth - Math.abs(layout.dragOffset)) / layout.pageWidth);
        if(pgl.currentPage > 0) {
            --pgl.currentPage;
        }
        PagedLayout.slidePages(this.layout);
    }

    @Override
    public final void onSwipeRight() {
        PagedLayout pgl = this.layout;
        pgl.animDuration = (int) Math.abs(
                        WorkspaceLayout.pageAnimDuration * (this.layout.pageWidth - Math.abs(this.layout.dragOffset)) / this.layout.pageWidth);
        // On the last page currentPage stays put, but slidePages still animates the pages back
        // into place.
        if(pgl.currentPage < pgl.pages.size() - 1) {
            pgl.currentPage++;
        }
        PagedLayout.slidePages(this.layout);
    }
}
