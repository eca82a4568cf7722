/*
 * Extends SwipePage with a blurred backdrop image whose opacity follows how far this page is on
 * screen. It shows fully when scrolling to the first or last page and hides for middle pages. It
 * also forwards every touch to the swipe listener. blurTarget must be set through setViewBlur
 * before any scroll call, because both scroll methods dereference it without a null check.
 */
package app.homewidget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.BlurredImageView;

import com.mmin18.widget.RealtimeBlurView;

public class BlurPageView extends SwipePage {
    public BlurredImageView blurTarget;
    public RealtimeBlurView blurView;

    public BlurPageView(Context context) {
        super(context);
        // Giving the page a click listener makes it clickable, so taps on empty areas are consumed
        // here instead of falling through.
        setOnClickListener(new NoOpClickListener());
    }

    @Override
    public final void scrollToPage(int page, int duration) {
        super.scrollToPage(page, duration);
        // The first and last pages fade the backdrop in. Any other target fades it out and sets it
        // GONE once the fade ends.
        if (page == 0 || page == pageCount - 1) blurTarget.animate().setDuration(duration).alpha(1)
            .start();
        else
            blurTarget.animate().setDuration(duration).alpha(0f).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    if (blurTarget.getVisibility() == VISIBLE) blurTarget.setVisibility(GONE);
                }
            }).start();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent d) {
        // The listener sees each event before normal dispatch. Its return value is ignored, so
        // children still receive the event.
        if (swipeListener != null) swipeListener.onTouch(this, d);
        return super.dispatchTouchEvent(d);
    }

    @Override
    public final void onPageScrolled(float offset, int pagePosition) {
        super.onPageScrolled(offset, pagePosition);
        // At positions strictly between 1 and pageCount - 2, the backdrop is hidden outright.
        if (pagePosition > 1 && pagePosition < pageCount - 2) {
            if (blurTarget.getVisibility() == VISIBLE) blurTarget.setVisibility(GONE);
        }
        // The alpha is updated only while the page is at least partly on screen. It is also
        // skipped when the drag is over this page itself toward the outer edge, which is a
        // positive offset on page 0 and a negative offset elsewhere.
        if (Math.abs(getTranslationX()) < getResources().getDisplayMetrics().widthPixels - 1f && (
            currentPage != pagePosition || !(currentPage == 0 ?
                offset > 0 :
                offset < 0))) {
            int pageWidth = getResources().getDisplayMetrics().widthPixels;
            // Alpha equals the visible fraction of the page. For example, width 1080 and
            // translation -540 give 0.5.
            float ratio = (pageWidth - Math.abs(getTranslationX())) / pageWidth;
            // Values under 0.05 snap to 0 and values over 0.95 snap to 1. For example, a
            // translation of 1050 gives 30/1080 = 0.028, which becomes 0 and hides the view.
            ratio = ratio < 0.05f ? 0f : ratio > 0.95f ? 1f : ratio;
            blurTarget.setAlpha(ratio);
            if (ratio == 0f) {
                if (blurTarget.getVisibility() == VISIBLE) blurTarget.setVisibility(GONE);
            } else if (blurTarget.getVisibility() == GONE) blurTarget.setVisibility(VISIBLE);
        }
    }

    public void setViewBlur(BlurredImageView iv) {
        blurTarget = iv;
    }


    public static final class NoOpClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

}
