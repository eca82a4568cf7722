/*
 * Tests WidgetService, the lock-screen overlay service. When started, it adds one view to its
 * window manager, loads a background image, and stops itself once a slide gesture on the home area
 * travels far enough. The tests cover the slide threshold, the passcode keypad that must be
 * entered before unlocking, and stopping on an OPEN_ADS broadcast. windowViews reads the overlay's
 * views through the shadow window manager, and slide fakes a press-and-release on the home view.
 */
package com.zaltadex.iscreen.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

import app.util2.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockOverlayServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> windowViews(WidgetService service) {
        // Reads the service's own windowManager field and lists the views currently added through
        // it.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    private void slide(WidgetService service, float distance) {
        View home = service.rootView.findViewById(R.id.viewHomeClick);
        long now = SystemClock.uptimeMillis();
        // The press starts at the slide layout's height and the release lands distance pixels
        // higher. For example, a height of 800 and a distance of 200 give a press at y 800 and a
        // release at y 600. Both events carry the same timestamp.
        float y = service.slideLayout.getHeight();
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - distance, 0));
    }

    @Test
    public void slidingUpHalfTheScreenRemovesTheOverlay() throws Exception {
        ServiceController<WidgetService> controller = Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
        WidgetService service = controller.get();
        // Polls for the background drawable up to 100 times, each time advancing the looper by 50
        // ms and sleeping 10 ms of real time so background loading can finish. The wait is bounded
        // at about one real second.
        for (int i = 0; i < 100 && service.bgImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNotNull(service.bgImage.getDrawable());
        assertEquals(1, windowViews(service).size());
        int height = service.slideLayout.getHeight();
        assertTrue(height > 0);
        // A quarter of the height must not stop the service and a half must, so the unlock
        // threshold lies between those two distances.
        slide(service, height / 4f);
        assertFalse(shadowOf(service).isStoppedBySelf());
        slide(service, height / 2f);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service must remove its overlay, which leaves zero views in the window
        // manager.
        controller.destroy();
        assertEquals(0, windowViews(service).size());
    }

    @Test
    public void withAPasscodeTheSlideShowsTheKeypadAndOnlyTheRightCodeUnlocks() {
        // The passcode is stored before the service is created so it is in place when the service
        // starts.
        AppSettings.setPasswordLock(app, "12");
        WidgetService service = Robolectric.buildService(WidgetService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        slide(service, service.slideLayout.getHeight());
        // Advances one second so the keypad can appear. The alpha of 1 on the first key confirms
        // the keypad is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, service.keypad.keyViews.get(0).getAlpha(), 0);
        // The two keys in the wrong order must not unlock. The same keys in the other order then
        // do.
        service.keypad.keyViews.get(1).performClick();
        service.keypad.keyViews.get(0).performClick();
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.keypad.keyViews.get(0).performClick();
        service.keypad.keyViews.get(1).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void openAdsCommandEndsTheOverlay() {
        // The service is only created, not started, so the OPEN_ADS receiver must be active after
        // creation alone.
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        app.sendBroadcast(new Intent("OPEN_ADS").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
