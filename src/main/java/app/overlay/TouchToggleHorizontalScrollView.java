package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public final class TouchToggleHorizontalScrollView extends HorizontalScrollView {

    public boolean touchEnabled = true;

    public TouchToggleHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * true enables interception and false disables it, the reverse of
     * TouchLockScrollView.setTouchDis.
     */
    public void setTouchDis(boolean enable){
        this.touchEnabled = enable;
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
