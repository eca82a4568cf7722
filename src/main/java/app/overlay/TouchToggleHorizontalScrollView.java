package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that stores the inverse of setTouchDis's argument in touchEnabled. While
 * touchEnabled is false, onInterceptTouchEvent returns false and leaves gestures to the children;
 * by default it intercepts as usual.
 */
public final class TouchToggleHorizontalScrollView extends HorizontalScrollView {

    public boolean touchEnabled = true;

    public TouchToggleHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * true disables interception and false enables it, like TouchLockScrollView.setTouchDis.
     */
    public void setTouchDis(boolean disable){
        this.touchEnabled = !disable;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchEnabled){
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

}
