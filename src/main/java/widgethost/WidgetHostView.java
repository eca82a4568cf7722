package widgethost;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Host view of a system app widget on the home screen. While the page is in edit (ring) mode it keeps touches
 * from the widget; setScrollEna lets the parent scroll again after a drag.
 */
public class WidgetHostView extends AppWidgetHostView {

    public interface ItemTouchListener {
        void onNormalClick();

        void onSlideClick();
    }

    public boolean ring;
    public boolean scrollEnabled = true;
    public ItemTouchListener itemTouchResult;

    public WidgetHostView(Context context) {
        super(context);
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setScrollEna(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setItemTouchResult(ItemTouchListener itemTouchResult) {
        this.itemTouchResult = itemTouchResult;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ring) {
            return true;
        }
        if (!scrollEnabled) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
