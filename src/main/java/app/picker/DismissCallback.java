/*
 * A completion callback that takes no action when completion is reported.
 */
package app.picker;

import app.colorpicker.listener.CompletionCallback;

public final class DismissCallback implements CompletionCallback {
    public final void onComplete() {
    }
}
