/*
 * Overlay view that animates a list of CanvasPainter particles. A repeating ValueAnimator ticks
 * continuously; each tick calls update on every particle and invalidates the view, and onDraw then
 * asks each particle to draw itself in list order. startAnimation and stopAnimation act only when
 * the animator's running state would actually change.
 */
package app.weather;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.location.LocationData;

import drawing.CanvasPainter;

import java.util.ArrayList;

public final class WeatherOverlayView extends View {

    public final ArrayList<CanvasPainter> particles;

    public final ValueAnimator animator;

    public LocationData weather;

    public WeatherOverlayView(Context context) {
        super(context);
        this.particles = new ArrayList<>();

        // When a message arrives, its callback redraws the view, fades it to full opacity over 500
        // ms and starts the animator.
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                WeatherOverlayView overlay = WeatherOverlayView.this;

                overlay.invalidate();

                overlay.animate()
                        .alpha(1.0f)
                        .setDuration(500)
                        .withEndAction(null)
                        .start();

                overlay.startAnimation();

                return true;
            }
        });

        animator = ValueAnimator.ofFloat(0, 1);

        // INFINITE repeats of a 1000 ms linear cycle mean ticks continue until stopAnimation
        // cancels them; the listener reads only the ticks, never the 0-to-1 value.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                WeatherOverlayView overlay = WeatherOverlayView.this;

                // Adding or removing particles during this pass, or during onDraw, would throw
                // ConcurrentModificationException.
                for (CanvasPainter p : overlay.particles)
                    p.update();

                overlay.invalidate();
            }
        });
    }

    /**
     * Advances every particle once without invalidating, so the change shows only at the next
     * draw.
     */
    public final void updateParticles() {
        for (CanvasPainter p : particles) {
            p.update();
        }
    }

    public final void stopAnimation() {
        // Guarded so that calling it on a stopped animator does nothing; cancel leaves the
        // particles where they are.
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public final void startAnimation() {
        // Skipping start when the animator is already running keeps a second call from restarting
        // the cycle.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (CanvasPainter p : particles)
            p.draw(canvas);
    }

    public void setDataWeather(LocationData weather) {
        this.weather = weather;
    }
}
