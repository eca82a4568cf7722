/*
 * Robolectric tests that use the assistive touch settings screen the way a user would. The screen
 * is opened through its row on the main screen, and each test checks what an action leaves in the
 * "ioslauncher" preferences and in the service intents the app starts. Every test except the first
 * calls grantEverything first; the first test shows the enable switch does nothing until those
 * grants exist. SettingsScreensTest supplies the looper idling, the view search, a generated
 * picture and the picker-to-crop round trip. Service intents are read one at a time in start
 * order, so each code assertion uses up one started service.
 */
package com.zaltadex.iscreen.pages;

import static com.zaltadex.iscreen.pages.SettingsScreensTest.grantAll;
import static com.zaltadex.iscreen.pages.SettingsScreensTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.assistivetouch.ActivityAssistiveTouch;
import com.zaltadex.iscreen.ui.assistivetouch.a_color.ActivityColorChange;
import com.zaltadex.iscreen.ui.assistivetouch.a_displasy.ActivityDisplay;
import com.zaltadex.iscreen.ui.assistivetouch.a_menu.ActivityCustomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.assistive.AssistiveTouchPanel;
import app.dialog.MenuPickerDialog;
import app.util2.AppSettings;
import app.widget2.SwitchRow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistiveTouchTest {
    /**
     * Robolectric builds a new application for each test, so the preferences read through this
     * field start empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE; the assertions show the screens under test write their
     * settings to this same file.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ioslauncher", 0);

    /**
     * Goes through the main screen's assistive touch row, which also checks that the row starts
     * ActivityAssistiveTouch, and returns the activity already created, started and resumed.
     */
    private ActivityAssistiveTouch open() {
        return SettingsScreensTest.openFromMain(R.id.item_assistive_touch, ActivityAssistiveTouch.class).get();
    }

    /**
     * getNextStartedService returns the oldest started service intent not yet read and removes it
     * from the queue, so successive calls walk the starts in order; -1 marks an intent without the
     * extra.
     */
    private int nextServiceCode() {
        return shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", -1);
    }

    /**
     * Uses the title's string resource id as a view id, so this depends on the panel giving each
     * row its title id; a row that is not found comes back as null.
     */
    private static SwitchRow row(AssistiveTouchPanel panel, int title) {
        return panel.findViewById(title);
    }

    /**
     * grantAll covers drawing over other apps, the notification listener, the accessibility
     * service and the camera; the system settings write permission is added on top.
     */
    private void grantEverything() {
        grantAll(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
    }

    /**
     * Without grants the click must leave the setting off; the 400 ms idles let any posted or
     * animated reaction finish before each check.
     */
    @Test
    public void enableSwitchWorksOnlyWithAllPermissions() {
        AssistiveTouchPanel panel = (AssistiveTouchPanel) open().settingsView;
        SwitchRow enable = row(panel, R.string.enable_assistive);
        enable.toggle.performClick();
        idle(400);
        assertFalse(AppSettings.isAssistiveTouch(app));

        grantEverything();
        // The panel has to re-read the grants before the second click; otherwise it would still
        // act on the state it saw when it opened.
        panel.updateRowStates();
        enable.toggle.performClick();
        idle(400);
        assertTrue(AppSettings.isAssistiveTouch(app));
        // Turning the feature on also starts a service whose intent carries 19 as its
        // data_id_notification extra.
        assertEquals(19, nextServiceCode());
    }

    @Test
    public void tapActionsAreChosenAndStored() {
        grantEverything();
        AssistiveTouchPanel panel = (AssistiveTouchPanel) open().settingsView;
        SwitchRow doubleTap = row(panel, R.string.double_tap);
        assertEquals("None", doubleTap.value.getText().toString());
        doubleTap.performClick();
        // The action picker holds a ScrollView whose first child has one row per action, and each
        // row's second child is its label, so index 3 reads "Recent apps".
        ViewGroup list = SettingsScreensTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ScrollView.class);
        ViewGroup actions = (ViewGroup) list.getChildAt(0);
        assertEquals("Recent apps", ((TextView) ((ViewGroup) actions.getChildAt(3)).getChildAt(1)).getText().toString());
        // Choosing the second row stores 29 under double_tap, and the row's value text follows at
        // once with no idle.
        actions.getChildAt(1).performClick();
        assertEquals(29, prefs.getInt("double_tap", 0));
        assertEquals("Open menu", doubleTap.value.getText().toString());
    }

    @Test
    public void customIconIsCroppedTo256AndSent() throws Exception {
        grantEverything();
        ActivityAssistiveTouch screen = open();
        row((AssistiveTouchPanel) screen.settingsView, R.string.icon).performClick();
        // The dialog view with id 123 starts the image picker, which is read back from the
        // screen's started activities after the idle.
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        idle(400);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        SettingsScreensTest.cropBack(screen, picker, SettingsScreensTest.image(app));
        assertEquals(screen.photoPath, prefs.getString("custom_assistive", ""));
        // The generated 400x300 picture comes back 256 pixels high, so the crop options decide the
        // output size, not the source.
        assertEquals(256, BitmapFactory.decodeFile(screen.photoPath).getHeight());
        assertEquals(21, nextServiceCode());
    }

    @Test
    public void customIconCroppedWhileTheScreenIsRecreatedIsStillStored() throws Exception {
        grantEverything();
        ActivityController<ActivityAssistiveTouch> controller = SettingsScreensTest.openFromMain(R.id.item_assistive_touch, ActivityAssistiveTouch.class);
        ActivityAssistiveTouch screen = controller.get();
        row((AssistiveTouchPanel) screen.settingsView, R.string.icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        idle(400);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // Only the picker result is delivered at this point; the crop result is held back until
        // after the recreation below.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(SettingsScreensTest.image(app))));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        controller.recreate(); // rotated while the crop screen is open
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop result goes to the new instance from controller.get(), not to the one that
        // started the crop, so the output path has to survive the recreation for the next
        // assertions to pass.
        shadowOf(controller.get()).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // uCrop's OutputUri extra on the crop request names the file the crop writes, which is the
        // path both the preference and the new screen must hold.
        String icon = ((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath();
        assertEquals(icon, prefs.getString("custom_assistive", null));
        assertEquals(icon, controller.get().photoPath);
        assertEquals(21, nextServiceCode());
    }

    @Test
    public void colourDisplayAndMenuScreensStoreTheirValuesAndSendTheirCodes() {
        grantEverything();
        ActivityAssistiveTouch screen = open();
        row((AssistiveTouchPanel) screen.settingsView, R.string.color).performClick();
        Activity colour = Robolectric.buildActivity(ActivityColorChange.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView colours = SettingsScreensTest.find(colour.getWindow().getDecorView(), RecyclerView.class);
        // The RecyclerView gets no child views until a layout pass runs, which the short idle
        // allows.
        idle(100);
        // Clicking the second colour's swatch must store a non-empty assistive_color_home value
        // and start a service with code 20.
        colours.getChildAt(1).findViewById(R.id.v_color).performClick();
        assertTrue(prefs.getString("assistive_color_home", "").length() > 0);
        assertEquals(20, nextServiceCode());

        row((AssistiveTouchPanel) screen.settingsView, R.string.display_setting).performClick();
        Activity display = Robolectric.buildActivity(ActivityDisplay.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View size = display.findViewById(123);
        // View 123 on the display screen receives a lone ACTION_UP at x equal to its width, its
        // right edge; assistive_size must then be above zero and service code 22 follows.
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, size.getWidth(), 5, 0));
        assertTrue(prefs.getInt("assistive_size", 0) > 0);
        assertEquals(22, nextServiceCode());

        row((AssistiveTouchPanel) screen.settingsView, R.string.custom_device).performClick();
        ActivityController<ActivityCustomMenu> menu = Robolectric.buildActivity(ActivityCustomMenu.class, shadowOf(screen).getNextStartedActivity()).setup();
        // A long press on the first grid item, passing a null view, opens the picker dialog for
        // that slot.
        menu.get().menuView.onLongPress(null, menu.get().menuView.iconGrid.items.get(0));
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup list = SettingsScreensTest.find(picker.getWindow().getDecorView(), android.widget.ScrollView.class);
        ((ViewGroup) list.getChildAt(0)).getChildAt(4).performClick();
        // The stored list is checked only after pause and stop, so the menu screen must write it
        // by then; picking the fifth picker row makes the JSON array start with 4.
        menu.pause().stop();
        assertTrue(prefs.getString("arr_device_assistive", "").startsWith("[4,"));
        assertEquals(24, nextServiceCode());
    }

    @Test
    public void favouritePickerShowsASpinnerUntilTheAppsAreLoaded() throws Exception {
        grantEverything();
        ActivityAssistiveTouch screen = open();
        row((AssistiveTouchPanel) screen.settingsView, R.string.custom_favorite).performClick();
        ActivityCustomMenu menu = Robolectric.buildActivity(ActivityCustomMenu.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        menu.menuView.onLongPress(null, menu.menuView.iconGrid.items.get(0));
        MenuPickerDialog picker = (MenuPickerDialog) ShadowDialog.getLatestDialog();
        // Right after the long press, the picker's contentView is still attached to a parent.
        assertTrue(picker.contentView.getParent() != null);
        // Loading that finishes on other threads needs real time, so each round sleeps 20 ms and
        // then idles 10 ms of looper time, for at most 50 rounds, about one second.
        for (int i = 0; i < 50 && picker.contentView.getParent() != null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        // Once loading has ended, the picker has taken contentView out of its parent.
        assertEquals(null, picker.contentView.getParent());
    }

    @Test
    public void drawnCircleLookIsStoredAndSent() {
        grantEverything();
        // A stale custom icon path is stored first, to show that choosing a drawn look clears it.
        prefs.edit().putString("custom_assistive", "/old.png").apply();
        ActivityAssistiveTouch screen = open();
        row((AssistiveTouchPanel) screen.settingsView, R.string.icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView looks = SettingsScreensTest.find(dialog.getWindow().getDecorView(), RecyclerView.class);
        idle(100);
        // The second look in the dialog's list is picked through its im_emoji view once the idle
        // has laid the list out.
        looks.getChildAt(1).findViewById(R.id.im_emoji).performClick();
        // The custom path is set to the empty string rather than removed. assistive_circle turns
        // on, the same service code 21 as for a custom icon is sent, and the dialog closes.
        assertEquals("", prefs.getString("custom_assistive", null));
        assertTrue(prefs.getBoolean("assistive_circle", false));
        assertEquals(21, nextServiceCode());
        assertFalse(dialog.isShowing());
    }
}
