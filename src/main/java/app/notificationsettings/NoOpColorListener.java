/*
 * Completion callback for the color picker whose onComplete does nothing.
 */
package app.notificationsettings;

import app.colorpicker.listener.CompletionCallback;

public final class NoOpColorListener implements CompletionCallback {
    @Override
    public void onComplete() {
    }
}
