package widgethost;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Host view of a system app widget on a home card. In ring (edit) mode it keeps touches from the
 * widget so the card can be dragged; with scrolling off it keeps them from the widget as well.
 */
public class WidgetHostView extends AppWidgetHostView {

    public interface ItemTouchListener {
        void onNormalClick();

        void onSlideClick();
    }

    public boolean ring;
    public boolean scrollEnabled = true;
    public ItemTouchListener itemTouchListener;

    public WidgetHostView(Context context) {
        super(context);
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setScrollEna(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setItemTouchResult(ItemTouchListener listener) {
        this.itemTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ring || !scrollEnabled || super.onInterceptTouchEvent(ev);
    }
}
