package widget.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.dialog.DialogActionListener;

/**
 * Confirm button of the "allow location" dialog: opens this app's settings page, where the
 * location permission can be granted.
 */
public final class LocationPermissionListener implements DialogActionListener {
    public final Activity activity;

    public LocationPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
