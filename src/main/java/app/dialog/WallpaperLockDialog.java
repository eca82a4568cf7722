/*
 * Option dialog with two entries, edit lock screen (id 969) and use lock screen (id 970),
 * separated by a one-pixel divider. For either id the callback must be a WallpaperCallback. Id 969
 * hands its config to the host activity's wallpaper-chosen listener. Id 970 makes that config the
 * current theme, moves the list highlight and starts the wallpaper service. Other ids, such as
 * those of the cancel text or the backdrop, do nothing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.model4.WidgetConfig;
import app.util2.AppSettings;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper.WallpaperListView.WallpaperCallback;

/**
 * Offers to edit the lock screen or to use it as the current theme.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class WallpaperLockDialog extends BaseOptionDialog {
    public final Callback callback;

    public WallpaperLockDialog(@NonNull final Context context, @NonNull final Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final void onOptionSelected(int id) {
        if (id == 969) {
            // The list view's context must be an ActivitySettingWallpaper for the cast that
            // follows.
            WallpaperCallback callback = (WallpaperCallback) this.callback;
            ((ActivitySettingWallpaper) callback.listView.getContext()).chooseWallpaperListener.onWallpaperChosen(callback.config);

        } else if (id == 970) {
            WallpaperCallback callback = (WallpaperCallback) this.callback;
            callback.listView.themeId = callback.config.widgetId;
            // adapter.currentIndex holds a widgetId, not a position. This loop finds the position
            // of the wallpaper highlighted now, defaulting to 0 when none matches.
            int selectedPosition = 0;
            for (WidgetConfig wallpaper : callback.listView.adapter.wallpapers) {
                if (callback.listView.adapter.currentIndex == wallpaper.widgetId) {
                    selectedPosition = callback.listView.adapter.wallpapers.indexOf(wallpaper);
                    break;
                }
            }
            // Example: with currentIndex 2 at position 1 and a chosen widgetId 5 at position 4,
            // rows 1 and 4 are refreshed; choosing the already highlighted wallpaper refreshes
            // nothing.
            if (callback.listView.adapter.currentIndex != callback.config.widgetId) {
                callback.listView.adapter.currentIndex = callback.config.widgetId;
                callback.listView.adapter.notifyItemChanged(selectedPosition);
                for (WidgetConfig wallpaper : callback.listView.adapter.wallpapers) {
                    if (callback.listView.adapter.currentIndex == wallpaper.widgetId) {
                        callback.listView.adapter.notifyItemChanged(callback.listView.adapter.wallpapers.indexOf(wallpaper));
                        break;
                    }
                }
            }
            // The theme is saved and the service started even when the chosen wallpaper was
            // already current.
            AppSettings.setThemeChoose(callback.listView.getContext(), callback.listView.themeId);
            callback.listView.startWallpaperService();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addOption(969, getContext().getString(R.string.edit_lock_screen), Color.parseColor("#3478F6"));
        final ViewGroup container = addContainer;
        final View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#efefef"));
        // A divider 1 px high between the two options.
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addOption(970, getContext().getString(R.string.use_lock_screen),Color.parseColor("#3478F6"));
    }

    public interface Callback {

    }
}
