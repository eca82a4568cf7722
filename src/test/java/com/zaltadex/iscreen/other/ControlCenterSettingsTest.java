/*
 * Tests the control-center settings screen and its favourite-app picker. On opening, the screen
 * asks for the overlay permission by starting PermissionActivity for a result; openGranted answers
 * that request with RESULT_OK, so the screen carries on as if permission was granted. The tests
 * then click switches and rows and read the default shared preferences to check what each click
 * stored, including the JSON record the picker writes for the chosen app.
 */
package com.zaltadex.iscreen.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.controlcenter.ui.activites.ChooseFavoriteAppActivity;
import com.zaltadex.iscreen.controlcenter.ui.activites.PermissionActivity;
import com.zaltadex.iscreen.controlcenter.ui.activites.SettingControlCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterSettingsTest {
    /**
     * Same default preferences file the screen writes to, so the tests can read its stored
     * settings back.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Opens the settings screen without the overlay permission and lets PermissionActivity answer OK. */
    private SettingControlCenter openGranted() {
        SettingControlCenter activity = Robolectric.buildActivity(SettingControlCenter.class).setup().get();
        // The request is taken from the for-result queue so it can be answered with receiveResult,
        // which routes the result to onActivityResult with the original request code.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        return activity;
    }

    @Test
    public void withoutOverlayPermissionItAsksThenTheSwitchesStoreTheirSettings() {
        SettingControlCenter activity = openGranted();
        // One click on each control is expected to turn vibrate on and set tap-to-open-panel to 1.
        // The defaults passed to getBoolean and getInt are the opposite values, so a key that was
        // never written fails the check.
        activity.findViewById(R.id.sw_vibrate).performClick();
        activity.findViewById(R.id.rl_tap_open_panel).performClick();
        assertTrue(prefs.getBoolean("SW_VIBRATE", false));
        assertEquals(1, prefs.getInt("TAP_OPEN_PANEL", 0));

        // The second round clicks the controls in reverse order and expects them to toggle back to
        // 0 and false. The defaults are again chosen opposite to the expected values.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_tap_open_panel).performClick();
        activity.findViewById(R.id.sw_vibrate).performClick();
        assertEquals(0, prefs.getInt("TAP_OPEN_PANEL", 1));
        assertTrue(!prefs.getBoolean("SW_VIBRATE", true));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again through a posted task, shared by later tests
    }

    @Test
    public void favouriteAppScreenListsAppsAndATapStoresTheFavouriteNotTheMusicPlayer() {
        // Registers a fake launcher activity labelled Player with the shadow package manager, so a
        // query for main launcher activities returns it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.player";
        app.activityInfo.name = "org.example.player.Main";
        app.nonLocalizedLabel = "Player";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
        // Runs AsyncTask work inline on the calling thread, so the picker's app list loads
        // synchronously inside the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        SettingControlCenter settings = openGranted();
        settings.findViewById(R.id.rl_controller_favorite).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseFavoriteAppActivity.class.getName(), next.getComponent().getClassName());

        ChooseFavoriteAppActivity picker = Robolectric.buildActivity(ChooseFavoriteAppActivity.class, next).setup().get();
        // Runs tasks posted to the main looper, such as the AsyncTask's result delivery, so the
        // list adapter gets its data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.rv_music_app);
        // A RecyclerView creates no child rows until it is measured and laid out, so without these
        // two calls getChildCount would be 0 and no row could be clicked.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is cast to TextView, so this relies on the row's root view being a
            // TextView.
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().equals("Player")) {
                row.performClick();
            }
        }
        // The stored favourite is checked only as a substring of its JSON, on the pkg field. The
        // next line checks that the music player key was not written.
        assertTrue(prefs.getString("key_favorite_app", "").contains("\"pkg\":\"org.example.player\""));
        assertFalse(prefs.contains("key_music_player"));
    }
}
