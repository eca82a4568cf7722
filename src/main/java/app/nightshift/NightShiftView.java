/*
 * A view filled with the night-shift color read from settings. fadeOut animates its alpha to 0
 * over 1000 ms, then hides it and removes the owning FloatingOverlay's window. The end action
 * casts listener to FloatingOverlay.NightShiftTrigger, so setNightShiftResult must be given that
 * type before the fade ends.
 */
package app.nightshift;

import android.content.Context;
import android.view.View;

import app.util2.AppSettings;
import app.overlay2.FloatingOverlay;

public final class NightShiftView extends View {

    public NightShiftListener listener;

    public NightShiftView(Context context) {
        super(context);

        setBackgroundColor(AppSettings.getColorNightShift(getContext()));
    }

    public void setNightShiftResult(NightShiftListener listener) {

        this.listener = listener;
    }

    public final void fadeOut() {

        animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {

            @Override
            public void run() {

                setVisibility(View.GONE);

                app.overlay2.FloatingOverlay.NightShiftTrigger nightShiftListener = (app.overlay2.FloatingOverlay.NightShiftTrigger) listener;
                app.overlay2.FloatingOverlay overlay = nightShiftListener.overlay;
                // added is cleared before removeView, so a second fade ending does not try to
                // remove the window again. An exception from a view already gone is swallowed.
                if (overlay.added) {

                    overlay.added = false;

                    try {
                        overlay.windowManager.removeView(overlay.view);
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    public interface NightShiftListener {
    }
}
