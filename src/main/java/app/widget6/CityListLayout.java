/*
 * Rounded list of four city rows that the user can reorder by dragging a row's handle. Each row is
 * placed by translationY rather than by layout, so reordering only changes the list order and
 * animates every row to (rowHeight + 1) times its new index. CityRowView sets draggedRow and
 * dragging when its handle is touched. This view then follows the touch and, on release, reports
 * the four cities in their new order to the result listener, which must be a
 * CitiesCard.CitiesResult.
 */
package app.widget6;

import app.city.CityItem;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.theme3.CityTheme;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class CityListLayout extends RelativeLayout implements CityRowView.DragListener
{
    public CitiesResultListener resultListener;
    /**
     * Current top-to-bottom order; setCities and the release callback both read it by index.
     */
    public final ArrayList<CityRowView> rows = new ArrayList<>();
    public final int rowHeight;
    public CityRowView draggedRow;
    public boolean dragging;

    public CityListLayout(Context context)
    {
        super(context);
        float dim = getResources().getDisplayMetrics().widthPixels * 12.4f / 100f;

        setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#2c2c2e"), dim));
        rowHeight = (int) dim;
        for (int i = 0; i < 4; i++)
        {
            CityRowView item = new CityRowView(context);
            item.setActionDrag(this);
            // The extra pixel in each step leaves room for the one-pixel separators.
            item.setTranslationY((rowHeight + 1) * i);
            rows.add(item);
            addView(item, -1, rowHeight);
            if (i < 3)
            {
                View sep = new View(getContext());
                sep.setTranslationY((i + 1) * rowHeight);
                sep.setBackgroundColor(Color.parseColor("#444447"));
                LayoutParams lp2 = new LayoutParams(-1, 1);
                // Separators start 4.5% of screen width from the left edge and run to the right
                // edge.
                lp2.setMargins((int) (getResources().getDisplayMetrics().widthPixels * 4.5f / 100f), 0, 0, 0);
                addView(sep, lp2);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // The method always returns true, so this view keeps receiving the move and up events of
        // any gesture it sees. Those events are ignored unless a handle has started a drag.
        if (dragging)
        {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP)
            {
                dragging = false;
                ((CitiesCard.CitiesResult) resultListener).onCitiesSelected(rows.get(0).getItemTimeShow(), rows.get(1).getItemTimeShow(), rows.get(2).getItemTimeShow(), rows.get(3).getItemTimeShow());
            } else if (action == MotionEvent.ACTION_MOVE)
            {
                float y = event.getY();
                // The height is split into four equal bands: with height 540 each band is 135, so
                // y 300 gives 300 / 135 = 2.2, index 2. Positions above the top or below the
                // bottom are clamped to 0 or 3.
                int index = (int) (y / (getHeight() / 4));
                if (index > 3)
                    index = 3;
                else if (index < 0)
                    index = 0;

                if (rows.get(index) != draggedRow)
                {
                    rows.remove(draggedRow);
                    // Removing and then inserting at index moves the row without duplicating it,
                    // and the rows in between shift by one.
                    rows.add(index, draggedRow);
                    for (int i = 0; i < rows.size(); i++)
                        rows.get(i).animate().translationY((rowHeight + 1) * i).setDuration(300).setInterpolator(new DecelerateInterpolator(1.3f)).start();
                }
            }
        }

        return true;
    }

    public void setCities(CityTheme cityTheme)
    {
        // Rows are filled in their current visual order, so the zones go in from the top down
        // whatever order the rows were dragged into.
        rows.get(0).setNameCity(cityTheme.zone1);
        rows.get(1).setNameCity(cityTheme.zone2);
        rows.get(2).setNameCity(cityTheme.zone3);
        rows.get(3).setNameCity(cityTheme.zone4);
        // Clearing drops any row chosen earlier by a label tap or a drag.
        if (draggedRow != null)
            draggedRow = null;
    }

    public void setViewFourCitiesResult(CitiesResultListener listener)
    {
        resultListener = listener;
    }

    public interface CitiesResultListener
    {
        void onCitiesSelected(CityItem zone1, CityItem zone2, CityItem zone3, CityItem zone4);
    }
}
