/*
 * Dialog click listener whose onClick ignores both the dialog and the button pressed.
 */
package app.notificationsettings;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
