/*
 * Shows a clock inside the card and picks one of three clock views from the CityTheme style. The
 * drag-end flag drives the clock's animation and also gates redraws in onReset, so the clock
 * refreshes only while it is marked visible.
 */
package app.dragicon;

import android.content.Context;
import android.graphics.Color;

import app.data.GridItem;
import app.theme3.CityTheme;
import clockwidget2.ClockItemView;
import clockwidget2.CornerClockItemView;
import clockwidget2.IdGridClockItemView;
import clockwidget2.SingleClockItemView;

public final class ClockCardView extends AdPlaceholderView{
    public ClockCardView(Context context){
        super(context);
    }

    /**
     * This stays null until setApps, so onDragEnded and onReset need setApps to have run.
     */
    public ClockItemView clockView;

    @Override
    public final void onDragEnded(boolean endDrag) {
        this.visible = endDrag;
        clockView.setAnimating(endDrag);
    }

    @Override
    public final void onReset() {
        if (visible)
            clockView.updateImage();
    }

    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        // The target size comes from the screen width: on a 1080 px screen it is 920 x 425 (920.16
        // and 425.52 truncated).
        int imageWidth = (int) ((float) getResources().getDisplayMetrics().widthPixels * 85.2f / 100);
        int imageHeight = (int) ((float) getResources().getDisplayMetrics().widthPixels * 39.4f / 100);
        // The item must be a CityTheme; any other type fails this cast.
        CityTheme cityTheme = (CityTheme) item;

        // Style 0 picks the single clock, 1 the corner clock and any other value the grid clock;
        // each branch sizes the clock, binds the theme, fills the ad container and sets the same
        // dark card color.
        if (cityTheme.style == 0){
            clockView = new SingleClockItemView(getContext());
            clockView.layoutItem(iconView, imageWidth, imageHeight);
            clockView.setItemWidgetClock(cityTheme);
            adContainer.addView(clockView, -1, -1);

            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        } else if (cityTheme.style == 1) {
            clockView = new CornerClockItemView(getContext());
            clockView.layoutItem(iconView, imageWidth, imageHeight);
            clockView.setItemWidgetClock(cityTheme);
            adContainer.addView(clockView, -1, -1);

            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));

        } else {
            clockView = new IdGridClockItemView(getContext());
            clockView.layoutItem(iconView, imageWidth, imageHeight);
            clockView.setItemWidgetClock(cityTheme);
            adContainer.addView(clockView, -1, -1);

            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        }
    }

    public ClockItemView getViewClock() {
        return clockView;
    }

}
