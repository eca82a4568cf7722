/*
 * Handles a Dexter multi-permission request made on behalf of a WidgetPickerView. It starts a
 * location fetch only when every requested permission is granted. It passes requestId through to
 * fetchLocation, which later hands it to addWidgetByType to choose the widget.
 */
package widget.picker;

import android.widget.Toast;

import com.zaltadex.iscreen.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class MultiPermissionListener implements MultiplePermissionsListener {
    public final WidgetPickerView picker;
    /**
     * Widget type key, compared by addWidgetByType against string resource ids such as
     * R.string.weather.
     */
    public final int requestId;

    public MultiPermissionListener(WidgetPickerView picker, int requestId) {
        this.picker = picker;
        this.requestId = requestId;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            picker.fetchLocation(requestId);
        } else {
            Toast.makeText(picker.getContext(), picker.getContext().getString(R.string.permission_denied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken
            permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
