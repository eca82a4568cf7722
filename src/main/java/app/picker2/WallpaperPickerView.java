/*
 * Shows the "add new wallpaper" sheet: a close button, a centred title, and a scrolling column
 * that starts with a horizontal category row. About 700 ms after construction the column is
 * filled. One list of WidgetConfig entries is built, then one titled horizontal row is added per
 * section, each keeping only entries whose type matches that section's index. Taps from any row
 * come back through onItemSelected to the chooser stored by setChooseWallpaperResult. That setter
 * must run before any tap, because both the close and select handlers cast that listener to
 * WallpaperChooser.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper.WallpaperChooser;

import app.util2.AppUtils;
import app.model4.TripleValue;
import app.model4.WidgetConfig;
import clockwidget.ClockThemeRenderer;
import app.res.ColorResources;
import app.color.CategoryAdapter;
import app.color.ItemActionListener;
import app.color.SettingItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class WallpaperPickerView extends RelativeLayout implements ItemActionListener {


    /**
     * Must hold a WallpaperChooser. The close handler and onItemSelected cast it, so any other
     * type fails with ClassCastException and null fails with NullPointerException.
     */
    public ChooseWallpaperListener chooseListener;
    /**
     * Stays null until the delayed fill runs. addSection loops over it, so calling addSection
     * earlier throws NullPointerException.
     */
    public ArrayList<WidgetConfig> wallpapers;
    public final LinearLayout contentLayout;
    public WallpaperPickerView(Context context) {
        super(context);

        setBackgroundResource(R.drawable.bg_view_add_wallpaper);

        int min = AppUtils.getScreenMinSize(context);
        // With min = 1080, the close button is 151 px square with 36 px inner padding.
        int controlSize = min * 14 / 100;



        ImageView backImage = new ImageView(context);
        // Fixed id so the title and scroll view can be placed relative to the close button.
        backImage.setId(550);
        int padding = min / 30;
        backImage.setPadding(padding, padding, padding, padding);
        backImage.setImageResource(R.drawable.ic_close_wallpaper);
        LayoutParams params = new LayoutParams(controlSize, controlSize);
        params.addRule(ALIGN_PARENT_END);
        addView(backImage, params);

        backImage.setOnClickListener(v -> {
            WallpaperChooser chooser = (WallpaperChooser) chooseListener;
            ActivitySettingWallpaper wallpaperActivity = chooser.activity;
            // Leaves adding mode: the picker slides back below the screen.
            wallpaperActivity.previewMode = false;
            wallpaperActivity.animateLayoutChange();
            wallpaperActivity.hiddenLayoutSet.applyTo(wallpaperActivity.rootLayout);
        });

        TextView title = new TextB(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 4.2f / 100);
        title.setText(R.string.add_new_wallpaper);

        // MATCH_PARENT height is overridden by the ALIGN_TOP and ALIGN_BOTTOM rules. The title
        // therefore spans exactly the close button's row and is vertically centred there.
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_TOP, backImage.getId());
        params.addRule(ALIGN_BOTTOM, backImage.getId());
        params.addRule(CENTER_HORIZONTAL);

        addView(title, params);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);

        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll area starts under the close button's row and fills the rest of the sheet.
        params.addRule(BELOW, backImage.getId());

        addView(scrollView, params);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = new RecyclerView(context);
        // The category row is the first child of contentLayout, so every section added later
        // appears below it.
        recyclerView.setAdapter(new CategoryAdapter(new PickerListener()));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        contentLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The no-argument Handler posts to the looper of the constructing thread, normally the UI
        // thread, so the views added inside run on that thread.
        new Handler().postDelayed(() -> {
            ArrayList<WidgetConfig> wallpapers = new ArrayList<>();
            // Entries keep insertion order. Each section later filters this list by type, so the
            // order here is also the order within a section.
            wallpapers.add(new WidgetConfig(5, "file:///android_asset/wallpaper/image1.jpg"));
            wallpapers.add(new WidgetConfig(2, "file:///android_asset/wallpaper/image2.jpg"));
            wallpapers.add(new WidgetConfig(3, "file:///android_asset/wallpaper/image3.jpg"));
            wallpapers.add(new WidgetConfig(4, "file:///android_asset/wallpaper/image4.jpg"));
            wallpapers.add(new WidgetConfig(5, "file:///android_asset/wallpaper/image5.jpg"));
            wallpapers.add(new WidgetConfig(0, "file:///android_asset/wallpaper/image6.jpg"));
            wallpapers.add(new WidgetConfig(1, "file:///android_asset/wallpaper/image7.jpg"));
            wallpapers.add(new WidgetConfig(2, "file:///android_asset/wallpaper/image8.jpg"));

            wallpapers.add(new WidgetConfig(-1, 5));
            // Adds one entry per gradient palette, however many palettes the renderer returns.
            List<TripleValue> list = ClockThemeRenderer.getGradientPalettes();
            for (TripleValue values : list) {
                WidgetConfig widgetConfig = new WidgetConfig(values);
                wallpapers.add(widgetConfig);
            }

            String[] colors = ColorResources.getColors();
            // nextInt(44) picks an index from 0 to 43, so getColors must return at least 44
            // entries. Each emoji entry gets a fresh random background colour every time the sheet
            // is built.
            wallpapers.add(new WidgetConfig(0,  ColorResources.getEmoji(context), Color.parseColor(colors[new Random().nextInt(44)])));
            wallpapers.add(new WidgetConfig(7,  ColorResources.getEmoji(context),
                    Color.parseColor(colors[new Random().nextInt(44)])));
            wallpapers.add(new WidgetConfig(1,ColorResources.getEmoji(context),  Color.parseColor(colors[new Random().nextInt(44)])));
            wallpapers.add(new WidgetConfig(2,ColorResources.getEmoji(context),  Color.parseColor(colors[new Random().nextInt(44)])));
            wallpapers.add(new WidgetConfig(3,ColorResources.getEmoji(context),  Color.parseColor(colors[new Random().nextInt(44)])));
            wallpapers.add(new WidgetConfig(4,ColorResources.getEmoji(context),  Color.parseColor(colors[new Random().nextInt(44)])));
            wallpapers.add(new WidgetConfig(5,ColorResources.getEmoji(context),  Color.parseColor(colors[new Random().nextInt(44)])));

            // Must be stored before the addSection calls below, which read this field rather than
            // the local list.
            this.wallpapers = wallpapers;
            // Sections appear in the order wallpaper, colors, weather, emoji, matching type
            // indices 1, 3, 2 and 4. Entries with any other type are never shown.
            addSection(R.string.wallpaper, 1, this);
            addSection(R.string.colors, 3,this);
            addSection(R.string.weather, 2,this);
            addSection(R.string.emoji, 4,this);

            // Empty spacer of min / 10 (108 px at 1080) so the last row can scroll clear of the
            // sheet's bottom edge.
            contentLayout.addView(new View(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenMinSize(getContext())/10  );


        }, 700);
    }

    /**
     * Adds a title and then a horizontal row to contentLayout, showing only the entries whose type
     * equals catIndex, in list order. If nothing matches, the title is still added above an empty
     * row.
     */
    public final void addSection(int titleR, int catIndex, ItemActionListener listener) {
        ArrayList<WidgetConfig> wallpapers = new ArrayList<>();
        for (WidgetConfig config : this.wallpapers) {
            if (config.type == catIndex) {
                wallpapers.add(config);
            }
        }

        int min = AppUtils.getScreenMinSize(getContext());

        // With min = 1080, padding2 is 32. The title gets 64 px on the left, 16 px on top and 32
        // px on the right.
        int padding2 = min*3/100;
        TextView title = new TextB(getContext());
        title.setText(titleR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 4.9f / 100);
        title.setTextColor(Color.parseColor("#222222"));
        title.setPadding(padding2 * 2, padding2 /2, padding2, 0);
        contentLayout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = new RecyclerView(getContext());


        // Each row gets its own filtered copy and its section index. Item taps reach listener,
        // which is this picker when called from the delayed fill.
        recyclerView.setAdapter(new SettingItemAdapter(catIndex, wallpapers, listener));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));

        contentLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called with a WallpaperChooser before the user taps close or picks an item.
     */
    public void setChooseWallpaperResult(ChooseWallpaperListener chooseWallpaperListener) {
        this.chooseListener = chooseWallpaperListener;
    }



    /**
     * The category row's tap handler, which reaches the chooser through this picker.
     */
    public final class PickerListener implements CategoryAdapter.WallpaperSelectListener {
        /**
         * Gives the category adapter's listener a handle on the enclosing picker.
         */
        public final WallpaperPickerView picker = WallpaperPickerView.this;
    }

    /**
     * Forwards the tapped entry straight to the chooser. The cast requires chooseListener to be a
     * WallpaperChooser.
     */
    @Override
    public void onItemSelected(WidgetConfig widgetConfig) {
        ((WallpaperChooser) chooseListener).onWallpaperChosen(widgetConfig);
    }

    /**
     * Deletion requests from the rows are ignored here.
     */
    @Override
    public void onItemDeleted(WidgetConfig widgetConfig) {

    }


}
