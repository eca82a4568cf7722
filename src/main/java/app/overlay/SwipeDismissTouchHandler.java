package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a notification panel be pulled down and dismissed from its RecyclerView. A touch listener
 * on the list starts a swipe only when the list's summed scroll is 0 and the finger has moved more
 * than 10 px down, then moves the panel with the finger. On release it slides the panel out or
 * back by speed or distance. A scroll listener keeps the scroll sum and state the touch listener
 * reads, and bounces the list when a fling lands at the start. With dismissEnabled false the panel
 * moves a third of the drag and always returns.
 */
public final class SwipeDismissTouchHandler {
    public boolean dismissEnabled;
    public int screenWidth;
    public OnSwipeDismissListener listener;
    /**
     * A startRawY of -1 means no gesture has started. velocity is the raw Y change between the
     * last two move events, in pixels, not per unit of time.
     */
    public boolean swiping = false;
    public float startRawY,
            lastRawY,
            velocity;
    /**
     * totalScrollY is the sum of every dy seen, so it is 0 whenever the list is back where it
     * started. scrollState holds the latest RecyclerView scroll state.
     */
    public int totalScrollY,
            scrollState;

    public interface OnSwipeDismissListener {
        void onDismissed();
    }

    public SwipeDismissTouchHandler(RecyclerView recyclerView, View notificationPanelView, boolean dismissEnabled, OnSwipeDismissListener listener) {
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        this.dismissEnabled = dismissEnabled;
        this.listener = listener;
        screenWidth = notificationPanelView.getResources().getDisplayMetrics().widthPixels;
        startRawY = -1;

        recyclerView.addOnScrollListener(new SwipeScrollListener(this));

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (swiping) {
                        // A last step of more than 80 px decides by direction: downward slides the
                        // panel out, upward slides it back.
                        if (Math.abs(velocity) > 80) {
                            if (velocity > 0) {
                                slideOut(notificationPanelView);
                            } else {
                                slideBack(notificationPanelView);
                            }
                        } else {
                            // A slow release decides by distance: more than a quarter of the
                            // screen width (integer division, 270 px for 1080) downward dismisses.
                            float deltaRawY = event.getRawY() - startRawY;
                            if (deltaRawY > screenWidth / 4) {
                                slideOut(notificationPanelView);
                            } else {
                                slideBack(notificationPanelView);
                            }
                        }
                    }
                    swiping = false;
                    // Resetting to -1 makes the next move event record a fresh start point.
                    startRawY = -1;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (swiping) {
                        slideBack(notificationPanelView);
                    }
                    swiping = false;
                    startRawY = -1;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The start point is taken on the first move event, because this listener does
                    // nothing on ACTION_DOWN.
                    if (startRawY == -1) {
                        startRawY = event.getRawY();
                    }

                    float deltaRawY = event.getRawY() - startRawY;
                    velocity = event.getRawY() - lastRawY;
                    lastRawY = event.getRawY();
                    // Once set, swiping stays true until UP or CANCEL, even if the list scrolls
                    // away from its start.
                    if ((totalScrollY == 0) && (deltaRawY > 10) && (!swiping)) {
                        swiping = true;
                    }
                    if (swiping) {
                        if (!dismissEnabled) {
                            notificationPanelView.setTranslationY(deltaRawY / 3);
                        } else {
                            notificationPanelView.setTranslationY(deltaRawY);
                        }
                    }
                }
                // Returning true consumes the event, so the list does not scroll while the panel
                // is being dragged.
                return swiping;
            }
        });
    }

    /**
     * Moves the panel down by its own height over 250 ms, then notifies the listener. When
     * dismissing is disabled it slides back instead.
     */
    public final void slideOut(final View view) {
        if (!dismissEnabled) {
            slideBack(view);
            return;
        }
        view.animate().translationY(view.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .setDuration(250).withEndAction(new Runnable() {
            @Override
            public final void run() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        }).start();
    }

    public final void slideBack(View view) {
        view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(250).start();
    }

    private final class SwipeScrollListener extends RecyclerView.OnScrollListener {
        private final SwipeDismissTouchHandler touchHandler;

        SwipeScrollListener(SwipeDismissTouchHandler touchHandler) {
            this.touchHandler = touchHandler;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            touchHandler.totalScrollY += dy;

            // Only during a fling, when the list lands exactly at its start with a step larger
            // than 5 px, is it shifted by -dy and then returned. For example dy -20 moves it 20 px
            // down, and SlideBackRunnable brings it back to 0.
            if (touchHandler.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                if ((touchHandler.totalScrollY == 0) && (Math.abs(dy) > 5)) {
                    recyclerView.animate().translationY(-dy).setDuration(250)
                            .setInterpolator(new DecelerateInterpolator(2))
                            .withEndAction(new SlideBackRunnable(this, recyclerView)).start();
                }
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            touchHandler.scrollState = newState;
        }

        /**
         * Runs when the bounce animation ends and returns the list to translation 0 through the
         * handler's slideBack.
         */
        final class SlideBackRunnable implements Runnable {
            private final SwipeScrollListener scrollListener;
            private final RecyclerView recyclerView;

            SlideBackRunnable(SwipeScrollListener scrollListener, RecyclerView recyclerView) {
                this.scrollListener = scrollListener;
                this.recyclerView = recyclerView;
            }

            @Override
            public final void run() {
                scrollListener.touchHandler.slideBack(recyclerView);
            }
        }
    }
}
