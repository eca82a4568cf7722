/*
 * Shows a quad clock face with four animated overlay images, one in each quarter of the tile.
 * layoutItem places the overlays around the centre anchor, builds one animator per overlay and
 * starts them. setAnimating restarts or cancels the four as a group, redrawing the face and
 * overlays before a restart. updateImage and setItemWidgetClock only redraw the face. layoutItem
 * must run before the other methods, because they read the fields it sets.
 */
package clockwidget2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import app.icon.ClockBitmaps;
import app.theme3.CityTheme;

public final class CornerClockItemView extends ClockItemView {

    public ObjectAnimator firstAnimator;
    public ObjectAnimator secondAnimator;
    public ObjectAnimator thirdAnimator;
    public ObjectAnimator fourthAnimator;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;


    public CornerClockItemView(Context context) {
        super(context);

        // Invisible centre anchor that the four overlay images are placed around
        View view = new View(context);
        view.setId(1212);
        LayoutParams layoutParams2 = new LayoutParams(1, 1);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT. The id 1212 is what the ABOVE/BELOW and
        // START_OF/END_OF rules in layoutItem refer to.
        layoutParams2.addRule(13);
        addView(view, layoutParams2);

    }


    @Override
    public final void setAnimating(boolean animating) {
        // The guard passes only once layoutItem has set mainImage and a positive size, and by then
        // the animators exist.
        if (mainImage != null && size > 0) {
            if (animating) {
                // Only the first animator is checked, because this class starts and cancels the
                // four as a group, so it stands for all of them.
                boolean animationRunning = firstAnimator.isRunning() ;
                if (!animationRunning) {

                    mainImage.setImageBitmap(ClockBitmaps.createQuadClockBitmap(getContext(), size, item));
                    // This uses the same overlay size as layoutItem, so size 430 gives 143 - 10 =
                    // 133 pixels. Here createOverlayBitmap is called once per overlay, whereas
                    // layoutItem passes one bitmap to all four.
                    int overlaySize = size / 3 - size / 43;
                    firstImage.setImageBitmap(ClockBitmaps.createOverlayBitmap(overlaySize));
                    secondImage.setImageBitmap(ClockBitmaps.createOverlayBitmap(overlaySize));
                    thirdImage.setImageBitmap(ClockBitmaps.createOverlayBitmap(overlaySize));
                    fourthImage.setImageBitmap(ClockBitmaps.createOverlayBitmap(overlaySize));
                    firstAnimator.start();
                    secondAnimator.start();
                    thirdAnimator.start();
                    fourthAnimator.start();

                }


            } else{
                if(firstAnimator.isRunning()){
                    firstAnimator.cancel();
                    secondAnimator.cancel();
                    thirdAnimator.cancel();
                    fourthAnimator.cancel();
                }

            }

        }

    }

    @Override
    public final void layoutItem(ImageView widgetClockView, int size, int variant) {
        super.layoutItem(widgetClockView, size, variant);
        // Example: size 430 gives i2 = 143 and i3 = 10, so the overlay bitmap is 133 pixels. i3 is
        // also the margin on each overlay's outer edges.
        int i2 = size / 3;
        int i3 = size / 43;
        Bitmap e = ClockBitmaps.createOverlayBitmap(i2 - i3);
        firstImage = new ImageView(getContext());
        firstImage.setImageBitmap(e);
        // Rules 2 and 16 are ABOVE and START_OF the anchor, so with MATCH_PARENT this view fills
        // the top-left quarter. The later three swap in BELOW (3) and END_OF (17) for the other
        // quarters.
        LayoutParams layoutParams = new LayoutParams( -1,  -1);
        layoutParams.addRule(2, 1212);
        layoutParams.addRule(16, 1212);
        layoutParams.setMargins(i3, i3, 0, 0);
        addView(firstImage, layoutParams);
        secondImage = new ImageView(getContext());
        secondImage.setImageBitmap(e);
        LayoutParams layoutParams2 = new LayoutParams( -1,  -1);
        layoutParams2.addRule(2, 1212);
        layoutParams2.addRule(17, 1212);
        layoutParams2.setMargins(0, i3, i3, 0);
        addView(secondImage, layoutParams2);
        thirdImage = new ImageView(getContext());
        thirdImage.setImageBitmap(e);
        LayoutParams layoutParams3 = new LayoutParams( -1,  -1);
        layoutParams3.addRule(3, 1212);
        layoutParams3.addRule(16, 1212);
        layoutParams3.setMargins(i3, 0, 0, i3);
        addView(thirdImage, layoutParams3);
        fourthImage = new ImageView(getContext());
        fourthImage.setImageBitmap(e);
        LayoutParams layoutParams4 = new LayoutParams( -1,  -1);
        layoutParams4.addRule(3, 1212);
        layoutParams4.addRule(17, 1212);
        layoutParams4.setMargins(0, 0, i3, i3);
        addView(fourthImage, layoutParams4);
        this.firstAnimator  =ClockBitmaps.createOverlayAnimator(firstImage);
        this.secondAnimator = ClockBitmaps.createOverlayAnimator(secondImage);
        this.thirdAnimator = ClockBitmaps.createOverlayAnimator(thirdImage);
        this.fourthAnimator = ClockBitmaps.createOverlayAnimator(fourthImage);
        firstAnimator.start();
        secondAnimator.start();
        thirdAnimator.start();
        fourthAnimator.start();
    }

    @Override
    public final void updateImage() {
        if (mainImage != null && size > 0) {
            mainImage.setImageBitmap(ClockBitmaps.createQuadClockBitmap(getContext(), size, item));
        }
    }
    @Override
    public void setItemWidgetClock(CityTheme item) {
        super.setItemWidgetClock(item);
        // mainImage is dereferenced directly, so layoutItem must already have run; the size from
        // that call is reused with the new item.
        mainImage.setImageBitmap(ClockBitmaps.createQuadClockBitmap(getContext(), size, item));
    }
}
