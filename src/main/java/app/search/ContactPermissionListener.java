/*
 * Handles the outcome of the contacts permission request started by ContactsView. When access is
 * granted, the view reloads its contacts and keeps its current query. When access is denied, a
 * dialog that cannot be dismissed by back or outside taps explains the need, and confirming it
 * opens this app's system settings page. When a rationale would normally be shown, the request
 * simply continues without one.
 */
package app.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.zaltadex.iscreen.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.dialog.DialogActionListener;
import app.dialog.OptionDialog;

public final class ContactPermissionListener implements PermissionListener {

    public final ContactsView contactsView;

    public ContactPermissionListener(ContactsView contactsView) {
        this.contactsView = contactsView;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Passing false keeps the query the user already typed, so the loaded contacts are
        // filtered against it right away.
        contactsView.refresh(false);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        final Context context = contactsView.getContext();
        final AppSettingsOpener listener = new AppSettingsOpener(context);
        Dialog dialog = new OptionDialog(context, context.getString(R.string.permission),
                context.getString(R.string.permission_all),
                context.getString(R.string.ok_pre), listener);
        // The dialog cannot be dismissed by back or outside taps, so only its own buttons close
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continuing without showing any explanation lets the system prompt appear directly.
        token.continuePermissionRequest();
    }

    public static final class AppSettingsOpener implements DialogActionListener {
        public final Context context;

        public AppSettingsOpener(Context context) {
            this.context = context;
        }

        @Override
        public void onConfirm() {
            // Opens this app's system settings page after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI with this app's package name makes the settings screen
                    // open on this app's own details page.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }
            }, 300);
        }

        @Override
        public void onCancel() {

        }
    }
}
