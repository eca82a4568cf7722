package app.bottomsheet;

import android.view.View;

import java.util.List;

import view.accessibility.m0_2;
import view.accessibility.n0_2;

/**
 * Translates the view so that it follows the IME while its insets animate.
 */
public final class InsetsTranslateCallback extends m0_2.b_2 {
    // Store the view's initial Y position and translation offset
    public final int[] screenLocation = new int[2];
    public int baseY;
    public int offsetY;

    // The corresponding view
    public final View view;

    public InsetsTranslateCallback(View view) {
        this.view = view;
    }

    @Override
    public n0_2 a(n0_2 insets, List<m0_2> runningAnimations) {
        // Only the first running animation whose type mask includes 8 moves the view; the others
        // are ignored.
        for (m0_2 insetsAnimation : runningAnimations) {
            // 8 is the IME inset type
            if ((insetsAnimation.a.c() & 8) != 0) {
                float fraction = insetsAnimation.a.b();
                float newTranslation = i6.a_2.b(offsetY, 0, fraction);
                view.setTranslationY(newTranslation);
                break;
            }
        }
        return insets;
    }

    @Override
    public m0_2.a_2 b(m0_2.a_2 bounds) {
        view.getLocationOnScreen(screenLocation);
        // Example: baseY 1200 and an on-screen Y of 900 give offsetY 300, so the view is drawn 300
        // px lower, back at baseY.
        offsetY = baseY - screenLocation[1];

        view.setTranslationY(offsetY);
        return bounds;
    }
}
