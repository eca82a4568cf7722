/*
 * Lists WidgetConfig items as bordered theme previews and forwards the tapped item to an
 * ItemActionListener. The constructor tries once to read the device's current wallpaper into
 * wallpaper, and only the first cell draws it as a background. getItemViewType marks the first and
 * last positions so their holders add extra leading or trailing padding.
 */
package app.color;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model4.WidgetConfig;
import app.picker2.ThemeItemBorderedView;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    public final ArrayList<WidgetConfig> items;
    public final ItemActionListener listener;
    /**
     * Stays null unless the required permissions were granted and the fetch succeeded; only
     * position 0 is given it.
     */
    public Drawable wallpaper;

    public WallpaperAdapter(Context context, ArrayList<WidgetConfig> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
        try {
            // On API 33 and higher both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES must be granted (0
            // is PERMISSION_GRANTED), and below that READ_EXTERNAL_STORAGE is checked; an
            // exception is logged and leaves wallpaper null, since the assignment comes last.
            if (Build.VERSION.SDK_INT >= 33) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == 0 && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == 0) {
                    this.wallpaper = WallpaperManager.getInstance(context).getDrawable();
                }
            } else if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                this.wallpaper = WallpaperManager.getInstance(context).getDrawable();
            }
        } catch (Exception e) {
            Log.e("mybgerror4", e.toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 0) {
            return new LeftPaddedWallpaperHolder(new ThemeItemBorderedView(parent.getContext()));
        } else if (type == 1) {
            return new RightPaddedWallpaperHolder(new ThemeItemBorderedView(parent.getContext()));
        } else {
            return new WallpaperItemHolder(new ThemeItemBorderedView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperItemHolder holder = (WallpaperItemHolder) viewHolder;
        holder.item.setItemSetting(items.get(position));
        // Only the first cell gets the wallpaper background on top of its item setting.
        if (position == 0) {
            holder.item.setBgWallpaper(wallpaper);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the other adapters here, 1 marks the last position and 2 a middle one;
        // onCreateViewHolder uses the same mapping.
        if (position == 0) {
            return 0;
        } else {
            return position == items.size() - 1 ? 1 : 2;
        }
    }

    public final class LeftPaddedWallpaperHolder extends WallpaperItemHolder {
        public LeftPaddedWallpaperHolder(ThemeItemBorderedView view) {
            super(view);
            int minSize = AppUtils.getScreenMinSize(view.getContext());
            // The leading padding is minSize/4 - minSize/20, e.g. 270 - 54 = 216 px for 1080; the
            // right-padded holder applies the same amount at the end.
            view.setPadding((minSize / 4) - (minSize / 20), 0, 0, 0);
        }
    }

    public final class RightPaddedWallpaperHolder extends WallpaperItemHolder {
        public RightPaddedWallpaperHolder(ThemeItemBorderedView view) {
            super(view);
            int minSize = AppUtils.getScreenMinSize(view.getContext());
            view.setPadding(0, 0, (minSize / 4) - (minSize / 20), 0);
        }
    }

    public class WallpaperItemHolder extends RecyclerView.ViewHolder {
        public ThemeItemBorderedView item;

        public WallpaperItemHolder(ThemeItemBorderedView view) {
            super(view);
            item = view;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemSelected(items.get(getLayoutPosition()));
                }
            });
        }
    }
}
