/*
 * A ListView that passes every touch event to a GestureDetector before normal list dispatch, so
 * gesture detection runs alongside scrolling and taps.
 */
package com.zaltadex.iscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import app.common.util.ui.BackupUtils;
import app.launcher.core.view.GestureListener;

public class MinibarView extends ListView {
    public GestureDetector gestureDetector;

    public MinibarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Two thresholds of 10 dp and 30 dp, converted to px, are handed to GestureListener.
            float density = BackupUtils.dpToPx(10.0f);
            float density2 = BackupUtils.dpToPx(30.0f);

            gestureDetector = new GestureDetector(getContext(),
                    new GestureListener(this, density, density2));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so the list still receives every event.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
