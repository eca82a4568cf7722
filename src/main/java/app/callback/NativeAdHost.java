package app.callback;

/**
 * The screen that hosts a settings page with a native ad at its top.
 */
public interface NativeAdHost {
}
