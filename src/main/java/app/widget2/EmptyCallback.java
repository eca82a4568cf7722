/*
 * Completion callback whose onComplete does nothing, for callers that need no notification.
 */
package app.widget2;

import app.colorpicker.listener.CompletionCallback;

public final class EmptyCallback implements CompletionCallback {
	@Override
    public final void onComplete() {
    }
}
