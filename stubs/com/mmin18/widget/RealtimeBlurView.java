// Stand-in for mmin18's RealtimeBlurView (com.github.mmin18:realtimeblurview, not served); see below.
package com.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for mmin18's RealtimeBlurView (not served): draws only its overlay colour over what lies
 * beneath, no blur.
 */
public class RealtimeBlurView extends View {
    private int overlayColor;
    private View root;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public void setvRoot(View root) {
        this.root = root;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }

    public void setGradient(boolean gradient) {
    }
}
