/*
 * Routes drag events from the edge-zone, container and dock listeners into the workspace. Location
 * events are converted to window coordinates and passed to onDragMove. Entering a zone starts
 * repeated page turns that carry the dragged item along. The left zone's ACTION_DRAG_ENDED settles
 * the item, any attached folder and the drag targets. Every path casts callback to
 * WorkspaceLayout.HomeDragCallback, and all timed work runs through one Handler so that any
 * non-location event can cancel it.
 */
package app.dock2;

import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.data.AppItem;
import app.data.Folder;
import app.data.GridItem;
import app.dragicon.FolderIcon;
import app.folder2.AutoScroller;
import app.folder2.FolderOpenView;
import app.folder2.PagedLayout;
import app.homewidget.AppGridLayout;
import app.homewidget.SwipePage;

import java.util.ArrayList;

/**
 * Owns the shared drag infrastructure: left/right edge zones, the hover targets
 * shown during a drag, the hover-switch runnable and the auto-scroller.
 *
 * Callbacks back into the workspace go through {@link DragHost}.
 */
public final class DragController {

    /**
     * Declares no methods; every use casts it to WorkspaceLayout.HomeDragCallback, so any other
     * implementation fails with ClassCastException at the first drag event.
     */
    public interface DragHost {
    }

    public final RelativeLayout container;
    /**
     * Must hold a HomeDragCallback before the first drag event reaches onDrag, ItemDragListener or
     * either runnable.
     */
    public DragHost callback;

    // Left/Right edge zones; entering one starts paging in that direction
    public final View leftZone;
    public final View rightZone;

    /** Hover targets made visible by {@link #showHandles()} and hidden again when the drag ends. */
    public final ArrayList<View> hiddenViews = new ArrayList<>();

    public int lastIndex = -1;
    /**
     * Position in hiddenViews of the target entered last; ItemDragListener writes it before
     * posting hoverRunnable, which reads it when it fires, so the latest entered target wins.
     */
    public int hoverIndex;
    /**
     * Set on every ACTION_DRAG_ENTERED routed here; it is true only for the left zone, and it
     * picks the swipeRight branch of autoScrollRunnable.
     */
    public boolean targetIsLeft;

    public final Handler handler;

    public final HoverSwitchRunnable hoverRunnable = new HoverSwitchRunnable(this);

