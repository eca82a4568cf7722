/*
 * A CompletionCallback whose onComplete does nothing, for callers that require one.
 */
package app.callback;

import app.colorpicker.listener.CompletionCallback;

public final class EmptyCallback implements CompletionCallback {
    @Override
    public final void onComplete() {
    }
}
