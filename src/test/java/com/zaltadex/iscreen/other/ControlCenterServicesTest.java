package com.zaltadex.iscreen.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zaltadex.iscreen.controlcenter.services.ServiceCheckSonyPhone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", 0);

    @Test
    public void sonyCheckClearsThePauseWhenTheCameraIsNotInFront() {
        prefs.edit().putBoolean("key pause", true).commit();
        ServiceController<ServiceCheckSonyPhone> service = Robolectric.buildService(ServiceCheckSonyPhone.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(prefs.getBoolean("key pause", true));
        service.destroy();
    }

    @Test
    public void receiverRestartsTheSonyCheckWhileThePauseIsSet() {
        ServiceController<ServiceCheckSonyPhone> service = Robolectric.buildService(ServiceCheckSonyPhone.class).create().startCommand(0, 1);
        prefs.edit().putBoolean("key pause", true).commit();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(ServiceCheckSonyPhone.class.getName(), restarted.getComponent().getClassName());
    }
}
