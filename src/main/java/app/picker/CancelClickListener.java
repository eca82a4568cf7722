/*
 * A dialog button listener that does nothing when clicked.
 */
package app.picker;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
    }
}
