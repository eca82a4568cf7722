package app.theme;

import e4.d_2;

/**
 * d_2 whose a() does nothing, for callers that need a callback.
 */
public record NoOpCallback() implements d_2 {
    @Override
    public void a() {

    }
}
