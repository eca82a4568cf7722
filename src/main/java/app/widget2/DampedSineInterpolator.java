/*
 * A time interpolator that swings around zero and fades out, for shake-like animations.
 */
package app.widget2;

import android.animation.TimeInterpolator;

public final class DampedSineInterpolator implements TimeInterpolator {

    // three sine periods, damped by exp(-2x)
    @Override
    public final float getInterpolation(float input) {
        float cycles = 3.0F * input;
        double angle = 6.283185307179586D * cycles;
        double wave = Math.sin(angle);
        double decay = Math.exp(-2.0F * input);
        // At input 1 the sine is back near zero and the envelope has fallen to about 0.135.
        return (float) (wave * decay);
    }

}
