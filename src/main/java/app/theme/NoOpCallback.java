package app.theme;

import app.colorpicker.listener.CompletionCallback;

/**
 * CompletionCallback whose onComplete() does nothing, for callers that need a callback.
 */
public record NoOpCallback() implements CompletionCallback {
    @Override
    public void onComplete() {

    }
}
