/*
 * Shows a fixed list of five wallpaper categories as CategoryPreview cells and, on tap, builds a
 * default WidgetConfig for the tapped category and hands it to the wallpaper chooser reached
 * through the listener. The constructor fills the list once, and getItemViewType marks the first
 * and last positions. onCreateViewHolder uses those marks to give the first and last cells an icon
 * pinned to the parent's start or end edge. Every holder type extends CategoryItemHolder, which
 * owns the click handling and is the type onBindViewHolder casts to.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper.WallpaperChooser;

import app.geometry.Bounds;
import app.model4.TripleValue;
import app.model4.WidgetConfig;
import app.picker2.CategoryPreview;
import app.picker2.WallpaperPickerView;
import app.util2.AppUtils;

import app.res.ColorResources;

import java.util.ArrayList;
import java.util.Random;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Filled once in the constructor with five entries in display order; the click handler reads
     * the tapped entry's bottom field to decide which default config to build.
     */
    public final ArrayList<Bounds> categories;
    public final WallpaperSelectListener listener;

    /**
     * Declares no methods; the click handler casts the listener to
     * WallpaperPickerView.PickerListener to reach the picker.
     */
    public interface WallpaperSelectListener {
    }

    public CategoryAdapter(WallpaperSelectListener listener) {
        this.listener = listener;
        categories = new ArrayList<>();
        categories.add(new Bounds(Color.parseColor("#f2e489"), R.drawable.ic_category_emoji, R.string.emoji, 4));
        categories.add(new Bounds(Color.parseColor("#5494e8"), R.drawable.ic_category_weather, R.string.weather, 2));
        categories.add(new Bounds(Color.parseColor("#64CAAA"), R.drawable.ic_category_photo, R.string.gallery, 1));
        categories.add(new Bounds(Color.parseColor("#93cb73"), R.drawable.ic_category_color, R.string.color, 3));
        categories.add(new Bounds(Color.parseColor("#c2a2e6"), R.drawable.ic_category_shuffle, R.string.photo_shuffle, 5));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 0 is the first position, 2 the last and anything else a middle cell, matching
        // getItemViewType.
        if (type == 0) {
            return new LeftAlignedCategoryHolder(new CategoryPreview(parent.getContext()));
        } else {
            return type == 2 ? new RightAlignedCategoryHolder(new CategoryPreview(parent.getContext())) : new CategoryItemHolder(new CategoryPreview(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CategoryItemHolder) viewHolder).item.setCategory(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five entries this gives 0→0, 1..3→1, 4→2; with a single entry, position 0 is both
        // first and last and gets type 0.
        if (position == 0) {
            return 0;
        } else {
            return position == categories.size() - 1 ? 2 : 1;
        }
    }

    public final class RightAlignedCategoryHolder extends CategoryItemHolder {
        public RightAlignedCategoryHolder(CategoryPreview view) {
            super(view);
            // Clones the preview's current constraints so only the icon's end edge changes; 7 is
            // ConstraintSet.END and 0 is PARENT_ID, so the icon's end is pinned to the parent's
            // end with a margin of a twentieth of getScreenMinSize, e.g. 54 px when it returns
            // 1080.
            ConstraintSet set = new ConstraintSet();
            set.clone(view);
            set.connect(view.iconView.getId(), 7, 0, 7, AppUtils.getScreenMinSize(view.getContext()) / 20);
            set.applyTo(view);
        }
    }

    public final class LeftAlignedCategoryHolder extends CategoryItemHolder {
        public LeftAlignedCategoryHolder(CategoryPreview view) {
            super(view);
            ConstraintSet set = new ConstraintSet();
            set.clone(view);
            // Same as the right-aligned holder but with 6, ConstraintSet.START, so the icon's
            // start edge is pinned to the parent's start.
            set.connect(view.iconView.getId(), 6, 0, 6, AppUtils.getScreenMinSize(view.getContext()) / 20);
            set.applyTo(view);
        }
    }

    public class CategoryItemHolder extends RecyclerView.ViewHolder {
        public CategoryPreview item;

        public CategoryItemHolder(CategoryPreview view) {
            super(view);
            item = view;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CategoryAdapter categoryAdapter = CategoryAdapter.this;
                    WallpaperSelectListener selectListener = categoryAdapter.listener;
                    // Uses getLayoutPosition at click time, not a captured position, because a
                    // holder is rebound to different positions as the list scrolls.
                    int type = categoryAdapter.categories.get(getLayoutPosition()).bottom;
                    // The listener must be a WallpaperPickerView.PickerListener, and its chooser a
                    // WallpaperChooser. Anything else throws ClassCastException here.
                    WallpaperPickerView picker = ((WallpaperPickerView.PickerListener) selectListener).picker;
                    WallpaperChooser chooser = (WallpaperChooser) picker.chooseListener;
                    Context context = picker.getContext();
                    // Builds the default wallpaper for the chosen category
                    WidgetConfig config;
                    // Branches on the category's type: 1 gives a bundled asset image, 2 and 3
                    // fixed configs, 4 a random emoji with a random color, and any other value,
                    // such as 5, falls through to WidgetConfig(5).
                    if (type == 1) {
                        config = new WidgetConfig(5, "file:///android_asset/wallpaper/image1.jpg");
                    } else if (type == 2) {
                        config = new WidgetConfig(-1, 5);
                    } else if (type == 3) {
                        config = new WidgetConfig(new TripleValue(Color.parseColor("#1CD6FF"), Color.parseColor("#26E3AB")));
                    } else if (type != 4) {
                        config = new WidgetConfig(5);
                    } else {
                        String[] colors = ColorResources.getColors();
                        // nextInt(44) yields 0..43, so getColors must return at least 44 entries
                        // or this throws ArrayIndexOutOfBoundsException.
                        config = new WidgetConfig(0, ColorResources.getEmoji(context), Color.parseColor(colors[new Random().nextInt(44)]));
                    }
                    chooser.onWallpaperChosen(config);
                }
            });
        }
    }
}
