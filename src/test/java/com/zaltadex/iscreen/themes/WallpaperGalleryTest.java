/*
 * Robolectric tests for the wallpaper gallery, opened from the main screen's row through the
 * Screens helper. Each test reads the gallery's adapter items and grid cells and clicks the cells.
 * It then checks the results in two places: the system bitmap held by the shadow WallpaperManager,
 * and the latest toast. WallpaperListServer.COUNT gives how many entries the local service serves.
 * One test points AdManager.wallpaperListUrl at a missing path and restores it afterwards, because
 * the field is static and later tests read it.
 */
package com.zaltadex.iscreen.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ararar_Activity_Upgrade;
import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import wallpaperservice.WallpaperListServer;

/**
 * The tall screen lets the grid lay out every cell up to position 6 at once. cell() needs a bound
 * view holder, and RecyclerView returns null for positions it has not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WallpaperGalleryTest {
    @Rule
    public final TestRule threads = Screens.threadsThrowNothing();

    /** Opens the gallery from the main screen's row and waits for the grid. */
    static ActivityWallpaper openGallery() throws InterruptedException {
        ActivityWallpaper gallery = Screens.openFromMain(R.id.item_wallpaper, ActivityWallpaper.class);
        // The adapter is assigned some time after the activity starts, so items are read only once
        // it exists.
        Screens.waitFor(() -> gallery.adapter != null);
        Screens.idleFor(0);
        return gallery;
    }

    static View cell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.mywallpaper_rec);
        // Throws NullPointerException when the position has no bound view holder.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static Bitmap wallpaper(Activity activity) {
        // Null until something sets a system-screen wallpaper, so assertNull and assertNotNull
        // tell whether a wallpaper was applied.
        return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void gridShowsAddCellDefaultAndServedListWithLockBadgesPastTheSixth() throws Exception {
        ActivityWallpaper gallery = openGallery();
        // The add cell and the bundled default come first, then the served entries, then one more;
        // a COUNT of 10 gives 13 items.
        assertEquals(2 + WallpaperListServer.COUNT + 1, gallery.adapter.getItemCount());
        assertNull(gallery.adapter.items.get(0));
        assertTrue(gallery.adapter.items.get(1).link.endsWith("/default.jpg"));
        assertTrue(new File(gallery.adapter.items.get(1).link).exists());
        assertTrue(gallery.adapter.items.get(2).link.startsWith("https://localhost:"));
        // Positions 0 to 5, the first six cells, carry no lock badge; position 6 is the first that
        // does.
        assertEquals(View.GONE, cell(gallery, 5).findViewById(R.id.ic_lay_lockimage).getVisibility());
        cell(gallery, 1).performClick();
        assertNotNull(wallpaper(gallery));
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
        View lock = cell(gallery, 6).findViewById(R.id.ic_lay_lockimage);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        // Tapping the lock starts the upgrade screen instead of applying the wallpaper.
        assertEquals(ararar_Activity_Upgrade.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownPhotoIsCroppedToTheScreenAndSetAsWallpaper() throws Exception {
        ActivityWallpaper gallery = openGallery();
        // Position 0 is the add cell; the Screens helper then supplies and crops a photo.
        cell(gallery, 0).performClick();
        Screens.pickAndCrop(gallery);
        assertNotNull(wallpaper(gallery));
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servedWallpaperIsDownloadedSetAndItsCachedCopyDeletable() throws Exception {
        ActivityWallpaper gallery = openGallery();
        cell(gallery, 2).findViewById(R.id.rl_main).performClick();
        // The download runs off the main thread, so the test polls for the toast.
        Screens.waitFor(() -> "Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(wallpaper(gallery));
        File cached = new File(gallery.outputPath);
        assertTrue(cached.exists());

        // Once a served wallpaper is cached, this icon in its cell deletes the cached file.
        View delete = cell(gallery, 2).findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Screens.waitFor(() -> !cached.exists());
    }

    @Test
    public void failedDownloadShowsError() throws Exception {
        ActivityWallpaper gallery = openGallery();
        // Rewrites the path of item 3 so the local server has nothing there, which makes the
        // download fail.
        gallery.adapter.items.set(3, new app.model.ThumbLink(null, gallery.adapter.items.get(3).link.replace("/img/", "/none/")));
        cell(gallery, 3).performClick();
        // String.valueOf turns a missing toast into "null", so the check never throws while
        // polling.
        Screens.waitFor(() -> "Error".equalsIgnoreCase(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(wallpaper(gallery));
    }

    @Test
    public void unreachableServiceStillShowsOwnWallpapersAndBackLeavesThroughTheAd() throws Exception {
        String url = AdManager.wallpaperListUrl;
        // Set before opening, since the list is fetched as the gallery starts.
        AdManager.wallpaperListUrl = url.replace("/wallpapers.json", "/missing");
        try {
            ActivityWallpaper gallery = openGallery();
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            // With no served list, only the add cell and the default remain.
            assertEquals(2, gallery.adapter.getItemCount());
            gallery.onBackPressed();
            assertTrue(gallery.isFinishing());
        } finally {
            // Restored even on failure, because other tests read the same static field.
            AdManager.wallpaperListUrl = url;
        }
    }
}
