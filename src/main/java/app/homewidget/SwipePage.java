/*
 * Base for full-width pages that sit side by side and are positioned only through translationX.
 * Each page knows its own index (currentPage) and the page count. layoutPage places the page left,
 * right or centered relative to the shown page, scrollToPage animates it there, and onPageScrolled
 * moves it with a live drag. The remaining methods are empty hooks or plain setters for subclasses
 * to override or use.
 */
package app.homewidget;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import animation.Interpolators;

import app.dock2.IndicatorStyle;
import app.dock2.SwipeTouchListener;
import app.dragicon.DraggableAppView;

public class SwipePage extends RelativeLayout {
    /**
     * currentPage is this page's own index among the pages, compared against the shown or target
     * page. pageCount bounds the edge checks.
     */
    public int marTop, targetPage,
        currentPage, pageCount;

    public IndicatorStyle statusListener;
    public SwipeTouchListener swipeListener;
    public boolean dragging;

    public void layoutPage(int topMar, int current, int max, int target) {
        marTop = topMar;
        currentPage = current;
        pageCount = max;
        // Pages before the target move one screen width to the left, pages after it one width to
        // the right, and the target sits at 0. For example, with width 1080 and target 2, index 0
        // gets -1080 and index 3 gets 1080.
        if (currentPage < target)
            setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        else {
            if (currentPage > target)
                setTranslationX((float) getResources().getDisplayMetrics().widthPixels);
            else setTranslationX(0);
        }
    }

    public void scrollToPage(int page, int duration) {
        targetPage = page;
        // When scrolling to page 0 from index 1, or to the last page from index pageCount - 2,
        // this page does not slide away. It only animates back to 0 if it is offset.
        if (page != 0 || currentPage != 1) {
            if (currentPage != pageCount - 2 || page != pageCount - 1) {
                // Durations under 200 ms are raised to 200.
                if (duration < 200) duration = 200;
                ViewPropertyAnimator builder = animate();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // A neighbor or the target itself animates to -width, 0 or +width. A page further
                // away is moved only if it is still partly on screen. Otherwise the animator
                // starts with no property change.
                if (Math.abs(currentPage - page) <= 1) {
                    if (currentPage == page - 1) builder.translationX(-screenWidth);
                    else if (currentPage == page) builder.translationX(0f);
                    else if (currentPage == page + 1) builder.translationX(screenWidth);
                }
                else if (Math.abs(getTranslationX()) < screenWidth - 1) {
                    if (currentPage < page) builder.translationX(-screenWidth);
                    else builder.translationX(screenWidth);
                }
                builder.setDuration(duration)
                    .setInterpolator(Interpolators.createPathInterpolator(0.35, 0.525, 0.45, 0.875))
                    .start();
                // Runs immediately, not after the animation. It restores scale, alpha and vertical
                // offset only when alpha differs from 1.
                resetTransform();
                return;
            }
        }
        if (getTranslationX() != 0f)
            animate().translationX(0f).setDuration(duration)
                .setInterpolator(Interpolators.createPathInterpolator(0.35, 0.525, 0.45, 0.875)).start();
    }

    public final void resetTransform() {
        if (getAlpha() != 1f) {
            setScaleX(1f);
            setScaleY(1f);
            setAlpha(1f);
            setTranslationY(0f);
        }
    }

    public void reset() {

    }

    public void onPageScrolled(float value, int pagePosition) {
        // Ignores drags while this page is index 1 and the drag is on page 0 or a rightward drag
        // on page 1. Also ignores them at index pageCount - 2 for the last page or a leftward drag
        // on its own page. In those cases these pages keep their place.
        if (!(currentPage == 1 ?
            pagePosition == 0 || pagePosition == currentPage && value
                > 0 :
            currentPage == pageCount - 2 && (pagePosition == pageCount - 1 || pagePosition
                == currentPage && value < 0))) {
            if (currentPage == pagePosition - 1) {
                // The page just left of the shown one follows a rightward drag in from off screen.
                // For example, width 1080 and value 300 give -780.
                if (value > 0) setTranslationX(
                    value - getResources().getDisplayMetrics().widthPixels);
                else setTranslationX(-getResources().getDisplayMetrics().widthPixels);
            }
            else if (currentPage == pagePosition) {
                if (currentPage == 0) {
                    // On the first page a rightward pull moves only a third as far, and on the
                    // last page a leftward one does. For example, 300 becomes 100.
                    if (value > 0) setTranslationX(value / 3);
                    else setTranslationX(value);
                }
                else if (currentPage == pageCount - 1) {
                    if (value < 0) setTranslationX(value / 3);
                    else setTranslationX(value);
                }
                else setTranslationX(value);
            }
            else if (currentPage == pagePosition + 1) {
                // The page just to the right follows a leftward drag. For example, -300 with width
                // 1080 gives 780.
                if (value < 0) setTranslationX(
                    value + getResources().getDisplayMetrics().widthPixels);
                else {
                    setTranslationX(getResources().getDisplayMetrics().widthPixels);
                }
            }
        }
    }

    public SwipePage(Context context) {
        super(context);
    }

    public void bindItem(DraggableAppView v) {

    }

    public void updateEntry(String pkg, String entry) {
    }

    public void removeItem(String pkg) {

    }

    public void refreshItems() {

    }


    public void removeItem(DraggableAppView v) {

    }

    public int getMarTop() {
        return marTop;
    }

    public void onPageHidden() {

    }

    public void onPageShown() {

    }

    public void startDrag() {
        dragging = true;
    }

    public void setDragState(boolean b, String pkgDrag) {
        // Only the flag is stored. The package name is ignored here.
        dragging = b;
    }

    public void setAllPage(int size) {
        // Updates the count used by the edge checks in the scroll methods.
        pageCount = size;
    }

    public void setOnSwipeTouchListener(SwipeTouchListener l) {
        swipeListener = l;
    }

    public void onPageChanged(int newPage) {
    }

    public void setStatus(IndicatorStyle l) {
        statusListener = l;
    }
}
