/*
 * Tests several background services separately. ServiceCheckSonyPhone clears a pause flag in the
 * "MyPref" file and is started again by a receiver when destroyed while that flag is set.
 * MusicService releases its player on unbind. The older NotificationListenerService answers a
 * request broadcast with a reply broadcast.
 */
package com.zaltadex.iscreen.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zaltadex.iscreen.controlcenter.services.MusicService;
import com.zaltadex.iscreen.controlcenter.services.ServiceCheckSonyPhone;
import com.zaltadex.iscreen.lockscreenos.Services.NotificationListenerService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class OtherServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file these services read. The tests write to it with commit(), which stores
     * the value synchronously so it is in place before the service checks it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);

    @Test
    public void sonyCheckClearsThePauseWhenTheCameraIsNotInFront() {
        prefs.edit().putBoolean("key pause", true).commit();
        ServiceController<ServiceCheckSonyPhone> service = Robolectric.buildService(ServiceCheckSonyPhone.class).create().startCommand(0, 1);
        // Advances the main looper by one second of virtual time so checks the service posted
        // within that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(prefs.getBoolean("key pause", true));
        service.destroy();
    }

    @Test
    public void receiverRestartsTheSonyCheckWhileThePauseIsSet() {
        ServiceController<ServiceCheckSonyPhone> service = Robolectric.buildService(ServiceCheckSonyPhone.class).create().startCommand(0, 1);
        // The pause flag is set after the service has started, so it is already set by the time
        // destroy runs. The idle below delivers any broadcast sent on destroy, whose receiver is
        // expected to start the service again.
        prefs.edit().putBoolean("key pause", true).commit();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(ServiceCheckSonyPhone.class.getName(), restarted.getComponent().getClassName());
    }

    @Test
    public void unbindingTheMusicServiceReleasesItsPlayer() {
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        service.get().onBind(new Intent());
        service.get().onUnbind(new Intent());
        // After unbind, the test expects the player's state field to hold 2.
        assertEquals(2, service.get().player.state);
    }

    @Test
    public void oldNotificationListenerAnswersARequestForTheCurrentNotifications() {
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        // Called directly so the listener does its connect-time setup before the request broadcast
        // arrives.
        listener.onListenerConnected();
        app.sendBroadcast(new Intent("ACTION_GET_CURRENT_NOTIFICATION").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every broadcast the app has sent for the reply action, so other broadcasts sent
        // along the way don't matter.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "ACTION_SEND_CURRENT_NOTIFICATION".equals(intent.getAction())));
    }
}
