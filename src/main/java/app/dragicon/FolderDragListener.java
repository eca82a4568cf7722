/*
 * Drag listener on a FolderIcon's icon view that turns drag events over a visible icon into
 * callbacks on the icon's dragListener. For folders it also schedules openFolderRunnable on the
 * icon's handler after a hover delay, and dropping, leaving or ending the drag cancels that
 * pending run.
 */
package app.dragicon;

import android.view.DragEvent;
import android.view.View;

import app.data.Folder;

public final class FolderDragListener implements View.OnDragListener {

    public final FolderIcon folder;

    public FolderDragListener(FolderIcon folder) {
        this.folder = folder;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        if (folder.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    folder.dragListener.onLongPressed(folder);
                    if (folder.app instanceof Folder) {
                        // Hovering 500 ms over a folder opens it; each case below removes the
                        // callback before reporting.
                        folder.handler.postDelayed(folder.openFolderRunnable, 500);
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    folder.handler.removeCallbacks(folder.openFolderRunnable);
                    folder.dragListener.onDragMoved(folder);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_ENDED:
                    folder.handler.removeCallbacks(folder.openFolderRunnable);
                    if (folder.dragListener != null) {
                        folder.dragListener.onDragEnded(folder);
                    }
                    break;
            }
        }
        return true;
    }

}
