/*
 * Checks the AppSettings store inside a Robolectric application: values written through its
 * setters read back through its getters, unset keys give defaults, and turning the lock screen off
 * empties the passcode. Robolectric gives each test fresh shared preferences, and the defaults
 * test relies on that. The defaults test also reads the "ioslauncher" preferences file directly,
 * to see that asking for the selected theme writes the theme list.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.model2.ComponentInfo;
import app.model4.ShapeConfig;
import app.model4.WidgetConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesComeBack() {
        AppSettings.setThemeLauncher(context, false);
        WidgetConfig theme = new WidgetConfig(1);
        theme.widgetId = 7;
        theme.color = Color.RED;
        ArrayList<WidgetConfig> themes = new ArrayList<>();
        themes.add(new WidgetConfig());
        themes.add(theme);
        AppSettings.setSettingsList(context, themes);
        // The list holds only two entries, so 7 cannot be a list index; the checks below expect
        // the entry whose widgetId is 7.
        AppSettings.setThemeChoose(context, 7);
        ArrayList<ComponentInfo> hidden = new ArrayList<>();
        hidden.add(new ComponentInfo("org.example.mail", "org.example.mail.Main"));
        AppSettings.setHideApps(context, hidden);

        assertFalse(AppSettings.isThemeLauncher(context));
        WidgetConfig selected = AppSettings.getSelectedTheme(context);
        assertEquals(7, selected.widgetId);
        assertEquals(Color.RED, selected.color);
        // The theme was built with the argument 1 and its type was never set here, yet the stored
        // theme must come back with type 5.
        assertEquals(5, selected.type);
        ShapeConfig background = selected.background;
        // Comparing the path list checks that the nested ShapeConfig survives the round trip, not
        // just the top-level fields.
        assertEquals(theme.background.pathList, background.pathList);
        assertEquals(2, AppSettings.getSettingsList(context).size());
        assertEquals("org.example.mail.Main", AppSettings.getHiddenApps(context).get(0).className);
    }

    @Test
    public void missingValuesGiveDefaults() {
        assertTrue(AppSettings.isThemeLauncher(context));
        assertEquals(15.0f, AppSettings.getIconSize(context), 0f);
        assertEquals(Color.parseColor("#272727"), AppSettings.getAssistiveColor(context).startValue);
        assertEquals(10, AppSettings.getControlList(context).size());
        assertNull(AppSettings.getHiddenApps(context));
        assertNull(AppSettings.getWeatherData(context));
        // The first read of the theme list stores the one default theme.
        assertEquals(0, AppSettings.getSelectedTheme(context).widgetId);
        // This looks up the file name "ioslauncher" and key "arr_setting" directly, so renaming
        // either in AppSettings breaks this check.
        assertTrue(context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).contains("arr_setting"));
    }

    @Test
    public void turningTheLockScreenOffClearsThePasscode() {
        AppSettings.setPasswordLock(context, "1234");
        AppSettings.setLockscreen(context, true);
        assertEquals("1234", AppSettings.getPasswordLock(context));
        AppSettings.setLockscreen(context, false);
        // Once the lock screen is off, the passcode reads back as an empty string, not null.
        assertEquals("", AppSettings.getPasswordLock(context));
    }
}
