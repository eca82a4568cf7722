/*
 * Builds and closes the pop-up view of an opened folder: a rounded card holding a PagedLayout of
 * the folder's apps, which starts shrunk and transparent. Tapping outside the card runs
 * closeFolder. That method shrinks the card back toward anchorLocation, fades the overlay and
 * search bar, and restores the anchor icon. When the search bar fade ends, it renames the folder,
 * removes the folder view from the workspace and re-binds any dragged item onto a page.
 * setFolderResult has to run first, because the close path casts folderCallback to
 * WorkspaceLayout.FolderListener.
 */
package app.folder2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.zaltadex.iscreen.R;

import app.util2.AppSettings;
import app.util2.IntentLauncher;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.homewidget.AppGridLayout;
import app.overlay.BlurredImageView;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.data.AppItem;
import app.data.Folder;

import java.util.Iterator;

public final class FolderOpenView extends RelativeLayout implements PagedLayout.PageMarker {

    /**
     * Read by the long-press handler: only while it is DEFAULT does a long press switch the
     * content into RING mode.
     */
    public IndicatorStyle viewMode;
    public final PagedLayout folderContent;
    public final CardView cardView;
    public DraggableAppView anchorItem;
    public float touchX;
    public int itemCount;
    public int[] anchorLocation;
    public FolderIcon dragItem;
    public BlurredImageView overlayView;
    public boolean opened;
    public SearchBar searchBar;
    public FolderCallback folderCallback;
    public float touchY;
    public final AutoScroller gestureHelper;

