package app.overlay;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A RecyclerView smooth scroller that changes only the scroll speed. The direction vector comes
 * unchanged from LinearSmoothScroller.
 */
public final class FastSmoothScroller extends LinearSmoothScroller {

    public FastSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    // 80 ms per inch of scroll distance
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel. At 420 dpi each pixel takes about 0.19 ms, so a
        // 1000-pixel scroll lasts about 190 ms.
        return 80F / displayMetrics.densityDpi;
    }

}
