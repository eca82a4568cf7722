package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose interception of child touches can be switched off with setTouchDis(true).
 * Children then receive every gesture, while touches that reach this view's own onTouchEvent are
 * still handled normally.
 */
public final class TouchLockScrollView extends ScrollView {

    public boolean touchDisabled = false;

    public TouchLockScrollView(Context context) {
        super(context);
    }

    public void setTouchDis(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
