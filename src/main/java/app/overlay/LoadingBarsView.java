/*
 * Animates six vertical rounded bars that grow and shrink around the view's horizontal centerline
 * at random speeds, as a loading indicator. Sizes come from the screen's smaller side. A repeating
 * ValueAnimator changes each Bar's length on every frame and invalidates, and onDraw reads those
 * lengths. start and stop only toggle the animator, so bars keep their current lengths between
 * runs.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

import app.util2.AppUtils;

public final class LoadingBarsView extends View {

    /**
     * One entry per drawn bar, drawn left to right in array order.
     */
    public final Bar[] bars = new Bar[6];
    /**
     * Space between neighbouring bars, 0.3% of the smaller screen side, e.g. 3.24 px for 1080.
     */
    public final float gap;
    public final Paint barPaint;
    public final ValueAnimator animator;

    /**
     * Per-bar state; length is a half-length, since onDraw extends the line by length both above
     * and below the center.
     */
    public final class Bar {
        public boolean growing;
        public float length;
        public float speed;

        public Bar(int maxLength) {
            Random random = new Random();

            growing = random.nextBoolean();
            // The initial length is drawn from [0, maxLength*12/50) with integer math: barLength
            // 93 gives 1116/50 = 22, so 0 to 21 px.
            length = random.nextInt(maxLength * 12 / 50);
            // Speed is pixels per animation frame, one of 0.3 to 0.9 in steps of 0.1.
            speed = 0.3f + (float) random.nextInt(7) / 10f;
        }
    }

    public LoadingBarsView(Context context) {
        super(context);

        float screenMinSize = AppUtils.getScreenMinSize(context);
        int barLength = (int) (screenMinSize * 8.7f / 100);
        gap = screenMinSize * 0.3f / 100;

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient runs diagonally across one barLength square; CLAMP keeps the end colour for
        // anything drawn beyond it.
        barPaint.setShader(new LinearGradient(0, 0, barLength, barLength,
                new int[]{Color.parseColor("#fdbbfb"), Color.parseColor("#fc9bfc")},
                null, Shader.TileMode.CLAMP));
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(0.75f * screenMinSize / 100);

        for (int i = 0; i < 6; i++) {
            bars[i] = new Bar(barLength);
        }

        // The animated value itself is never read; the animator only serves as a per-frame tick,
        // so bar motion is per frame rather than per millisecond.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {

                for (Bar bar : bars) {
                    if (bar.growing) {
                        bar.length += bar.speed;
                        // Growth stops at 24% of the view height, so a full bar spans 48% of the
                        // height plus its round caps.
                        if (bar.length >= getHeight() * 12 / 50f) {
                            bar.growing = false;
                        }
                    } else {
                        bar.length -= bar.speed;
                        // Clamping at zero and picking a fresh speed gives each new rise a
                        // different pace.
                        if (bar.length <= 0f) {
                            bar.length = 0f;
                            bar.growing = true;
                            bar.speed = 0.3f + (float) new Random().nextInt(7) / 10f;
                        }
                    }
                }

                invalidate();
            }
        });
    }

    public final void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public final void start() {
        if (animator.isRunning() == false) {
            animator.start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first line's center sits two gaps plus half a stroke from the left edge, so its
        // painted stroke begins at 2*gap.
        float startX = gap * 2 + barPaint.getStrokeWidth() / 2f;

        for (Bar bar : bars) {
            canvas.drawLine(startX, getHeight() / 2f - bar.length,
                    startX, getHeight() / 2f + bar.length, barPaint);

            // Advancing by one stroke plus one gap leaves exactly gap pixels between painted bars.
            startX += gap + barPaint.getStrokeWidth();
        }
    }
}
