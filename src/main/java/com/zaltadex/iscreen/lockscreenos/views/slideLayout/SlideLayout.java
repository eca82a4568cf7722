/*
 * Tracks an upward drag on the child chosen by setChildId and passes its distance to the renderer,
 * which moves the whole layout. On release or cancel, the slider decides from that distance and
 * the layout's height whether the slide completes. If it does, the content is rendered at full
 * height and each listener's onSlideEnd runs in list order; otherwise the slider animates it back.
 * setRenderer and setSlider must be called before the first touch.
 */
package com.zaltadex.iscreen.lockscreenos.views.slideLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.lock.core.ui.slide.animation.BounceSlider;
import app.lock.core.ui.slide.animation.SlideRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout whose content follows an upward drag that starts on its child view. A drag the slider
 * accepts slides the content away and tells the listeners; a shorter one bounces back.
 */
public class SlideLayout extends FrameLayout {
    public final List<OnSlideListener> listeners = new ArrayList<>();
    private SlideRenderer renderer;
    private BounceSlider slider;
    /**
     * Raw screen Y of the last ACTION_DOWN; raw coordinates keep the distance steady while the
     * layout itself moves.
     */
    private float startY;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(SlideRenderer renderer) {
        this.renderer = renderer;
    }

    public void setSlider(BounceSlider slider) {
        this.slider = slider;
    }

    /**
     * The child must already be inside this layout, since it is found through findViewById.
     */
    public void setChildId(int childId) {
        findViewById(childId).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Upward distance since the down event, clamped at 0 so a downward drag counts as
                // none: down at 1500 and now at 1200 gives 300.
                float offset = Math.max(0, startY - event.getRawY());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        renderer.render(SlideLayout.this, offset);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (slider.isPassed(offset, getHeight())) {
                            renderer.render(SlideLayout.this, getHeight());
                            for (OnSlideListener listener : listeners) {
                                listener.onSlideEnd();
                            }
                        } else {
                            slider.bounceBack(SlideLayout.this, renderer, offset);
                        }
                        break;
                }
                // Consuming every event keeps the whole gesture on this child.
                return true;
            }
        });
    }

    public interface OnSlideListener {
        void onSlideEnd();
    }
}
