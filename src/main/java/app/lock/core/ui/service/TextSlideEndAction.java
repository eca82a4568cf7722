package app.lock.core.ui.service;

import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

/**
 * After the unlock text has risen, fades it back down to the home card while the hint has
 * another round to play, so that it rises again; after the last round it stays up.
 */
public class TextSlideEndAction implements Runnable {
    private final WidgetService service;

    public TextSlideEndAction(WidgetService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.counter < 2) {
            service.unlockText.animate().alpha(0).translationY(0).setDuration(200).start();
        }
    }
}
