/*
 * Builds the layout settings screen in code: a native ad, an icon section with live-preview size
 * sliders and a label color picker, switches for the navigation bar, phone-8 style and notch, and
 * a light/dark theme picker with an automatic mode. Each control writes its value to the shared
 * preferences file and broadcasts a setting_change intent carrying a numeric data_id_notification.
 * Moving a slider only updates the preview through onProgressChanged; the value is saved and
 * broadcast in onSeekStopped. Theme changes and the notch switch cast the host field to
 * ActivityChangeLayout, so host must be set before the user can trigger them.
 */
package app.callback;

import app.passcode.ColorSeekBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pesonal.adsdk.AdManager;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.custom.ViewSwitch;
import com.zaltadex.iscreen.service.ServiceControl;
import com.zaltadex.iscreen.ui.layout.ActivityChangeLayout;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;

import app.widget2.ColorCircleView;
import app.widget2.PhoneIconView;
import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRowView;
import app.widget2.ThemeItemView;

import app.colorpicker.factory.ColorPalette;
import app.colorpicker.renderer.ColorRenderer;
import app.colorpicker.builder.ColorDialogBuilder;

/**
 * Acts as its own seek listener for both sliders and tells them apart by view id: 123 is the icon
 * slider, and any other id is treated as the label slider.
 */
public final class AppearanceSettingsView extends PermissionSettingsView implements ColorSeekBar.SeekListener {
    /**
     * Used as the zero width of the weighted theme options, so the weights split the row evenly.
     */
    public static final int ZERO = 0;

    public final ColorSeekBar iconSizeSeekBar;
    public final ColorSeekBar labelSizeSeekBar;
    public final ColorCircleView colorPreview;
    public final PhoneIconView iconPreview;
    public final ThemeItemView lightThemeOption;
    public final ThemeItemView darkThemeOption;
    public final SwitchRowView notchSwitch;

    /**
     * Current icon size, kept in step with the icon slider: progress p maps to p / 100 + 14, so
     * the 0..200 range gives 14..16.
     */
    public float iconSize;
    /**
     * Current label size; progress 0..100 maps to 2.5..3.5.
     */
    public float labelSize;
    /**
     * While true, the manual light and dark options ignore clicks and are faded to half opacity.
     */
    public boolean autoTheme;

    /**
     * Not assigned here; it must hold an ActivityChangeLayout before the notch switch is turned on
     * or a theme changes, because those paths cast it.
     */
    public NativeAdHost host;

