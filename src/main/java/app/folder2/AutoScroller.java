/*
 * Timed tasks that turn folder pages while an icon is held. PrevPageTask and NextPageTask each
 * step the PagedLayout one page, move the pressed icon onto the new current page, and repost
 * themselves every 700 ms on the shared handler. ResetTask closes the folder. The host must be a
 * FolderOpenView.HostAdapter, because every task casts it to reach the folder content.
 */
package app.folder2;

import android.os.Handler;

import app.dragicon.FolderIcon;

public final class AutoScroller {
    public final ScrollHost host;
    public final Handler handler = new Handler();
    public final ResetTask resetTask = new ResetTask();
    public final PrevPageTask prevPageTask = new PrevPageTask();
    public final NextPageTask nextPageTask = new NextPageTask();
    public int page;
    public int scrollState;

    public final class PrevPageTask implements Runnable {
        @Override
        public final void run() {
            // The page turns only when a page exists to the left; the task reposts itself either
            // way.
            PagedLayout pgl = ((FolderOpenView.HostAdapter)AutoScroller.this.host).folderOpenView.folderContent;
            if(pgl.currentPage > 0) {
                pgl.touchCallback.onSwipeLeft();

                // Take the dragged icon off whichever page holds it, then drop it on the new current page
                for(AppPage page : pgl.pages) {
                    // addWithOverflow detaches the view from its parent but leaves the old page's
                    // items list alone, so this loop removes the icon from both.
                    FolderIcon pressed = pgl.pressedView;
                    if (page.indexOfChild(pressed) != -1) {
                        page.items.remove(pressed);
                        page.removeView(pressed);
                    }
                }

                // If the new current page is full, its ninth icon is pushed on through
                // OverflowInserter.
                pgl.pages.get(pgl.currentPage).addWithOverflow(pgl.pressedView, new OverflowInserter(pgl));
            }

            // The task reposts even at page 0, so it keeps running every 700 ms for as long as it
            // stays posted.
            handler.postDelayed(prevPageTask, 700L);
        }
    }

    public final class NextPageTask implements Runnable {
        @Override
        public final void run() {
            PagedLayout pgl = ((FolderOpenView.HostAdapter)AutoScroller.this.host).folderOpenView.folderContent;
            // Mirrors PrevPageTask: it steps right only while a later page exists, then moves the
            // pressed icon the same way.
            if(pgl.currentPage < pgl.pages.size() - 1) {
                pgl.touchCallback.onSwipeRight();

                for(AppPage page : pgl.pages) {
                    FolderIcon pressed = pgl.pressedView;
                    if (page.indexOfChild(pressed) != -1) {
                        page.items.remove(pressed);
                        page.removeView(pressed);
                    }
                }

                pgl.pages.get(pgl.currentPage).addWithOverflow(pgl.pressedView, new OverflowInserter(pgl));
            }

            handler.postDelayed(nextPageTask, 700L);
        }
    }

    public final class ResetTask implements Runnable {
        @Override
        public final void run() {
            // scrollState goes back to 1, its starting value, before the folder closes.
            scrollState = 1;
            ((FolderOpenView.HostAdapter)host).folderOpenView.closeFolder();
        }
    }

    public AutoScroller(ScrollHost host) {
        this.host = host;
        // page starts at -1 and scrollState at 1; none of the tasks read page.
        this.page = -1;
        this.scrollState = 1;
    }

    public interface ScrollHost {
    }
}
