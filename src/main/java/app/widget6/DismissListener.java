/*
 * Completion callback whose onComplete is empty, so completion triggers no action.
 */
package app.widget6;

import app.colorpicker.listener.CompletionCallback;

public final class DismissListener implements CompletionCallback {

    public final void onComplete() {
    }
}
