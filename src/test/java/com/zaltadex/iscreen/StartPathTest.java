/*
 * Drives the app's start-up path under Robolectric: the splash activity, the numbered onboarding
 * screens, the policy screen and the upgrade screen, checking which screen each one opens next.
 * Every test shares static state: the six AdManager screen flags and the splash's purchased flag.
 * setUp puts these back to "on" and false before each test. The splash tests poll with
 * nextStarted, because the splash starts its next screen only after background work. The screen
 * tests build each activity directly with open and read the started intent right after a click.
 */
package com.zaltadex.iscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;


import com.android.billingclient.api.PlayStore;
import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.ui.ActivityPolicy;
import com.zaltadex.iscreen.ui.custom.ViewPolicy;
import com.zaltadex.iscreen.ui.main.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * The Robolectric application, used to read the shared preferences and secure settings the
     * screens write.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every screen flag is switched on so the full onboarding chain runs unless a test turns
        // some off; resetting here keeps a test's changes, such as the four flags
        // screensThatAreOffAreSkipped turns off, from reaching later tests.
        for (int i = 1; i <= 6; i++) {
            setScreen(i, "on");
        }
        // The unpaid default; only the paid-user test expects the splash to turn it to true.
        iiiii_SplashActivity.purchased = false;
    }

    /**
     * Maps a screen number to the matching static AdManager field; any n other than 1 to 5, such
     * as 0 or 7, falls through to default and sets screen6Status.
     */
    private static void setScreen(int n, String value) {
        switch (n) {
            case 1: AdManager.screen1Status = value; break;
            case 2: AdManager.screen2Status = value; break;
            case 3: AdManager.screen3Status = value; break;
            case 4: AdManager.screen4Status = value; break;
            case 5: AdManager.screen5Status = value; break;
            default: AdManager.screen6Status = value;
        }
    }

    /** Runs the main looper until the activity starts another one, letting background work finish. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // At most 200 rounds, so about 20 s of looper time and 5 s of real time pass before it
        // gives up and returns null, which the caller's assertion then reports instead of hanging.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The real sleep gives background threads time to post their results to the main
            // looper before the next round idles it.
            Thread.sleep(25);
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void splashChecksPurchasesAndConfigThenOpensFirstOnboardingScreen() throws Exception {
        // setup takes the activity through creation to resumed and visible, which starts the
        // splash's purchase and config checks.
        iiiii_SplashActivity splash = Robolectric.buildActivity(iiiii_SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(iiiii_MainActivity1.class.getName(), next.getComponent().getClassName());
        // No subscription was registered in this test, so the purchase check must leave the flag
        // false.
        assertFalse(iiiii_SplashActivity.purchased);
    }

    @Test
    public void paidUserSkipsTheOnboardingScreens() throws Exception {
        // Registers an owned subscription before the splash starts so its purchase check finds it;
        // the finally block resets it so later tests see no purchase even if an assertion here
        // fails.
        PlayStore.ownSubscription("premium_1_month");
        try {
            iiiii_SplashActivity splash = Robolectric.buildActivity(iiiii_SplashActivity.class).setup().get();
            Intent next = nextStarted(splash);
            assertTrue(iiiii_SplashActivity.purchased);
            // A paying user goes straight to the main screen instead of iiiii_MainActivity1.
            assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        } finally {
            PlayStore.reset();
        }
    }

    @Test
    public void splashWithDeveloperOptionsOnBlocksAndLeadsToDeveloperSettings() throws Exception {
        // A value of 1 makes developer options look switched on to the splash.
        Settings.Secure.putInt(app.getContentResolver(), "development_settings_enabled", 1);
        iiiii_SplashActivity splash = Robolectric.buildActivity(iiiii_SplashActivity.class).setup().get();
        // Waits under the same limits as nextStarted, but for the static devDialog to be set
        // rather than for a started activity.
        for (int i = 0; i < 200 && iiiii_SplashActivity.devDialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(iiiii_SplashActivity.devDialog.isShowing());
        // The turn_off click must start the developer settings screen; the intent is read at once,
        // since the click opens the screen synchronously.
        iiiii_SplashActivity.devDialog.findViewById(R.id.turn_off).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", next.getAction());
    }

    @Test
    public void acceptingPrivacyStoresItAndOpensNextScreen() {
        iiiii_MainActivity1 screen = open(iiiii_MainActivity1.class, null);
        screen.findViewById(R.id.pp_accept_btn).performClick();
        // With false as the default, a missing key fails this check, so the screen must have
        // written the value true.
        assertTrue(app.getSharedPreferences("app_privacy", Context.MODE_PRIVATE).getBoolean("appprivacy", false));
        assertEquals(iiiii_MainActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Proves the screen finished itself, so Back does not return to the privacy prompt.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onboardingScreensLeadToTheMainScreen() {
        iiiii_MainActivity2 second = open(iiiii_MainActivity2.class, null);
        // Each click queues one started intent and getNextStartedActivity takes them out in order,
        // so each assertion reads the intent from the click just before it.
        second.findViewById(R.id.ll_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(second).getNextStartedActivity().getAction());
        second.findViewById(R.id.ll_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(second).getNextStartedActivity().getDataString());
        second.findViewById(R.id.ll_policy).performClick();
        assertEquals(iiiii_Privacy_policy.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.ll_start).performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(iiiii_MainActivity3.class.getName(), next.getComponent().getClassName());

        // Each later screen is built from the intent the previous one started, so any extras it
        // carries reach the next screen as in a real launch.
        iiiii_MainActivity3 third = open(iiiii_MainActivity3.class, next);
        third.findViewById(R.id.start).performClick();
        next = shadowOf(third).getNextStartedActivity();
        iiiii_MainActivity4 fourth = open(iiiii_MainActivity4.class, next);
        fourth.findViewById(R.id.start).performClick();
        next = shadowOf(fourth).getNextStartedActivity();
        iiiii_MainActivity5 fifth = open(iiiii_MainActivity5.class, next);
        fifth.findViewById(R.id.btn3).performClick();
        // The btn3 choice must set the static launcherName before the fifth screen opens the
        // sixth.
        assertEquals("IOS 15 Launcher", iiiii_MainActivity5.launcherName);
        next = shadowOf(fifth).getNextStartedActivity();
        iiiii_MainActivity6 sixth = open(iiiii_MainActivity6.class, next);
        sixth.findViewById(R.id.start1).performClick();
        assertEquals(MainActivity2.class.getName(), shadowOf(sixth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensThatAreOffAreSkipped() {
        // With screens 3 to 6 off, start on the second screen must skip all four and open the main
        // screen directly.
        setScreen(3, "off");
        setScreen(4, "off");
        setScreen(5, "off");
        setScreen(6, "off");
        iiiii_MainActivity2 second = open(iiiii_MainActivity2.class, null);
        second.findViewById(R.id.ll_start).performClick();
        assertEquals(MainActivity2.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeingToThePolicyStoresItAndCloses() {
        ActivityPolicy policy = open(ActivityPolicy.class, null);
        ViewPolicy dialog = policy.findViewById(R.id.dialog_policy);
        // The checkbox starts unchecked, so agreeing here must store nothing, as the next
        // assertion checks.
        dialog.agree.performClick();
        assertFalse(app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("apply_policy", false));
        // tv_ok must leave the policy dialog on screen; only agreeing with the box checked stores
        // apply_policy and finishes the activity.
        policy.findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        dialog.checkBox.setChecked(true);
        dialog.agree.performClick();
        assertTrue(app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("apply_policy", false));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void upgradeScreenUnlocksNothingWithoutAPurchase() {
        ararar_Activity_Upgrade upgrade = open(ararar_Activity_Upgrade.class, null);
        // One second of looper time lets the screen finish loading; with no products available the
        // nodata view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.nodata).getVisibility());
        // Choosing img_sub2 sets selectedPlan to 1; subscribing without a purchase must neither
        // mark the user as paid nor close the screen.
        upgrade.findViewById(R.id.img_sub2).performClick();
        upgrade.findViewById(R.id.img_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(iiiii_SplashActivity.purchased);
        assertFalse(upgrade.isFinishing());
        assertEquals(1, upgrade.selectedPlan);
    }
}
