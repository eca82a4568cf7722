// Stand-in for a listener of the QuadFlask colour-picker library; the app passes no-op ones.
package app.colorpicker.listener;

public interface CompletionCallback {
    void onComplete();
}
