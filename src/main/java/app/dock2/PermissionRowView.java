package app.dock2;

import app.dialog.DialogActionListener;
import app.dragicon.DraggableAppView;
import app.homewidget.SwipePage;
import app.storage.PageStore;

/**
 * Removes a folder from the home screen once the user confirms; its apps stay in the App Library.
 */
public final class PermissionRowView implements DialogActionListener {
    public final WorkspaceLayout layout;
    public final DraggableAppView selected;

    public PermissionRowView(WorkspaceLayout layout, DraggableAppView selected) {
        this.layout = layout;
        this.selected = selected;
    }

    @Override
    public void onConfirm() {
        for (SwipePage page : layout.pages)
            page.removeItem(selected);
        layout.dock.removeItem(selected);
        layout.removeEmptyPages();
        PageStore.saveAll(layout.getContext(), layout.pages, layout.dock);
    }

    @Override
    public void onCancel() {
    }
}
