/*
 * Main-thread task that repaints a FolderIcon's icon view with the background built by
 * getBgFolder.
 */
package app.dragicon;

public final class FolderBackgroundUpdater implements Runnable {
    public final FolderIcon folder;

    public FolderBackgroundUpdater(FolderIcon folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.iconView.setBackground(folder.getBgFolder());
    }
}
