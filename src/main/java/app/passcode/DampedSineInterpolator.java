/*
 * Maps time t to sin(6πt)·e^(−2t), which gives three shrinking oscillations that are zero at both
 * t = 0 and t = 1.
 */
package app.passcode;

import android.animation.TimeInterpolator;

public final class DampedSineInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float input) {
        return (float) (Math.sin(3.0f * input * 2.0f * 3.141592653589793d) * Math.exp((double) (-(input * 2.0f))));
    }
}
