/*
 * Dialog button listener whose click handler does nothing, ignoring both the dialog and the button
 * index.
 */
package app.widget2;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }

}
