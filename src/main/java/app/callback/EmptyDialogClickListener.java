/*
 * Dialog click listener with an empty body, for buttons needing no action.
 */
package app.callback;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
