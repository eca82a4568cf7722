/*
 * Turns touches on a floating assistive button into window moves and actions. onTouch drags the
 * button's window directly while a scroll is in progress and records per-move deltaX. Every event
 * is also fed to a GestureDetector whose listener marks scrolling, resolves flings and runs tap or
 * long-press actions read from the "ioslauncher" preferences. On finger-up, holdTask runs 100 ms
 * later: unless a fling has already cleared scrolling, it snaps the button to an edge or returns
 * it to its start. Every callback casts target to TouchTarget.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.overlay2.OverlayActionHandler;
import app.radialmenu.ActionListener;
import app.radialmenu.AssistiveButton;
import app.radialmenu.AssistiveButton.TouchTarget;

public final class SwipeTouchHandler implements View.OnTouchListener {

    /**
     * lastRawX and deltaX track the horizontal change between consecutive move events; onFling
     * checks that the last deltaX agrees with the fling direction.
     */
    public float lastRawX;
    public final GestureDetector gestureDetector;
    public final SwipeTarget target;
    /**
     * scrolling is set by onScroll and cleared by onFling or a new touch-down; scrollOffset is the
     * total horizontal drag since touch-down.
     */
    public boolean scrolling;
    public float scrollOffset;
    public float deltaX;
    /**
     * Lets holdTask act only once per touch; ACTION_DOWN clears it.
     */
    public boolean pressPending;

    public final Handler handler;

    /**
     * Half the screen width in pixels; holdTask compares the drag against half of this, a quarter
     * of the screen.
     */
    public final int halfScreenWidth;

    // Runs after the finger is lifted: snaps the button to an edge once it was dragged far enough.
    public final Runnable holdTask = new Runnable() {
        @Override
        public final void run() {
            // The first run sets the flag and reposts itself 250 ms later. That second run does
            // nothing because the flag is still set.
            if (!pressPending) {
                pressPending = true;
                handler.postDelayed(holdTask, 250L);
                if (scrolling) {
                    // On a 1080 px screen the threshold is 540 / 2 = 270. A drag of +300 snaps
                    // with false, -300 snaps with true, and ±200 returns to start.
                    if (scrollOffset > (float) (halfScreenWidth / 2)) {
                        AssistiveButton.snapToEdge(((TouchTarget) target).button, false);
                    } else if (scrollOffset < -((float) (halfScreenWidth / 2))) {
                        AssistiveButton.snapToEdge(((TouchTarget) target).button, true);
                    } else {
                        ((TouchTarget) target).returnToStart();
                    }
                }
            }
        }
    };


    /**
     * target must actually be a TouchTarget, since every handler casts it to reach the button.
     */
    public SwipeTouchHandler(Context context, SwipeTarget target) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        this.target = target;
        this.handler = new Handler();
        this.halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A new touch cancels any pending holdTask and resets the drag tracking.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            this.pressPending = false;
            this.handler.removeCallbacks(this.holdTask);
            this.lastRawX = event.getRawX();
            this.scrolling = false;
            this.scrollOffset = 0.0F;
        } else if (event.getAction() != android.view.MotionEvent.ACTION_UP && event.getAction() != android.view.MotionEvent.ACTION_CANCEL) {
            if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
                // deltaX is measured from the previous move, not from touch-down.
                this.deltaX = event.getRawX() - this.lastRawX;
                this.lastRawX = event.getRawX();
                if (this.scrolling) {
                    float offsetX = event.getRawX();
                    float offsetY = event.getRawY();
                    TouchTarget target = (TouchTarget) this.target;
                    AssistiveButton button = target.button;
                    // The window is moved only while the button is attached to a window manager.
                    if (button.viewAdded && button.windowManager != null) {
                        Point point = new Point();
                        button.windowManager.getDefaultDisplay().getRealSize(point);
                        // Center the button under the finger, kept inside the screen.
                        int x = (int) (offsetX - (float) (button.size / 2));
                        // The button is centred under the finger and clamped to the screen. On a
                        // 1080 px wide screen with size 150, a finger at x 1070 gives 995, capped
                        // to 930; near the left edge, max(0, …) keeps it at 0.
                        if (x > point.x - button.size) {
                            x = point.x - button.size;
                        }
                        int y = (int) (offsetY - (float) (button.size / 2));
                        if (y > point.y - button.size) {
                            y = point.y - button.size;
                        }
                        button.param.x = Math.max(0, x);
                        button.param.y = Math.max(0, y);
                        // A failed layout update is dropped, and the next move event tries again.
                        try {
                            button.windowManager.updateViewLayout(button, button.param);
                        } catch (Exception ignored) {
                        }
                    }
                    // Cancels a pending fade only on the first drag move, then marks autoFade and
                    // shows the button at 0.9 alpha.
                    if (!button.autoFade) {
                        button.handler.removeCallbacks(button.fadeTask);
                    }
                    button.autoFade = true;
                    button.setAlpha(0.9f);
                }
            }
        } else {
            // Finger-up and cancel schedule the snap decision 100 ms later, after the detector has
            // had a chance to report a fling.
            this.handler.postDelayed(this.holdTask, 100L);
        }
        // The detector's result is returned, so onDown returning true keeps the move and up events
        // coming to this listener.
        return this.gestureDetector.onTouchEvent(event);
    }

    public interface SwipeTarget {
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            // The double-tap action code comes from the "double_tap" preference, with 0 as the
            // fallback.
            ActionListener pageListener = ((TouchTarget) SwipeTouchHandler.this.target).button.pageView;
            if (pageListener != null) {
                ((OverlayActionHandler) pageListener).performAction(((OverlayActionHandler) pageListener).context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("double_tap", 0));
            }
            return super.onDoubleTap(event);
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Clearing scrolling here stops the later holdTask from overriding the fling's
            // outcome.
            SwipeTouchHandler.this.scrolling = false;
            float deltaFlingX = e2.getRawX() - e1.getRawX();
            float deltaFlingY = e2.getRawY() - e1.getRawY();
            // A mostly vertical fling never snaps; the button returns to its start.
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                ((TouchTarget) SwipeTouchHandler.this.target).returnToStart();
                return false;
            }
            // The fling must travel more than 20 px horizontally, and the last move's deltaX must
            // point the same way. For example, e2 − e1 = +80 with deltaX +5 snaps with false,
            // while deltaX −3 returns to start.
            if (Math.abs(deltaFlingX) > 20f) {
                if (deltaFlingX > 0.0F) {
                    if (SwipeTouchHandler.this.deltaX >= 0.0F) {
                        AssistiveButton.snapToEdge(((TouchTarget) SwipeTouchHandler.this.target).button, false);
                    } else {
                        ((TouchTarget) SwipeTouchHandler.this.target).returnToStart();
                    }
                } else {
                    if (SwipeTouchHandler.this.deltaX <= 0.0F) {
                        AssistiveButton.snapToEdge(((TouchTarget) SwipeTouchHandler.this.target).button, true);
                    } else {
                        ((TouchTarget) SwipeTouchHandler.this.target).returnToStart();
                    }
                }
                return true;
            }
            ((TouchTarget) SwipeTouchHandler.this.target).returnToStart();
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            // The long-press action code comes from the "long_press" preference, with 0 as the
            // fallback.
            ActionListener pageListener = ((TouchTarget) SwipeTouchHandler.this.target).button.pageView;
            if (pageListener != null) {
                ((OverlayActionHandler) pageListener).performAction(((OverlayActionHandler) pageListener).context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("long_press", 0));
            }
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!SwipeTouchHandler.this.scrolling) {
                SwipeTouchHandler.this.scrolling = true;
            }
            // This is the total offset from the gesture's first down event, not this callback's
            // distanceX.
            SwipeTouchHandler.this.scrollOffset = e2.getRawX() - e1.getRawX();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            TouchTarget target = (TouchTarget) SwipeTouchHandler.this.target;
            AssistiveButton button = target.button;
            // A tap stops any pending fade. The action code comes from "single_tap", with a
            // fallback of 29.
            button.handler.removeCallbacks(button.fadeTask);
            ActionListener pageListener = ((TouchTarget) SwipeTouchHandler.this.target).button.pageView;
            if (pageListener != null) {
                ((OverlayActionHandler) pageListener).performAction(((OverlayActionHandler) pageListener).context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("single_tap", 29));
            }
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            return true;
        }
    }
}
