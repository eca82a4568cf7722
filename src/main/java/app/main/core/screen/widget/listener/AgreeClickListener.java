package app.main.core.screen.widget.listener;

import android.app.Dialog;
import android.view.View;

import com.zaltadex.iscreen.controlcenter.ui.activites.PermissionActivity;

/**
 * "Agree" in the permission dialog: closes the dialog and asks for the draw-over-apps permission.
 */
public class AgreeClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Dialog dialog;

    public AgreeClickListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.requestOverlayPermission();
    }
}
