/*
 * A short-lived activity that asks for one kind of access, picked by the "Intent_For_View" extra,
 * and records the result as an int flag through BackupUtils. onCreate either opens the
 * notification-policy access settings or starts a runtime permission request.
 * onRequestPermissionsResult sorts the answers and sends the user to the app details settings when
 * a permission is refused with no rationale to show. onActivityResult handles the return from both
 * settings screens. viewType is set in onCreate and read again there to choose which flag to
 * write.
 */
package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.store.utils.BackupUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CheckPermissionViewActivity extends AppCompatActivity {
    /**
     * Holds the extra read in onCreate; onActivityResult uses it to keep the storage flow from
     * writing the camera flag.
     */
    public String viewType = "";
    /**
     * These arrays are only passed to hasPermissions after returning from the settings screen.
     */
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    public static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        viewType = intent.getStringExtra("Intent_For_View");
        // Do-not-disturb access is not a runtime permission, so "Audio" goes to a settings screen
        // rather than a permission dialog.
        if (viewType.equals("Audio")) {
            Intent dndIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivityForResult(dndIntent, 22000);
        } else if (viewType.equals("Camera")) {
            // Codes 3000 and 30002 both request CAMERA; on grant only 3000 sends a broadcast. An
            // unmatched viewType starts nothing, and the activity stays open.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3000);
        } else if (viewType.equals("READ_STORAGE")) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4000);
        } else if (viewType.equals("Camera2")) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 30002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Example: CAMERA denied with "don't ask again" has no rationale and is not granted, so
        // never_again becomes 1. A plain first denial still shows a rationale, so it is counted in
        // neither variable.
        int never_again = 0;
        int grant_permission = 0;
        // Permissions without a rationale to show are either granted or permanently denied
        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                int status = ContextCompat.checkSelfPermission(this, permissions[i]);
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (status == 0) {
                    grant_permission = grant_permission + 1;

                } else {
                    never_again = never_again + 1;
                }
            }
        }
        // A single refused permission takes this branch even if others were granted.
        if (never_again != 0) {
            Log.e("CheckPermissionViewActivity", "never_again: ");
            if (Build.VERSION.SDK_INT >= 23) {
                // hasPermissions re-checks every requested permission, so the settings screen
                // opens only if at least one is still missing.
                if (!hasPermissions(permissions)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                            new StringBuilder("package:")
                                    .append(getPackageName()).toString()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The return from this screen arrives in onActivityResult under 11222.
                    startActivityForResult(intent, 11222);
                }
            }
        } else if (permissions.length > 0 && grant_permission == permissions.length) {
            // Reached only when every permission counted as granted. An empty permissions array
            // does not land here.
            Log.e("CheckPermissionViewActivity", "xin quyền: ");
            // The request code tells which flow granted the permission and so which flag and
            // broadcast apply.
            if (requestCode == 3000) {
                BackupUtils.putInt("CONSTANTS_CAMERA", 1111, this);
                Intent intent = new Intent("CONSTANTS_CAMERA_BROADCAST");
                sendBroadcast(intent);
                finish();
            } else if (requestCode == 4000) {
                BackupUtils.putInt("CONSTANTS_READ_STORAGE", 2222, this);
                Intent intent = new Intent("LOAD_MUSIC");
                sendBroadcast(intent);
                finish();
            } else if (requestCode == 30002) {
                BackupUtils.putInt("CONSTANTS_CAMERA", 1111, this);
                finish();
            }
        } else {
            // Reached when a permission was counted neither way or the arrays are empty: nothing
            // is stored and no broadcast is sent.
            finish();
            Log.e("CheckPermissionViewActivity", "không xin quyền: ");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Back from the app details settings screen
        if (requestCode == 11222) {
            // Outside the storage flow camera is checked first, so when both are granted only the
            // camera key is written. If neither is granted, the activity stays open.
            if (!"READ_STORAGE".equals(viewType) && hasPermissions(cameraPermissions)) {
                BackupUtils.putInt("CONSTANTS_CAMERA", 1111, this);
                finish();
            } else if (hasPermissions(storagePermissions)) {
                BackupUtils.putInt("CONSTANTS_READ_STORAGE", 2222, this);
                finish();
            }
        } else if (requestCode == 22000) {
            NotificationManager notificationManager = (NotificationManager) this.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Below API 23 the access is not checked, and the flag is written without a check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    BackupUtils.putInt("CONSTANTS_AUDIO", 98765, this);
                    Intent intent = new Intent("CONSTANTS_CAMERA_AUDIO");
                    sendBroadcast(intent);
                    finish();
                } else {
                    Intent intent = new Intent("CONSTANTS_CAMERA_AUDIO");
                    sendBroadcast(intent);
                    finish();
                }
            } else {
                BackupUtils.putInt("CONSTANTS_AUDIO", 98765, this);
                Intent intent = new Intent("CONSTANTS_CAMERA_AUDIO");
                sendBroadcast(intent);
                finish();
            }
            Log.e("CheckPermissionViewActivity", "onActivityResult: " + resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true for an empty argument list and for any input below API 23. Otherwise it stops
     * at the first permission not granted.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


}
