/*
 * Dialog button handler whose onClick ignores both the dialog and the button index.
 */
package app.widget6;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
