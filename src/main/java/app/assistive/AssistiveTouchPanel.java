/*
 * Builds the assistive-touch settings screen from a rounded banner loaded from the app's assets,
 * the supplied view with a native ad in it, and three sections of SwitchRow entries. Whether the
 * rows respond depends on allGranted, which the constructor narrows so that write-settings access
 * is also required. Until then, updateRowStates dims every section to half opacity and shows the
 * permission container. Each row click goes through PanelClickListener, which sets selectedRow and
 * then calls openSelectedSetting. Gesture rows save a chosen action under the "ioslauncher"
 * preferences, the icon row opens a dialog, and the other rows open a screen once the interstitial
 * ad callback completes.
 */
package app.assistive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dialog.ActionPickerDialog;
import app.dialog.IconDialog;
import app.dialog.IconDialogListener;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.assistivetouch.ActivityAssistiveTouch;
import com.zaltadex.iscreen.ui.assistivetouch.a_color.ActivityColorChange;
import com.zaltadex.iscreen.ui.assistivetouch.a_displasy.ActivityDisplay;
import com.zaltadex.iscreen.ui.assistivetouch.a_menu.ActivityCustomMenu;
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;

import app.util2.DeviceAppHelper;
import app.util2.AppSettings;

import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRow;

import app.settings.SettingsStore;

import app.picker3.TypeChooserListener;

public final class AssistiveTouchPanel extends PermissionSettingsView {
    public final ActivityAssistiveTouch activity;
    public final LinearLayout toggleSection;
    public final LinearLayout menuSection;
    public final LinearLayout iconSection;
    /**
     * The row that was last clicked. PanelClickListener assigns it before it calls
     * openSelectedSetting, so it stays null until the first click that happens while allGranted is
     * true.
     */
    public SwitchRow selectedRow;