    public FolderOpenView(Context context) {
        super(context);
        // The adapter hands AutoScroller a reference back to this view through its field.
        this.gestureHelper = new AutoScroller(new HostAdapter());

        // Both sides scale from the screen width alone, so the card keeps the same proportions on
        // any height; a 1080 px wide screen gives 831 x 925 px.
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = (int) (77.0f * screenWidth / 100.0f);
        int height = (int) (screenWidth * 85.7f / 100.0f);

        this.cardView = new CardView(context, null);
        this.cardView.setId(8889);

        // Must come after cardView is created, since updateBackground colours that card.
        updateBackground();

        this.cardView.setCardElevation(0.0f);
        // The radius is computed in integer arithmetic before becoming a float: 831 * 29 / 180
        // gives 133 px.
        this.cardView.setRadius((width * 29) / 180);

        LayoutParams cardParams = new LayoutParams(width, height);
        addView(this.cardView, cardParams);

        this.folderContent = new PagedLayout(context);
        this.cardView.addView(this.folderContent, -1, -1);

        // Collapsed, hidden state; closeFolder animates back to it
        this.cardView.setPivotX((float) (width / 2));
        this.cardView.setPivotY((float) (height / 2));
        this.cardView.setScaleX(0.19480519f);
        this.cardView.setScaleY(0.17502917f);
        this.cardView.setAlpha(0.0f);

        setHapticFeedbackEnabled(false);

        // Clicks that reach this full-screen layout rather than the card close the folder.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                closeFolder();
            }
        });

        // Returning true consumes the long press, so the click listener above does not also fire
        // and close the folder.
        setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (viewMode == IndicatorStyle.DEFAULT) {
                    folderContent.switchMode(IndicatorStyle.RING);
                }
                return true;
            }
        });
    }

    /**
     * Picks the light or dark card colour from the launcher theme setting; it can be called again
     * after a theme change to recolour the open card.
     */
    public final void updateBackground() {
        if (AppSettings.isThemeLauncher(getContext())) {
            this.cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_layout));
        } else {
            this.cardView.setCardBackgroundColor(getResources().getColor(R.color.bg_layout_dark));
        }
    }

    /**
     * Every animation runs for 250 ms, and the workspace clean-up waits for the search bar's fade
     * to finish. searchBar, overlayView, anchorItem and anchorLocation are used without null
     * checks, so they must be set before this is called.
     */
    public final void closeFolder() {
        IntentLauncher.hideKeyboard(getContext(), this.searchBar.getEdtTitle());
        this.overlayView.animate().setDuration(250).alpha(0.0f).start();
        this.cardView.animate().alpha(0.0f).scaleX(0.19480519f).scaleY(0.17502917f)
                .translationX((float) this.anchorLocation[0]).translationY((float) this.anchorLocation[1])
                .setDuration(250).start();
        // An anchor whose label is hidden only fades back in. Otherwise its scale and its own
        // stored translation are also restored.
        if (this.anchorItem.isLabelHidden()) {
            this.anchorItem.animate().alpha(1.0f).setDuration(250).start();
        } else {
            this.anchorItem.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                    .translationX(this.anchorItem.getTranX()).translationY(this.anchorItem.getTranY())
                    .setDuration(250).start();
        }
        // The rest of the close work runs in this end action, so the workspace is changed only
        // once the fade-out is finished.
        this.searchBar.animate().alpha(0.0f).setDuration(250).withEndAction(new Runnable() {
            public void run() {
                FolderOpenView.this.overlayView.setVisibility(8);
                FolderCallback folderCallback = FolderOpenView.this.folderCallback;
                String title = FolderOpenView.this.searchBar.getTitle();
                WorkspaceLayout.FolderListener listener = (WorkspaceLayout.FolderListener) folderCallback;

                // Rename the folder that was opened
                if (listener.workspace.draggedItem != null && title != null && !title.isEmpty()) {
                    DraggableAppView dv = listener.workspace.draggedItem;
                    if (dv.app instanceof Folder) {
                        dv.app.label = title;
                        dv.labelView.setText(title);
                    }
                }

                // Detaches the workspace's folder view; the visual fade has already completed at
                // this point.
                listener.workspace.removeView(listener.workspace.folderView);

                // In RING (editing) mode the add and done buttons come back, and the dragged item
                // is kept while a drag is still in progress. In any other mode it is always
                // cleared.
                if (listener.workspace.status == IndicatorStyle.RING) {
                    IntentLauncher.animateVisibility(listener.workspace.addButton, true);
                    IntentLauncher.animateVisibility(listener.workspace.doneButton, true);

                    if (!listener.workspace.dragging) {
                        listener.workspace.draggedItem = null;
                    }
                } else {
                    listener.workspace.draggedItem = null;
                }

                // Put an app dragged out of the folder back onto a workspace page
                if (listener.workspace.dropEnabled) {
                    if (listener.workspace.folderView.getAppDragInFolder() != null) {
                        // Builds a new launcher icon on the current page from the app dragged out
                        // of the folder. It starts invisible, presumably so the drag code can
                        // reveal it later.
                        listener.workspace.draggedItem = ((AppGridLayout) listener.workspace.pages.get(listener.workspace.pageIndex)).createLauncher(listener.workspace.folderView.getAppDragInFolder().getApps());
                        listener.workspace.draggedItem.setVisibility(View.INVISIBLE);

                        // The icon is bound when it already has a parent, or when the current page
                        // still reports an empty slot.
                        if (listener.workspace.draggedItem.getParent() != null || ((AppGridLayout) listener.workspace.pages.get(listener.workspace.pageIndex)).getEmptyBox() > 0) {
                            listener.workspace.pages.get(listener.workspace.pageIndex).bindItem(listener.workspace.draggedItem);
                        }
                    }
                } else {
                    // Without drop enabled, a dragged item that has no parent yet is placed on the
                    // current page if it has room. Otherwise it goes to the second-to-last page.
                    if (listener.workspace.draggedItem != null && listener.workspace.draggedItem.getParent() == null) {
                        if (((AppGridLayout) listener.workspace.pages.get(listener.workspace.pageIndex)).getEmptyBox() > 0) {
                            listener.workspace.pages.get(listener.workspace.pageIndex).bindItem(listener.workspace.draggedItem);
                        } else {
                            // With 5 pages this binds to index 3.
                            listener.workspace.pages.get(listener.workspace.pages.size() - 2).bindItem(listener.workspace.draggedItem);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Shares one callback between this view and its PagedLayout, and gives the layout a
     * back-reference to this view as its overlay.
     */
    public void setFolderResult(FolderCallback folderCallback) {
        this.folderCallback = folderCallback;
        this.folderContent.host = folderCallback;
        folderContent.overlay = this;
    }

    /**
     * Removes the dragged icon's copy from each folder page. A match needs both the package name
     * and the label to be equal, and every item's app is cast to AppItem. A null argument only
     * clears dragItem.
     */
    public void setViewDrag(FolderIcon viewDrag) {
        this.dragItem = viewDrag;
        if (viewDrag != null) {
            for (AppPage layout : this.folderContent.pages) {
                String packageName = ((AppItem) viewDrag.getApps()).packageName;
                String label = viewDrag.getApps().label;
                Iterator<FolderIcon> it = layout.items.iterator();
                while (it.hasNext()) {
                    FolderIcon item = it.next();
                    if (((AppItem) item.getApps()).packageName.equals(packageName) && item.getApps().label.equals(label)) {
                        // The break right after removing is needed: the list is changed outside
                        // the iterator, so calling next() again would throw
                        // ConcurrentModificationException. Only the first match per page is
                        // removed.
                        layout.items.remove(item);
                        layout.removeView(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Delegates to the PagedLayout, which tracks the icon currently being touched.
     */
    public FolderIcon getAppDragInFolder() {
        return this.folderContent.getViewAppTouch();
    }

    /**
     * Lets AutoScroller reach the enclosing folder view without holding the outer instance
     * directly.
     */
    public final class HostAdapter implements AutoScroller.ScrollHost {
        public final FolderOpenView folderOpenView = FolderOpenView.this;
    }
}
