package app.lock.core.ui.service;

import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;
import com.zaltadex.iscreen.lockscreenos.views.slideLayout.SlideLayout;

import app.util2.AppSettings;

/**
 * A finished slide unlocks: without a lock passcode the overlay service ends, with one its
 * keypad shows.
 */
public class SlideListener implements SlideLayout.OnSlideListener {
    private final WidgetService service;

    public SlideListener(WidgetService service) {
        this.service = service;
    }

    @Override
    public void onSlideEnd() {
        if (AppSettings.getPasswordLock(service).isEmpty()) {
            service.stopSelf();
        } else {
            service.showPass();
        }
    }
}
