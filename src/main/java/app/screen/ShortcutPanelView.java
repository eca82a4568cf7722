/*
 * Builds a settings panel for editing one of three lists of assistive icons. The panel holds a
 * hint line, a square slot grid, a toolbar with an item count and an up/down bar, and a reset
 * button. setId chooses the list, treating its argument as a string resource id, loads the saved
 * entries into the grid and stores the choice in selectedType. The long-press and reset paths read
 * selectedType later. A long press records the slot in currentSlot and opens a picker whose
 * listener writes the chosen type back into that slot. Until setId runs, selectedType is 0, so
 * both paths take their final else branch.
 */
package app.screen;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dialog.ActionPickerDialog;
import app.dialog.MenuPickerDialog;
import app.dock.AppSlotLayout;
import app.dock.UpDownBar;
import app.data.AppItem;
import app.fav.ViewIds;
import app.launcher.AppItemView;
import app.launcher.OnLongPressListener;
import app.overlay.FontTextView;
import app.zallero.BaseTileLayout;
import app.util2.AppSettings;
import app.widget2.PermissionSettingsView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;

import app.settings.SettingsStore;

public final class ShortcutPanelView extends PermissionSettingsView implements UpDownBar.UpDownCallback, OnLongPressListener {
    /**
     * Holds the editable slots; TypeSelectListener scans its items for duplicates, and
     * updateCountLabel reads its size.
     */
    public final AppSlotLayout iconGrid;
    public final FontTextView countLabel;
    /**
     * Set on every long press before a picker opens, so it is the slot a picker result lands in.
     */
    public AppItemView currentSlot;
    /**
     * String resource id of the list being edited, taken from setId; 0 before the first call.
     */
    public int selectedType;
    /**
     * Created empty on the first long press that reaches the last branch, then handed to every
     * later MenuPickerDialog.
     */
    public ArrayList<AppItem> menuItems;