    public AppearanceSettingsView(View nativeAd, Activity context) {
        super(context);

        // True means the light theme, matching setThemeLauncher(true) in the light option's click
        // handler; it picks text, divider and slider colors below.
        boolean lightTheme = AppSettings.isThemeLauncher(context);
        setTitle(R.string.layout);
        addView(nativeAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Loads a native ad into the added view's container, with its shimmer layout as
        // placeholder, passing the first id from each of four network id arrays.
        AdManager.getInstance(context).showNativeAd(nativeAd.findViewById(R.id.native_container), nativeAd.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);

        LinearLayout iconSection = createSection(4);
        iconSection.setGravity(Gravity.CENTER_HORIZONTAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // All sizes derive from screen width; on a 1080 px screen the sliders are 1080 / 7 = 154
        // px high.
        int seekBarHeight = screenWidth / 7;

        addSectionTitle(iconSection, R.string.icon, lightTheme);
        iconPreview = new PhoneIconView(context);
        // The preview box is 23% by 24.4% of width, e.g. about 248 by 263 px at 1080 px.
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams((int) (23 * screenWidth / 100f), (int) (24.4f * screenWidth / 100f));
        iconLp.setMargins(0, screenWidth / 40, 0, screenWidth / 50);
        iconSection.addView(iconPreview, iconLp);

        TextM iconTitle = new TextM(context);
        iconTitle.setText(R.string.icon);
        iconTitle.setTextColor(Color.BLACK);
        // Text size is 3% of width in raw pixels, about 32 px at 1080.
        iconTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (3 * screenWidth) / 100);
        iconTitle.setPadding(screenWidth / 25, screenWidth / 80, screenWidth / 25, 0);
        iconSection.addView(iconTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        iconSize = AppSettings.getIconSize(context);
        iconSizeSeekBar = new ColorSeekBar(context);
        iconSizeSeekBar.setId(123);
        iconSizeSeekBar.setMax(200);
        // Inverse of onProgressChanged: a stored size of 15 gives progress (15 - 14) * 100 = 100,
        // the slider midpoint; the long cast drops fractions of a hundredth.
        iconSizeSeekBar.setProgress((long) ((iconSize - 14) * 100));
        // Refreshes the bar so it shows the progress set directly above.
        iconSizeSeekBar.updateProgressView();
        iconSizeSeekBar.setOnSeekBarChange(this);
        iconSection.addView(iconSizeSeekBar, ViewGroup.LayoutParams.MATCH_PARENT, seekBarHeight);

        TextM labelTitle = new TextM(context);
        labelTitle.setText(R.string.label);
        labelTitle.setTextColor(Color.BLACK);
        labelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (3 * screenWidth) / 100);
        labelTitle.setPadding(screenWidth / 25, screenWidth / 80, screenWidth / 25, 0);
        LinearLayout.LayoutParams labelTitleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelTitleLp.setMargins(0, screenWidth / 80, 0, 0);
        iconSection.addView(labelTitle, labelTitleLp);

        labelSize = AppSettings.getLabelSize(context);
        labelSizeSeekBar = new ColorSeekBar(context);
        labelSizeSeekBar.setId(124);
        labelSizeSeekBar.setMax(100);
        // A stored label size of 3.0 gives (3.0 - 2.5) * 100 = 50, the midpoint of this slider.
        labelSizeSeekBar.setProgress((long) ((labelSize - 2.5f) * 100));
        labelSizeSeekBar.updateProgressView();
        labelSizeSeekBar.setOnSeekBarChange(this);
        iconSection.addView(labelSizeSeekBar, ViewGroup.LayoutParams.MATCH_PARENT, seekBarHeight);

        LinearLayout colorSection = new LinearLayout(context);
        colorSection.setOrientation(LinearLayout.HORIZONTAL);
        colorSection.setGravity(Gravity.CENTER_VERTICAL);
        // Shared height for the color row and every switch row, 14% of width (151 px at 1080).
        int rowHeight = 14 * screenWidth / 100;
        LinearLayout.LayoutParams colorLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        colorLp.setMargins(0, 0, screenWidth / 50, screenWidth / 50);
        iconSection.addView(colorSection, colorLp);

        TextM colorTitle = new TextM(context);
        colorTitle.setText(R.string.color_label);
        colorTitle.setTextColor(Color.BLACK);
        colorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (3 * screenWidth) / 100);
        colorTitle.setPadding(screenWidth / 25, screenWidth / 80, screenWidth / 25, 0);
        colorSection.addView(colorTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        colorPreview = new ColorCircleView(context);
        // The preview circle is square, row height wide and full row height tall, while the
        // weighted title takes the remaining width.
        colorSection.addView(colorPreview, rowHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        colorPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create the builder with required paramaters
                ColorDialogBuilder colorDialogBuilder = new ColorDialogBuilder(getContext());
                colorDialogBuilder.setTitle(getContext().getString(R.string.choose_color));
                ColorRenderer colorRenderer = ColorPalette.createRenderer(1);
                colorDialogBuilder.pickerView.setRenderer(colorRenderer);
                colorDialogBuilder.pickerView.setDensity(12);
                colorDialogBuilder.setCompletionCallback(new EmptyCallback());
                // Only the positive button saves: ColorChooserCallback updates this view's
                // preview, stores the color and broadcasts it, while cancel runs an empty
                // listener.
                colorDialogBuilder.setPositiveButton(getContext().getString(R.string.ok_pre), new ColorChooserCallback(AppearanceSettingsView.this));
                colorDialogBuilder.setNegativeButton(getContext().getString(R.string.cancel), new EmptyDialogClickListener());
                // Create the dialog
                Dialog colorDialog = colorDialogBuilder.build();
                colorDialog.show();
            }
        });

