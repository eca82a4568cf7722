/*
 * Builds a centered horizontal row of small icon widgets, each chosen by a numeric type code.
 * addItem creates the widget for codes 0 to 9, gives it the color, sizes it from itemSize by
 * shape, adds it as a child and records it in items. removeAllViews clears the children and the
 * list together.
 */
package app.picker2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.widget.AlarmIconView;
import app.widget.BaseIconView;
import app.widget.BatteryIconView;
import app.widget.CalendarIconView;
import app.widget.NextEventWidget;
import app.widget.PlaceholderWidget;
import app.widget.ProgressRingWidget;
import app.widget.ArcGaugeWidget;
import app.widget.SettingsIconView;
import app.widget.SpeedWidget;
import app.widget.SunWidget;
import app.res.ColorResources;

public final class ItemRowLayout extends LinearLayout {
    /**
     * Holds the added widgets in the order they were added, alongside the child views. Only
     * addItem and removeAllViews change it.
     */
    public final ArrayList<BaseIconView> items;

    public ItemRowLayout(Context context) {
        super(context);
        this.items = new ArrayList<>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public final void addItem(int itemType, int color, int itemSize) {
        BaseIconView baseIconView;
        LayoutParams layoutParams;
        // These use integer math. For example, itemSize 360 gives 68 and 151, and the margin below
        // is 360/50 = 7.
        int widthSize = itemSize * 19 / 100;
        int heightSize = itemSize * 42 / 100;
        switch (itemType) {
            case 0:
                baseIconView = new BatteryIconView(getContext());
                break;
            case 1:
                baseIconView = new CalendarIconView(getContext());
                break;
            case 2:
                baseIconView = new SettingsIconView(getContext());
                break;
            case 3:
                baseIconView = new SunWidget(getContext());
                break;
            case 4:
                baseIconView = new ArcGaugeWidget(getContext());
                break;
            case 5:
                baseIconView = new PlaceholderWidget(getContext());
                break;
            case 6:
                baseIconView = new SpeedWidget(getContext());
                break;
            case 7:
                baseIconView = new NextEventWidget(getContext());
                break;
            case 8:
                baseIconView = new ProgressRingWidget(getContext());
                break;
            case 9:
                baseIconView = new AlarmIconView(getContext());
                break;
            // An unknown code gives null, and addItem then adds nothing and reports nothing.
            default:
                baseIconView = null;
                break;
        }
        if (baseIconView != null) {
            baseIconView.setColor(color);
            int margin = itemSize / 50;
            // Square items get equal sides, the others are wider
            if (ColorResources.getShapeType(itemType) == 1) {
                layoutParams = new LayoutParams(widthSize, widthSize);
            } else {
                // The arguments are width then height, so this item is 42% wide by 19% tall, for
                // example 151 by 68.
                layoutParams = new LayoutParams(heightSize, widthSize);
            }
            layoutParams.setMargins(margin, margin, margin, margin);
            addView(baseIconView, layoutParams);
            items.add(baseIconView);
        }
    }

    @Override
    public final void removeAllViews() {
        // The list is cleared with the children so it never keeps widgets removed by a full clear.
        super.removeAllViews();
        items.clear();
    }
}
