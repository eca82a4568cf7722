/*
 * Onboarding screen that gets the draw-over-other-apps permission. If that permission is already
 * held on create, it sets "DONE_START_MAIN", returns RESULT_OK and finishes. Otherwise the
 * set-active button opens the overlay settings page, and onActivityResult swaps the buttons and
 * updates the stored flags. The visibility of btnSetActiveDone and btnSetPermissionDone serves as
 * the screen's state. The get-start button finishes with RESULT_OK only when both are visible;
 * otherwise it shows a dialog whose agree action is handled by AgreeClickListener.
 */
package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.prefs.store.utils.BackupUtils;
import app.main.core.screen.widget.listener.AgreeClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.R;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {
    public Button btnSetPermissionDone;
    public Button btnGetStart;
    public Button btnSetActive;
    public Button btnSetActiveDone;
    public ImageView tvStatus;
    public ImageView iconDot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the layout draw underneath it; tvStatus is then sized
        // below to fill that space.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_permission);
        tvStatus = findViewById(R.id.tv_status_permission);
        btnSetPermissionDone = findViewById(R.id.btn_set_permission_request_done);
        btnGetStart = findViewById(R.id.btn_get_start);
        btnSetActive = findViewById(R.id.btn_set_active);
        btnSetActiveDone = findViewById(R.id.btn_set_active_done);
        iconDot = findViewById(R.id.iv_dot);
        btnGetStart.setOnClickListener(this);
        btnSetActive.setOnClickListener(this);
        // finish() does not stop onCreate, so the code below still runs even after this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                BackupUtils.putBoolean("DONE_START_MAIN", true, this);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                showPermissionDone();
            }
            // Reset on each create on API 23+, whatever the permission state.
            BackupUtils.putBoolean("Save_permission_draw", false, this);
        }
        // Size the status bar placeholder to the system status bar height
        int statusBarHeight = 0;
        // Example: if the system has no "status_bar_height" dimen, resourceId is 0, the height
        // stays 0, and the placeholder keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvStatus.getLayoutParams();
            lp.height = statusBarHeight;
            tvStatus.setLayoutParams(lp);
        }
        // A colour resource used as the image, which paints the placeholder in that colour.
        tvStatus.setImageResource(R.color.mautrang);

    }

    public void requestOverlayPermission() {
        // Below API 23, or when the permission is already held, nothing is launched and no result
        // comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                        new StringBuilder("package:")
                                .append(getPackageName()).toString()));
                // The answer comes back to onActivityResult under code 1000.
                startActivityForResult(intent, 1000);
            }
        }
    }

    public final void showPermissionDone() {
        btnSetActive.setVisibility(View.GONE);
        btnSetActiveDone.setVisibility(View.VISIBLE);
        // This class never changes btnSetPermissionDone's visibility, so whether get-start is
        // enabled depends on that view's layout default.
        if (btnSetActiveDone.getVisibility() == View.VISIBLE && btnSetPermissionDone.getVisibility() == View.VISIBLE) {
            btnGetStart.setEnabled(true);
            btnGetStart.setTextColor(Color.parseColor("#ffffff"));
            iconDot.setImageResource(R.drawable.dot_true);
            btnGetStart.setBackgroundResource(R.drawable.bg_next);
        }
        // Both flags are written even when get-start stays disabled.
        BackupUtils.putBoolean("Save_permission_draw", false, this);
        BackupUtils.putBoolean("NOT_PERMISSION", true, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // The result is set but the screen stays open; the user still has to tap
                    // get-start.
                    setResult(RESULT_OK, getIntent());
                    showPermissionDone();
                } else {
                    btnSetActive.setVisibility(View.VISIBLE);
                    btnSetActiveDone.setVisibility(View.GONE);
                    // A refusal clears both flags and restores the set-active button so the user
                    // can try again.
                    BackupUtils.putBoolean("PERMISSION", false, this);
                    BackupUtils.putBoolean("NOT_PERMISSION", false, this);
                }
            } else {
                // Before API 23 the overlay permission is granted at install, so a return here
                // counts as done.
                setResult(RESULT_OK, getIntent());
                showPermissionDone();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Resource ids are not compile-time constants in library modules, which is why this lint
     * warning is suppressed for the switch.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_start:
                // The dialog is built on every tap, even when the screen finishes instead of
                // showing it.
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_enable_permission);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView dong_y = dialog.findViewById(R.id.tv_dong_y_dialog);
                dong_y.setOnClickListener(new AgreeClickListener(this, dialog));
                // The same two-visibility test that showPermissionDone uses to enable this button.
                if (btnSetActiveDone.getVisibility() == View.VISIBLE && btnSetPermissionDone.getVisibility() == View.VISIBLE) {
                    setResult(RESULT_OK, getIntent());
                    finish();

                } else {
                    dialog.show();
                }
                break;
            case R.id.btn_set_active:
                requestOverlayPermission();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
