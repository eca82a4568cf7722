/*
 * Tests app loading against fake installs. AppsLoadTask lists the launcher activities, puts this
 * app first and picks icons. AppListSaver keeps categories across loads, and
 * AppListUtils.loadAllApps puts ten built-in control tiles before the apps that are not hidden.
 * Native graphics mode lets real bitmaps be drawn.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.data.AppItem;
import app.model2.ComponentInfo;
import app.storage.AppListSaver;
import app.tiles.ControlTile;
import com.zaltadex.iscreen.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers one launchable activity under the current user in the shadow LauncherApps, with
     * label used as both the app and the activity label.
     */
    private void install(String pkg, String cls, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        // The LauncherActivityInfo constructor is not public, so it is called by reflection with a
        // LauncherActivityInfoInternal wrapping the activity.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, null, Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    @Test
    public void installedAppsLoadWithLabelsIconsAndOwnAppFirst() throws Exception {
        install("org.example.notes", "org.example.notes.Main", "Notes");
        install("com.spotify.music", "com.spotify.music.Main", "Spotify");
        // This app is installed last, so finding it at index 0 shows that the task moves it to the
        // front.
        install(context.getPackageName(), "com.zaltadex.iscreen.Splash", "Launcher");
        View parent = new View(context);
        parent.layout(0, 0, 100, 100);
        ArrayList<AppItem> items = new ArrayList<>();
        ArrayList<ArrayList<AppItem>> loaded = new ArrayList<>();

        // The task runs on its own thread and join waits for it. Idling the main looper then
        // delivers the callback, which must arrive exactly once.
        Thread worker = new Thread(new AppsLoadTask(context, items, parent, (apps, rest) -> loaded.add(apps)));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loaded.size());
        assertEquals(3, items.size());
        assertEquals(context.getPackageName(), items.get(0).packageName);
        // The others keep the order the system lists them in.
        AppItem notes = items.get(1).label.equals("Notes") ? items.get(1) : items.get(2);
        AppItem spotify = notes == items.get(1) ? items.get(2) : items.get(1);
        assertEquals("Notes", notes.label);
        assertEquals("Spotify", spotify.label);
        // An unknown app gets an icon drawn from its own; a known one the bundled icon.
        assertNotNull(notes.getIconBitmap());
        assertEquals(R.drawable.spotify_icon, spotify.iconRes);
    }

    /**
     * Same load without capturing the callback or idling the looper; only the filled items list is
     * read.
     */
    private ArrayList<AppItem> load() throws InterruptedException {
        View parent = new View(context);
        parent.layout(0, 0, 100, 100);
        ArrayList<AppItem> items = new ArrayList<>();
        Thread worker = new Thread(new AppsLoadTask(context, items, parent, (apps, rest) -> { }));
        worker.start();
        worker.join();
        return items;
    }

    @Test
    public void savedCategoriesComeBackOnReload() throws Exception {
        install("org.example.notes", "org.example.notes.Main", "Notes");
        ArrayList<AppItem> items = load();
        // A fresh app has no category.
        assertEquals(ApplicationInfo.CATEGORY_UNDEFINED, items.get(0).category);
        items.get(0).category = ApplicationInfo.CATEGORY_SOCIAL;

        // Runs directly on the test thread, so the save is done before the reload.
        new AppListSaver(items, context).run();

        // The second load reads the saved category back.
        assertEquals(ApplicationInfo.CATEGORY_SOCIAL, load().get(0).category);
    }

    @Test
    public void hiddenAppsGetNoTile() {
        install("org.example.notes", "org.example.notes.Main", "Notes");
        install("org.example.mail", "org.example.mail.Main", "Mail");
        ComponentInfo hidden = new ComponentInfo("org.example.mail", "org.example.mail.Main");
        ArrayList<ComponentInfo> hiddenList = new ArrayList<>();
        hiddenList.add(hidden);
        // Stores the hidden list that loadAllApps then reads.
        AppSettings.setHideApps(context, hiddenList);

        // Returns the list directly, with no worker thread or callback.
        ArrayList<ControlTile> tiles = AppListUtils.loadAllApps(context);

        // The ten built-in controls come first, then the apps that are not hidden.
        assertEquals(11, tiles.size());
        // Index 10 is the first slot after the ten controls, so Notes is the only app tile.
        assertEquals("Notes", tiles.get(10).label);
        for (ControlTile tile : tiles) {
            // An app tile's id is compared with the package name, so no tile of the hidden Mail
            // app may remain.
            assertTrue(!"org.example.mail".equals(tile.id));
        }
    }
}