    /**
     * While no folder view is attached to the workspace, turns one page and moves the dragged item
     * onto it when it fits. It then reposts itself after 700 ms until onDrag removes it; the first
     * turn comes 650 ms after entry.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!targetIsLeft) {
                WorkspaceLayout.HomeDragCallback cb = (WorkspaceLayout.HomeDragCallback) callback;
                if (cb.workspace.indexOfChild(cb.workspace.folderView) == -1) {
                    // Forward paging stops two short of the page count: with 5 pages it swipes
                    // only while pageIndex is below 3.
                    if (cb.workspace.pageIndex < cb.workspace.pages.size() - 2) {
                        cb.workspace.swipeLeft();

                        // Uses the page at pageIndex as read after the swipe and tests it against
                        // the area of the dragged item's apps; on a full page the item is not
                        // moved.
                        boolean canFit = ((AppGridLayout) cb.workspace.pages.get(cb.workspace.pageIndex)).hasFreeSpace(cb.workspace.draggedItem.getApps().area());
                        if (canFit) {
                            // If the dock does not hold the item, it is taken off every page. If
                            // the dock held it, a new invisible launcher for the same apps is made
                            // on this page and put in ring state.
                            boolean dockTrue = cb.workspace.dock.removeItem(cb.workspace.draggedItem);

                            if (!dockTrue) {
                                for (SwipePage swipePage : cb.workspace.pages) {
                                    swipePage.removeItem(cb.workspace.draggedItem);
                                }
                            } else {
                                cb.workspace.draggedItem = ((AppGridLayout) cb.workspace.pages.get(cb.workspace.pageIndex)).createLauncher(cb.workspace.draggedItem.getApps());
                                cb.workspace.draggedItem.setVisibility(View.INVISIBLE);
                                cb.workspace.draggedItem.enterRingState();
                            }
                            cb.workspace.pages.get(cb.workspace.pageIndex).bindItem(cb.workspace.draggedItem);
                        }
                    }
                }
            } else {
                WorkspaceLayout.HomeDragCallback cb = (WorkspaceLayout.HomeDragCallback) callback;
                if (cb.workspace.indexOfChild(cb.workspace.folderView) == -1) {
                    // Mirrors the forward branch, but with page 0 as the limit, so swipeRight
                    // never runs from the first page.
                    if (cb.workspace.pageIndex > 0) {
                        cb.workspace.swipeRight();

                        boolean canFit = ((AppGridLayout) cb.workspace.pages.get(cb.workspace.pageIndex)).hasFreeSpace(cb.workspace.draggedItem.getApps().area());
                        if (canFit) {
                            boolean dockTrue = cb.workspace.dock.removeItem(cb.workspace.draggedItem);

                            if (!dockTrue) {
                                for (SwipePage swipePage : cb.workspace.pages) {
                                    swipePage.removeItem(cb.workspace.draggedItem);
                                }
                            } else {
                                cb.workspace.draggedItem = ((AppGridLayout) cb.workspace.pages.get(cb.workspace.pageIndex)).createLauncher(cb.workspace.draggedItem.getApps());
                                cb.workspace.draggedItem.setVisibility(View.INVISIBLE);
                                cb.workspace.draggedItem.enterRingState();
                            }
                            cb.workspace.pages.get(cb.workspace.pageIndex).bindItem(cb.workspace.draggedItem);
                        }
                    }
                }
            }
            // Reposts even when nothing moved, so the check repeats every 700 ms until a later
            // non-location event cancels it.
            handler.postDelayed(this, 700);
        }
    };

    /**
     * new Handler() needs a Looper on the calling thread, so the controller must be built on the
     * UI thread or on another looper thread.
     */
    public DragController(RelativeLayout container) {
        this.container = container;
        this.lastIndex = -1;
        this.leftZone = new View(container.getContext());
        this.rightZone = new View(container.getContext());
        this.handler = new Handler();
    }

