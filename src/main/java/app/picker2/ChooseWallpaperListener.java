package app.picker2;

import app.model4.WidgetConfig;

/**
 * Told which theme template the user picked.
 */
public interface ChooseWallpaperListener {
    void onWallpaperChosen(WidgetConfig config);
}
