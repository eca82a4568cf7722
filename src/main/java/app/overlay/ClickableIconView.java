package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image view that reports touches to an optional IconClickListener. onTouchEvent calls the
 * listener for every touch event it receives (down, move and up alike) before the normal image
 * view handling, so one tap can report more than once.
 */
public final class ClickableIconView extends androidx.appcompat.widget.AppCompatImageView {
    public IconClickListener clickListener;

    public ClickableIconView(Context rootView) {
        super(rootView, null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }

    public void setOnClickIcon(IconClickListener r) {
        clickListener = r;
    }

    public interface IconClickListener {
        void onClick(View v);
    }
}
