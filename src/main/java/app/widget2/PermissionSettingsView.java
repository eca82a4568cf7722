/*
 * Builds a vertical settings screen with a title and a card of permission rows, and sends taps on
 * those rows to a PermissionListener2. The rows are camera, an optional write-settings row,
 * notification access, drawing over other apps and the accessibility service. buildRows creates
 * the card through createSection and attaches the rows. updateRowStates checks each permission
 * through DeviceAppHelper and ContextCompat, sets allGranted, and dims every row except the first
 * ungranted one in a fixed order. onClick ignores dimmed rows, so the user is led through the
 * permissions one at a time.
 */
package app.widget2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.dialog.PermissionListener2;
import app.util2.AppSettings;
import app.util2.DeviceAppHelper;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.service.ServiceControl;

/**
 * Giao diện cấp quyền của ứng dụng.
 */
public class PermissionSettingsView extends LinearLayout implements View.OnClickListener {

    public final TextB titleView;
    public PermissionListener2 listener;
    public PermissionRowView cameraRow;
    public LinearLayout permissionContainer;
    public PermissionRowView drawOverRow;
    public PermissionRowView notificationRow;
    public PermissionRowView writeSettingRow;
    public PermissionRowView accessibilityRow;
    /**
     * Holds false until updateRowStates first runs, then reflects only the result of the latest
     * call.
     */
    public boolean allGranted;

    // Cờ: có hiển thị hàng WRITE_SETTINGS.
    // Dùng để tính allGranted đúng theo số hàng thực tế.
    public boolean writeSettingsShown;

