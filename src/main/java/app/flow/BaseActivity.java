package app.flow;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.dialog.PermissionListener2;
import app.widget2.PermissionSettingsView;

/**
 * Base of the app's settings screens. A screen that shows permission rows keeps them in
 * {@link #settingsView}; each row asks this activity for its permission, and the rows are brought
 * up to date whenever the screen comes back.
 */
public class BaseActivity extends AppCompatActivity implements PermissionListener2 {
    public PermissionSettingsView settingsView;

    @Override
    protected void onResume() {
        super.onResume();
        if (settingsView != null) {
            settingsView.updateRowStates();
        }
    }

    @Override
    public void onOverlayRequested() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }

    @Override
    public void onServiceRequested() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    @Override
    public void onOpenSettings() {
        startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    @Override
    public void onCancelled() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onConfirmed() {
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
