/*
 * Runnable that smooth-scrolls the card's photo list to its last item, e.g. position 4 of five.
 */
package app.widget6;

public final class PhotoScroller implements Runnable {
    public final PhotosCard owner;

    public PhotoScroller(PhotosCard owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.photoList.smoothScrollToPosition(owner.photoPaths.size() - 1);
    }
}