    /**
     * Background and title colour follow AppSettings.isThemeLauncher, and the title's padding and
     * text size scale with screen width. For example, a 1080 px width gives padding 43, so the
     * title has left 64, top 14 and right 43 padding and an 86.4 px text size.
     */
    public PermissionSettingsView(Context context) {
        super(context);
        boolean isThemeLauncher = AppSettings.isThemeLauncher(context);
        if (isThemeLauncher) {
            setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        setOrientation(LinearLayout.VERTICAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 25;
        titleView = new TextB(context);
        titleView.setText(R.string.setting_d);
        titleView.setPadding(padding * 3 / 2, padding / 3, padding, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 8.0f / 100f);
        if (isThemeLauncher) {
            titleView.setTextColor(Color.parseColor("#000000"));
        } else {
            titleView.setTextColor(Color.parseColor("#fafafa"));
        }
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets only the background and orientation; titleView is created here but is not added to this
     * layout and gets no text or size.
     */
    public PermissionSettingsView(Context context, View rootSettings) {
        super(context);
        if (AppSettings.isThemeLauncher(context)) {
            setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TextB(context);
    }

    /**
     * Must be called before taps have any effect, because onClick returns at once while listener
     * is null.
     */
    public void setDialogPerResult(PermissionListener2 listener2) {
        this.listener = listener2;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * percentage is a share of screen width in pixels; 8 on a 1080 px screen gives 86.4 px, the
     * same as the first constructor's default.
     */
    public void setTitleSize(float percentage) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * percentage / 100f);
    }

    // Tạo và đính kèm các hàng quyền.
    public final void buildRows(boolean showWriteSetting) {
        // Stored so that updateRowStates counts WRITE_SETTINGS toward allGranted only when that
        // row exists.
        this.writeSettingsShown = showWriteSetting;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Row height is a seventh of screen width, e.g. 1080 px gives 154 px; the header margins
        // below are derived from it.
        int height = width / 7;

        // createSection adds the card to this view right away, so each call to buildRows adds
        // another card and replaces the row fields.
        permissionContainer = createSection(4);
        {
            TextB tv = new TextB(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels / 20f);
            if (AppSettings.isThemeLauncher(getContext())) {
                tv.setTextColor(Color.BLACK);
            } else {
                tv.setTextColor(Color.WHITE);
            }
            tv.setText(R.string.permission);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // With a 154 px row height, the header gets 38 px left and top margins and a 19 px
            // bottom margin.
            lp.setMargins(height / 4, height / 4, 0, height / 8);
            permissionContainer.addView(tv, lp);
        }

        cameraRow = new PermissionRowView(getContext());
        cameraRow.setup();
        cameraRow.setOnClickListener(this);
        cameraRow.setContent(R.drawable.ic_per_camera, R.string.permission_camera);
        permissionContainer.addView(cameraRow, LayoutParams.MATCH_PARENT, height);

        // Hàng WRITE_SETTINGS được chèn ngay sau hàng camera
        if (showWriteSetting) {
            writeSettingRow = new PermissionRowView(getContext());
            writeSettingRow.setup();
            writeSettingRow.setOnClickListener(this);
            writeSettingRow.setContent(R.drawable.ic_write_setting, R.string.write_setting);
            // At this point the header sits at index 0 and the camera row at 1, so index 2 is the
            // end of the container; the rows added next follow it.
            permissionContainer.addView(writeSettingRow, 2, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        notificationRow = new PermissionRowView(getContext());
        notificationRow.setup();
        notificationRow.setOnClickListener(this);
        notificationRow.setContent(R.drawable.ic_per_notification, R.string.listen_notification);
        permissionContainer.addView(notificationRow, LayoutParams.MATCH_PARENT, height);
        
        drawOverRow = new PermissionRowView(getContext());
        drawOverRow.setup();
        drawOverRow.setOnClickListener(this);
        drawOverRow.setContent(R.drawable.ic_draw_other_app, R.string.draw_other_apps);
        permissionContainer.addView(drawOverRow, LayoutParams.MATCH_PARENT, height);
        
        accessibilityRow = new PermissionRowView(getContext());
        accessibilityRow.setup();
        accessibilityRow.setOnClickListener(this);
        accessibilityRow.markLast();
        accessibilityRow.setContent(R.drawable.ic_accessibility, R.string.permission_service);
        permissionContainer.addView(accessibilityRow, LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // updateRowStates sets dimmed rows to alpha 0.5, so only the single highlighted row
        // reacts. Before updateRowStates runs, every row still has alpha 1 and all rows react.
        if (view.getAlpha() < 1.0f) {
            return;
        }
        // The notification, overlay and camera rows call the listener only while their permission
        // is missing, through onConfirmed, onOverlayRequested and onCancelled respectively. The
        // accessibility and write-settings rows call it on every tap.
        if (view == notificationRow) {
            if (!DeviceAppHelper.hasNotificationAccess(getContext())) {
                listener.onConfirmed();
            }
        } else if (view == drawOverRow) {
            if (!DeviceAppHelper.hasOverlayPermission(getContext())) {
                listener.onOverlayRequested();
            }
        } else if (view == cameraRow) {
            boolean isGranted = ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA")
                    == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                listener.onCancelled();
            }
        } else if (view == accessibilityRow) {
            listener.onServiceRequested();
        } else if (view == writeSettingRow) {
            listener.onOpenSettings();
        }
    }

    public void updateRowStates() {
        // allGranted = tất cả các hàng quyền đang hiển thị đã được cấp
        allGranted = DeviceAppHelper.hasOverlayPermission(getContext())
                && DeviceAppHelper.hasNotificationAccess(getContext())
                && (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA")
                        == PackageManager.PERMISSION_GRANTED)
                && DeviceAppHelper.isAccessibilityEnabled(getContext());
        // The write-settings check joins the result only when that row is shown, so a hidden row
        // never keeps allGranted false.
        if (writeSettingsShown) {
            allGranted = allGranted && DeviceAppHelper.canWriteSettings(getContext());
        }

        // A null cameraRow means buildRows has not run, and then only allGranted is updated.
        // Otherwise the other rows exist too, because buildRows creates them together; only
        // writeSettingRow is optional.
        if (cameraRow != null) {
            // Đặt alpha mặc định (chưa được cấp) cho tất cả các hàng
            cameraRow.setAlpha(0.5f);
            drawOverRow.setAlpha(0.5f);
            notificationRow.setAlpha(0.5f);
            if (writeSettingRow != null) {
                writeSettingRow.setAlpha(0.5f);
            }
            accessibilityRow.setAlpha(0.5f);

            // Sáng dần theo thứ tự: camera → writeSetting → notification → drawOver → accessibility
            boolean cameraGranted = ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA")
                    == PackageManager.PERMISSION_GRANTED;
            // The else-if chain lights exactly one row. Example: camera granted, no write-settings
            // row and notification access missing leaves only notificationRow at full opacity.
            // When everything is granted, the final else still lights accessibilityRow.
            if (!cameraGranted) {
                cameraRow.setAlpha(1.0f);
            } else if (writeSettingRow != null && !DeviceAppHelper.canWriteSettings(getContext())) {
                writeSettingRow.setAlpha(1.0f);
            } else if (!DeviceAppHelper.hasNotificationAccess(getContext())) {
                notificationRow.setAlpha(1.0f);
            } else if (!DeviceAppHelper.hasOverlayPermission(getContext())) {
                drawOverRow.setAlpha(1.0f);
            } else {
                accessibilityRow.setAlpha(1.0f);
            }
        }
    }

    /**
     * ServiceControl receives actionId under the extra key "data_id_notification".
     */
    public final Intent createServiceIntent(int actionId) {
        Intent intent = new Intent(getContext(), ServiceControl.class);
        intent.putExtra("data_id_notification", actionId);
        return intent;
    }

    /**
     * The horizontal margin is a 25th of screen width, the top margin is marginPercent percent of
     * it and the bottom margin a 20th. On a 1080 px screen with marginPercent 4, this gives 43, 43
     * and 54 px. The section is added to this view before it is returned.
     */
    public final LinearLayout createSection(int marginPercent) {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        if (AppSettings.isThemeLauncher(getContext())) {
            section.setBackgroundResource(R.drawable.bg_main);
        } else {
            section.setBackgroundResource(R.drawable.bg_main_dark);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int hMargin = screenWidth / 25;
        int topMargin = (marginPercent * screenWidth) / 100;
        int bottomMargin = screenWidth / 20;
        lp.setMargins(hMargin, topMargin, hMargin, bottomMargin);
        addView(section, lp);
        return section;
    }

    public final LinearLayout createDefaultSection() {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        if (AppSettings.isThemeLauncher(getContext())) {
            section.setBackgroundResource(R.drawable.bg_main);
        } else {
            section.setBackgroundResource(R.drawable.bg_main_dark);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int hMargin = screenWidth / 25;
        // Unlike createSection, the vertical margins are a fixed 30 px whatever the screen size.
        lp.setMargins(hMargin, 30, hMargin, 30);
        addView(section, lp);
        return section;
    }
}
