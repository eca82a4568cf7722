/*
 * Controls one of three preview cards in a horizontally paged strip. Each card's translation is
 * its index minus the current page, times its own slot distance. applyOffset makes the card follow
 * a finger drag, and moveToPage glides it to a page. A looping tilt on both rotation axes makes
 * the card sway; it starts on construction and can be cancelled or restarted.
 */
package app.widget8;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

public final class PageCard {
    public final float pageWidth;
    public final float pageOffset;
    public final int index;

    public int page;

    public final CardView card;
    public final AnimatorSet animators;

    public PageCard(CardView parent, int i, int width) {

        card = parent;
        page = 0;

        index = i;

        pageWidth = parent.getResources().getDisplayMetrics().widthPixels;
        // Slot distance is half the screen plus half this card's width, minus 4% of the screen.
        // For example, a 1080 px screen and an 842 px card give 540 + 421 - 43.2 = 917.8 px;
        // width/2 is integer division.
        pageOffset = (pageWidth) / 2f + width/2 - pageWidth / 25f;

        parent.setTranslationX((i - page) * pageOffset);

        ObjectAnimator rx = ObjectAnimator.ofFloat(parent, "rotationX", -3.6f, 3.6f);
        rx.setDuration(7000);
        rx.setRepeatCount(ValueAnimator.INFINITE);
        rx.setRepeatMode(ValueAnimator.REVERSE);
        rx.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator ry = ObjectAnimator.ofFloat(parent, "rotationY", -2.0f, 2.0f);
        ry.setDuration(7000);
        ry.setRepeatCount(ValueAnimator.INFINITE);
        ry.setRepeatMode(ValueAnimator.REVERSE);
        ry.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new AnimatorSet();
        animators.playTogether(rx, ry);
        startAnimation();
    }

    public final void moveToPage(int newPage) {
        page = newPage;
        card.animate().translationX(( index - newPage) * pageOffset)
                .setDuration(300L)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();
    }

    public final void applyOffset(float offset) {
        // A drag of one full screen width shifts the card by exactly one pageOffset, so 540 px on
        // a 1080 px screen moves it half a slot from where it rests.
        card.setTranslationX((index - page) * pageOffset + offset / pageWidth * pageOffset);
    }

    public final void startAnimation() {
        // The guard stops repeated calls from restarting the sway mid-cycle.
        if (!animators.isStarted()) {
            animators.start();
        }
    }

    public final void stopAnimation() {
        animators.cancel();
    }
}