        LinearLayout miscSection = createSection(0);
        addSectionTitle(miscSection, R.string.other, lightTheme);

        SwitchRowView navbarSwitch = new SwitchRowView(context);
        boolean isShowNavbar = AppSettings.isShowNavigationBar(context);
        navbarSwitch.setTitleStatus(R.string.show_navigation_bar, isShowNavbar);
        navbarSwitch.setStatusResult(new ViewSwitch.StatusListener() {
            @Override
            public final void onStatusChanged(boolean status) {
                // Saves the new state first, then broadcasts setting_change with id 7.
                getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("show_navigation_bar", status).apply();
                Intent localIntent = new Intent("com.zaltadex.iscreen.setting_change");
                localIntent.putExtra("data_id_notification", 7);
                getContext().sendBroadcast(localIntent);
            }
        });
        LinearLayout.LayoutParams navbarLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        navbarLp.setMargins(0, 0, screenWidth / 50, screenWidth / 50);
        miscSection.addView(navbarSwitch, navbarLp);
        addDivider(miscSection, lightTheme);

        boolean isShowPhone8 = AppSettings.isStylePhone8(context);
        SwitchRowView style8Switch = new SwitchRowView(context);
        style8Switch.setTitleStatus(R.string.style_phone_8, isShowPhone8);
        style8Switch.setStatusResult(new ViewSwitch.StatusListener() {
            @Override
            public final void onStatusChanged(boolean status) {
                // Same pattern as the navigation bar switch, broadcasting id 8 instead.
                getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("style_phone_8", status).apply();
                Intent localIntent = new Intent("com.zaltadex.iscreen.setting_change");
                localIntent.putExtra("data_id_notification", 8);
                getContext().sendBroadcast(localIntent);
            }
        });
        LinearLayout.LayoutParams style8Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        style8Lp.setMargins(0, 0, screenWidth / 50, screenWidth / 50);
        miscSection.addView(style8Switch, style8Lp);
        addDivider(miscSection, lightTheme);

        notchSwitch = new SwitchRowView(context);
        // Read straight from preferences with false as default, while the other switches read
        // through AppSettings.
        boolean viewNotch = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("view_notch", false);
        notchSwitch.setTitleStatus(R.string.notch, viewNotch);
        notchSwitch.setStatusResult(new ViewSwitch.StatusListener() {
            @Override
            public final void onStatusChanged(boolean isChecked) {
                // Turning the notch on needs both overlay permission and the accessibility
                // service; if either is missing the host's permission dialog is shown, the switch
                // is reset to off and nothing is saved. Turning it off always goes through.
                if (isChecked && (!DeviceAppHelper.hasOverlayPermission(getContext()) || !DeviceAppHelper.isAccessibilityEnabled(getContext()))) {
                    ((ActivityChangeLayout) host).permissionDialog.show();
                    notchSwitch.setStatus(false);
                    return;
                }

                getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("view_notch", isChecked).apply();

                // After saving, ServiceControl is started with id 26, using the host activity as
                // the context.
                Context context = (ActivityChangeLayout) host;
                Intent localIntent = new Intent(context, ServiceControl.class);
                localIntent.putExtra("data_id_notification", 26);
                context.startService(localIntent);
            }
        });
        LinearLayout.LayoutParams notchLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        notchLp.setMargins(0, 0, screenWidth / 50, screenWidth / 50);
        miscSection.addView(notchSwitch, notchLp);

