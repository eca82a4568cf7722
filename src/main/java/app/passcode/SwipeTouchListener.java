/*
 * Turns vertical drags on a view into SwipeCallback events. onTouch tracks the per-move change and
 * resets on each down. The GestureDetector's listener reports the live drag distance through
 * onDragged and classifies flings. On lift, settleRunnable runs 100 ms later to classify a slow
 * drag by distance, unless a fling already cleared scrolling. A cancelled touch only reports
 * onTouchCancel.
 */
package app.passcode;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {
    public interface SwipeCallback {
        void onDragged(float offset);
        void onSnapBack();
        void onSwipeDown();
        void onSwipeUp();
        void onTouchCancel();
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent ev1, MotionEvent move, float v, float v1) {
            SwipeTouchListener.this.scrolling = false;
            // A positive delta means the finger moved down the screen. A fling of over 100 px
            // downward calls onSwipeUp and one upward calls onSwipeDown, unless the last move went
            // the other way, which snaps back. Shorter flings snap back and return false.
            float mDeltaY = move.getRawY() - ev1.getRawY();
            if (Math.abs(mDeltaY) > 100) {
                if (mDeltaY > 0) {
                    if (SwipeTouchListener.this.dragDelta >= 0) {
                        SwipeTouchListener.this.callback.onSwipeUp();
                    } else {
                        SwipeTouchListener.this.callback.onSnapBack();
                    }
                } else if (SwipeTouchListener.this.dragDelta <= 0) {
                    SwipeTouchListener.this.callback.onSwipeDown();
                } else {
                    SwipeTouchListener.this.callback.onSnapBack();
                }
                return true;
            } else {
                SwipeTouchListener.this.callback.onSnapBack();
                return false;
            }
        }

        @Override  // android.view.GestureDetector$SimpleOnGestureListener
        public boolean onScroll(MotionEvent ev, MotionEvent move, float distX, float distY) {
            if (!SwipeTouchListener.this.scrolling) {
                SwipeTouchListener.this.scrolling = true;
            }
            SwipeTouchListener.this.dragOffset = move.getRawY() - ev.getRawY();
            // Called on every scroll step with the distance from the down point, for example -150
            // after moving 150 px up.
            SwipeTouchListener.this.callback.onDragged(SwipeTouchListener.this.dragOffset);
            return super.onScroll(ev, move, distX, distY);
        }
    }

    public final SwipeCallback callback;
    /**
     * Holds the vertical step of the latest MOVE event, used as the final drag direction in
     * onFling.
     */
    public float dragDelta;

    public float dragOffset;
    public final GestureDetector gestureDetector;
    public final Handler handler;
    public float lastRawY;
    public boolean scrolling;
    // Decides the outcome of a drag shortly after the finger is lifted.
    public final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (SwipeTouchListener.this.scrolling) {
                // screenWidth / 4 is 270 at 1080: a drag beyond +270 px calls onSwipeUp, beyond
                // -270 px calls onSwipeDown, and anything between snaps back.
                if (SwipeTouchListener.this.dragOffset > SwipeTouchListener.this.screenWidth / 4) {
                    SwipeTouchListener.this.callback.onSwipeUp();
                } else if (SwipeTouchListener.this.dragOffset < -SwipeTouchListener.this.screenWidth / 4) {
                    SwipeTouchListener.this.callback.onSwipeDown();
                } else {
                    SwipeTouchListener.this.callback.onSnapBack();
                }
            }
        }
    };
    public final int screenWidth;

    public SwipeTouchListener(Context context, SwipeCallback swipeCallback) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        this.callback = swipeCallback;
        this.handler = new Handler();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Drops a settle check still pending from the previous touch, so it cannot act on the
            // new one.
            this.handler.removeCallbacks(this.settleRunnable);
            this.lastRawY = motionEvent.getRawY();
            this.scrolling = false;
            this.dragOffset = 0.0f;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Posted before the detector handles this UP, which gives onFling the chance to clear
            // scrolling first.
            this.handler.postDelayed(this.settleRunnable, 100);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.dragDelta = motionEvent.getRawY() - this.lastRawY;
            this.lastRawY = motionEvent.getRawY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel posts no settle check, so onTouchCancel is the only signal for that
            // gesture.
            this.callback.onTouchCancel();
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
