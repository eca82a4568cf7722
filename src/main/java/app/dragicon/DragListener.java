/*
 * Callbacks that a drag-and-drop host implements to hear about icon taps, folder drag phases,
 * cancellation, app swaps, folder opening and page changes. DraggableAppView calls onIconClicked
 * when its icon is tapped.
 */
package app.dragicon;

import app.data.GridItem;
import app.data.WidgetItem;

public interface DragListener {
    void onIconClicked(DraggableAppView icon);
    void onLongPressed(FolderIcon folder);
    void onDragStarted(FolderIcon folder);
    void onDragMoved(FolderIcon folder);
    void onDropped(FolderIcon folder);
    void onDragEnded(FolderIcon folder);
    void onCancelled();
    void onAppSwapped(DraggableAppView app, GridItem item);
    void onFolderOpened(WidgetItem header);
    void onPageSelected(AppWidgetCardView view);
    void onPageChanged(int mode);
}