        LinearLayout themeSection = createSection(ZERO);
        addSectionTitle(themeSection, R.string.theme, lightTheme);

        LinearLayout themeSelector = new LinearLayout(context);
        themeSelector.setOrientation(LinearLayout.HORIZONTAL);
        themeSection.addView(themeSelector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dark theme recolors the plain titles and sliders created above; section titles and
        // dividers already got their colors from the lightTheme argument.
        if (!lightTheme) {
            iconTitle.setTextColor(Color.WHITE);
            labelTitle.setTextColor(Color.WHITE);
            colorTitle.setTextColor(Color.WHITE);
            iconSizeSeekBar.setDarkStyle();
            labelSizeSeekBar.setDarkStyle();
            iconSizeSeekBar.setColorSeekbar(Color.WHITE);
            labelSizeSeekBar.setColorSeekbar(Color.WHITE);
        }

        lightThemeOption = new ThemeItemView(context);
        lightThemeOption.bindPreview(R.string.light, R.drawable.im_theme_light);
        lightThemeOption.setImChoose(lightTheme);
        // Zero width with weight 1 on both options gives each half the row.
        themeSelector.addView(lightThemeOption, new LinearLayout.LayoutParams(ZERO, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        darkThemeOption = new ThemeItemView(context);
        darkThemeOption.bindPreview(R.string.dark, R.drawable.im_theme_dark);
        darkThemeOption.setImChoose(!lightTheme);
        themeSelector.addView(darkThemeOption, new LinearLayout.LayoutParams(ZERO, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        lightThemeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while auto theme is on, so a manual choice cannot override the automatic
                // one.
                if (autoTheme) return;

                darkThemeOption.setImChoose(false);
                lightThemeOption.setImChoose(true);

                AppSettings.setThemeLauncher(getContext(), true);
                // Broadcasts the change, notifies the service and finishes the host with
                // RESULT_OK.
                notifyAndFinish();
            }
        });

        darkThemeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoTheme) return;

                lightThemeOption.setImChoose(false);
                darkThemeOption.setImChoose(true);

                AppSettings.setThemeLauncher(getContext(), false);
                notifyAndFinish();
            }
        });

        addDivider(themeSection, lightTheme);

        // Loaded after the click handlers are attached; they read the field at click time, so they
        // still see this value.
        autoTheme = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("auto_theme", false);
        SwitchRowView autoSwitch = new SwitchRowView(context);
        autoSwitch.setTitleStatus(R.string.auto, autoTheme);
        autoSwitch.setStatusResult(new ViewSwitch.StatusListener() {
            @Override
            public final void onStatusChanged(boolean status) {
                // The field is set before the fade so updateThemeAlpha sees the new state.
                autoTheme = status;
                updateThemeAlpha();

                getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("auto_theme", status).apply();
                // Turning auto off only saves the flag; the current theme stays as it is.
                if (!autoTheme) {
                    return;
                }

                boolean dayTime = AppUtils.isDaytime();
                boolean currentTheme = AppSettings.isThemeLauncher(getContext());
                // Changes the theme only when it disagrees with the time of day: enabling auto at
                // night while light is set switches to dark and finishes; if they already match
                // the screen stays open.
                if (dayTime != currentTheme) {
                    AppSettings.setThemeLauncher(getContext(), dayTime);
                    notifyAndFinish();
                }
            }
        });

        LinearLayout.LayoutParams autoLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        autoLp.setMargins(0, 0, screenWidth / 50, screenWidth / 50);
        themeSection.addView(autoSwitch, autoLp);
        // Applies the initial fade once both options exist and autoTheme has been loaded.
        updateThemeAlpha();
    }

    @Override
    public final void onSeekStopped(ColorSeekBar d) {
        // Saving happens only when the user releases the slider, so dragging writes nothing to
        // preferences.
        if (d.getId() == 123) {
            // Both branches broadcast with id 4 under the same extra key; only the value differs.
            broadcastAppSize(iconSize);

            getContext().getSharedPreferences("ioslauncher",
                    Context.MODE_PRIVATE).edit().putFloat("icon_size", iconSize).apply();
        } else {
            broadcastAppSize(labelSize);
            getContext().getSharedPreferences("ioslauncher",
                    Context.MODE_PRIVATE).edit().putFloat("label_size", labelSize).apply();
        }
    }

    @Override
    public final void onProgressChanged(View d, long value) {
        // Progress is in hundredths above the minimum size
        if (d.getId() == 123) {
            // E.g. progress 150 gives 150 / 100 + 14 = 15.5; only the preview updates here.
            iconSize = value / 100f + 14;
            iconPreview.setIconSize(iconSize);
        } else {
            // E.g. progress 30 gives 30 / 100 + 2.5 = 2.8.
            labelSize = value / 100f + 2.5f;
            iconPreview.setTextSize(labelSize);
        }
    }

    /**
     * Shared by both theme options and the auto switch: broadcasts id 5, starts ServiceControl
     * with id 18, then sets RESULT_OK and finishes the host activity; the cast throws unless host
     * is an ActivityChangeLayout.
     */
    public final void notifyAndFinish() {
        Intent intent = new Intent("com.zaltadex.iscreen.setting_change");
        intent.putExtra("data_id_notification", 5);
        getContext().sendBroadcast(intent);

        ActivityChangeLayout activity = (ActivityChangeLayout) host;
        Intent localIntent = new Intent(activity, ServiceControl.class);
        localIntent.putExtra("data_id_notification", 18);
        activity.startService(localIntent);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Fades both theme options to half opacity over 300 ms while auto theme is on, and back to
     * full otherwise; this changes only appearance, as the click handlers check autoTheme
     * themselves.
     */
    public final void updateThemeAlpha() {
        if (autoTheme) {
            lightThemeOption.animate().alpha(0.5f).setDuration(300).start();
            darkThemeOption.animate().alpha(0.5f).setDuration(300).start();
        } else {
            lightThemeOption.animate().alpha(1.0f).setDuration(300).start();
            darkThemeOption.animate().alpha(1.0f).setDuration(300).start();
        }
    }

    /**
     * Adds a 2 px full-width line inset by width/25 on each side (43 px at 1080), light gray for
     * the light theme and dark gray otherwise.
     */
    public final void addDivider(LinearLayout settingSections, boolean theme) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        View view = new View(getContext());
        if (theme) {
            view.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            view.setBackgroundColor(Color.parseColor("#333333"));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        layoutParams.setMargins(screenWidth / 25, 0, screenWidth / 25, 0);
        settingSections.addView(view, layoutParams);
    }

    /**
     * Adds a bold section heading sized 4.4% of width (about 47.5 px at 1080), black on light and
     * white on dark.
     */
    public final void addSectionTitle(LinearLayout iconSection, int labelIcon, boolean theme) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        TextB title = new TextB(getContext());
        title.setText(labelIcon);
        if (theme) {
            title.setTextColor(Color.BLACK);
        } else {
            title.setTextColor(Color.WHITE);
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.4f / 100);
        title.setPadding(screenWidth / 25, screenWidth / 80, screenWidth / 25, 0);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, screenWidth / 50, 0, screenWidth / 50);
        iconSection.addView(title, titleLp);
    }

    /**
     * Puts the id and the size in one bundle and sends it as the setting_change broadcast; it is
     * called with either the icon or the label size.
     */
    public final void broadcastAppSize(float iconSize) {
        Bundle b = new Bundle();
        b.putInt("data_id_notification", 4);
        b.putFloat("data_show_app", iconSize);
        Intent localIntent = new Intent("com.zaltadex.iscreen.setting_change");
        localIntent.putExtras(b);
        getContext().sendBroadcast(localIntent);
    }
}
