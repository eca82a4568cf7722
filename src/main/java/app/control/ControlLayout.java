package app.control;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import controlpanel.ControlPanelView;

/**
 * Base of every control in the control panel. Drag progress moves it in from below, faster for a
 * higher speed; a press shrinks it until collapse or reset.
 */
public class ControlLayout extends RelativeLayout {

    /**
     * Progress from which a control is at rest; below it the control is pushed down and faded.
     */
    public static final float REST_PROGRESS = 180.0f;

    public interface TouchDownResult {
        void onClickControl(ControlLayout view);

        void onLongClickControl(ControlLayout view);
    }

    public TouchDownResult touchDownResult;
    public float speed = 1.0f;
    public boolean animating;

    public ControlLayout(Context context) {
        super(context);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBaseTouchDownResult(TouchDownResult touchDownResult) {
        this.touchDownResult = touchDownResult;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchDownResult != null) {
            pressDown();
            touchDownResult.onClickControl(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public void pressDown() {
        animate().scaleX(0.92f).scaleY(0.92f).setDuration(150).start();
    }

    public void collapse() {
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
    }

    /**
     * Hides the control below its place, ready for the next entry animation.
     */
    public void reset() {
        animate().cancel();
        animating = false;
        setScaleX(1.0f);
        setScaleY(1.0f);
        setDragProgress(0.0f);
    }

    public void setDragProgress(float progress) {
        if (animating) {
            animate().cancel();
            animating = false;
        }
        float hidden = progress >= REST_PROGRESS ? 0.0f : Math.min(1.0f, (REST_PROGRESS - progress) / REST_PROGRESS);
        setTranslationY(hidden * REST_PROGRESS * speed);
        setAlpha(1.0f - hidden);
    }

    /**
     * Opens the control's own panel in the control panel's overlay; false when it has none.
     */
    public boolean beginDrag(ControlPanelView panel) {
        return false;
    }
}
