/*
 * Touch listener for a VolumeSlider. On press it notifies the slider's listener, calls pressDown,
 * and records the ring's progress as the drag origin. On release or cancel it notifies the
 * listener again. Every event is then passed to a GestureDetector, whose handler turns vertical
 * drags into a progress of 0–100 and reports long presses. The host is always cast to
 * VolumeSlider.Host, and the listener must be set before touches arrive.
 */
package app.volume2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class SeekTouchHandler implements View.OnTouchListener {
    public final SeekHost host;
    public final GestureDetector detector;
    public boolean dragged;

    public SeekTouchHandler(Context context, SeekHost host) {
        this.detector = new GestureDetector(context, new GestureHandler());
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((VolumeSlider.Host) host).view.listener.onTouchDown();
            ((VolumeSlider.Host) host).view.pressDown();
            ((VolumeSlider.Host) host).view.startProgress = ((VolumeSlider.Host) host).view.ring.getProgress();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((VolumeSlider.Host) host).view.listener.onTouchUp();
            Objects.requireNonNull(((VolumeSlider.Host) host).view);
        }
        detector.onTouchEvent(event);

        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this listener, which the detector needs to recognise scrolls and long presses.
        return true;
    }

    public interface SeekHost {
    }

    public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            VolumeSlider volumeSlider = ((VolumeSlider.Host) host).view;
            SliderListener listener = volumeSlider.listener;
            if (listener != null) {
                listener.onLongClick(volumeSlider);
            }
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragged) {
                dragged = true;
            }
            // Measured from the first touch rather than per scroll step, so progress is always
            // startProgress minus the drag as a percentage of the view height. Dragging up gives a
            // negative value and raises progress: with startProgress 40, a height of 300 and a
            // drag up of 75 px, the result is 40 + 25 = 65.
            float displacementY = e2.getRawY() - e1.getRawY();
            int progress = (int) (((VolumeSlider.Host) host).view.startProgress - 100 * displacementY / ((VolumeSlider.Host) host).view.getHeight());
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            ((VolumeSlider.Host) host).view.setProgress(progress);
            VolumeSlider seekSlider = ((VolumeSlider.Host) host).view;
            SliderListener listener = seekSlider.listener;
            if (listener != null) {
                listener.onProgressChanged(seekSlider, progress);
            }

            // The value returned here does not affect the listener, because onTouch already
            // consumes the event.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
