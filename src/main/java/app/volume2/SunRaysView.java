/*
 * Draws a centre dot with eight rays whose length grows with progress, using the inherited paint.
 * setColor recolors both the dot and the rays.
 */
package app.volume2;

import android.content.Context;
import android.graphics.Canvas;

import app.util2.AppUtils;

public final class SunRaysView extends PulseProgressView {

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = AppUtils.getScreenMinSize(getContext());
        float dot = 4f * size / 200;
        // With a size of 1000 and a progress of 50, a ray is 8 px long; at progress 0 no rays are
        // drawn.
        float ray = size * progress * 1.6f / 10000;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, dot, paint);
        if (ray > 0) {
            canvas.save();
            // Rotations add up (0, 45, 135, 270, 450…), yet the totals still land on eight
            // distinct multiples of 45° modulo 360. restore then undoes them all.
            for (int s = 0; s < 359; s += 45) {
                canvas.rotate(s, getWidth() / 2, getHeight() / 2);
                canvas.drawLine(getWidth() / 2, getHeight() / 2f - dot - 1.1f * size / 100, getWidth() / 2, getHeight() / 2f - dot - 1.1f * size / 100 - ray, paint);
            }
            canvas.restore();
        }
    }

    public SunRaysView(Context context) {
        super(context);
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }
}
