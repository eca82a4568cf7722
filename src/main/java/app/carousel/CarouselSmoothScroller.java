/*
 * Smooth scroller for a CarouselLayoutManager that moves along x only. Both overrides call the
 * manager's Y0 with its w field's a and a position, then compare the result with the manager's r
 * field.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.t_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends t_2 {

    public final CarouselLayoutManager layoutManager;

    @Override
    public final PointF a(int position) {
        var state = this.layoutManager.w;
        // A manager without w gives no vector; otherwise y is always zero.
        if (state == null) {
            return null;
        } else {
            float offset = this.layoutManager.Y0(state.a, position);
            return new PointF(offset - this.layoutManager.r, 0.0F);
        }
    }

    @Override
    public final int f(View view, int preference) {
        float offset = this.layoutManager.Y0(this.layoutManager.w.a, this.layoutManager.Q(view));
        CarouselLayoutManager manager = this.layoutManager;
        // The sign is reversed from a: r minus Y0, truncated toward zero by the cast. For example,
        // r 100 and Y0 250.7 gives -150.
        return (int) (manager.r - offset);
    }

    public CarouselSmoothScroller(CarouselLayoutManager manager, Context context) {
        super(context);
        this.layoutManager = manager;
    }
}
