/*
 * Tests the launcher settings screen and the wallpaper screens, using native graphics mode so
 * bitmaps are really drawn. clickAndGetStarted turns the intent started by a click into a
 * comparable string. The settings test also checks that a backup written to a chosen folder is a
 * zip holding the database and preferences. The wallpaper test follows the grid item through the
 * preview screen and the set-wallpaper dialog to the stored preference.
 */
package com.zaltadex.iscreen.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.activity.SettingLauncherActivity;
import com.zaltadex.iscreen.activity.WallpaperActivity;
import com.zaltadex.iscreen.controlcenter.ui.activites.SettingControlCenter;
import com.zaltadex.iscreen.lockscreen.Activity.FullImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Implicit intents become their action and data joined by a space, and explicit ones
        // become the target class name. Share has no data, so string concatenation gives
        // "android.intent.action.SEND null".
        return next.getAction() != null ? next.getAction() + " " + next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void launcherSettingsRateShareOpenScreensAndBackUp() throws Exception {
        SettingLauncherActivity settings = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        // Clears intents started during setup so each click below reads its own intent first.
        shadowOf(settings).clearNextStartedActivities();
        assertEquals("android.intent.action.VIEW market://details?id=" + app.getPackageName(), clickAndGetStarted(settings, R.id.rll_rate));
        assertEquals("android.intent.action.SEND null", clickAndGetStarted(settings, R.id.rll_more_share));
        assertEquals(WallpaperActivity.class.getName(), clickAndGetStarted(settings, R.id.rll_wallpaper));
        assertEquals(SettingControlCenter.class.getName(), clickAndGetStarted(settings, R.id.rll_control_center_setting));

        // Writes a theme preference so the app preferences file exists and ends up in the backup.
        app.getSharedPreferences("app", 0).edit().putString("theme", "dark").commit();
        File folder = new File(app.getCacheDir(), "backup");
        folder.mkdirs();
        // Delivers the folder-picker result with request code 5 and the folder's file Uri, which
        // is expected to write openlauncher.zip into that folder. The zip must contain home.db
        // first and app.xml second.
        settings.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        assertEquals(app.getString(R.string.toast_backup_success), ShadowToast.getTextOfLatestToast());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(folder, "openlauncher.zip")))) {
            assertEquals("home.db", zip.getNextEntry().getName());
            assertEquals("app.xml", zip.getNextEntry().getName());
        }
    }

    @Test
    public void aChosenWallpaperIsSetForBothScreensWithItsToast() throws Exception {
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.gallery_gridView);
        // Clicks grid position 2 with id 2 and no child view, which is expected to open the
        // full-image preview.
        gridView.performItemClick(null, 2, 2);
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), preview.getComponent().getClassName());

        FullImageActivity image = Robolectric.buildActivity(FullImageActivity.class, preview).setup().get();
        image.findViewById(R.id.preview_set).performClick();
        // Takes the most recently shown dialog, which the preview's set button opened, to reach
        // its set-both-screens button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSetBothScreeen).performClick();
        assertEquals("Set Image Success", ShadowToast.getTextOfLatestToast());
        // The unlock wallpaper is stored as the drawable resource id written as a decimal string,
        // and the test expects img3 for the item at position 2.
        assertEquals(String.valueOf(R.drawable.img3),
                PreferenceManager.getDefaultSharedPreferences(app).getString("wallpaper_unlock", ""));
    }
}
