/*
 * Shows wallpaper configs as ThemeItemView cells. The first cell also gets the device's current
 * wallpaper drawable, and the other cells carry an overlaid delete or chosen icon. The constructor
 * reads the system wallpaper once, only when the storage or media read permissions are granted,
 * and keeps it for every bind of position 0. Tapping a cell calls onItemSelected and tapping the
 * overlaid icon calls onItemDeleted, both with the config at the holder's layout position.
 */
package app.color;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model4.WidgetConfig;
import app.picker2.ThemeItemView;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class WallpaperAdapter2 extends RecyclerView.Adapter {

    public final ArrayList<WidgetConfig> wallpapers;
    /**
     * Compared with each item's widgetId, not with its list position, to decide which cell shows
     * the chosen icon.
     */
    public int currentIndex;
    public final ItemActionListener listener;
    /**
     * Stays null when a permission is missing or the read throws; position 0 is then bound with
     * setBgWallpaper(null).
     */
    public Drawable wallpaperDrawable;

    public WallpaperAdapter2(Context context, ArrayList<WidgetConfig> wallpapers, int i2, ItemActionListener listener) {
        this.wallpapers = wallpapers;
        this.listener = listener;
        this.currentIndex = i2;
        try {
            // On API 33 and above both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES must return 0, which
            // is PERMISSION_GRANTED. Below 33 only READ_EXTERNAL_STORAGE is checked.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0) {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0) {
                        wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
                    }
                }
            } else {
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and the adapter is still built with no wallpaper
            // drawable.
            Log.e("mybgerror3", e.toString());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        WallpaperViewHolder wallpaperViewHolder2 = (WallpaperViewHolder) holder;
        // Bound before the position check, so the first cell gets its config as well as the
        // wallpaper drawable.
        wallpaperViewHolder2.wallpaperView.setItemSetting(this.wallpapers.get(i2));
        if (i2 == 0) {
            // the first item shows the current system wallpaper and cannot be deleted
            wallpaperViewHolder2.deleteButton.setVisibility(4);
            wallpaperViewHolder2.wallpaperView.setBgWallpaper(wallpaperDrawable);
            return;
        }

        // Only the icon changes; the button's click listener calls onItemDeleted for either icon.
        if (this.wallpapers.get(i2).widgetId == this.currentIndex) {
            wallpaperViewHolder2.deleteButton.setImageResource(R.drawable.ic_choose_wallpaper);
        } else {
            wallpaperViewHolder2.deleteButton.setImageResource(R.drawable.ic_delete_wallpaper);
        }
        // Made visible again because a holder recycled from position 0 (view type 1 when there are
        // fewer than three items) still has the button INVISIBLE (4).
        wallpaperViewHolder2.deleteButton.setVisibility(0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        if (i2 == 0) {
            return new FirstWallpaperViewHolder(new ThemeItemView(viewGroup.getContext()));
        }
        return new WallpaperViewHolder(new ThemeItemView(viewGroup.getContext()));
    }

    @Override
    public final int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public final int getItemViewType(int i2) {
        // Position 0 gets type 0 and the padded holder only when there are at least three
        // wallpapers; with two, every position is type 1.
        return (i2 != 0 || this.wallpapers.size() < 3) ? 1 : 0;
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ThemeItemView wallpaperView;
        public ImageView deleteButton;

        public WallpaperViewHolder(ThemeItemView themeItemView) {
            super(themeItemView);
            this.wallpaperView = themeItemView;
            themeItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WallpaperAdapter2 adapter = getAdapter();
                    adapter.listener.onItemSelected(adapter.wallpapers.get(getLayoutPosition()));
                }
            });
            ImageView imageView = new ImageView(themeItemView.getContext());
            imageView.setImageResource(R.drawable.ic_delete_wallpaper);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WallpaperAdapter2 adapter = getAdapter();
                    adapter.listener.onItemDeleted(adapter.wallpapers.get(getLayoutPosition()));
                }
            });

            // Icon size is 9% of the shorter screen side, 97 px at 1080, with a bottom margin of a
            // third of that, 32 px.
            int min = (AppUtils.getScreenMinSize(themeItemView.getContext()) * 9) / 100;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(min, min);
            // Rule 14 centers the icon horizontally and rule 8 aligns its bottom with badgeView,
            // so the rule targets badgeView's id.
            layoutParams.addRule(14);
            layoutParams.addRule(8, themeItemView.badgeView.getId());
            layoutParams.setMargins(0, 0, 0, (min / 3));
            themeItemView.cardContent.addView(imageView, layoutParams);
            // Kept so onBindViewHolder can change this icon and its visibility for each position.
            this.deleteButton = imageView;
        }

        final WallpaperAdapter2 getAdapter() {
            return WallpaperAdapter2.this;
        }
    }

    public final class FirstWallpaperViewHolder extends WallpaperViewHolder {
        public FirstWallpaperViewHolder(ThemeItemView themeItemView) {
            super(themeItemView);
            // Left inset of 3% of the shorter screen side, 32 px at 1080, so the list starts
            // indented.
            themeItemView.setPadding((AppUtils.getScreenMinSize(themeItemView.getContext()) * 3) / 100, 0, 0, 0);
        }
    }
}
