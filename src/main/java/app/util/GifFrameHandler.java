/*
 * Main-thread Handler that forwards messages to a b_2 it holds only weakly, so queued messages do
 * not keep it reachable; once it has been collected, every message is dropped.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class GifFrameHandler extends Handler {

    public final WeakReference<pl.droidsonroids.gif.b_2> gifRef;

    @Override
    public final void handleMessage(Message message) {
        pl.droidsonroids.gif.b_2 drawable = gifRef.get();
        if (drawable == null) {
            return;
        }
        // -1 requests a redraw; any other message notifies the listeners
        if (message.what == -1) {
            drawable.invalidateSelf();
        } else {
            for (GifAnimationListener listener : drawable.n) {
                listener.onAnimationEvent();
            }
        }
    }

    public GifFrameHandler(pl.droidsonroids.gif.b_2 drawable) {
        // Bound to the main looper, so handleMessage runs on the main thread no matter which
        // thread sends the message.
        super(Looper.getMainLooper());
        gifRef = new WeakReference<pl.droidsonroids.gif.b_2>(drawable);
    }
}
