package app.lock.core.ui.service;

import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

/**
 * Puts a lock wallpaper loaded from a path behind the overlay.
 */
public class UrlWallpaperTarget extends ResourceWallpaperTarget {

    public UrlWallpaperTarget(WidgetService service) {
        super(service);
    }
}
