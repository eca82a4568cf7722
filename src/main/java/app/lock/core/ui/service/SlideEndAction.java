package app.lock.core.ui.service;

import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

/**
 * After the home card has come back down, plays the slide-up hint again until it has played
 * three times.
 */
public class SlideEndAction implements Runnable {
    private final WidgetService service;

    public SlideEndAction(WidgetService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.counter++;
        if (service.counter < 3) {
            service.animateHome();
        }
    }
}
