/*
 * Builds the notification settings screen: an illustration, a native ad, and then a section of
 * rows that toggle notifications, vibration and time format, open the resize picker and a color
 * dialog, and cycle the temperature and wind units. Choices are written through AppSettings or
 * straight to the "ioslauncher" shared preferences. Changes that affect the visible notification
 * start the service through notificationActivity with an intent from createServiceIntent: code 9
 * for enabling and code 10 for appearance. The inherited allGranted flag gates the enable,
 * vibration, time-format and resize rows, and updateRowStates shows the permission panel and dims
 * the list while permissions are missing.
 */
package app.notificationsettings;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;


import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.notification.ActivityNotification;

import app.util2.AppSettings;

import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRow;
import app.widget2.SizeColorView;


import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.AdManager;

import app.colorpicker.builder.ColorDialogBuilder;

import app.colorpicker.factory.ColorPalette;
import app.colorpicker.renderer.ColorRenderer;

public final class NotificationSettingsView extends PermissionSettingsView {
    public static final int DEFAULT_VALUE = 0;

    public final LinearLayout settingsList;
    public final SizeColorView resizePicker;
    /**
     * Not set in this constructor, so it must be assigned before any row that starts the service
     * is used, or those handlers fail.
     */
    public ActivityNotification notificationActivity;
    /**
     * Host passed to resizePicker.show; it is also not set in this class.
     */
    public RelativeLayout resizeContainer;

