/*
 * Handles messages for ServiceControl on its handler thread. A message with what 1 carrying a
 * LocationData is saved as weather, with true as the save flag. When the selected theme has type 2
 * and the lock is active, the lock view then shows that theme's notification. Every other message
 * is ignored, and true is returned in every case, so no message falls through to another handler.
 */
package app.overlay2;

import android.os.Handler;
import android.os.Message;

import com.zaltadex.iscreen.service.ServiceControl;

import app.util2.AppSettings;
import app.model4.WidgetConfig;
import app.location.LocationData;

import java.util.Objects;

public final class MessageHandler implements Handler.Callback {

    public final ServiceControl service;

    public MessageHandler(ServiceControl service) {

        this.service = service;
    }

    @Override
    public boolean handleMessage(Message m) {

        ServiceControl serviceControl = this.service;
        Objects.requireNonNull(serviceControl);
        if (m.what == 1) {

            LocationData locationData = (LocationData) m.obj;

            // A null payload leaves the stored weather and the lock view unchanged.
            if (locationData != null) {

                AppSettings.saveWeather(serviceControl, locationData, true);

                WidgetConfig wt = AppSettings.getSelectedTheme(serviceControl);

                if (wt.type == 2 && serviceControl.isLockActive()) {

                    serviceControl.mainPanel.lockView.showNotification(wt);
                }
            }
        }

        return true;
    }
}
