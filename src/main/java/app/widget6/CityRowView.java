/*
 * Single row of the city list: an ellipsized "city, country" label that fills the width, with a
 * drag handle at the right end. Touching the handle tells the owning CityListLayout to start
 * dragging this row. Tapping the label marks the row and asks the card's listener to open editing.
 * Both listeners cast dragListener to CityListLayout, so setActionDrag must be given one before
 * any touch.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.city.CityItem;
import app.dock2.WorkspaceLayout.PositionListener;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class CityRowView extends LinearLayout
{
    public CityItem cityInfo;
    public final TextM label;
    public DragListener dragListener;

    public CityRowView(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int width = getResources().getDisplayMetrics().widthPixels;

        label = new TextM(context);
        label.setTextColor(Color.parseColor("#e6a651"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100f);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the label take all the space the handle leaves, so long
        // names are ellipsized.
        LinearLayout.LayoutParams lp = new LayoutParams(0, -1, 1f);
        lp.setMargins((int) (width * 4.4f / 100f), 0, 0, 0);
        addView(label, lp);

        View handle = new View(context);
        handle.setBackgroundResource(R.drawable.ic_menu);
        // The handle width equals the list's row height, 12.4% of screen width.
        lp = new LayoutParams((int) (width * 12.4f / 100f), -1);
        lp.setMargins(0, 0, width / 100, 0);
        addView(handle, lp);

        // Touching the handle starts dragging this row inside the list.
        handle.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                CityListLayout list = (CityListLayout) dragListener;
                list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                list.draggedRow = CityRowView.this;
                list.dragging = true;
                // Returning false leaves the event unconsumed, so it can pass up to
                // CityListLayout.onTouchEvent, which then takes the rest of the gesture.
                return false;
            }
        });

        label.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CityListLayout list = (CityListLayout) dragListener;
                // Marks this row as the chosen one before the edit callback runs.
                list.draggedRow = CityRowView.this;
                CitiesCard card = ((CitiesCard.CitiesResult) list.resultListener).card;
                ((PositionListener) card.listener).onEdit(card);
            }
        });
    }

    public void setNameCity(CityItem cityItem)
    {
        // Keeps a new CityItem built from the argument rather than the argument itself.
        cityInfo = new CityItem(cityItem);
        label.setText(cityItem.city + ", " + cityItem.country);
    }

    public CityItem getItemTimeShow()
    {
        return cityInfo;
    }

    /**
     * Empty marker type; the row only uses its listener by casting it to CityListLayout.
     */
    public interface DragListener
    {
    }

    public void setActionDrag(DragListener listener)
    {
        dragListener = listener;
    }
}