    public NotificationSettingsView(View adView, Activity activity) {
        super(activity);

        setTitle(R.string.notification_setting);

        // Holds the display width in pixels, and every size below is a fraction of it; for example
        // a 1080 px width gives rows of 1080 / 7 = 154 px.
        int screenMinSize = getResources().getDisplayMetrics().widthPixels;
        int itemHeight = screenMinSize / 7;

        ImageView notificationIllustration = new ImageView(activity);
        // With a 1080 px width the illustration is 526 px tall (48.76 %), with side margins of 43,
        // a top margin of 36 and a bottom margin of 54 px.
        LinearLayout.LayoutParams illustrationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((screenMinSize * 48.76f) / 100));
        ((ViewGroup.MarginLayoutParams) illustrationParams).setMargins(screenMinSize / 25,
                screenMinSize / 30, screenMinSize / 25, screenMinSize / 20);
        addView(notificationIllustration, illustrationParams);
        // Loads the bundled asset, center-crops it to the view and rounds its corners by the
        // border_layout_setting dimension.
        Glide.with(notificationIllustration).
                load("file:///android_asset/guild/im_notification.png").
                apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting)))).
                into(notificationIllustration);

        addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fills the inflated ad view's native container, with its shimmer layout as placeholder,
        // passing the first ID of each of the four networks' native ID arrays.
        AdManager.getInstance(activity).showNativeAd(adView.findViewById(R.id.native_container), adView.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);

        // Runs before settingsList is assigned, so this call must end at the permissionContainer
        // null check in the override. The permission rows are built only when not all permissions
        // are granted.
        updateRowStates();
        if (!allGranted) {
            buildRows(false);
        }

        settingsList = createSection(4);
        // Now that the list exists, this call sets its opacity and the permission panel's
        // visibility.
        updateRowStates();

        SwitchRow enableRow = new SwitchRow(activity);
        // Without permissions the switch is forced back off and a stored true flag is cleared.
        // With permissions, the new state is saved and the service receives code 9.
        enableRow.setToggleListener((row, isChecked) -> {
            if (!allGranted) {
                row.setStatus(false);
                if (AppSettings.isNotification(getContext())) {
                    AppSettings.setNotification(getContext(), false);
                }
            } else {
                AppSettings.setNotification(getContext(), isChecked);
                notificationActivity.startService(createServiceIntent(9));
            }
        }, AppSettings.isNotification(activity));
        enableRow.setIconAndText(R.drawable.ic_notification_setting, R.string.enable_notification);
        settingsList.addView(enableRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        SwitchRow resizeRow = new SwitchRow(activity);
        resizeRow.useAsButton();
        resizeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lambda reads resizePicker at click time, after the constructor has assigned
                // it at its end. Taps do nothing without permissions and show a toast while
                // notifications are off.
                if (allGranted) {
                    if (!AppSettings.isNotification(getContext())) {
                        Toast.makeText(getContext(), R.string.please_ena_notification, Toast.LENGTH_SHORT).show();
                    } else {
                        resizePicker.show(resizeContainer);
                    }
                }
            }
        });
        resizeRow.setIconAndText(R.drawable.ic_resize, R.string.resize);
        settingsList.addView(resizeRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        SwitchRow colorRow = new SwitchRow(activity);
        colorRow.useAsButton();
        // Builds a new color dialog on every tap. The renderer type and density are passed as they
        // stand, and OK is handled by ColorOkListener.
        colorRow.setOnClickListener(view -> {
            Context context = getContext();
            ColorDialogBuilder builder = new ColorDialogBuilder(context);
            builder.setTitle(getContext().getString(R.string.choose_color));
            ColorRenderer colorRenderer = ColorPalette.createRenderer(1);
            builder.pickerView.setRenderer(colorRenderer);
            builder.pickerView.setDensity(12);
            builder.setCompletionCallback(new app.callback.EmptyCallback());
            builder.setPositiveButton(getContext().getString(R.string.ok_pre), new ColorOkListener(NotificationSettingsView.this, activity));
            builder.setNegativeButton(getContext().getString(R.string.cancel), new app.callback.EmptyDialogClickListener());
            builder.build().show();
        });
        colorRow.setIconAndText(R.drawable.ic_color_setting, R.string.color);
        settingsList.addView(colorRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        SwitchRow vibrationRow = new SwitchRow(activity);
        vibrationRow.setToggleListener((row, isChecked) -> {
            if (allGranted) {
                // Saved under the same key the initial state is read from, with a default of
                // false. Nothing is sent to the service, and changes made without permissions are
                // dropped.
                getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                        .edit().putBoolean("vibration_notification", isChecked).apply();
            }
        }, activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                .getBoolean("vibration_notification", false));
        vibrationRow.setIconAndText(R.drawable.ic_vibration, R.string.vibration);
        settingsList.addView(vibrationRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        SwitchRow timeFormatRow = new SwitchRow(activity);
        // Written straight to the time_format preference, while the initial state comes from
        // AppSettings.isTimeFormat.
        timeFormatRow.setToggleListener((row, isChecked) -> {
            if (allGranted) {
                getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                        .edit().putBoolean("time_format", isChecked).apply();
            }
        }, AppSettings.isTimeFormat(activity));
        timeFormatRow.setIconAndText(R.drawable.ic_time_format, R.string.time_format);
        settingsList.addView(timeFormatRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        SwitchRow tempRow = new SwitchRow(activity);
        // True shows °C and false shows °F. Each tap inverts the stored flag and redraws the label
        // from the freshly read value, with no permission check.
        tempRow.setValue(AppSettings.isTempValue(activity) ? "°C" : "°F", view -> {
            AppSettings.setTempValue(getContext(), !AppSettings.isTempValue(getContext()));
            tempRow.setValue(AppSettings.isTempValue(getContext()) ? "°C" : "°F", null);
        });
        tempRow.setIconAndText(R.drawable.ic_temp_setting, R.string.temp);
        settingsList.addView(tempRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        SwitchRow windRow = new SwitchRow(activity);
        windRow.setValueMode();
        windRow.setValue(AppSettings.speedUnit(AppSettings.getWindSpeed(getContext())), view -> {
            int windSpeed = AppSettings.getWindSpeed(getContext());
            // Cycles the wind speed unit: 0 -> 1 -> 2 -> 0
            int newWindSpeed;
            switch (windSpeed) {
                case 0:
                    newWindSpeed = 1;
                    break;
                case 1:
                    newWindSpeed = 2;
                    break;
                default:
                    // Any stored value other than 0 or 1 also falls back to 0.
                    newWindSpeed = 0;
                    break;
            }
            // The label is drawn from newWindSpeed directly rather than read back from
            // preferences.
            getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                    .edit().putInt("wind_speed", newWindSpeed).apply();
            windRow.setValue(AppSettings.speedUnit(newWindSpeed), null);
        });
        windRow.setIconAndText(R.drawable.ic_wind_setting, R.string.wind_speed);
        settingsList.addView(windRow, ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        // Starts from the stored notification size. Every color, width or height change is saved
        // on its own and then sent to the service with code 10.
        resizePicker = new SizeColorView(activity);
        resizePicker.buildControls(AppSettings.getNotificationSize(activity), activity);
        resizePicker.setSizeResult(new SizeColorView.SizeListener() {
            @Override
            public void onColorChanged(int colorValue) {
                AppSettings.setColorNotification(getContext(), colorValue);
                notificationActivity.startService(createServiceIntent(10));
            }

            @Override
            public void onWidthChanged(int widthValue) {
                AppSettings.setWidthNotification(getContext(), widthValue);
                notificationActivity.startService(createServiceIntent(10));
            }

            @Override
            public void onHeightChanged(int heightValue) {
                AppSettings.setHeightNotification(getContext(), heightValue);
                notificationActivity.startService(createServiceIntent(10));
            }
        });
    }

    @Override
    public final void updateRowStates() {
        super.updateRowStates();
        if (permissionContainer == null) {
            return;
        }
        if (allGranted) {
            if (permissionContainer.getVisibility() == View.VISIBLE) {
                permissionContainer.setVisibility(View.GONE);
            }
            settingsList.setAlpha(1.0f);
        } else {
            if (permissionContainer.getVisibility() == View.GONE) {
                permissionContainer.setVisibility(View.VISIBLE);
            }
            settingsList.setAlpha(0.5f);
        }
    }
}