    /**
     * controls is added first at full width and wrapped height, and its native_container and
     * shimmarLayout views are looked up for the native ad.
     */
    public ShortcutPanelView(View controls, Activity activity) {
        super(activity);
        this.setTitleSize(5.0f);
        this.addView(controls, -1, -2);
        AdManager.getInstance(activity).showNativeAd(controls.findViewById(R.id.native_container), controls.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        float screenWidth = metrics.widthPixels;
        // All sizes scale with screen width and setTextSize unit 0 means raw pixels; on a 1080px
        // screen margin is 43 (1080/25 truncated), the hint text is 33.48px and its margins are
        // 64, 86, 43 and 14.
        int margin = metrics.widthPixels / 25;
        FontTextView tapLabel = new FontTextView(activity);
        tapLabel.setTextSize(0, 3.1f * screenWidth / 100.0f);
        tapLabel.setTextColor(Color.parseColor("#888888"));
        tapLabel.setText(R.string.tap_icon);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(margin * 3 / 2, margin * 2, margin, margin / 3);
        this.addView(tapLabel, params);
        ViewGroup section = this.createSection(0);
        this.iconGrid = new AppSlotLayout(activity);
        // The panel, which implements OnLongPressListener, is passed as the grid's item listener.
        this.iconGrid.setItemClickResult(this);
        // The grid is square at 72% of screen width with a 10% left inset, which is 777px square
        // and 108px in at 1080px.
        params = new LinearLayout.LayoutParams(metrics.widthPixels * 72 / 100, metrics.widthPixels * 72 / 100);
        params.setMargins(metrics.widthPixels * 10 / 100, margin, 0, margin);
        section.addView(this.iconGrid, params);
        View separator = new View(activity);
        separator.setAlpha(0.6f);
        separator.setBackgroundColor(Color.parseColor("#888888"));
        // Full-width rule exactly 2px high.
        section.addView(separator, -1, 2);
        LinearLayout toolbar = new LinearLayout(activity);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        // 8388629 is Gravity.END | Gravity.CENTER_VERTICAL, which pushes the count and bar to the
        // trailing edge.
        toolbar.setGravity(8388629);
        // The toolbar is 12% of width high, 129px at 1080.
        section.addView(toolbar, -1, metrics.widthPixels * 12 / 100);
        this.countLabel = new FontTextView(activity);
        this.countLabel.setTextSize(0, 4.0f * screenWidth / 100.0f);
        // 16 is Gravity.CENTER_VERTICAL, so the count sits mid-height in the toolbar.
        this.countLabel.setGravity(16);
        this.countLabel.setPadding(margin, 0, margin / 2, 0);
        toolbar.addView(this.countLabel, -2, -1);
        UpDownBar resizeBar = new UpDownBar(activity);
        // Up/down presses come back to this panel through UpDownCallback.
        resizeBar.setUpDownResult(this);
        params = new LinearLayout.LayoutParams(-2, -1);
        // At 1080px these margins come to 10, 21, 25 and 21.
        params.setMargins(margin / 4, margin / 2, margin * 3 / 5, margin / 2);
        toolbar.addView(resizeBar, params);
        ViewGroup footer = this.createSection(5);
        TextM resetBtn = new TextM(activity);
        resetBtn.setText(R.string.reset);
        resetBtn.setTextSize(0, 4.0f * screenWidth / 100.0f);
        resetBtn.setTextColor(Color.parseColor("#3478f6"));
        // Gravity 1 centres the label horizontally across the full-width footer.
        resetBtn.setGravity(1);
        resetBtn.setPadding(0, margin, 0, margin);
        footer.addView(resetBtn, -1, -2);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting happens only inside the ad callback. Each
                // branch resets through the same setter setId uses to load that type.
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        if (ShortcutPanelView.this.selectedType == R.string.custom_menu) {
                            ShortcutPanelView.this.iconGrid.setModes(SettingsStore.defaultHomeAssistive());
                        } else if (ShortcutPanelView.this.selectedType == R.string.custom_device) {
                            ShortcutPanelView.this.iconGrid.setModes(SettingsStore.defaultDeviceAssistive());
                        } else {
                            ShortcutPanelView.this.iconGrid.setApps(SettingsStore.defaultFavAssistive());
                        }
                        ShortcutPanelView.this.updateCountLabel();
                    }
                }, AdManager.clickAdSetting);
            }
        });
        // A launcher theme gets dark count text and the light bar background; any other theme gets
        // light text and the dark background.
        if (AppSettings.isThemeLauncher(activity)) {
            this.countLabel.setTextColor(Color.parseColor("#222222"));
            resizeBar.setBackgroundResource(R.drawable.bg_view_up_down_light);
        } else {
            this.countLabel.setTextColor(Color.parseColor("#eeeeee"));
            resizeBar.setBackgroundResource(R.drawable.bg_view_up_down_dark);
        }
    }

    /**
     * tileLayout is not read; only the pressed slot matters.
     */
    @Override
    public final void onLongPress(BaseTileLayout tileLayout, AppItemView slot) {
        // Stored before any dialog opens so the listener created below finds the slot when a
        // choice comes back.
        this.currentSlot = slot;
        // The device list holds 24 action ids. The menu list holds the same ids plus 18 and 22,
        // with 18 placed after 20. Neither list offers 12 or 25 to 29. Each entry pairs an action
        // id with its label and icon.
        if (this.selectedType == R.string.custom_device) {
            ArrayList<ViewIds> actions = new ArrayList<>();
            actions.add(new ViewIds(0, R.string.a_none_action, R.drawable.ic_a_none));
            actions.add(new ViewIds(1, R.string.a_home, R.drawable.ic_a_home));
            actions.add(new ViewIds(2, R.string.a_recent, R.drawable.ic_a_recent));
            actions.add(new ViewIds(3, R.string.a_back, R.drawable.ic_a_back));
            actions.add(new ViewIds(4, R.string.a_air, R.drawable.ic_a_airplane));
            actions.add(new ViewIds(5, R.string.a_bluetooth, R.drawable.ic_a_bluetooth));
            actions.add(new ViewIds(6, R.string.a_brightness, R.drawable.ic_a_brightness));
            actions.add(new ViewIds(7, R.string.a_setting, R.drawable.ic_a_settings));
            actions.add(new ViewIds(8, R.string.a_notification, R.drawable.ic_a_notification));
            actions.add(new ViewIds(9, R.string.a_flash_light, R.drawable.ic_a_flashlight));
            actions.add(new ViewIds(10, R.string.a_lock, R.drawable.ic_a_lock));
            actions.add(new ViewIds(11, R.string.a_rotation, R.drawable.ic_a_lock_rotate_off));
            actions.add(new ViewIds(13, R.string.a_sound_mode, R.drawable.ic_a_sound_on));
            actions.add(new ViewIds(14, R.string.a_volume_up, R.drawable.ic_a_volume_up));
            actions.add(new ViewIds(15, R.string.a_volume_down, R.drawable.ic_a_volume_down));
            actions.add(new ViewIds(16, R.string.a_wifi, R.drawable.ic_a_wifi));
            actions.add(new ViewIds(17, R.string.a_data, R.drawable.ic_a_data));
            actions.add(new ViewIds(19, R.string.a_time_out, R.drawable.ic_a_time_out));
            actions.add(new ViewIds(20, R.string.a_control, R.drawable.ic_a_controlcenter));
            actions.add(new ViewIds(21, R.string.a_hotspot, R.drawable.ic_a_hotpost));
            actions.add(new ViewIds(23, R.string.a_screenshot, R.drawable.ic_a_screenshot));
            actions.add(new ViewIds(24, R.string.a_screen_record, R.drawable.ic_a_screen_record));
            actions.add(new ViewIds(30, R.string.camera, R.drawable.ic_camera_while));
            actions.add(new ViewIds(31, R.string.a_power, R.drawable.ic_a_power));
            // A fresh TypeSelectListener per dialog; it refuses a non-zero id already in the grid.
            new ActionPickerDialog(this.getContext(), actions, new TypeSelectListener(this)).show();
        } else if (this.selectedType == R.string.custom_menu) {
            ArrayList<ViewIds> items = new ArrayList<>();
            items.add(new ViewIds(0, R.string.a_none_action, R.drawable.ic_a_none));
            items.add(new ViewIds(1, R.string.a_home, R.drawable.ic_a_home));
            items.add(new ViewIds(2, R.string.a_recent, R.drawable.ic_a_recent));
            items.add(new ViewIds(3, R.string.a_back, R.drawable.ic_a_back));
            items.add(new ViewIds(4, R.string.a_air, R.drawable.ic_a_airplane));
            items.add(new ViewIds(5, R.string.a_bluetooth, R.drawable.ic_a_bluetooth));
            items.add(new ViewIds(6, R.string.a_brightness, R.drawable.ic_a_brightness));
            items.add(new ViewIds(7, R.string.a_setting, R.drawable.ic_a_settings));
            items.add(new ViewIds(8, R.string.a_notification, R.drawable.ic_a_notification));
            items.add(new ViewIds(9, R.string.a_flash_light, R.drawable.ic_a_flashlight));
            items.add(new ViewIds(10, R.string.a_lock, R.drawable.ic_a_lock));
            items.add(new ViewIds(11, R.string.a_rotation, R.drawable.ic_a_lock_rotate_off));
            items.add(new ViewIds(13, R.string.a_sound_mode, R.drawable.ic_a_sound_on));
            items.add(new ViewIds(14, R.string.a_volume_up, R.drawable.ic_a_volume_up));
            items.add(new ViewIds(15, R.string.a_volume_down, R.drawable.ic_a_volume_down));
            items.add(new ViewIds(16, R.string.a_wifi, R.drawable.ic_a_wifi));
            items.add(new ViewIds(17, R.string.a_data, R.drawable.ic_a_data));
            items.add(new ViewIds(19, R.string.a_time_out, R.drawable.ic_a_time_out));
            items.add(new ViewIds(20, R.string.a_control, R.drawable.ic_a_controlcenter));
            items.add(new ViewIds(18, R.string.a_favorite, R.drawable.ic_a_star));
            items.add(new ViewIds(21, R.string.a_hotspot, R.drawable.ic_a_hotpost));
            items.add(new ViewIds(22, R.string.a_devices, R.drawable.ic_a_divice));
            items.add(new ViewIds(23, R.string.a_screenshot, R.drawable.ic_a_screenshot));
            items.add(new ViewIds(24, R.string.a_screen_record, R.drawable.ic_a_screen_record));
            items.add(new ViewIds(30, R.string.camera, R.drawable.ic_camera_while));
            items.add(new ViewIds(31, R.string.a_power, R.drawable.ic_a_power));
            new ActionPickerDialog(this.getContext(), items, new TypeSelectListener(this)).show();
        } else {
            // Created only once, so later opens reuse the same list object.
            if (this.menuItems == null) {
                this.menuItems = new ArrayList<>();
            }
            new MenuPickerDialog(this.getContext(), this.menuItems, new IconPickerListener(this)).show();
        }
    }

    /**
     * Overrides View.setId, so any caller setting a view id also switches the list, and the id
     * doubles as the title resource. The menu list gets a minimum-item value of 1, the other two
     * lists 3.
     */
    @Override
    public void setId(int id) {
        this.selectedType = id;
        this.setTitle(id);
        if (id == R.string.custom_menu) {
            // Loads saved entries from AppSettings, whereas reset pulls defaults from
            // SettingsStore.
            this.iconGrid.setModes(AppSettings.getHomeAssistiveList(this.getContext()));
            this.iconGrid.setMinItem(1);
        } else if (id == R.string.custom_device) {
            this.iconGrid.setMinItem(3);
            this.iconGrid.setModes(AppSettings.getDeviceAssistiveList(this.getContext()));
        } else {
            this.iconGrid.setMinItem(3);
            this.iconGrid.setApps(AppSettings.getFavAssistiveList(this.getContext()));
        }
        // Refreshed after every load so the label matches the new list.
        this.updateCountLabel();
    }

    /**
     * Sizes 0 and 1 use the singular string and larger sizes the plural, so size 1 gives "1 " plus
     * icon_assis and size 4 gives "4 " plus icons_assis. setId and the reset callback both call
     * this after replacing the grid's contents.
     */
    public final void updateCountLabel() {
        if (this.iconGrid.getSize() <= 1) {
            this.countLabel.setText(this.iconGrid.getSize() + " " + this.getResources().getString(R.string.icon_assis));
        } else {
            this.countLabel.setText(this.iconGrid.getSize() + " " + this.getResources().getString(R.string.icons_assis));
        }
    }
}
