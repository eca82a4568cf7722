/*
 * Image view that grows to 105% over 80 ms when pressed and returns to normal size on release or
 * cancel. The animation runs before ImageView's own handling, whose result is returned, so clicks
 * and long presses still work; moves leave the scale unchanged.
 */
package com.zaltadex.iscreen.controlcenter.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Secondary-pointer down and up events have their own action values and match none of
        // these cases, so only the first finger and the final release animate.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",1.05f);
                scaleX.setDuration(80);
                scaleX.start();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.05f);
                scaleY.setDuration(80);
                scaleY.start();
                break;

            case MotionEvent.ACTION_UP:

                ObjectAnimator scaleXAccionX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                scaleXAccionX.setDuration(80);
                scaleXAccionX.start();
                ObjectAnimator scaleYAccionY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                scaleYAccionY.setDuration(80);
                scaleYAccionY.start();
                break;
            case MotionEvent.ACTION_CANCEL:

                ObjectAnimator scaleXAccionXO = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                scaleXAccionXO.setDuration(80);
                scaleXAccionXO.start();
                ObjectAnimator scaleYAccionYA = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                scaleYAccionYA.setDuration(80);
                scaleYAccionYA.start();
                break;

        }
        return super.onTouchEvent(event);
    }
}
