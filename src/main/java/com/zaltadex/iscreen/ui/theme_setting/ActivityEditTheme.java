/*
 * Runs a full-screen editor for one theme configuration. onCreate parses a WidgetConfig from the
 * "data_service" JSON extra, and the inner ThemeLayout builds the background, clock preview,
 * buttons and widget row from it. Panels opened from the buttons all receive the same themeConfig,
 * this layout and its overlay, so they edit one shared object. Photo backgrounds go from the
 * picker launcher to the uCrop activity under request code 3, and onActivityResult writes the
 * cropped file path into the config. Back first closes an open panel; Done returns the edited
 * config as JSON under the same extra key once an interstitial ad finishes.
 */
package com.zaltadex.iscreen.ui.theme_setting;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.weather.WeatherOverlayView;
import app.colorpicker.ClockView;
import com.google.gson.Gson;
import app.model4.ShapeConfig;
import app.model4.WidgetConfig;
import app.picker2.WidgetContainerView;
import app.res.ColorResources;
import app.theme.AddWidgetPanel;
import app.theme.BackgroundPanel;
import app.theme.EmojiPanel;
import app.theme.FontColorPanel;
import app.theme.PanelBase;
import app.theme.PhotoShufflePanel;
import app.theme.RemoveCardRunnable;
import app.theme.WidgetPanel;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.location.LocationData;
import app.widget.AlarmIconView;
import app.widget.ArcGaugeWidget;
import app.widget.BatteryIconView;
import app.widget.CalendarIconView;
import app.widget.NextEventWidget;
import app.widget.PlaceholderWidget;
import app.widget.ProgressRingWidget;
import app.widget.SettingsIconView;
import app.widget.SpeedWidget;
import app.widget.SunWidget;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.pesonal.adsdk.AdManager;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class ActivityEditTheme extends AppCompatActivity {

    /**
     * Handles the gallery pick by forwarding the chosen image to UCropActivity with a fresh output
     * file. The cropped result comes back through onActivityResult, not through this launcher.
     */
    public final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
        // The timestamp name keeps one pick from overwriting another. The path is kept in a field
        // because onActivityResult reads it after the crop, and onSaveInstanceState preserves it
        // across recreation.
        outputImagePath = AppUtils.getWallpaperLockAltDir(this) + "/" + System.currentTimeMillis() + ".jpg";
        // Entries 0 and 1 of this array set the crop aspect ratio here; ThemeLayout uses entry 2
        // as a top offset for the Cancel and Done buttons.
        int[] k = AppSettings.getSmallSize(this);
        try {
            Uri uri = Uri.fromFile(new File(this.outputImagePath));
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", result.getData().getData());
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", uri);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", k[0]);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", k[1]);
            // Caps the cropped output at 1500 px on each side.
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", 1500);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", 1500);
            intent2.setClass(this, UCropActivity.class);
            intent2.putExtras(bundle);
            // Request code 3 is the only code onActivityResult acts on, so the crop result must
            // use it.
            startActivityForResult(intent2, 3);
        } catch (Exception e) {
            // Fall back to a MediaStore content uri built from the picked item's id
            Cursor u1 = getContentResolver().query(result.getData().getData(), new String[]{MediaStore.Images.ImageColumns._ID}, null, null, null);
            u1.moveToFirst();
            long id = u1.getLong(0);
            // Rebuilds the input as an external-images content uri from the queried id, then
            // repeats the same crop request with that uri.
            Uri u2 = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            u1.close();
            Uri uri = Uri.fromFile(new File(this.outputImagePath));
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", u2);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", uri);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", k[0]);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", k[1]);
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", 1500);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", 1500);
            intent2.setClass(this, UCropActivity.class);
            intent2.putExtras(bundle);
            startActivityForResult(intent2, 3);
        }
    });

    /**
     * Shared, mutable config. The layout and every panel constructed here hold this same
     * reference, so their edits are what Done serializes.
     */
    public WidgetConfig themeConfig;
    public ThemeLayout themeLayout;
    /**
     * Destination file of the current crop; null until the first pick unless restored from saved
     * state.
     */
    public String outputImagePath;

    /**
     * Adds a widget of the given type to the preview and records it in themeConfig.widgetList,
     * unless the row's width units would overflow.
     */
    public final void addWidget(int type) {
        ThemeLayout layout = themeLayout;
        // The widget row holds at most four width units
        if (ColorResources.getShapeType(type) + layout.widgetCount > 4) {
            Toast.makeText(this, R.string.full, Toast.LENGTH_SHORT).show();
        } else {
            // Example: with widgetCount 3, a type whose shape width is 2 gives 5 > 4 and only
            // shows the toast; a width-1 type gives 4 and is added.
            layout.addWidgetView(type);
            // A config parsed from JSON may carry no list yet.
            if (themeConfig.widgetList == null) {
                themeConfig.widgetList = new ArrayList<>();
            }
            themeConfig.widgetList.add(type);
        }
    }

    /**
     * Pushes themeConfig.color into every widget container, then redraws the clock preview text.
     */
    public final void refreshWidgetColors() {
        ThemeLayout layout = themeLayout;
        for (WidgetContainerView widget : layout.widgets) {
            widget.setColorWidget(themeConfig.color);
        }
        layout.refreshColorPreview();
    }

    /**
     * Reloads the background image and rebinds the clock preview with the current config and the
     * screen's smaller dimension.
     */
    public final void refreshBackground() {
        ThemeLayout layout = themeLayout;
        layout.refreshBackgroundImage();
        layout.colorPreview.bind(AppUtils.getScreenMinSize(layout.getContext()), themeConfig);
    }

    /**
     * Root view of the editor. The constructor reads the outer themeConfig, so it must only be
     * built after onCreate has parsed the config. The layout creates each panel on first use and
     * keeps it for reuse.
     */
    public final class ThemeLayout extends RelativeLayout implements WidgetContainerView.RemoveWidgetListener {

        /**
         * The panel opened last; onBackPressed slides this one away when the overlay is visible.
         */
        public PanelBase activePanel;

        public final ArrayList<WidgetContainerView> widgets;
        /**
         * Sum of the shape widths of all added widgets; addWidget compares it against 4.
         */
        public int widgetCount;
        /**
         * Stays null for config types 2 and 4, so code touching it must exclude those types.
         */
        public ImageView backgroundImage;
        public BackgroundPanel imagePanel;
        /**
         * Created only for type 2; the activity's lifecycle methods start and stop its animation
         * through getViewAnimBg.
         */
        public WeatherOverlayView weatherView;
        public PhotoShufflePanel photoPanel;
        public WidgetPanel wallpaperPanel;
        public FontColorPanel shapePanel;
        public AddWidgetPanel effectPanel;
        public EmojiPanel emojiPanel;

        public final View wallpaperButton;
        public final View shapeButton;
        public final View effectButton;

        public final LinearLayout widgetRow;
        public final ClockView colorPreview;
        /**
         * Full-screen view shown while a panel is open; a tap on it acts as back. onBackPressed
         * and the effect button use its visibility as the "panel open" flag.
         */
        public final View overlay;

        public ThemeLayout(Activity context) {
            super(context);
            this.widgets = new ArrayList<>();
            setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            LocationData hourlyWeather = AppSettings.getWeatherData(context);
            // Type selects the background: 2 gets the weather view, 4 gets neither it nor an
            // image, 0 shows the device wallpaper, and the others load from the config in
            // refreshBackgroundImage.
            int type = themeConfig.type;
            if (type != 4 && type != 2) {
                backgroundImage = new ImageView(context);
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(backgroundImage, -1, -1);
            }
            if (type == 2) {
                weatherView = new WeatherOverlayView(context);
                addView(weatherView, -1, -1);
                weatherView.setDataWeather(hourlyWeather);
            } else if (type == 0) {
                try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        // A non-zero check result means not granted. On API 33 and later both
                        // media permissions are required before reading the wallpaper; otherwise
                        // the default image is shown.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != 0
                                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != 0) {
                            backgroundImage.setImageResource(R.drawable.im_bg_def);
                        } else {
                            Drawable drawableWallpaper = WallpaperManager.getInstance(context).getDrawable();
                            if (drawableWallpaper != null) {
                                backgroundImage.setImageDrawable(drawableWallpaper);
                            } else {
                                backgroundImage.setImageResource(R.drawable.im_bg_def);
                            }
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                            backgroundImage.setImageResource(R.drawable.im_bg_def);
                        } else {
                            Drawable drawableWallpaper = WallpaperManager.getInstance(context).getDrawable();
                            if (drawableWallpaper != null) {
                                backgroundImage.setImageDrawable(drawableWallpaper);
                            } else {
                                backgroundImage.setImageResource(R.drawable.im_bg_def);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure reading the wallpaper falls back to the default drawable, so the
                    // preview never stays blank.
                    Log.e("mybgerror6", e.toString());
                    backgroundImage.setImageResource(R.drawable.im_bg_def);
                }
            }
            // Added after the background so the clock preview draws on top of it.
            this.colorPreview = new ClockView(context);
            addView(colorPreview, -1, -1);
            int[] size = AppSettings.getSmallSize(context);
            // Every size below scales with the screen's smaller side. For w = 1080: button width l
            // = 205, padding p = 7, text size t ≈ 41 px, side margin mar = 21.
            int w = AppUtils.getScreenMinSize(context);
            int l = w * 19 / 100;
            TextB cancel = new TextB(context);
            int p = w / 140;
            cancel.setPadding(0, p, 0, p);
            cancel.setText(R.string.cancel);
            // Sets the cancelled result first, then goes through this activity's back handling.
            cancel.setOnClickListener(v -> {
                setResult(RESULT_CANCELED);
                onBackPressed();
            });
            cancel.setGravity(Gravity.CENTER_HORIZONTAL);
            float t = w * 3.8f / 100f;
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
            cancel.setTextColor(Color.parseColor("#a0000000"));
            cancel.setBackgroundResource(R.drawable.sel_tv_done_wallpaper);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(l, ViewGroup.LayoutParams.WRAP_CONTENT);
            int mar = w / 50;
            int mar2 = w / 200;
            // Places the buttons a small gap below the offset in entry 2 of the getSmallSize
            // array.
            int top = mar2 + size[2];
            r.setMargins(mar, top, 0, 0);
            addView(cancel, r);

            TextB save = new TextB(context);
            save.setPadding(0, p, 0, p);
            save.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
            save.setText(R.string.done);
            // The result is only set after the interstitial ad callback runs; then the current
            // themeConfig is serialized under the same key onCreate reads.
            save.setOnClickListener(v -> AdManager.getInstance(ActivityEditTheme.this).showInterstitialAd(ActivityEditTheme.this, () -> {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("data_service", new Gson().toJson(themeConfig));
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                    , AdManager.clickAdSetting));
            save.setGravity(Gravity.CENTER_HORIZONTAL);
            save.setTextColor(Color.parseColor("#a0000000"));
            save.setBackgroundResource(R.drawable.sel_tv_done_wallpaper);
            RelativeLayout.LayoutParams r1 = new RelativeLayout.LayoutParams(l, ViewGroup.LayoutParams.WRAP_CONTENT);
            r1.addRule(21);
            r1.setMargins(0, mar2 + size[2], mar, 0);
            addView(save, r1);
            int h = w / 20;
            // Each call adds a full-width block inset by h on both sides. For w = 1080: this one
            // is 86 px high at top 211, and the shape button is 237 px high at top 315.
            wallpaperButton = createDivider(w * 8 / 100, (int) (w * 19.6f / 100f), h);
            // Builds the panel once and reuses it, then fades the other two buttons.
            wallpaperButton.setOnClickListener(v -> {
                if (wallpaperPanel == null) {
                    wallpaperPanel = new WidgetPanel(ActivityEditTheme.this, themeConfig, this, ThemeLayout.this.overlay);
                }
                activePanel = wallpaperPanel;
                wallpaperPanel.show2();
                fadeOtherButtons(v);
            });
            shapeButton = createDivider(w * 22 / 100, (int) (w * 29.2f / 100f), h);
            shapeButton.setOnClickListener(v -> {
                if (shapePanel == null) {
                    shapePanel = new FontColorPanel(ActivityEditTheme.this, themeConfig, this, ThemeLayout.this.overlay);
                }
                activePanel = shapePanel;
                shapePanel.show2();
                fadeOtherButtons(v);
            });
            widgetRow = new LinearLayout(context);
            // The id lets the effect button's ALIGN_TOP and ALIGN_BOTTOM rules refer to this row.
            widgetRow.setId(68455);
            widgetRow.setOrientation(LinearLayout.HORIZONTAL);
            widgetRow.setGravity(Gravity.CENTER);
            // Animates the row's layout changes over 550 ms when widgets are added or removed.
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            layoutTransition.setDuration(550L);
            widgetRow.setLayoutTransition(layoutTransition);
            // For w = 1080 the row is 248 px high and starts 574 px from the top.
            RelativeLayout.LayoutParams paramRow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w * 23 / 100);
            paramRow.setMargins(0, (int) (w * 53.2f / 100f), 0, 0);
            addView(widgetRow, paramRow);

            effectButton = new View(getContext());
            effectButton.setBackgroundResource(R.drawable.bg_view_setting);
            effectButton.setOnClickListener(v -> {
                // Opens only when no panel is showing. It then switches every widget to its
                // panel-open background so the widgets stand out.
                if (ThemeLayout.this.overlay.getVisibility() != View.VISIBLE) {
                    if (effectPanel == null) {
                        effectPanel = new AddWidgetPanel(ActivityEditTheme.this, themeConfig, this, ThemeLayout.this.overlay);
                    }
                    activePanel = effectPanel;
                    effectPanel.show2();
                    fadeOtherButtons(v);
                    for(WidgetContainerView wight:widgets) {
                        wight.setBgWidget(true);
                    }
                }
            });
            RelativeLayout.LayoutParams paramBtn3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paramBtn3.setMargins(h, 0, h, 0);
            paramBtn3.addRule(RelativeLayout.ALIGN_TOP, widgetRow.getId());
            paramBtn3.addRule(RelativeLayout.ALIGN_BOTTOM, widgetRow.getId());
            // Inserted just below the widget row, so the row's widgets stay clickable above this
            // full-row button.
            addView(effectButton, indexOfChild(widgetRow), paramBtn3);

            overlay = new View(context);
            overlay.setVisibility(View.GONE);
            overlay.setOnClickListener(v -> onBackPressed());
            // Inserted at the row's index again, so the stacking order is effect button, overlay,
            // widget row. The overlay therefore covers the buttons beneath it but not the widgets
            // or the two bottom icons added later.
            addView(overlay, indexOfChild(widgetRow), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Binds the preview only after the overlay and row exist.
            colorPreview.bind(AppUtils.getScreenMinSize(context), themeConfig);
            if (themeConfig.widgetList != null && !themeConfig.widgetList.isEmpty()) {
                // Rebuilds saved widgets through addWidgetView directly, so widgetCount is
                // restored without the limit check and the list is not appended again.
                for (int id : themeConfig.widgetList) {
                    addWidgetView(id);
                }
            }
            // Runs after backgroundImage has been created, and only touches it for types that
            // created it.
            refreshBackgroundImage();
            int l1 = w * 12 / 100;
            int pt = w * 2 / 100;
            ImageView imagePhoto = new ImageView(context);
            imagePhoto.setPadding(pt, pt, pt, pt);
            imagePhoto.setBackgroundResource(R.drawable.sel_im_action);
            imagePhoto.setColorFilter(Color.WHITE);
            imagePhoto.setOnClickListener(v -> {
                // The icon's action follows the type: 1 opens the gallery picker, 3 the background
                // panel, 4 the emoji panel and 5 the photo shuffle panel.
                int t2 = themeConfig.type;
                if (t2 == 1) {
                    AppUtils.launchImagePicker(imagePickerLauncher);
                } else if (t2 == 3) {
                    showImagePanel();
                } else if (t2 == 4) {
                    if (emojiPanel == null) {
                        emojiPanel = new EmojiPanel(ActivityEditTheme.this, themeConfig, this, overlay);
                    }
                    activePanel = emojiPanel;
                    emojiPanel.show2();
                } else if (t2 == 5) {
                    if (photoPanel == null) {
                        photoPanel = new PhotoShufflePanel(ActivityEditTheme.this, themeConfig, this, overlay, new ThemeSettingCallback(this));
                    }
                    activePanel = photoPanel;
                    photoPanel.show2();
                }
            });
            RelativeLayout.LayoutParams paramImageMedia = new RelativeLayout.LayoutParams(l1, l1);
            paramImageMedia.addRule(12);
            int mar3 = w / 15;
            // Both bottom icons are l1 square (129 px for w = 1080) and sit w / 7 above the bottom
            // edge, mar3 in from their side.
            paramImageMedia.setMargins(mar3, 0, 0, w / 7);
            addView(imagePhoto, paramImageMedia);

            ImageView textColor = new ImageView(context);
            textColor.setPadding(pt, pt, pt, pt);
            textColor.setBackgroundResource(R.drawable.sel_im_action);
            textColor.setColorFilter(Color.WHITE);
            textColor.setOnClickListener(v -> showImagePanel());
            RelativeLayout.LayoutParams paramColorText = new RelativeLayout.LayoutParams(l1, l1);
            paramColorText.addRule(ALIGN_PARENT_BOTTOM);
            paramColorText.addRule(ALIGN_PARENT_END);
            paramColorText.setMargins(0, 0, mar3, w / 7);
            addView(textColor, paramColorText);
            // Shows only the icons that have a matching action; types other than 1, 3, 4 and 5
            // hide both.
            int t2 = themeConfig.type;
            if (t2 == 1 || t2 == 5) {
                imagePhoto.setImageResource(R.drawable.ic_category_photo);
                textColor.setVisibility(View.GONE);
            } else if (t2 == 3) {
                imagePhoto.setImageResource(R.drawable.ic_category_color);
                textColor.setVisibility(View.GONE);
            } else if (t2 == 4) {
                imagePhoto.setImageResource(R.drawable.ic_category_emoji);
                textColor.setImageResource(R.drawable.ic_category_color);
            } else {
                imagePhoto.setVisibility(View.GONE);
                textColor.setVisibility(View.GONE);
            }
        }

        /**
         * Adds the shape width before building the view, so a type outside 0–9 is still counted
         * and added as an empty container without a child widget.
         */
        public final void addWidgetView(int type) {
            int c = ColorResources.getShapeType(type);
            widgetCount += c;
            WidgetContainerView widgetContainer = new WidgetContainerView(getContext());
            widgetContainer.setRemoveWidgetResult(this);
            int col = themeConfig.color;
            int n = AppUtils.getScreenMinSize(widgetContainer.getContext());
            // For n = 1080: a width-1 widget is 205×205, a wider one 453×205, each with 21 px
            // margins.
            int n2 = n * 19 / 100;
            int w3 = n * 42 / 100;
            int h = n / 50;
            switch (type) {
                case 0:
                    widgetContainer.widget = new BatteryIconView(widgetContainer.getContext());
                    break;
                case 1:
                    widgetContainer.widget = new CalendarIconView(widgetContainer.getContext());
                    break;
                case 2:
                    widgetContainer.widget = new SettingsIconView(widgetContainer.getContext());
                    break;
                case 3:
                    widgetContainer.widget = new SunWidget(widgetContainer.getContext());
                    break;
                case 4:
                    widgetContainer.widget = new ArcGaugeWidget(widgetContainer.getContext());
                    break;
                case 5:
                    widgetContainer.widget = new PlaceholderWidget(widgetContainer.getContext());
                    break;
                case 6:
                    widgetContainer.widget = new SpeedWidget(widgetContainer.getContext());
                    break;
                case 7:
                    widgetContainer.widget = new NextEventWidget(widgetContainer.getContext());
                    break;
                case 8:
                    widgetContainer.widget = new ProgressRingWidget(widgetContainer.getContext());
                    break;
                case 9:
                    widgetContainer.widget = new AlarmIconView(widgetContainer.getContext());
                    break;
            }
            if (widgetContainer.widget != null) {
                widgetContainer.setColorWidget(col);
                widgetContainer.widget.setId(55);
                RelativeLayout.LayoutParams p;
                if (c == 1) {
                    p = new RelativeLayout.LayoutParams(n2, n2);
                } else {
                    p = new RelativeLayout.LayoutParams(w3, n2);
                }
                p.setMargins(h, h, h, h);
                widgetContainer.addView(widgetContainer.widget, p);
                // The remove button is a square of n / 20 on top of the widget; taps on it report
                // back through this layout as the RemoveWidgetListener.
                widgetContainer.addView(widgetContainer.removeButton, n / 20, n / 20);
            }
            // Matches the panel state, so a widget added while a panel is open gets the same
            // highlighted background as the others.
            widgetContainer.setBgWidget(overlay.getVisibility() == VISIBLE);
            widgetRow.addView(widgetContainer, -2, -2);
            widgets.add(widgetContainer);
        }

        /**
         * Returns a full-width block, inset by h on both sides, with the given height and top
         * margin. It is already added to this layout, so callers only attach listeners.
         */
        public final View createDivider(int height, int top, int h) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.bg_view_setting);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            param.setMargins(h, top, h, 0);
            addView(view, param);
            return view;
        }

        /**
         * Lazily creates the background panel and makes it the active one; shared by the type-3
         * icon and the colour icon.
         */
        public final void showImagePanel() {
            if (imagePanel == null) {
                imagePanel = new BackgroundPanel(ActivityEditTheme.this, themeConfig, this, overlay);
            }
            activePanel = imagePanel;
            imagePanel.show2();
        }

        /**
         * With no background model, the image is left unchanged. Type 5 with no paths shows the
         * default drawable and returns. Otherwise, outside types 2 and 4, the first path is loaded
         * with Glide, or, when there are no paths, a gradient is built from colorList and angle.
         */
        public final void refreshBackgroundImage() {
            ShapeConfig model = themeConfig.background;
            if (model != null) {
                if (themeConfig.type == 5) {
                    if (model.pathList == null) {
                        model.pathList = new ArrayList<>();
                    }
                    if (model.pathList.isEmpty()) {
                        Glide.with(this).load(R.drawable.im_bg_def).into(backgroundImage);
                        return;
                    }
                }
                if (themeConfig.type != 4 && themeConfig.type != 2) {
                    if (model.pathList != null && !model.pathList.isEmpty()) {
                        Glide.with(this).load(model.pathList.get(0)).into(backgroundImage);
                    } else if (model.colorList != null && !model.colorList.isEmpty()) {
                        backgroundImage.setImageDrawable(AppUtils.createGradientDrawable(model.colorList, model.angle));
                    }
                }
            }
        }

        /**
         * Reapplies the preview's own setting colour and reformats its date label from styleDate
         * before redrawing, so changes to that setting object become visible.
         */
        public final void refreshColorPreview() {
            ClockView clockView = colorPreview;
            clockView.textPaint.setColor(clockView.setting.color);
            clockView.label = AppUtils.formatDate(clockView.getContext(), clockView.setting.styleDate);
            clockView.invalidate();
        }

        /**
         * Fades every button except the tapped one to alpha 0 over 450 ms; onBackPressed restores
         * all three to 1.
         */
        public final void fadeOtherButtons(View additionalView) {
            if (additionalView != wallpaperButton) {
                wallpaperButton.animate().alpha(0).setDuration(450).start();
            }
            if (additionalView != shapeButton) {
                shapeButton.animate().alpha(0).setDuration(450).start();
            }
            if (additionalView != effectButton) {
                effectButton.animate().alpha(0).setDuration(450).start();
            }
        }

        /**
         * Null unless the config type is 2.
         */
        public WeatherOverlayView getViewAnimBg() {
            return weatherView;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending crop destination if the activity is recreated while the cropper is in
        // front.
        outState.putString("output_image_path", this.outputImagePath);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.outputImagePath = savedInstanceState.getString("output_image_path");
        }
        // Lays content out behind transparent status and navigation bars so the preview fills the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        String serviceJSON = getIntent().getStringExtra("data_service");
        if (serviceJSON != null && !serviceJSON.isEmpty()) {
            try {
                // A parse failure closes the editor at once, because every view depends on
                // themeConfig.
                this.themeConfig = (WidgetConfig) new Gson().fromJson(serviceJSON, new ConfigTypeToken().getType());
            } catch (Exception ignored) {
                finish();
                return;
            }
        }
        if (this.themeConfig == null) {
            finish();
            return;
        }
        // Must follow the parse, since the layout's constructor reads themeConfig.
        this.themeLayout = new ThemeLayout(ActivityEditTheme.this);
        setContentView(themeLayout);
        // Preloads the interstitial that the Done button shows, using the first id from each of
        // the four id arrays.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

    }

    @Override
    public final void onDestroy() {
        // Checks for null because onCreate can finish before the layout exists.
        if(themeLayout != null && themeLayout.getViewAnimBg() != null) themeLayout.getViewAnimBg().updateParticles();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the weather view's animation while the activity is hidden; onResume restarts it.
        if(themeLayout.getViewAnimBg() != null) themeLayout.getViewAnimBg().stopAnimation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(themeLayout.getViewAnimBg() != null) themeLayout.getViewAnimBg().startAnimation();
    }

    /**
     * Resets every widget's background first. A visible overlay means a panel is open, so back
     * only closes that panel; otherwise the back ad runs with the default back action as its
     * continuation.
     */
    @Override
    public final void onBackPressed() {
        boolean b = false;
        for (WidgetContainerView layoutWidget : themeLayout.widgets) {
            layoutWidget.setBgWidget(false);
        }
        if (themeLayout.overlay.getVisibility() == View.VISIBLE) {
            b = true;
            PanelBase currentPanel = themeLayout.activePanel;
            currentPanel.overlay.setVisibility(View.GONE);
            // Slides the card down by its own height over 500 ms, then RemoveCardRunnable gets the
            // panel when the animation ends.
            currentPanel.card.animate().translationY(currentPanel.card.getHeight()).setDuration(500L)
                    .withEndAction(new RemoveCardRunnable(currentPanel)).start();
            // Restores the buttons that fadeOtherButtons faded.
            themeLayout.wallpaperButton.animate().alpha(1f).setDuration(450).start();
            themeLayout.shapeButton.animate().alpha(1f).setDuration(450).start();
            themeLayout.effectButton.animate().alpha(1f).setDuration(450).start();
        }

        if (!b) {
            AdManager.getInstance(ActivityEditTheme.this).showBackInterstitialAd(ActivityEditTheme.this, ActivityEditTheme.super::onBackPressed, AdManager.backAdSetting);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request (code 3) with a success result changes the config.
        if (resultCode == RESULT_OK && requestCode == 3) {
            String path = this.outputImagePath;
            ShapeConfig model = this.themeConfig.background;
            if (model != null) {
                int t = this.themeConfig.type;
                // Type 1 holds a single photo, so the list is cleared and then given the new path.
                if (t == 1) {
                    if (model.pathList == null) {
                        model.pathList = new ArrayList<>();
                    } else {
                        model.pathList.clear();
                    }
                    model.pathList.add(path);
                    themeLayout.refreshBackgroundImage();
                } else if (t == 5) {
                    // Type 5 accumulates photos and then tells the open shuffle panel's list that
                    // a row was inserted at the list size.
                    model.addPath(path);
                    ShapeConfig panelModel = themeLayout.photoPanel.model.background;
                    if (panelModel.pathList == null) {
                        panelModel.pathList = new ArrayList<>();
                    }
                    themeLayout.photoPanel.adapter.notifyItemInserted(panelModel.pathList.size());
                    themeLayout.refreshBackgroundImage();
                }
            }
        }
    }
}
