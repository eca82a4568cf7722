/*
 * Robolectric tests of the theme list reached from the main screen's Themes row. They cover the
 * stored list, the template picker, editing or adding a theme through an editor round trip,
 * choosing the theme in use, and deleting. Before each test, three themes are stored (a default, a
 * gradient with id 1 and an emoji theme with id 2) and index 1 is marked as in use. The editor is
 * never run for the round trips: its answer is delivered with receiveResult as Gson JSON under
 * "data_service". ThemeEditorTest reuses the static helpers to reach the editor.
 */
package com.zaltadex.iscreen.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.color.WallpaperAdapter2;
import app.colorpicker.ClockView;
import app.model4.TripleValue;
import app.model4.WidgetConfig;
import app.util2.AppSettings;
import com.google.gson.Gson;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class ThemeListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestRule threads = Screens.threadsThrowNothing();

    @Before
    public void savedThemes() {
        // Theme 1 in use is why its delete is refused and why saving it starts the service.
        AppSettings.setThemeChoose(app, 1);
        WidgetConfig gradient = new WidgetConfig(new TripleValue(0xff1cd6ff, 0xff26e3ab));
        gradient.widgetId = 1;
        WidgetConfig emoji = new WidgetConfig(0, new ArrayList<>(Arrays.asList("\uD83D\uDE00")), 0xff3478f6);
        emoji.widgetId = 2;
        AppSettings.setSettingsList(app, new ArrayList<>(Arrays.asList(new WidgetConfig(), gradient, emoji)));
    }

    static ActivitySettingWallpaper openThemes() {
        ActivitySettingWallpaper themes = Screens.openFromMain(R.id.item_theme, ActivitySettingWallpaper.class);
        // 800 ms of main-looper time lets work posted while the screen starts run before tests
        // read the list.
        Screens.idleFor(800);
        return themes;
    }

    static View row(ActivitySettingWallpaper themes, int position) {
        // The 4000x2000 layout binds every stored row so a view holder exists at any position the
        // tests use.
        return Screens.item(themes.wallpaperList.themeRecycler, position, 4000, 2000);
    }

    static View deleteButton(ActivitySettingWallpaper themes, int position) {
        // Called first only for its layout side effect, so the holder exists before it is cast and
        // its delete button read.
        row(themes, position);
        return ((WallpaperAdapter2.WallpaperViewHolder) themes.wallpaperList.themeRecycler.findViewHolderForAdapterPosition(position)).deleteButton;
    }

    /** Taps a theme and picks an option of the lock-screen dialog ("edit" 969, "use" 970). */
    static void lockScreenOption(ActivitySettingWallpaper themes, int position, int option) {
        row(themes, position).performClick();
        // The first idle lets the dialog appear; the longer one lets the chosen option's work,
        // such as starting the editor, finish.
        Screens.idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Screens.idleFor(1000);
    }

    static Intent sentToEditor(Activity activity) {
        // The editor must be started for result so receiveResult can hand its answer back to the
        // list.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityEditTheme.class.getName(), edit.getComponent().getClassName());
        return edit;
    }

    static WidgetConfig theme(Intent intent) {
        return new Gson().fromJson(intent.getStringExtra("data_service"), WidgetConfig.class);
    }

    static Intent editorResult(WidgetConfig config) {
        return new Intent().putExtra("data_service", new Gson().toJson(config));
    }

    @Test
    public void savedThemesShowAndAddNewSlidesUpTheTemplatesWhoseChoiceOpensTheEditorWithItsPreview() throws Exception {
        ActivitySettingWallpaper themes = openThemes();
        assertEquals(3, themes.wallpaperList.adapter.getItemCount());
        // View 5466 stays hidden until the template preview opens.
        assertEquals(View.GONE, themes.findViewById(5466).getVisibility());

        ((ViewGroup) themes.wallpaperList.themeRecycler.getParent()).getChildAt(4).performClick();
        // The add-new control is the list parent's fifth child. The 1200 ms idle lets the
        // templates finish sliding up before previewMode is checked.
        Screens.idleFor(1200);
        assertTrue(themes.previewMode);
        String clip = ((ShadowVideoView) Shadow.extract(themes.wallpaperList.previewVideo)).getVideoURIString();
        // Opening the preview video's URI through the content resolver fails the test if the clip
        // cannot be read.
        app.getContentResolver().openInputStream(Uri.parse(clip)).close();
        assertEquals(View.VISIBLE, themes.findViewById(5466).getVisibility());

        ViewGroup picker = themes.findViewById(5465);
        RecyclerView categories = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.getChildAt(2)).getChildAt(0)).getChildAt(0);
        // Choosing the first category starts the editor with a type 4 theme, whose preview renders
        // in the background; waitFor polls until pixel (0,0) is drawn.
        Screens.item(categories, 0, 4000, 800).performClick();
        Intent edit = sentToEditor(themes);
        assertEquals(4, theme(edit).type);
        ClockView preview = Robolectric.buildActivity(ActivityEditTheme.class, edit).setup().get().themeLayout.colorPreview;
        Screens.waitFor(() -> preview.bitmap != null && preview.bitmap.getPixel(0, 0) != 0);

        // Back leaves preview mode instead of closing the list.
        themes.onBackPressed();
        assertTrue(!themes.previewMode);
    }

    @Test
    public void editedNewThemeIsAddedAndStored() {
        ActivitySettingWallpaper themes = openThemes();
        lockScreenOption(themes, 2, 969);
        Intent edit = sentToEditor(themes);
        WidgetConfig created = new WidgetConfig(5, "file:///android_asset/wallpaper/image4.jpg");
        shadowOf(themes).receiveResult(edit, Activity.RESULT_OK, editorResult(created));
        assertEquals(4, themes.wallpaperList.themes.size());
        ArrayList<WidgetConfig> stored = AppSettings.getSettingsList(app);
        assertEquals(4, stored.size());
        // The returned theme is stored fourth with widgetId 3. No service starts because it is not
        // the theme in use.
        assertEquals(3, stored.get(3).widgetId);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void savingTheThemeInUseSendsItToTheService() {
        ActivitySettingWallpaper themes = openThemes();
        lockScreenOption(themes, 1, 969);
        Intent edit = sentToEditor(themes);
        WidgetConfig edited = theme(edit);
        edited.color = 0xffff0000;
        shadowOf(themes).receiveResult(edit, Activity.RESULT_OK, editorResult(edited));
        // Saving the theme in use updates the store and starts ServiceControl with 166 in
        // "data_id_notification".
        assertEquals(0xffff0000, AppSettings.getSettingsList(app).get(1).color);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServiceControl.class.getName(), service.getComponent().getClassName());
        assertEquals(166, service.getIntExtra("data_id_notification", 0));
    }

    @Test
    public void useLockScreenMakesTheThemeTheOneInUse() {
        ActivitySettingWallpaper themes = openThemes();
        lockScreenOption(themes, 2, 970);
        // The choice is stored as "theme_choose" in the "ioslauncher" preferences.
        assertEquals(2, app.getSharedPreferences("ioslauncher", 0).getInt("theme_choose", -1));
        assertEquals(166, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
    }

    @Test
    public void deleteAsksFirstAndTheThemeInUseCannotBeDeleted() {
        ActivitySettingWallpaper themes = openThemes();
        Dialog before = ShadowDialog.getLatestDialog();
        deleteButton(themes, 1).performClick();
        // The in-use theme's delete button shows no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        deleteButton(themes, 2).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Nothing is removed until the dialog's view 123 is clicked; then the list and the store
        // both drop to two.
        assertEquals(3, AppSettings.getSettingsList(app).size());
        ask.findViewById(123).performClick();
        assertEquals(2, themes.wallpaperList.themes.size());
        assertEquals(2, AppSettings.getSettingsList(app).size());
    }
}
