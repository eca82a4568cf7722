package app.screen.main.ui.touch;

import android.content.Context;
import android.view.GestureDetector;

/**
 * State the host activity reads in dispatchTouchEvent: while enabled, touches go through the gesture
 * detector first, and mode 1 cancels them, mode 2 cancels the ones it handled and replays a pending down.
 */
public class TouchInterceptor {

    public interface TouchInterceptorListener {
    }

    public boolean enabled;
    public int mode;
    public boolean pendingDown;
    public final GestureDetector gestureDetector;
    public final TouchInterceptorListener listener;

    public TouchInterceptor(Context context, TouchInterceptorListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }
}