    /**
     * Call at drag start: both zones and every hover target become visible, and the left zone's
     * ACTION_DRAG_ENDED later sets them all to GONE.
     */
    public final void showHandles() {
        leftZone.setVisibility(View.VISIBLE);
        rightZone.setVisibility(View.VISIBLE);
        for (View v : hiddenViews) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted 200 ms after a hover target is entered. If no folder view is attached, it passes the
     * hovered target's index to the current page through onPageChanged.
     */
    public final class HoverSwitchRunnable implements Runnable {
        public final DragController controller;

        public HoverSwitchRunnable(DragController controller) {
            this.controller = controller;
        }

        @Override
        public final void run() {
            DragHost host = controller.callback;
            int index = controller.hoverIndex;
            WorkspaceLayout.HomeDragCallback cb = (WorkspaceLayout.HomeDragCallback) host;
            if (cb.workspace.indexOfChild(cb.workspace.folderView) == -1) {
                cb.workspace.pages.get(cb.workspace.pageIndex).onPageChanged(index);
            }
        }
    }

    public final void onDrag(View v, DragEvent e) {
        if (e.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            // Event coordinates are local to v. Adding v's window position puts every listener in
            // one frame for onDragMove; for example, x 30 on a view at window x 500 gives 530.
            int[] location = new int[2];
            v.getLocationInWindow(location);
            ((WorkspaceLayout.HomeDragCallback) callback).workspace.onDragMove(
                    e.getX() + location[0],
                    e.getY() + location[1]
            );
            // Returning before the cancellations keeps a pending page turn or hover switch alive
            // while the pointer moves inside the same view.
            return;
        }

        // Any other action, such as an exit, cancels both pending runnables, so leaving a zone
        // stops paging.
        handler.removeCallbacks(hoverRunnable);
        handler.removeCallbacks(autoScrollRunnable);

        if (e.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
            targetIsLeft = (v == leftZone);
            handler.postDelayed(autoScrollRunnable, 650);
        }

        // The platform sends ACTION_DRAG_ENDED to each view whose listener accepted the drag;
        // acting only on the left zone's copy keeps the cleanup to one run.
        if (v == leftZone && e.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            WorkspaceLayout workspace = ((WorkspaceLayout.HomeDragCallback) callback).workspace;
            workspace.dragging = false;

            // While the folder view is attached, the anchor's model, if it is a Folder, takes the
            // paged content's current app list and is persisted.
            if (workspace.indexOfChild(workspace.folderView) != -1) {
                FolderOpenView folder = workspace.folderView;
                FolderIcon anchor = (FolderIcon) folder.anchorItem;
                ArrayList<AppItem> updated = folder.folderContent.getArrApp();
                GridItem model = anchor.app;
                if (model instanceof Folder) {
                    Folder f = (Folder) model;
                    f.items.clear();
                    f.items.addAll(updated);
                    anchor.persistFolder(f);
                }
                // The folder's pending next-page, previous-page and reset tasks are removed so
                // that none fires after the drag.
                AutoScroller sch = folder.gestureHelper;
                sch.handler.removeCallbacks(sch.nextPageTask);
                sch.handler.removeCallbacks(sch.prevPageTask);
                sch.handler.removeCallbacks(sch.resetTask);

                int[] location = new int[2];
                folder.cardView.getLocationInWindow(location);

                PagedLayout container = folder.folderContent;
                // Touch point in card coordinates; for example, a touch at 400 with the card at
                // window x 100 gives 300.
                float touchXLS = folder.touchX - location[0];
                float touchYLS = folder.touchY - location[1];

                View pressed = container.pressedView;
                if (pressed != null) {
                    // The pressed view is first centred on that point (300 minus half its width),
                    // then animated over 300 ms to its getTranX/getTranY position.
                    pressed.setTranslationX(touchXLS - pressed.getWidth() / 2);
                    pressed.setTranslationY(touchYLS - pressed.getHeight() / 2);
                    container.pressedView.setVisibility(View.VISIBLE);
                    container.pressedView.animate()
                            .translationX(container.pressedView.getTranX())
                            .translationY(container.pressedView.getTranY())
                            .setDuration(300)
                            .start();
                }

                // Without allowFolder, a closed folder drops the item at the last touch, while an
                // open one takes it off the dock and every page.
                if (!workspace.dropEnabled) {
                    if (!workspace.folderView.opened) {
                        if (workspace.draggedItem != null) {
                            workspace.draggedItem.showAt(workspace.touchX, workspace.touchY);
                            workspace.draggedItem = null;
                        }
                    } else {
                        workspace.dock.removeItem(workspace.draggedItem);
                        for (SwipePage swipePage : workspace.pages) {
                            swipePage.removeItem(workspace.draggedItem);
                        }
                        workspace.draggedItem = null;
                    }
                }

            } else {
                // Outside a folder, if drop is not enabled, the item is shown again at the last
                // touch point and released.
                if (!workspace.dropEnabled) {
                    if (workspace.draggedItem != null) {
                        workspace.draggedItem.showAt(workspace.touchX, workspace.touchY);
                        workspace.draggedItem = null;
                    }
                } else {
                    // Only an attached item backed by an AppItem makes the dock and every
                    // AppGridLayout page refresh for its package and class before it reappears;
                    // draggedItem is cleared in any case.
                    if (workspace.draggedItem != null && workspace.draggedItem.getParent() != null && workspace.draggedItem.getApps() instanceof AppItem) {
                        workspace.dock.refreshFolder(((AppItem) workspace.draggedItem.getApps()).packageName, ((AppItem) workspace.draggedItem.getApps()).className);
                        for (SwipePage swipePage : workspace.pages) {
                            if (swipePage instanceof AppGridLayout) {
                                ((AppGridLayout) swipePage).refreshGroupFor((AppItem) workspace.draggedItem.getApps());
                            }
                        }
                        workspace.draggedItem.showAt(workspace.touchX, workspace.touchY);
                    }
                    workspace.draggedItem = null;
                }
            }
            // Resets shared drop state for the next drag; clearing pressedView does not stop the
            // return animation started above.
            workspace.folderView.setViewDrag(null);
            workspace.dropEnabled = false;
            workspace.folderView.folderContent.pressedView = null;

            leftZone.setVisibility(View.GONE);
            rightZone.setVisibility(View.GONE);
            for (View view : hiddenViews) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
