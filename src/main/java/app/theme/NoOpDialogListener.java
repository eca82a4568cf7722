/*
 * A dialog click listener whose onClick ignores both the dialog and the button pressed.
 */
package app.theme;

import android.content.DialogInterface;

public record NoOpDialogListener() implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
