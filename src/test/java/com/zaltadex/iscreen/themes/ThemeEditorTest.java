/*
 * Robolectric tests that drive the theme editor the way a user reaches it. Each test stores a
 * theme, opens it from the main screen through the theme list's lock-screen dialog, and then
 * clicks panels, items and buttons. It then checks the WidgetConfig the editor holds or returns.
 * Setup goes through ThemeListTest and Screens, so the editor receives the same intent extras the
 * list sends. After a panel button is clicked, the tests idle the main looper before looking up
 * views inside that panel.
 */
package com.zaltadex.iscreen.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.ClockRenderTask;
import app.colorpicker.ClockView;
import app.model4.ShapeConfig;
import app.model4.TripleValue;
import app.model4.WidgetConfig;
import app.util2.AppSettings;
import app.picker2.AngleSelectorView;
import com.google.gson.Gson;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifier fixes a 360dp wide, 1200dp tall screen for every activity these tests lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ThemeEditorTest {

    /**
     * Built per test instance. It sets the default uncaught-exception handler when the test class
     * is constructed and rethrows anything it caught after the test body.
     */
    @Rule
    public final TestRule threads = Screens.threadsThrowNothing();

    /** Opens the editor from the main screen: Themes, then "edit lock screen" on the saved theme. */
    static ActivityController<ActivityEditTheme> edit(WidgetConfig config) {
        // Index 0 gets a default theme and index 1 gets the theme under test, so clicking row 1
        // and option 969 opens exactly this config.
        AppSettings.setSettingsList(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(new WidgetConfig(), config)));
        ActivitySettingWallpaper themes = ThemeListTest.openThemes();
        ThemeListTest.lockScreenOption(themes, 1, 969);
        return Robolectric.buildActivity(ActivityEditTheme.class, ThemeListTest.sentToEditor(themes)).setup();
    }

    /** The button at the bottom left: photo, colour or emoji depending on the theme type. */
    static View mediaButton(ActivityEditTheme editor) {
        // Found by position, not id: the second-to-last child of themeLayout. Adding or reordering
        // children at the end of that layout changes which view this returns.
        ViewGroup layout = editor.themeLayout;
        return layout.getChildAt(layout.getChildCount() - 2);
    }

    /**
     * The 2000x400 layout makes the view holder at that position exist. Without it,
     * findViewHolderForAdapterPosition can return null and the click throws.
     */
    static void tapItem(RecyclerView list, int position) {
        Screens.item(list, position, 2000, 400).performClick();
    }

    @Test
    public void gradientBackgroundAndItsAngle() {
        ActivityEditTheme editor = edit(new WidgetConfig(new TripleValue(0xff1cd6ff, 0xff26e3ab))).get();
        mediaButton(editor).performClick();
        Screens.idleFor(0);
        // The swatch list is looked up by the numeric id 98999 inside the image panel, which
        // exists only after the idle above.
        RecyclerView swatches = editor.themeLayout.imagePanel.content.findViewById(98999);
        tapItem(swatches, 2);
        ArrayList<Integer> colors = editor.themeConfig.background.colorList;
        // Tapping swatch 2 has to leave more than one colour in the background, which is what
        // makes the angle selector relevant.
        assertTrue(colors.size() > 1);
        AngleSelectorView angles = editor.themeLayout.imagePanel.modePicker;
        assertEquals(View.VISIBLE, angles.getVisibility());
        // Clicking the selector's child at index 2 must set the background angle to 3.
        angles.getChildAt(2).performClick();
        assertEquals(3, editor.themeConfig.background.angle);
    }

    @Test
    public void emojiPatternTakesSixThenSaysFull() {
        // An emoji theme that starts with one emoji in its list.
        WidgetConfig config = new WidgetConfig(0, new ArrayList<>(Arrays.asList("\uD83D\uDE00")), 0xff3478f6);
        ActivityEditTheme editor = edit(config).get();
        mediaButton(editor).performClick();
        Screens.idleFor(0);
        RecyclerView page = editor.themeLayout.emojiPanel.content.findViewById(com.zaltadex.iscreen.R.id.rv);
        for (int i = 0; i < 6; i++) {
            tapItem(page, i);
        }
        // The list holds exactly 6 after six taps even though it began with one, so the editor
        // refused at least one tap and showed the "Full" toast.
        assertEquals(6, editor.themeConfig.background.emojiList.size());
        assertEquals("Full", ShadowToast.getTextOfLatestToast());

        // A pattern render that ends after the preview is bound to a theme without one draws nothing.
        ClockView preview = editor.themeLayout.colorPreview;
        ShapeConfig pattern = editor.themeConfig.background;
        // The preview is rebound to a plain gradient theme. Then the render for the old emoji
        // pattern runs synchronously on this thread and must leave no bitmap.
        preview.bind(preview.size, new WidgetConfig(new TripleValue(0xff1cd6ff, 0xff26e3ab)));
        new ClockRenderTask(preview, pattern).run();
        assertNull(preview.bitmap);
    }

    @Test
    public void weatherThemeShowsTheWeatherView() {
        // The (-1, 5) constructor must produce a type 2 theme, and the editor must create the
        // animated background view for it.
        ActivityEditTheme editor = edit(new WidgetConfig(-1, 5)).get();
        assertEquals(2, editor.themeConfig.type);
        assertNotNull(editor.themeLayout.getViewAnimBg());
    }

    @Test
    public void galleryImageGoesThroughTheCropScreen() throws Exception {
        ActivityEditTheme editor = edit(new WidgetConfig(5, "file:///android_asset/wallpaper/image1.jpg")).get();
        assertEquals(1, editor.themeConfig.type);
        // For a type 1 image theme, the media button starts the image chooser, which pickAndCrop
        // then answers.
        mediaButton(editor).performClick();
        String cropped = Screens.pickAndCrop(editor);
        // The single cropped file replaces the whole path list.
        assertEquals(Arrays.asList(cropped), editor.themeConfig.background.pathList);
    }

    @Test
    public void photoShuffleAddsCroppedPhotos() throws Exception {
        ActivityEditTheme editor = edit(new WidgetConfig(5)).get();
        assertEquals(5, editor.themeConfig.type);
        mediaButton(editor).performClick();
        Screens.idleFor(0);
        // The photo list is the first child of the view with id 969694 in the photo panel.
        RecyclerView photos = (RecyclerView) ((ViewGroup) editor.themeLayout.photoPanel.content.findViewById(969694)).getChildAt(0);
        tapItem(photos, 0);
        String cropped = Screens.pickAndCrop(editor);
        ArrayList<String> paths = editor.themeConfig.background.pathList;
        // Five paths with the cropped one at index 4 means it was appended after four existing
        // photos. The adapter shows one item more than the path count.
        assertEquals(5, paths.size());
        assertEquals(cropped, paths.get(4));
        assertEquals(6, photos.getAdapter().getItemCount());
    }

    @Test
    public void fontColourAndWidgetsUpToFourSpansThenDoneReturnsTheTheme() {
        ActivityEditTheme editor = edit(new WidgetConfig(5, "file:///android_asset/wallpaper/image2.jpg")).get();
        editor.themeLayout.shapeButton.performClick();
        Screens.idleFor(0);
        // Item 3 of the list with id 998 in the shape panel sets the theme colour, which is
        // captured below for comparison with the returned theme.
        tapItem(editor.themeLayout.shapePanel.content.findViewById(998), 3);
        // Font view 5 is the one the returned theme later reports as font9.otf.
        editor.themeLayout.shapePanel.fontViews[5].performClick();
        int color = editor.themeConfig.color;
        // Back here only closes the shape panel, so the effect panel can open next.
        editor.onBackPressed();
        Screens.idleFor(0);

        editor.themeLayout.effectButton.performClick();
        View nextEvent = editor.themeLayout.effectPanel.content.findViewById(27);
        // Two clicks on view 27 bring the widget count to 4 spans.
        nextEvent.performClick();
        nextEvent.performClick();
        assertEquals(4, editor.themeLayout.widgetCount);
        // Once at 4 spans, view 20 is refused with a "Full" toast and the widget list stays [7,
        // 7].
        editor.themeLayout.effectPanel.content.findViewById(20).performClick();
        assertEquals("Full", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(7, 7), editor.themeConfig.widgetList);

        // The done button is found as the child just before wallpaperButton, so it depends on
        // child order.
        editor.themeLayout.getChildAt(editor.themeLayout.indexOfChild(editor.themeLayout.wallpaperButton) - 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor returns the theme as JSON under "data_service", the same key the list uses to
        // send it.
        WidgetConfig result = new Gson().fromJson(shadowOf(editor).getResultIntent().getStringExtra("data_service"), WidgetConfig.class);
        assertEquals(color, result.color);
        assertEquals("font9.otf", result.font);
        assertEquals(Arrays.asList(7, 7), result.widgetList);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelAndBackCloseTheOpenPanelFirst() {
        ActivityEditTheme editor = edit(new WidgetConfig(5, "file:///android_asset/wallpaper/image3.jpg")).get();
        editor.themeLayout.wallpaperButton.performClick();
        assertEquals(View.VISIBLE, editor.themeLayout.overlay.getVisibility());
        // Cancel is found two children before wallpaperButton.
        View cancel = editor.themeLayout.getChildAt(editor.themeLayout.indexOfChild(editor.themeLayout.wallpaperButton) - 2);
        // With a panel open, the first cancel only hides the overlay and leaves the editor open.
        cancel.performClick();
        assertEquals(View.GONE, editor.themeLayout.overlay.getVisibility());
        assertTrue(!editor.isFinishing());
        editor.themeLayout.shapeButton.performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.themeLayout.overlay.getVisibility());
        // With no panel open, cancel finishes the editor with RESULT_CANCELED.
        cancel.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void unreadableThemeClosesTheEditorWithoutResult() {
        // Malformed JSON under the key the editor reads its theme from.
        Intent intent = new Intent().putExtra("data_service", "{not a theme");
        // Only create() runs, because the editor must already be finishing when onCreate returns.
        ActivityEditTheme editor = Robolectric.buildActivity(ActivityEditTheme.class, intent).create().get();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
