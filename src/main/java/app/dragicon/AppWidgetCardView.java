/*
 * Hosts a home-screen app widget in the card. The widget host view is supplied later through
 * attachWidget, which adds it to the card and sends it the cell size as widget options. The ring
 * state is forwarded to the widget. The card has no elevation, and its color comes from the
 * BackgroundTheme item. Drags and getDrawableIm both use the card itself.
 */
package app.dragicon;

import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import app.data.GridItem;
import app.theme3.BackgroundTheme;
import app.util2.AppUtils;
import widgethost.WidgetHostView;

public final class AppWidgetCardView extends AnimatedCardView {
    public AppWidgetCardView(Context context){
        super(context);
    }

    /**
     * This stays null until attachWidget runs, and resetState and enterRingState use it without a
     * check, so the widget must be attached first.
     */
    public WidgetHostView widgetHost;

    @Override
    public final void resetState(){
        super.resetState();
        widgetHost.setRing(false);
    }
    @Override
    public final void enterRingState(){
        super.enterRingState();
        widgetHost.setRing(true);
    }
    @Override
    public final void startDragging(){
        // The drag carries empty clip data; the card serves as both the shadow source and the
        // local state handed to the drop target.
        ClipData imgClip = ClipData.newPlainText("", "");
        View.DragShadowBuilder dsBuilder = new View.DragShadowBuilder(cardView);
        startDrag(imgClip,dsBuilder,cardView,0);
    }
    public final void attachWidget(WidgetHostView widget) {
        widgetHost = widget;
        // Both callbacks are empty, so taps on the widget trigger nothing here.
        widget.setItemTouchResult(new WidgetHostView.ItemTouchListener() {
            @Override
            public void onNormalClick() {

            }

            @Override
            public void onSlideClick() {

            }
        });
        cardView.addView(widget, -1, -1);
        // Items with this package name get their padding removed; every other widget keeps its own
        // padding.
        if ("com.remi.widget".equals(((BackgroundTheme) app).packageName))
            widget.setPadding(0, 0, 0, 0);
        // report the cell size to the widget once it is attached
        widget.post(new Runnable() {
            @Override
            public void run() {
                // Minimum sizes are a quarter of the cell and maximum sizes the full cell: a 400 x
                // 200 px cell gives widths of 100 to 400 and heights of 50 to 200.
                int[] size2 = AppUtils.computeIconSize(getContext(), getApps().area());
                Bundle options = new Bundle();
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, size2[0] / 4);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, size2[0]);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, size2[1] / 4);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, size2[1]);
                widget.updateAppWidgetOptions(options);
            }
        });
    }

    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        cardView.setCardElevation(0);
        updateBackground();

    }
    public final void updateBackground(){
        // setApps applies this once, so call it again after the theme's background settings
        // change.
        if (((BackgroundTheme) app).showBackground)
            cardView.setCardBackgroundColor(((BackgroundTheme) app).backgroundColor);
        else
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
    }

    public WidgetHostView getAppWidgetHostView() {
        return widgetHost;
    }

    @Override
    public Drawable getDrawableIm() {
        // Returns a snapshot of the card as it is drawn now, widget included.
        return new BitmapDrawable(getResources(), AppUtils.captureView(cardView));
    }
}
