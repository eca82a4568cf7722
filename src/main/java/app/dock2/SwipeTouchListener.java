/*
 * Turns raw touches into move, swipe, hold and click callbacks. onTouch records each move step and
 * feeds a GestureDetector, whose listener sets gestureMode to 1 on down and then to 2 or 3 once a
 * scroll picks the horizontal or vertical axis. Later scrolls report the offset along that axis. A
 * fling decides the swipe at once; otherwise settleRunnable, posted 100 ms after the lift, decides
 * it from distance and calls release 250 ms later.
 */
package app.dock2;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;
    public final SwipeCallback callback;
    public SwipeTarget target;
    public final Handler handler;
    public float lastRawX;
    public float lastRawY;
    /**
     * One move step, not the total; onFling rejects a fling whose last step points against the
     * fling's overall direction.
     */
    public float deltaX;
    public float deltaY;
    /**
     * Lets settleRunnable run twice per lift: the first run decides and the second calls release.
     * ACTION_DOWN clears it.
     */
    public boolean settled;
    public boolean swiping;
    public final int screenWidth;

    public int gestureMode;
    /**
     * Offset along the chosen axis from the gesture's down event, in raw pixels.
     */
    public float distance;

    public SwipeTouchListener(Context context, SwipeCallback callback) {
        this.detector = new GestureDetector(context, new SwipeGestureListener());
        this.callback = callback;
        this.handler = new Handler();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            settled = false;
            // Drops a settle still pending from the previous lift, so it cannot decide or release
            // the new gesture.
            handler.removeCallbacks(settleRunnable);
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            swiping = false;
            distance = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // By the time this runs, onFling has already cleared swiping if the detector saw a
            // fling, since it is called during this same ACTION_UP.
            handler.postDelayed(settleRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = event.getRawX() - lastRawX;
            deltaY = event.getRawY() - lastRawY;
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
        return detector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning true makes onTouch consume the down, so the rest of the gesture keeps
            // arriving.
            gestureMode = 1;
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Cleared so that the later settle run does not report a second swipe for this lift.
            swiping = false;
            // A fling counts only past 20 px and when the last move step has the same sign;
            // otherwise it resets. Positive Y, the finger moving down the screen, calls swipeDown.
            if (gestureMode == 2) {
                // Whole-gesture offset. For example, down at 100 and up at 150 gives 50 > 20, so a
                // last step of 4 calls swipeRight while -3 resets.
                float navX = e2.getRawX() - e1.getRawX();
                if (Math.abs(navX) > 20) {
                    if (navX > 0) {
                        if (deltaX >= 0) {
                            callback.swipeRight();
                        } else {
                            callback.reset();
                        }
                    } else {
                        if (deltaX <= 0) {
                            callback.swipeLeft();
                        } else {
                            callback.reset();
                        }
                    }
                } else {
                    callback.reset();
                    return false;
                }

            } else if (gestureMode == 3) {
                float navY = e2.getRawY() - e1.getRawY();
                if (Math.abs(navY) > 20) {
                    if (navY > 0) {
                        if (deltaY >= 0) {
                            callback.swipeDown();
                        } else {
                            callback.reset();
                        }
                    } else {
                        if (deltaY <= 0) {
                            callback.swipeUp();
                        } else {
                            callback.reset();
                        }
                    }
                } else {
                    callback.reset();
                    return false;
                }
            } else {
                // A fling before any axis was chosen only resets.
                callback.reset();
                return false;
            }
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A hold cancels any drag the target was about to start before reporting onHold.
            if (target != null) {
                target.cancelPendingDrag();
            }
            callback.onHold();
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scrolls only pick the axis: once either offset passes 11 px, the larger
            // one wins (dx 8 and dy 14 select vertical). Nothing is reported until then.
            if (gestureMode == 1) {
                if (target != null) {
                    target.cancelPendingDrag();
                }
                swiping = true;
                float entlangX = e2.getRawX() - e1.getRawX();
                float entlangY = e2.getRawY() - e1.getRawY();

                if (Math.abs(entlangX) > 11 || Math.abs(entlangY) > 11) {
                    if (Math.abs(entlangY) > Math.abs(entlangX)) {
                        gestureMode = 3;
                    } else {
                        gestureMode = 2;
                    }
                }
            } else if (gestureMode == 3) {
                distance = e2.getRawY() - e1.getRawY();
                callback.moveVertical(distance);
            } else {
                distance = e2.getRawX() - e1.getRawX();
                callback.moveHorizontal(distance);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            callback.onClick();
            return super.onSingleTapConfirmed(e);
        }
    }

    // Runnable and settle logic
    public final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // Thresholds use integer screenWidth. With 1080 px, a vertical swipe needs more than
            // 270 px and a horizontal one more than 540 px; shorter moves reset.
            if (!settled) {
                settled = true;
                // Reposted before deciding, so release follows 250 ms later whatever was decided,
                // including when no swipe was in progress.
                handler.postDelayed(this, 250);

                if (swiping) {
                    if (gestureMode == 3) {
                        if (distance > screenWidth / 4) {
                            callback.swipeDown();
                        } else if (distance < -screenWidth / 4) {
                            callback.swipeUp();
                        } else {
                            callback.reset();
                        }
                    } else {
                        if (distance > screenWidth / 2) {
                            callback.swipeRight();
                        } else if (distance < -screenWidth / 2) {
                            callback.swipeLeft();
                        } else {
                            callback.reset();
                        }
                    }
                }

            } else {
                callback.release();
            }
        }
    };

    /**
     * Moves pass offsets from the gesture's start in raw pixels, swipes and reset end a gesture,
     * and release comes after the settle decision.
     */
    public interface SwipeCallback {
        void reset();
        void release();
        void moveVertical(float delta);
        void swipeDown();
        void swipeUp();
        void swipeLeft();
        void moveHorizontal(float delta);
        void swipeRight();
        void onHold();
        void onClick();
    }

    /**
     * When target is set, scrolls in mode 1 and long presses call cancelPendingDrag on it.
     */
    public interface SwipeTarget {
        void cancelPendingDrag();
    }
}
