/*
 * Shows a grid clock face, drawn from the size, variant and theme item, under a row of four square
 * overlay images, each with its own animator. layoutItem sizes the squares from the tile size,
 * chains them left to right by id and starts all four animators. setAnimating restarts or cancels
 * them as a group, redrawing the face and overlays before a restart. updateImage and
 * setItemWidgetClock only redraw the face and rely on layoutItem having run.
 */
package clockwidget2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import app.icon.ClockBitmaps;
import app.theme3.CityTheme;

public final class GridClockItemView extends ClockItemView {



    public ObjectAnimator firstAnimator;
    public ObjectAnimator secondAnimator;
    public ObjectAnimator thirdAnimator;
    public ObjectAnimator fourthAnimator;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;

    @Override
    public final void setAnimating(boolean animating) {
        // This passes only after layoutItem, which sets mainImage and size and also creates the
        // animators used below.
        if (mainImage != null && size > 0) {
            if (animating) {
                // The first animator stands for all four, since this class starts and cancels them
                // together.
                boolean animationRunning = firstAnimator.isRunning() ;
                if (!animationRunning) {

                    mainImage.setImageBitmap(ClockBitmaps.createGridClockBitmap(getContext(), size, variant, item));
                    int overlaySize = (int) ((23.600001f * size) / 100.0f);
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
        // Example: size 500 gives i2 = 118 and i3 = 14. The row then spans 14 + 4 * 118 = 486
        // pixels, inside the 500-pixel tile.
        int i2 = (int) ((23.600001f * size) / 100.0f);
        int i3 = (int) ((2.8f * size) / 100.0f);
        // One bitmap is shared by all four squares here, while setAnimating calls
        // createOverlayBitmap once per square.
        Bitmap e = ClockBitmaps.createOverlayBitmap(i2);
        firstImage = new ImageView(getContext());
        firstImage.setId(123);
        firstImage.setImageBitmap(e);
        // The first square is placed only by its margins, i3 from the top and start edges of the
        // tile; the other squares are positioned relative to it.
        LayoutParams layoutParams = new LayoutParams(i2, i2);
        layoutParams.setMargins(i3, i3, 0, 0);
        addView(firstImage, layoutParams);
        secondImage = new ImageView(getContext());
        secondImage.setId(124);
        secondImage.setImageBitmap(e);
        LayoutParams layoutParams2 = new LayoutParams(i2, i2);
        // Rule 6 is ALIGN_TOP and 17 is END_OF. Each later square shares the first square's top
        // and sits just after its predecessor, which is why the first three get ids 123 to 125.
        layoutParams2.addRule(6, firstImage.getId());
        layoutParams2.addRule(17, firstImage.getId());
        addView(secondImage, layoutParams2);
        thirdImage = new ImageView(getContext());
        thirdImage.setId(125);
        thirdImage.setImageBitmap(e);
        LayoutParams layoutParams3 = new LayoutParams(i2, i2);
        layoutParams3.addRule(6, firstImage.getId());
        layoutParams3.addRule(17, secondImage.getId());
        addView(thirdImage, layoutParams3);
        fourthImage = new ImageView(getContext());
        fourthImage.setImageBitmap(e);
        LayoutParams layoutParams4 = new LayoutParams(i2, i2);
        layoutParams4.addRule(6, firstImage.getId());
        layoutParams4.addRule(17, thirdImage.getId());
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
            mainImage.setImageBitmap(ClockBitmaps.createGridClockBitmap(getContext(), size, variant, item));
        }
    }
    @Override
    public void setItemWidgetClock(CityTheme item) {
        super.setItemWidgetClock(item);
        // mainImage is dereferenced directly, so layoutItem must already have run. The size and
        // variant it recorded are reused with the new item.
        mainImage.setImageBitmap(ClockBitmaps.createGridClockBitmap(getContext(), size, variant, item));
    }

    public GridClockItemView(Context context) {
        super(context);
    }
}