    /**
     * The activity must be an ActivityAssistiveTouch or the cast throws ClassCastException. The
     * view must contain native_container and shimmarLayout for the ad call.
     */
    public AssistiveTouchPanel(View view, Activity activity) {
        super(activity);
        this.activity = (ActivityAssistiveTouch) activity;
        
        setTitle(R.string.assistive_touch);
        
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Every row is one seventh of the screen width tall. For example, a screen 1080 px wide
        // gives 1080 / 7 = 154 px rows after integer division.
        int rowHeight = screenWidth / 7;
        
        ImageView bannerImage = new ImageView(activity);
        // The banner is 48.76% of the width tall, so 1080 px gives 526 px. Its margins are 43 px
        // left and right, 36 px top and 54 px bottom.
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 48.76f / 100));
        bannerParams.setMargins(screenWidth / 25, screenWidth / 30, screenWidth / 25, screenWidth / 20);
        addView(bannerImage, bannerParams);
        
        // Glide center-crops the asset image and then rounds its corners, using
        // border_layout_setting as the radius.
        Glide.with(bannerImage).load("file:///android_asset/guild/im_assistive.png").apply(new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting)))).into(bannerImage);
        
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // The first ID from each of the four network lists is passed, and the ad goes into the
        // view's native_container.
        AdManager.getInstance(activity).showNativeAd(view.findViewById(R.id.native_container), view.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        
        updateRowStates();
        
        // The allGranted value left by the superclass is combined with the write-settings check,
        // so a missing write-settings permission on its own keeps the panel locked.
        // buildRows(true) runs only in that locked case.
        boolean hasAllPermissions = allGranted 
                && DeviceAppHelper.canWriteSettings(getContext());
        allGranted = hasAllPermissions;
        
        if (!hasAllPermissions) {
            buildRows(true);
        }
        
        toggleSection = createSection(4);
        menuSection = createSection(4);
        iconSection = createSection(4);
        
        // This call runs after the three sections exist, so their alpha reflects the final
        // allGranted value.
        updateRowStates();
        
        SwitchRow enableRow = new SwitchRow(activity);
        enableRow.setToggleListener(new SwitchRow.ToggleListener() {
            @Override
            public final void onToggled(SwitchRow row, boolean checked) {
                // Without all permissions the switch is forced back off and a saved enabled flag
                // is cleared. With them, the new checked state is saved and the service is started
                // with code 19 whether the switch was turned on or off.
                if (!allGranted) {
                    row.setStatus(false);
                    if (AppSettings.isAssistiveTouch(getContext())) {
                        AppSettings.setAssistiveTouch(getContext(), false);
                        Log.e("myaasative1", "off");
                    } else {
                        Log.e("myaasative1", "offnot");
                    }
                } else {
                    Log.e("myaasative1", "on");
                    AppSettings.setAssistiveTouch(getContext(), checked);
                    AssistiveTouchPanel.this.activity.startService(createServiceIntent(19));
                }
            }
        }, AppSettings.isAssistiveTouch(activity));
        enableRow.setIconAndText(R.drawable.ic_assistive_touch, R.string.enable_assistive);
        toggleSection.addView(enableRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow singleTapRow = new SwitchRow(activity);
        singleTapRow.setIconAndText(R.drawable.ic_single_tap, R.string.single_tap);
        // Gesture rows load their saved action from "ioslauncher". When nothing is stored,
        // single_tap defaults to 29 and double_tap and long_press default to 0.
        // openSelectedSetting writes these same keys.
        SharedPreferences prefs = activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        singleTapRow.setAction(prefs.getInt("single_tap", 29));
        singleTapRow.setOnClickListener(new PanelClickListener(this));
        toggleSection.addView(singleTapRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow doubleTapRow = new SwitchRow(activity);
        doubleTapRow.setIconAndText(R.drawable.ic_double_tap, R.string.double_tap);
        prefs = activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        doubleTapRow.setAction(prefs.getInt("double_tap", 0));
        doubleTapRow.setOnClickListener(new PanelClickListener(this));
        toggleSection.addView(doubleTapRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow longPressRow = new SwitchRow(activity);
        longPressRow.markLast();
        longPressRow.setIconAndText(R.drawable.ic_long_press, R.string.long_press);
        prefs = activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        longPressRow.setAction(prefs.getInt("long_press", 0));
        longPressRow.setOnClickListener(new PanelClickListener(this));
        toggleSection.addView(longPressRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        // The menu and icon rows call useAsButton and show no saved action. Every row gets its own
        // PanelClickListener that is bound to this panel.
        SwitchRow customMenuRow = new SwitchRow(activity);
        customMenuRow.setIconAndText(R.drawable.ic_layout, R.string.custom_menu);
        customMenuRow.setOnClickListener(new PanelClickListener(this));
        customMenuRow.useAsButton();
        menuSection.addView(customMenuRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow customDeviceRow = new SwitchRow(activity);
        customDeviceRow.setOnClickListener(new PanelClickListener(this));
        customDeviceRow.setIconAndText(R.drawable.ic_setting_device, R.string.custom_device);
        customDeviceRow.useAsButton();
        menuSection.addView(customDeviceRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow customFavoriteRow = new SwitchRow(activity);
        customFavoriteRow.setOnClickListener(new PanelClickListener(this));
        customFavoriteRow.setIconAndText(R.drawable.ic_favorite, R.string.custom_favorite);
        customFavoriteRow.useAsButton();
        menuSection.addView(customFavoriteRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow colorRow = new SwitchRow(activity);
        colorRow.markLast();
        colorRow.setOnClickListener(new PanelClickListener(this));
        colorRow.setIconAndText(R.drawable.ic_color_setting, R.string.color);
        colorRow.useAsButton();
        menuSection.addView(colorRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow displayRow = new SwitchRow(activity);
        displayRow.setOnClickListener(new PanelClickListener(this));
        displayRow.useAsButton();
        displayRow.setIconAndText(R.drawable.ic_display_setting, R.string.display_setting);
        iconSection.addView(displayRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        
        SwitchRow iconRow = new SwitchRow(activity);
        iconRow.setOnClickListener(new PanelClickListener(this));
        iconRow.useAsButton();
        iconRow.markLast();
        iconRow.setIconAndText(R.drawable.ic_icon_assis, R.string.icon);
        iconSection.addView(iconRow, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
    }
    
    @Override
    public final void updateRowStates() {
        super.updateRowStates();
        if (permissionContainer == null) return;
        
        if (allGranted) {
            if (permissionContainer.getVisibility() == View.VISIBLE) {
                permissionContainer.setVisibility(View.GONE);
            }
            toggleSection.setAlpha(1.0f);
            menuSection.setAlpha(1.0f);
            iconSection.setAlpha(1.0f);
        } else {
            if (permissionContainer.getVisibility() == View.GONE) {
                permissionContainer.setVisibility(View.VISIBLE);
            }
            toggleSection.setAlpha(0.5f);
            menuSection.setAlpha(0.5f);
            iconSection.setAlpha(0.5f);
        }
    }

    // Logs the launch before starting the activity; a null intent is ignored.
    private static void startActivityLogged(Context context, Intent intent) {
        // The log line runs even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Switches on selectedRow's view ID, so selectedRow must be set before this call. The cases
     * compare that ID with the string resources the rows were labelled with, and an ID with no
     * case does nothing.
     */
    public final void openSelectedSetting() {
        switch (selectedRow.getId()) {
            case R.string.color:
                // The screen opens only inside onComplete, after AdManager's interstitial flow for
                // clickAdSetting finishes.
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        startActivityLogged(getContext(), new Intent(getContext(), ActivityColorChange.class));
                    }
                }, AdManager.clickAdSetting);
                break;
            case R.string.custom_device:
            case R.string.custom_favorite:
            case R.string.custom_menu:
                // The three custom rows share ActivityCustomMenu and are told apart by data_pkg.
                // That extra holds the row ID, for example R.string.custom_favorite, and it is
                // read from selectedRow when onComplete runs rather than when the ad starts.
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        Intent intent = new Intent(getContext(), ActivityCustomMenu.class);
                        intent.putExtra("data_pkg", selectedRow.getId());
                        startActivityLogged(getContext(), intent);
                    }
                }, AdManager.clickAdSetting);
                break;
            case R.string.display_setting:
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        startActivityLogged(getContext(), new Intent(getContext(), ActivityDisplay.class));
                    }
                }, AdManager.clickAdSetting);
                break;
            case R.string.double_tap:
            case R.string.long_press:
            case R.string.single_tap:
                // The picker lists SettingsStore.getActionList(). A selection updates the row's
                // shown action and saves it under the preference key that matches the row.
                ActionPickerDialog picker = new ActionPickerDialog(getContext(), SettingsStore.getActionList(), new TypeChooserListener() {
                    @Override
                    public final void onTypeSelected(final int action) {
                        selectedRow.setAction(action);
                        // selectedRow is read again when the selection arrives, so the key that
                        // gets written follows whichever row is selected when the dialog returns.
                        int rowId = selectedRow.getId();
                        if (rowId == R.string.double_tap) {
                            getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                                    .edit().putInt("double_tap", action).apply();
                        } else if (rowId == R.string.long_press) {
                            getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                                    .edit().putInt("long_press", action).apply();
                        } else if (rowId == R.string.single_tap) {
                            getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                                    .edit().putInt("single_tap", action).apply();
                        }
                    }
                });
                picker.show();
                break;
            case R.string.icon:
                new IconDialog(getContext(), new EmojiCallback()).show();
                break;
        }
    }

    /**
     * The listener handed to IconDialog. getOuter returns the panel that created it.
     */
    public final class EmojiCallback implements IconDialogListener {
        public AssistiveTouchPanel getOuter() {
            return AssistiveTouchPanel.this;
        }
    }
}
