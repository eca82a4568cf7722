/*
 * Builds the control center settings page in its constructor. The native ad goes on top, then
 * buildRows(false) runs from the base class when not all permissions are granted, then a section
 * of five rows of equal height. The enable switch changes the setting only when every permission
 * is granted, and then sends createServiceIntent(11) to startService. The background row leaves
 * the picked image to the hosting activity, two rows open their own activities, and the night
 * shift row only shows the value refreshNightShift reads from AppSettings.
 */
package controlpanel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.controlcenter.ActivityControlCenter;
import com.zaltadex.iscreen.ui.controlcenter.ActivityCustom;
import com.zaltadex.iscreen.ui.controlcenter.ActivitySetupVideo;

import app.util2.AppSettings;
import app.widget2.BaseColorView;
import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRow;

/**
 * Settings of the control center: switch it on (code 11), pick its background (the image comes
 * back to the activity with request 20), open the tile and recording screens, and show whether
 * night shift is on.
 */
public final class ControlCenterView extends PermissionSettingsView {
    public ActivityControlCenter activity;
    public RelativeLayout rootLayout;
    public BaseColorView detailPanel;
    public BaseColorView extraPanel;
    public final LinearLayout settingsList;
    public final SwitchRow nightShiftRow;

    /**
     * Takes an Activity rather than a plain Context because the background row starts the picker
     * for a result.
     */
    public ControlCenterView(View adView, final Activity context) {
        super(context);
        setTitle(R.string.control_center);
        addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passes the first native id from each of the four networks' id arrays.
        AdManager.getInstance(context).showNativeAd(adView.findViewById(R.id.native_container), adView.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        // allGranted is read right after this, so this call runs first.
        updateRowStates();
        if (!allGranted) {
            buildRows(false);
        }
        // Every row is one seventh of the screen width tall: a 1080 px wide screen gives 154 px
        // rows.
        int rowHeight = getResources().getDisplayMetrics().widthPixels / 7;
        settingsList = createSection(4);

        SwitchRow enableRow = new SwitchRow(context);
        enableRow.setToggleListener(new SwitchRow.ToggleListener() {
            @Override
            public void onToggled(SwitchRow row, boolean checked) {
                // Without every permission, the switch is forced back off and nothing is stored or
                // started.
                if (!allGranted) {
                    row.setStatus(false);
                    return;
                }
                AppSettings.setControlCenter(getContext(), checked);
                // startService runs for both on and off, with code 11 in the intent.
                getContext().startService(createServiceIntent(11));
            }
        }, AppSettings.isControlCenter(context));
        enableRow.setIconAndText(R.drawable.ic_control_center, R.string.enable_control_center);
        settingsList.addView(enableRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        SwitchRow backgroundRow = new SwitchRow(context);
        backgroundRow.useAsButton();
        backgroundRow.setIconAndText(R.drawable.ic_wallpaper_control, R.string.background);
        backgroundRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                // Result code 20 reaches the hosting activity's onActivityResult, which handles
                // the chosen image.
                context.startActivityForResult(Intent.createChooser(pick, context.getString(R.string.app_name)), 20);
            }
        });
        settingsList.addView(backgroundRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        SwitchRow customRow = new SwitchRow(context);
        customRow.useAsButton();
        customRow.setIconAndText(R.drawable.ic_custom_control, R.string.custom_control);
        customRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActivityCustom.class));
            }
        });
        settingsList.addView(customRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        SwitchRow recordRow = new SwitchRow(context);
        recordRow.useAsButton();
        recordRow.setIconAndText(R.drawable.ic_screen_record_all, R.string.screen_recording);
        recordRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActivitySetupVideo.class));
            }
        });
        settingsList.addView(recordRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

        nightShiftRow = new SwitchRow(context);
        // No listener is set, so this row only displays state.
        nightShiftRow.markLast();
        nightShiftRow.setIconAndText(R.drawable.ic_night_shift, R.string.night_shift);
        settingsList.addView(nightShiftRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        refreshNightShift();
    }

    /**
     * Shows the night shift state the control center last set.
     */
    public void refreshNightShift() {
        // Shows on or off text from the stored flag; call it again whenever the flag may have
        // changed.
        nightShiftRow.setValue(getContext().getString(AppSettings.isNightShift(getContext()) ? R.string.on : R.string.off), null);
    }
}
