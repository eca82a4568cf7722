/*
 * Shows a single clock face, drawn for the theme item's zone1, under one full-size overlay image
 * with one animator. The overlay and its animator exist from construction, so only the mainImage
 * and size set by layoutItem gate setAnimating and updateImage.
 */
package clockwidget2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import app.icon.ClockBitmaps;
import app.theme3.CityTheme;

public final class SingleClockItemView extends ClockItemView {

    public final ImageView overlayImage;
    public final ObjectAnimator animator;

    public SingleClockItemView(Context context) {
        super(context);
        overlayImage = new ImageView(context);

        // The overlay is added before the main image, which layoutItem inserts at index 0, so the
        // overlay draws on top.
        addView(this.overlayImage, -1, -1);
        animator = ClockBitmaps.createOverlayAnimator(overlayImage);

    }


    @Override
    public final void setAnimating(boolean animating) {
        if (mainImage != null && size > 0) {
            if (animating) {
                if (!animator.isRunning()) {

                    // The third argument scales with size: size 354 gives 35400 / 709.2, about
                    // 49.9.
                    mainImage.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(),  size, size * 100 / 709.2f, true, true, true, item.zone1));
                    overlayImage.setImageBitmap(ClockBitmaps.createOverlayBitmap(size));
                    animator.start();

                }


            } else {
                if(animator.isRunning()){
                    animator.cancel();
                }
            }


        }
    }

    @Override
    public final void layoutItem(ImageView widgetClockView, int size, int variant) {
        super.layoutItem(widgetClockView, size, variant);
        // The overlay bitmap is as large as the whole tile, and the animator starts right away.
        overlayImage.setImageBitmap(ClockBitmaps.createOverlayBitmap(size));
        animator.start();


    }

    @Override
    public final void updateImage() {
        if (mainImage != null && size > 0) {
            mainImage.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), size, size * 100 / 709.2f, true, true, true, item.zone1));
        }
    }

    @Override
    public void setItemWidgetClock(CityTheme item) {
        super.setItemWidgetClock(item);
        // This uses the new item's zone1 and dereferences mainImage directly, so layoutItem must
        // already have run.
        mainImage.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), size, size * 100 / 709.2f, true, true, true, item.zone1));
    }
}
