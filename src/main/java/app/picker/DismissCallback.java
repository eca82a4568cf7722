package app.picker;

import colorcallback.CompletionCallback;

public final class DismissCallback implements CompletionCallback {
    /**
     * Nothing is done on completion; the chosen colour arrives through ColorConfirmListener.
     */
    public final void onCompleted() {
    }
}
