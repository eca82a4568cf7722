/*
 * Shows a hand bitmap that rises and drops above a swipe-up caption. A repeating one-second
 * animator serves only as a frame tick: each update moves offsetY and the hand box, then
 * invalidates. onDraw builds both boxes from the view size on its first pass, and attaching and
 * detaching start and cancel the animator.
 */
package notification.panel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

public final class SwipeHintView extends View {
    public final String hintText;
    public final ValueAnimator animator;
    public Bitmap handBitmap;
    public final Paint paint = new Paint();
    public Rect handRect;
    public Rect hintRect;
    public int offsetY;
    public boolean movingUp = true;

    public SwipeHintView(Context context) {
        super(context);
        // -1 is opaque white as an ARGB int, used for both the bitmap and the caption.
        paint.setColor(-1);
        handBitmap = AppUtils.loadAssetBitmap(context, "im_touch.png");
        hintText = context.getString(R.string.swipe_up);
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // -1 is ValueAnimator.INFINITE; the animated value itself is never read.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Updates before the first onDraw do nothing, since handRect is created there.
                if (handRect != null) {
                    // The hand's side is 1/7 of the smaller screen side; at 1080 that is 154, so
                    // it rises 5 px and drops 15 px per frame, and its speed follows the frame
                    // rate.
                    int size = AppUtils.getScreenMinSize(getContext()) / 7;
                    if (movingUp) {
                        offsetY -= size / 30;
                        if (offsetY <= 0) {
                            offsetY = 0;
                            movingUp = false;
                        }
                    } else {
                        offsetY += size / 10;
                        // The lowest point, height minus two hand sides, is also the starting
                        // point set in onDraw.
                        if (offsetY >= getHeight() - size * 2) {
                            offsetY = getHeight() - size * 2;
                            movingUp = true;
                        }
                    }
                    handRect.set((getWidth() - size) / 2, offsetY, (getWidth() + size) / 2,
                            offsetY + size);
                    invalidate();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already starts the animator; this starts it again after a detach has
        // cancelled it.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The boxes are built once, so they keep the size from the first draw.
        if (handRect == null) {
            int size = AppUtils.getScreenMinSize(getContext()) / 7;
            offsetY = getHeight() - size * 2;
            handRect = new Rect((getWidth() - size) / 2, offsetY, (getWidth() + size) / 2,
                    offsetY + size);
            // The caption strip spans 10%..90% of the width along the bottom and is a tenth of the
            // width tall.
            hintRect = new Rect(getWidth() / 10, getHeight() - getWidth() / 10,
                    getWidth() * 9 / 10, getHeight());
        }
        // Once the panel recycles the bitmap on swipe-up, neither the hand nor the caption is
        // drawn.
        if (handBitmap != null && !handBitmap.isRecycled()) {
            // Flag 2 is FILTER_BITMAP_FLAG for smooth scaling into handRect and 1 is
            // ANTI_ALIAS_FLAG for the text; setFlags replaces all flags each time.
            paint.setFlags(2);
            canvas.drawBitmap(handBitmap, null, handRect, paint);
            paint.setFlags(1);
            AppUtils.drawCenteredText(canvas, paint, hintText, hintRect);
        }
    }
}
