/*
 * Callbacks that a VolumeSlider's touch handler fires on press, release, drag progress and long
 * press.
 */
package app.volume2;

import android.view.View;

public interface SliderListener {
    void onProgressChanged(View view, int progress);

    void onTouchUp();

    void onTouchDown();

    void onLongClick(View view);
}
