/*
 * Lays out the dock row of the home screen, which holds up to four icon views in the order of the
 * items list. A drag listener moves the workspace's dragged icon into the dock when a drag enters
 * and back onto the current page when it leaves. It reorders that icon as the drag moves, and
 * otherwise forwards drag positions to the workspace. The dock, the workspace and its pages share
 * the dragged item through the HomeDragCallback that must be set with setResult before any drag,
 * click or long press. Every add, remove or reorder ends in layoutItems, which turns list order
 * into positions.
 */
package launcher;

import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.dock2.WorkspaceLayout.HomeDragCallback;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.dragicon.AnimatedCardView;
import app.dragicon.DragListener;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.dragicon.RingIcon;
import app.dragicon.SingleAppIcon;
import app.data.AppItem;
import app.data.Folder;
import app.data.GridItem;
import app.homewidget.AppGridLayout;
import app.homewidget.SwipePage;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DockLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept in visual order; layoutItems places entries left to right by index, and list index
     * matches slot index.
     */
    public final ArrayList<DraggableAppView> items = new ArrayList<>();
    /**
     * Non-null only while an icon dragged into the dock is over it; it selects reordering rather
     * than forwarding in ACTION_DRAG_LOCATION.
     */
    public DraggableAppView draggedItem;
    public DragListener touchResult;
    public DockCallback callback;

    public DockLayout(Context context) {
        super(context);

        this.setOnDragListener(new OnDragListener() {
            @Override
            public final boolean onDrag(View view, DragEvent event) {
                DockLayout dockLayout = DockLayout.this;
                Objects.requireNonNull(dockLayout);
                int action = event.getAction();
                if (action != DragEvent.ACTION_DRAG_LOCATION) {
                    if (action == DragEvent.ACTION_DRAG_ENDED) {
                        dockLayout.draggedItem = null;
                    } else if (action == DragEvent.ACTION_DRAG_ENTERED) {
                        // Move the dragged item from the pages into the dock
                        HomeDragCallback homeCallback = (HomeDragCallback) dockLayout.callback;
                        WorkspaceLayout launcher = homeCallback.workspace;
                        if (launcher.indexOfChild(launcher.folderView) != -1) {
                            return true;
                        }
                        WorkspaceLayout workspace = homeCallback.workspace;
                        // A full dock of four, or a dragged AnimatedCardView, leaves the item on
                        // its page.
                        if ((workspace.draggedItem instanceof AnimatedCardView) || ((workspace.dock.getArrLauncher().size() == 4 ? 1 : 0) != 0)) {
                            return true;
                        }
                        Iterator<SwipePage> it = homeCallback.workspace.pages.iterator();
                        while (it.hasNext()) {
                            // The item is removed from every page, since the code does not track
                            // which page holds it.
                            it.next().removeItem(homeCallback.workspace.draggedItem);
                        }
                        homeCallback.workspace.draggedItem.hideLabel();
                        WorkspaceLayout launcher2 = homeCallback.workspace;
                        DockLayout dock = launcher2.dock;
                        dock.draggedItem = launcher2.draggedItem;
                        dock.addItemView(launcher2.dock.draggedItem, dock.getArrLauncher().size(), true);
                    } else if (action == DragEvent.ACTION_DRAG_EXITED) {
                        // Move the dragged item from the dock back to the current page
                        HomeDragCallback homeCallback = (HomeDragCallback) dockLayout.callback;
                        WorkspaceLayout launcher = homeCallback.workspace;
                        if (launcher.indexOfChild(launcher.folderView) != -1) {
                            return true;
                        }
                        WorkspaceLayout workspace = homeCallback.workspace;
                        // The item returns to the page only if that page has room for its area and
                        // it was really a dock child; otherwise it stays in the dock.
                        if (!(workspace.draggedItem instanceof AnimatedCardView)
                                && ((AppGridLayout) workspace.pages.get(workspace.pageIndex)).hasFreeSpace(workspace.draggedItem.getApps().area())
                                && workspace.dock.removeItem(workspace.draggedItem)) {
                            // A fresh page view replaces the dock view, so the workspace's dragged
                            // reference is switched to it.
                            workspace.draggedItem = ((AppGridLayout) workspace.pages.get(workspace.pageIndex)).createLauncher(workspace.draggedItem.getApps());
                            workspace.draggedItem.setVisibility(View.INVISIBLE);
                            workspace.draggedItem.enterRingState();
                            workspace.pages.get(workspace.pageIndex).bindItem(workspace.draggedItem);
                        }
                    }
                } else if (dockLayout.draggedItem != null) {
                    // Reorder the dragged item within the dock
                    float x = event.getX();
                    // Half an icon's width, so translationX + widthHalf is an icon's centre; with
                    // a 1000 px screen this is 106.5.
                    float widthHalf = dockLayout.getResources().getDisplayMetrics().widthPixels * 21.3F / 100.0F / 2.0F;
                    if (x > dockLayout.draggedItem.getTranslationX() + widthHalf) {
                        // Only the first neighbour whose centre the pointer has passed is used, so
                        // the icon moves one slot per event. With icons at 19, 251, 483 and 715
                        // and the dragged one at index 0, x = 400 passes 357.5 and moves it to
                        // index 1.
                        for (int i = dockLayout.items.indexOf(dockLayout.draggedItem) + 1; i < dockLayout.items.size(); i++) {
                            if (x > dockLayout.items.get(i).getTranslationX() + widthHalf) {
                                dockLayout.items.remove(dockLayout.draggedItem);
                                dockLayout.items.add(i, dockLayout.draggedItem);
                                dockLayout.layoutItems(true);
                                return true;
                            }
                        }
                    } else {
                        for (int i = dockLayout.items.indexOf(dockLayout.draggedItem) - 1; i >= 0; i--) {
                            if (x < dockLayout.items.get(i).getTranslationX() + widthHalf) {
                                dockLayout.items.remove(dockLayout.draggedItem);
                                dockLayout.items.add(i, dockLayout.draggedItem);
                                dockLayout.layoutItems(true);
                                return true;
                            }
                        }
                    }
                } else {
                    int[] location = new int[2];
                    dockLayout.getLocationInWindow(location);
                    ((HomeDragCallback) dockLayout.callback).workspace.onDragMove(location[0] + event.getX(), location[1] + event.getY());
                }
                return true;
            }
        });
    }

    public void setResult(DockCallback result) {
        this.callback = result;
    }

    /**
     * Only DEFAULT and RING change the icons; any other style leaves them as they are.
     */
    public void setStatus(IndicatorStyle status) {
        if (status == IndicatorStyle.DEFAULT) {
            Iterator<DraggableAppView> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().resetState();
            }
            return;
        }
        if (status == IndicatorStyle.RING) {
            Iterator<DraggableAppView> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().enterRingState();
            }
        }
    }

    public final void addApp(GridItem item) {
        // A fifth item is dropped silently, matching the four-slot limit in layoutItems.
        if (this.items.size() == 4) {
            return;
        }
        FolderIcon icon = null;
        if (item instanceof AppItem) {
            // Style 1 gives a RingIcon, 2 a SingleAppIcon, and any other style or any non-AppItem
            // such as a Folder gives a plain FolderIcon.
            int style = ((AppItem) item).iconStyle;
            if (style == 1) {
                icon = new RingIcon(this.getContext());
            } else if (style == 2) {
                icon = new SingleAppIcon(this.getContext());
            } else {
                icon = new FolderIcon(this.getContext());
            }
        }
        if (icon == null) {
            icon = new FolderIcon(this.getContext());
        }

        icon.setItemTouchResult(this.touchResult);
        // Dock icons show no label; removeItem shows it again when an icon leaves.
        icon.hideLabel();
        icon.setApps(item);
        addItemView(icon, this.items.size(), false);
        if (item instanceof Folder) {
            FolderIcon folderIcon = icon;
            int iconSize = folderIcon.iconView.getWidth();
            // Before layout the icon view's width is still 0, so 3/20 of the screen width is used
            // instead; on a 1080 px screen that is 162 px.
            iconSize = iconSize == 0 ? folderIcon.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 20 : iconSize;
            folderIcon.iconView.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#80bbbbbb"),
                    iconSize));
        }

    }

    /**
     * Only the first folder that held the app is refreshed; other dock items are not checked.
     */
    public final void refreshFolder(String packageName, String className) {
        for (DraggableAppView view : this.items) {
            GridItem apps = view.getApps();
            if (apps instanceof Folder) {
                boolean result = ((Folder) apps).removeItem(packageName, className);
                if (result) {
                    ((FolderIcon) view).refreshFolder();
                    return;
                }
            }

        }
    }

    /**
     * Dock apps match on package name alone, while folders match on both names.
     */
    public final void refreshApp(String packageName, String className) {
        for (DraggableAppView view : this.items) {
            GridItem apps = view.getApps();
            if (apps instanceof Folder) {
                if (((Folder) apps).removeItem(packageName, className)) {
                    ((FolderIcon) view).refreshFolder();
                    break;
                }
            } else if (apps instanceof AppItem && ((AppItem) apps).packageName.equals(packageName)) {
                this.removeItem(view);
                // Stopping here is needed because removeItem changes items during this for-each
                // loop, and continuing would throw ConcurrentModificationException.
                break;
            }
        }
    }

    public final void addItemView(DraggableAppView draggableAppView, int index, boolean anim) {
        // Adding a view that is already a child does nothing, so repeated drag-enter events do not
        // duplicate it.
        if (this.indexOfChild(draggableAppView) == -1) {
            this.items.add(index, draggableAppView);
            // Each icon is a square 21.3% of the screen width wide, the same size that layoutItems
            // and the drag code assume.
            int iconSize = (int) (21.3F * getResources().getDisplayMetrics().widthPixels / 100.0F);
            addView(draggableAppView, iconSize, iconSize);
            draggableAppView.setOnClickListener(this);
            draggableAppView.setHapticFeedbackEnabled(false);
            draggableAppView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    DockLayout dockLayout = DockLayout.this;
                    DockCallback callback = dockLayout.callback;
                    // The cast assumes every dock icon is a FolderIcon, which holds for views made
                    // by addApp.
                    FolderIcon folderIcon = (FolderIcon) view;
                    WorkspaceLayout launcher = ((HomeDragCallback) callback).workspace;
                    launcher.draggedItem = folderIcon;
                    launcher.onHold();
                    return true;
                }
            });
            layoutItems(anim);
        }
    }

    public final boolean removeItem(DraggableAppView view) {
        // The false result tells the drag-exit code that the item was not in the dock, so it is
        // not moved to the page.
        if (this.indexOfChild(view) == -1) {
            return false;
        }
        view.setOnLongClickListener(null);
        view.setOnClickListener(null);
        view.setClickable(false);
        view.showLabel();

        items.remove(view);
        removeView(view);
        layoutItems(true);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof FolderIcon) {
            DockCallback callback = this.callback;
            FolderIcon folderIcon = (FolderIcon) view;
            HomeDragCallback homeCallback = (HomeDragCallback) callback;
            Objects.requireNonNull(homeCallback);
            GridItem item = folderIcon.getApps();
            // A plain app launches only in the DEFAULT state, while a folder opens in any state;
            // an app tapped in another state does nothing.
            if (homeCallback.workspace.status == IndicatorStyle.DEFAULT && (item instanceof AppItem)) {
                homeCallback.workspace.pendingAction = 1;
                homeCallback.workspace.launchApp((AppItem) item);
            } else if (item instanceof Folder) {
                homeCallback.workspace.draggedItem = folderIcon;
                homeCallback.workspace.openFolder(folderIcon);
            }
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so it does not reach views behind the dock.
        return true;
    }

    // Centers one to three items; four items fill the row from the left margin.
    public final void layoutItems(boolean anim) {
        // With a 1000 px screen, margin 19, icon 213 and content 946 give x = 366.5 for one item;
        // 241 and 492 for two; 115.5, 366.5 and 617.5 for three; and 19, 251, 483 and 715 for
        // four. Every item sits at y = margin, and an empty list moves nothing.
        float marginPx = 1.9F * getResources().getDisplayMetrics().widthPixels / 100.0F;
        float itemSize = 21.3F * getResources().getDisplayMetrics().widthPixels / 100.0F;
        float widthContent = 94.6F * getResources().getDisplayMetrics().widthPixels / 100.0F;

        int itemsSize = this.items.size();
        if (itemsSize == 1) {
            this.items.get(0).moveTo((widthContent - itemSize) / 2.0F, marginPx, anim);
            return;
        }

        if (this.items.size() == 2) {
            float item1X = widthContent / 2.0F;
            this.items.get(0).moveTo(item1X - marginPx - itemSize, marginPx, anim);
            this.items.get(1).moveTo(item1X + marginPx, marginPx, anim);
            return;
        }

        if (this.items.size() == 3) {
            // The left item sits one icon width plus a two-margin gap left of the centred middle
            // item, and the right item mirrors it.
            float item1X = widthContent / 2.0F - (2.0F * marginPx) - (3.0F * itemSize / 2.0F);
            this.items.get(0).moveTo(item1X, marginPx, anim);
            this.items.get(1).moveTo((widthContent - itemSize) / 2.0F, marginPx, anim);
            this.items.get(2).moveTo((widthContent / 2.0F) + (2.0F * marginPx) + (itemSize / 2.0F), marginPx, anim);
            return;
        }

        if (this.items.size() == 4) {
            for (int i = 0; i < items.size(); i++) {
                this.items.get(i).moveTo(marginPx + (itemSize + marginPx) * i, marginPx, anim);
            }
        }

    }

    /**
     * Returns the live list rather than a copy, and the drag code reads its size to check that the
     * dock is full.
     */
    public ArrayList<DraggableAppView> getArrLauncher() {
        return items;
    }
}
