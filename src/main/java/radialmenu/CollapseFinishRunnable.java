/*
 * Finishes a collapse that started with a tap on the menu's icon: removes the folder overlay if it
 * is attached, then clears the workspace's dragged item.
 */
package radialmenu;

import android.view.View;

import app.data.AppItem;
import app.dock2.WorkspaceLayout;
import app.dock2.WorkspaceLayout.DockHolder;
import app.dragicon.DraggableAppView;

public final class CollapseFinishRunnable implements Runnable {
    public final RadialMenuLayout owner;

    public CollapseFinishRunnable(RadialMenuLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final RadialMenuLayout owner = this.owner;
        DockHolder listener = (DockHolder) owner.listener;
        DraggableAppView temp = owner.item;
        WorkspaceLayout workspace = listener.workspace;
        if (workspace.rlAll.indexOfChild(workspace.folderOverlay) != -1) {
            listener.workspace.rlAll.removeView(listener.workspace.folderOverlay);
        }
        // On page 0 nothing else happens. On other pages the blur view is hidden and, for an app
        // item, pendingAction is set to 1 before the app is launched.
        if (listener.workspace.pageIndex == 0) {
            listener.workspace.draggedItem = null;
        } else {
            listener.workspace.blurView.setVisibility(View.GONE);
            if (temp.getApps() instanceof AppItem) {
                listener.workspace.pendingAction = 1;
                listener.workspace.launchApp((AppItem) temp.getApps());
            }
            listener.workspace.draggedItem = null;
        }
    }
}
