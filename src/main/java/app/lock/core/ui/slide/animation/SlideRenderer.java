package app.lock.core.ui.slide.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a slide: the layout's children move up by the offset and fade as they near its top.
 */
public class SlideRenderer {

    public void render(ViewGroup layout, float offset) {
        float alpha = layout.getHeight() > 0 ? 1 - offset / layout.getHeight() : 1;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setTranslationY(-offset);
            child.setAlpha(Math.max(0, alpha));
        }
    }
}
