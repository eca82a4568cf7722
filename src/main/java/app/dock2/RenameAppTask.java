/*
 * Applies a name typed in a rename dialog to an app card by setting the app's label and the shown
 * label text, clears the workspace's dragged item, and saves the pages only when the workspace
 * status is DEFAULT.
 */
package app.dock2;

import app.dialog.RenameCallback;
import app.dragicon.AnimatedCardView;
import app.dragicon.DraggableAppView;
import app.dock2.WorkspaceLayout.DockHolder;
import app.storage.PageStore;

public final class RenameAppTask implements RenameCallback {
    public final DockHolder holder;
    public final DraggableAppView item;

    public RenameAppTask(DockHolder holder, DraggableAppView item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onNameSubmitted(String newName) {
        // The cast requires the view to be an AnimatedCardView.
        DraggableAppView card = (AnimatedCardView) item;
        card.app.label = newName;
        card.labelView.setText(newName);
        WorkspaceLayout workspace = holder.workspace;
        workspace.draggedItem = null;
        // Persist the pages only while the workspace is in its normal mode
        if (workspace.status == IndicatorStyle.DEFAULT) {
            PageStore.saveAll(workspace.getContext(), holder.workspace.pages, null);
        }
    }


}
