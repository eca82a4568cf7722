/*
 * Runnable that smoothly scrolls the owning PhotoWidget's photo list to its last item, index
 * photoPaths.size() minus one.
 */
package photo.widget;

public final class ScrollToEndTask implements Runnable {
    public final PhotoWidget owner;

    public ScrollToEndTask(PhotoWidget photoWidget) {
        owner = photoWidget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PhotoWidget photoWidget = this.owner;
        photoWidget.photoList.smoothScrollToPosition(photoWidget.photoPaths.size() - 1);
    }
}
