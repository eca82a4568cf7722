/*
 * Base view for the progress icons, holding the shared paint, the current progress and a one-shot
 * scale pulse. Subclasses draw from paint and progress. setProgress clamps values above 100,
 * redraws only when the value changes, and plays the pulse when the new value is exactly 100.
 */
package app.volume2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util2.AppUtils;

public class PulseProgressView extends View {
    public final Paint paint;
    public final AnimatorSet pulse;
    public int progress;

    public PulseProgressView(Context context) {
        super(context);
        // Scales from 1 to 1.17 over 200 ms, then repeats once in reverse, so the view grows and
        // shrinks back over 400 ms in total.
        ObjectAnimator pulseAnim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.17f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.17f));
        pulseAnim.setDuration(200L);
        pulseAnim.setRepeatCount(1);
        pulseAnim.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnim.setInterpolator(new DecelerateInterpolator());
        pulse = new AnimatorSet();
        pulse.play(pulseAnim);
        int size = AppUtils.getScreenMinSize(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Integer division, so a minimum screen size of 1080 gives a stroke width of 5.
        paint.setStrokeWidth(size / 200);
        paint.setColor(Color.parseColor("#e0888888"));
    }

    public void setProgress(int progress) {
        // Skipping an unchanged value avoids a redundant redraw and stops the pulse from
        // restarting while the value stays at 100.
        if (this.progress != progress) {
            this.progress = progress;
            if (progress > 100) this.progress = 100;
            invalidate();
            if (progress == 100) {
                if (!pulse.isRunning()) {
                    pulse.start();
                }
            }
        }
    }
}
