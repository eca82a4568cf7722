/*
 * Turns raw touches on the folder pages into paging callbacks. onTouch records the finger position
 * and hands each event to a GestureDetector, which reports taps, long presses, scrolls and flings;
 * on lift it posts LongPressTask. Scrolls feed onDrag with the distance from the touch-down point.
 * A fling decides the page at once, while a slow drag is settled from dragTotal 100 ms after lift.
 * Taps and long presses go straight to the callback.
 */
package app.folder2;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeCallback callback;
    /**
     * Half the screen width. A swipe needs more than half of this: 270 px on a 1080 px screen,
     * since int division gives 540 / 2.
     */
    public final int halfWidth;
    public final Handler handler;
    public final GestureDetector detector;
    /**
     * X movement of the latest move event only; onFling uses its sign to tell whether the finger
     * reversed at the end.
     */
    public float dragDelta;
    /**
     * Distance from the touch-down point to the latest scroll event; positive when the finger
     * moved right.
     */
    public float dragTotal;
    public float lastRawX;
    public boolean longPressed;
    public boolean scrolled;
    public final LongPressTask longPressTask = new LongPressTask();

    // Posted after the finger lifts: the first run settles the swipe, the second reports the release.
    public final class LongPressTask implements Runnable {
        @Override
        public final void run() {
            // Each ACTION_DOWN resets longPressed, so the first run after lift takes this branch
            // and the rerun 250 ms later reports onRelease.
            if(!longPressed) {
                longPressed = true;
                handler.postDelayed(this, 250L);
                // A fling or a plain tap leaves scrolled false, so only a slow drag is decided
                // here.
                if(!scrolled) {
                    return;
                }

                // On 1080 px, a dragTotal of 300 is over 270 and goes to the previous page, while
                // -100 lies between the thresholds and snaps back.
                if(dragTotal > ((float)(halfWidth / 2))) {
                    callback.onSwipeLeft();
                    return;
                }

                if(dragTotal < ((float)(-(halfWidth / 2)))) {
                    callback.onSwipeRight();
                    return;
                }

                callback.onSnapBack();
                return;
            }

            callback.onRelease();
        }
    }

    public interface SwipeCallback {
        void onClick();
        void onLongPress2();
        void onRelease();
        void onDrag(float dragDistance);
        void onSwipeLeft();
        void onSnapBack();
        void onSwipeRight();
    }

    public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            callback.onClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            callback.onLongPress2();
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning true here makes onTouch return true for ACTION_DOWN, so the view keeps
            // receiving the rest of the gesture that scroll and fling detection need.
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Clearing scrolled stops LongPressTask from deciding the same gesture again after
            // lift.
            scrolled = false;
            float diffX = e2.getRawX() - e1.getRawX();
            // A fling covering 20 px or less in total does not turn the page.
            if (Math.abs(diffX) <= 20.0F) {
                callback.onSnapBack();
                return false;
            }

            if((diffX > 0.0F)) {
                // The finger moved right overall, so the previous page shows, unless the last move
                // event went left.
                if(dragDelta >= 0.0F) {
                    callback.onSwipeLeft();
                    return true;
                }

                callback.onSnapBack();
                return true;
            }

            if(dragDelta <= 0.0F) {
                callback.onSwipeRight();
                return true;
            }

            callback.onSnapBack();
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(!scrolled) {
                scrolled = true;
            }

            // dragTotal is measured from the gesture's down event rather than step by step, so
            // onDrag sets absolute page translations.
            dragTotal = e2.getRawX() - e1.getRawX();

            callback.onDrag(dragTotal);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public SwipeTouchListener(Context C, SwipeCallback pgl) {
        this.detector = new GestureDetector(C, new GestureHandler());
        this.callback = pgl;
        this.handler = new Handler();
        this.halfWidth = C.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN cancels any pending LongPressTask from the last touch and resets the drag
        // state.
        if (event.getAction() == 0) {
            longPressed = false;
            handler.removeCallbacks(this.longPressTask);
            lastRawX = event.getRawX();
            scrolled = false;
            dragTotal = 0.0F;
        } else if (event.getAction() == 1) {
            // On ACTION_UP the task runs after 100 ms, so the detector has already handled this up
            // event and any fling.
            handler.postDelayed(longPressTask, 100L);
        } else if (event.getAction() == 2) {
            // On ACTION_MOVE the per-event delta is computed before the detector sees the event.
            dragDelta = (event.getRawX() - lastRawX);
            lastRawX = event.getRawX();
        }

        return this.detector.onTouchEvent(event);
    }
}
