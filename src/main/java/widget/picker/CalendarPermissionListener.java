/*
 * Reacts to the outcome of a single calendar-read permission request made through the Dexter
 * library for a WidgetPickerView. When the permission is granted, it asks the picker's host to
 * show a calendar panel as a popup over the picker's content layout. When it is denied, it shows a
 * short toast. If the platform also reports that no rationale should be shown, it offers a dialog
 * that leads to the app's system settings page. Rationale callbacks simply continue the request.
 */
package widget.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.zaltadex.iscreen.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.calendar.CalendarPanel;
import app.dialog.DialogActionListener;
import app.dialog.OptionDialog;

public final class CalendarPermissionListener implements PermissionListener {
    public final WidgetPickerView picker;
    public final Activity activity;

    public CalendarPermissionListener(WidgetPickerView picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(picker.getContext(), picker.getContext().getString(R.string.permission_denied),
                Toast.LENGTH_SHORT).show();
        // After a denial, a false result here usually means the system will no longer prompt for
        // this permission. So the only route left is the app details screen.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)) {
            OptionDialog o = new OptionDialog(activity, activity.getString(R.string.permission),
                    activity.getString(R.string.permission_all),
                    activity.getString(R.string.ok_pre), new DialogActionListener() {

                @Override
                public void onConfirm() {
                    // new Handler() binds to the current thread's looper, and the settings screen
                    // opens 300 ms after the user confirms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The "package" URI built from this app's package name makes the
                            // settings action open this app's own details page.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        }
                    }, 300L);
                }

                @Override
                public void onCancel() {
                }
            });
            // The dialog cannot be dismissed by back or outside taps, so it closes only through
            // its own actions.
            o.setCancelable(false);
            o.show();
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        picker.host.showPopup(new CalendarPanel(picker.getContext()), picker.contentLayout, true);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest,
                                                   PermissionToken permissionToken) {
        // No custom rationale is shown; continuing lets the system permission prompt appear
        // directly.
        permissionToken.continuePermissionRequest();
    }
}
