/*
 * Linear layout that plays a 105% press scale over 80 ms from dispatchTouchEvent, so it reacts to
 * a touch anywhere in its subtree before any child sees it. The check_view attribute (default
 * true) sets passThrough. When true, events dispatch normally; when false, the layout claims every
 * event without dispatching it, so neither the children nor the layout's own touch handling get
 * it, yet the press animation still plays.
 */
package com.zaltadex.iscreen.controlcenter.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;

public class CustomLinerLayout extends LinearLayout {
    /**
     * Read once from the attribute in the constructor; dispatchTouchEvent checks it on every
     * event, so a later change takes effect on the next one.
     */
    public boolean passThrough;

    public CustomLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.check_view});
        this.passThrough = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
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
        Log.d("TAG", "dispatchTouchEvent: " + this.passThrough);
        // Returning true without super marks the gesture as handled here, so its later events also
        // arrive at this method and are dropped the same way.
        if (this.passThrough) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }
    /**
     * Defers to LinearLayout; it is reached only when passThrough lets super dispatch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
