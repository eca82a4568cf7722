/*
 * Touch handler that detects an upward peek gesture and a long press. onTouch keeps its own drag
 * state and then feeds every event to a GestureDetector whose listener shares that state. A peek
 * fires either from a fast upward fling or, 100 ms after the finger lifts, from peekRunnable when
 * the drag went far enough. A fling clears scrolling, so the delayed check then does nothing. A
 * long press opens a paged picker over the LockScreenView. The callback must be a
 * NotificationPanel.PeekListenerImpl, since every use casts it.
 */
package app.passcode;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import notification.panel.NotificationPanel;

import app.color.WallpaperAdapter;
import app.lockscreen2.LockScreenCallback;
import app.lockscreen2.LockScreenView;
import app.lockscreen2.LockScreenView.NotificationStackItem;
import app.model4.WidgetConfig;
import app.util2.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;

public final class PeekTouchListener implements View.OnTouchListener {
    public interface PeekCallback {
    }

    public final class PeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent ev1, MotionEvent move, float v, float v1) {
            PeekTouchListener.this.scrolling = false;
            // A negative value means the finger moved up. Flings under 100 px return false, while
            // downward flings, or ones whose last move went down, are consumed without a peek.
            float mDeltaY = move.getRawY() - ev1.getRawY();
            if (Math.abs(mDeltaY) <= 100.0f) {
                return false;
            }
            if (mDeltaY > 0.0f) {
                return true;
            }
            if (PeekTouchListener.this.dragDelta > 0.0f) {
                return true;
            }
            ((NotificationPanel.PeekListenerImpl) PeekTouchListener.this.callback).onPeek();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            NotificationPanel.PeekListenerImpl peekController = (NotificationPanel.PeekListenerImpl) PeekTouchListener.this.callback;
            // The LockScreenView is reached through the panel's stack item, and the picker is
            // built on it.
            LockScreenView controller = ((NotificationStackItem) peekController.owner.stackItem).listener;
            ArrayList<WidgetConfig> settingsAppList = AppSettings.getSettingsList(controller.getContext());
            // The picker starts at the entry whose widgetId matches the current notificationType,
            // or at index 0 if none does.
            int currentIndex = 0;
            Iterator it = settingsAppList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WidgetConfig next = (WidgetConfig) it.next();
                if (next.widgetId == controller.notificationType) {
                    currentIndex = settingsAppList.indexOf(next);
                    break;
                }
            }
            RecyclerView recyclerView = new RecyclerView(controller.getContext());
            recyclerView.setAdapter(new WallpaperAdapter(controller.getContext(), settingsAppList, new LockScreenCallback(controller)));
            controller.getContext();
            // A horizontal list combined with PagerSnapHelper, so it settles on one item per
            // swipe.
            recyclerView.setLayoutManager(new LinearLayoutManager(controller.getContext(), 0, false));
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            recyclerView.setAlpha(0.0f);
            recyclerView.setHasFixedSize(true);
            recyclerView.scrollToPosition(currentIndex);
            controller.notificationList = recyclerView;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(13);
            controller.addView(recyclerView, layoutParams);
            // The picker fades in over 400 ms while the unlock view hides and the other controls
            // fade, and the scroll container and panel also shrink to half size.
            controller.unlockView.setVisibility(View.GONE);
            recyclerView.animate().alpha(1.0f).setDuration(400).start();
            controller.flashButton.animate().alpha(0.0f).setDuration(400).start();
            controller.cameraButton.animate().alpha(0.0f).setDuration(400).start();
            controller.scrollContainer.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(400).start();
            controller.notificationPanel.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(400).withEndAction(null).start();
        }

        @Override
        public boolean onScroll(MotionEvent ev, MotionEvent move, float distX, float distY) {
            if (!PeekTouchListener.this.scrolling) {
                PeekTouchListener.this.scrolling = true;
            }
            // ev is the gesture's down event, so this is the total vertical drag, not the
            // per-event step kept in dragDelta.
            PeekTouchListener.this.dragOffset = move.getRawY() - ev.getRawY();
            return super.onScroll(ev, move, distX, distY);
        }
    }

    public final PeekCallback callback;

    /**
     * Holds the vertical change between the last two MOVE events; its sign tells the final drag
     * direction.
     */
    public float dragDelta;

    public float dragOffset;
    public final GestureDetector gestureDetector;
    public final Handler handler;
    public float lastRawY;
    // Triggers the peek once the finger is lifted after a long enough upward drag.
    public final Runnable peekRunnable = new Runnable() {
        @Override
        public void run() {
            // At 1080 px wide, the drag must exceed 270 px upward (dragOffset below -270).
            if (PeekTouchListener.this.scrolling && PeekTouchListener.this.dragOffset < (-PeekTouchListener.this.screenWidth) / 4.0f) {
                ((NotificationPanel.PeekListenerImpl) PeekTouchListener.this.callback).onPeek();
            }
        }
    };
    public boolean scrolling;
    public final int screenWidth;

    public PeekTouchListener(Context context, PeekCallback peekController) {
        this.gestureDetector = new GestureDetector(context, new PeekGestureListener());
        this.callback = peekController;
        this.handler = new Handler();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch drops any peek check still pending from the previous lift.
            this.handler.removeCallbacks(this.peekRunnable);
            this.lastRawY = motionEvent.getRawY();
            this.scrolling = false;
            this.dragOffset = 0.0f;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Posted before the detector sees this UP, so a fling can clear scrolling before the
            // check runs.
            this.handler.postDelayed(this.peekRunnable, 100);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.dragDelta = motionEvent.getRawY() - this.lastRawY;
            this.lastRawY = motionEvent.getRawY();
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        // Consumes every event, so the view keeps receiving the whole gesture.
        return true;
    }
}
