/*
 * Reads the media sessions visible to the MyServiceNotification listener component, passes the
 * current list to the service, and then registers the service's session listener for later
 * changes. The first delivery happens before registration, so the service starts with the present
 * sessions. Any exception, such as the SecurityException thrown when notification access is not
 * granted, sets sessionManager to null.
 */
package app.overlay2;

import android.content.ComponentName;
import android.media.session.MediaController;

import com.zaltadex.iscreen.service.MyServiceNotification;
import com.zaltadex.iscreen.service.ServiceControl;

import java.util.List;
import java.util.Objects;

public final class SessionListenerTask implements Runnable {

    public final ServiceControl service;

    public SessionListenerTask(ServiceControl lockScreen) {

        this.service = lockScreen;
    }

    @Override
    public void run() {

        ServiceControl serviceControl = this.service;
        Objects.requireNonNull(serviceControl);
        final ComponentName listener = new ComponentName(serviceControl.getApplicationContext(), MyServiceNotification.class);
        try {

            List<MediaController> list = serviceControl.sessionManager.getActiveSessions(listener);
            serviceControl.onSessionsChanged(list);

            serviceControl.sessionManager.addOnActiveSessionsChangedListener(serviceControl.sessionListener, listener);
        } catch (Exception ex) {

            // No listener is registered on this path. If onSessionsChanged throws after a
            // successful query, the manager is still cleared.
            serviceControl.sessionManager = null;
        }
    }
}
