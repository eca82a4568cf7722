/*
 * Builds a cubic Bezier PathInterpolator from double control points, narrowing each coordinate to
 * float.
 */
package animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class Interpolators {

    public static Interpolator createPathInterpolator(double x1, double y1, double x2, double y2) {
    	return new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }
}
