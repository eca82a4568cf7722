/*
 * Robolectric tests that walk the screen-capture flow from the consent request to the shown
 * result. ActivityScreenshot asks for capture consent with an activity-for-result request. A
 * refusal shows a toast, finishes the activity and starts services carrying notification extras.
 * Consent finishes the activity and starts ServiceScreen with the consent intent, and the second
 * test then runs that service by hand, checks its foreground notification and projection wiring,
 * and clicks the preview overlay to open the image. The main looper is paused under Robolectric,
 * so each step advances it with idle before reading results.
 */
package com.zaltadex.iscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.zaltadex.iscreen.ActivityScreenshot;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.main.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {
    /**
     * The application Robolectric builds for each test; started services, strings and the window
     * manager are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mainScreenStoresTheScreenSize() {
        Robolectric.buildActivity(MainActivity2.class).setup(); // the user reaches the capture from the main screen
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due in that span;
        // work the code under test posts with a delay only runs this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ShadowActivity.IntentForResult askConsent(ActivityScreenshot activity) {
        // Idles first so a request made from posted work has been issued before it is read.
        idle(200);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult below matches the answer to this request, so the activity's result handler
        // sees request code 100.
        assertEquals(100, request.requestCode);
        return request;
    }

    @Test
    public void refusedConsentToastsAndStopsCapture() {
        ActivityScreenshot activity = Robolectric.setupActivity(ActivityScreenshot.class);
        ShadowActivity.IntentForResult request = askConsent(activity);
        // A canceled result with no data plays the user refusing consent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.not_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // getNextStartedService pops from a queue, so this reads the first service started and the
        // next line the second; both carry 15, under different keys.
        assertEquals(15, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
        assertEquals(15, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
    }

    @Test
    public void consentStartsCaptureAndThePreviewOpensTheImage() throws Exception {
        ActivityScreenshot activity = Robolectric.setupActivity(ActivityScreenshot.class);
        ShadowActivity.IntentForResult request = askConsent(activity);
        // The projection extra is a binder whose interface is a recording proxy, so the service
        // can build a media projection without the platform.
        Intent consent = new Intent("consent").putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION",
                ServiceControlTest.binder("android.media.projection.IMediaProjection", new ArrayList<>()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, consent);
        assertTrue(activity.isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ServiceScreen.class.getName(), start.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the activity's start intent,
        // plus data_pkg 1, is replayed through create and one onStartCommand.
        ServiceScreen service = Robolectric.buildService(ServiceScreen.class, start.putExtra("data_pkg", 1)).create().startCommand(0, 1).get();
        // From here the platform's media projection supplies the frames.
        assertEquals("consent", ServiceScreen.projectionIntent.getAction());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, service.action);
        assertEquals(service.mediaProjection, service.screenshotTaker.mediaProjection);
        // The virtual display is only checked after 700 ms, since its creation is left to work
        // posted on the main looper.
        idle(700);
        assertNotNull(service.screenshotTaker.virtualDisplay);

        Uri shot = Uri.parse("content://media/external/images/media/7");
        // Hands a media-store Uri straight to the result listener, as a finished capture would;
        // the overlay it adds is then looked up in the window manager's view list.
        service.resultListener.showResult(shot, false);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.overlayView));
        // The click must start an ACTION_VIEW activity on that same Uri, read from the app's
        // started-activity queue.
        service.overlayView.previewLayout.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shot, view.getData());
    }
}
