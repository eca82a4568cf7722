/*
 * Scans the lock-screen alternate wallpaper folder and deletes each file whose name does not
 * appear in a background path of a type 1 or type 5 theme held by the given WallpaperListView. The
 * view is stored at construction, and run reads its context and its current themes list when it
 * executes.
 */
package com.zaltadex.iscreen.ui.theme_setting;

import app.model4.ShapeConfig;
import app.model4.WidgetConfig;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class UnusedWallpaperCleaner implements Runnable {
    public final ActivitySettingWallpaper.WallpaperListView source;

    // Deletes every file in the folder that no image-backed theme still references.
    @Override
    public final void run() {
        ActivitySettingWallpaper.WallpaperListView source = this.source;
        String dir = AppUtils.getWallpaperLockAltDir(source.getContext());
        String[] names = new File(dir).list();
        // File.list returns null when the folder is missing or unreadable, so there is nothing to
        // delete then.
        if (names != null && names.length != 0) {
            for (String name : names) {
                boolean unused = true;
                themes:
                for (WidgetConfig theme : source.themes) {
                    ShapeConfig background = theme.background;
                    if (background != null) {
                        ArrayList<String> pathList = background.pathList;
                        if (pathList != null && !pathList.isEmpty()) {
                            int type = theme.type;
                            // A theme of any other type does not protect its files: a file
                            // referenced only by such a theme is still deleted.
                            if (type != 5 && type != 1) {
                                continue;
                            }
                            Iterator<String> iterator = theme.background.pathList.iterator();
                            while (iterator.hasNext()) {
                                // This is a substring test on the full stored path, so a short
                                // name that happens to occur inside any referenced path also keeps
                                // its file.
                                if (iterator.next().contains(name)) {
                                    unused = false;
                                    // The labeled break leaves the whole theme loop as soon as one
                                    // reference is found, so no further themes are checked for
                                    // this name.
                                    break themes;
                                }
                            }
                        }
                    }
                }
                if (unused) {
                    // File.list returns bare names, so the folder and "/" are joined back on to
                    // build the path to delete.
                    new File(dir + "/" + name).delete();
                }
            }
        }
    }

    public UnusedWallpaperCleaner(ActivitySettingWallpaper.WallpaperListView wallpaperListView) {
        this.source = wallpaperListView;
    }
}
