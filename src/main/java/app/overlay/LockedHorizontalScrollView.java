package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Scrolls only from code: its own touch handling never moves it, and the scroll bar stays hidden.
 */
public final class LockedHorizontalScrollView extends HorizontalScrollView {

	public LockedHorizontalScrollView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	// Ignore all touch events so the user cannot scroll
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
