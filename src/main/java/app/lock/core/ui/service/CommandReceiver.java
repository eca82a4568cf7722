package app.lock.core.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

/**
 * Commands to the lock overlay: PASS_SETUP clears the digits typed so far, OPEN_ADS ends the
 * overlay, OPEN_ADS_HAS_LOCK asks for the passcode first when one is set.
 */
public class CommandReceiver extends BroadcastReceiver {
    private final WidgetService service;

    public CommandReceiver(WidgetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "PASS_SETUP":
                service.buffer.setLength(0);
                break;
            case "OPEN_ADS":
                service.stopSelf();
                break;
            case "OPEN_ADS_HAS_LOCK":
                new SlideListener(service).onSlideEnd();
                break;
        }
    }
}
