/*
 * Handles the confirm of a widget-removal dialog by finding the item in the workspace by reference
 * and removing it with an animation. A BackgroundTheme item first has its itemId passed to the
 * drag listener's onPageChanged. The first page's widget cards are searched first; if none
 * matches, the app grid pages' launcher views are searched, and a match there also saves all
 * pages.
 */
package app.dock2;

import app.data.GridItem;
import app.dialog.DialogActionListener;
import app.dragicon.AnimatedCardView;
import app.dragicon.DraggableAppView;
import app.homewidget.AppGridLayout;
import app.homewidget.RemoveWidgetRunnable;
import app.homewidget.SwipePage;
import app.storage.PageStore;
import app.theme3.BackgroundTheme;

/**
 * Removes a widget from its page once the user confirms; a system app widget also gives its id
 * back to the widget host.
 */
public final class DisplayUtils implements DialogActionListener {
    public final WorkspaceLayout layout;
    public final GridItem app;

    public DisplayUtils(WorkspaceLayout layout, GridItem app) {
        this.layout = layout;
        this.app = app;
    }

    @Override
    public void onConfirm() {
        if (app instanceof BackgroundTheme)
            layout.dragListener.onPageChanged((int) ((BackgroundTheme) app).itemId);
        // Items match by identity (==), so only the exact object matches. The return right after
        // remove stops the for-each before it steps over the changed list.
        for (AnimatedCardView card : layout.firstPage.widgets) {
            if (card.getApps() == app) {
                layout.firstPage.widgets.remove(card);
                card.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200)
                        .withEndAction(new RemoveWidgetRunnable(layout.firstPage, card)).start();
                return;
            }
        }
        for (SwipePage page : layout.pages) {
            if (!(page instanceof AppGridLayout))
                continue;
            for (DraggableAppView view : ((AppGridLayout) page).launchers) {
                if (view.getApps() == app) {
                    ((AppGridLayout) page).animateRemove(view);
                    // Only the grid path saves here; the first-page path saves nothing in this
                    // method.
                    PageStore.saveAll(layout.getContext(), layout.pages, null);
                    return;
                }
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
