package app.util2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.zaltadex.iscreen.R;

import app.icon.IconItem;

import java.util.ArrayList;

/**
 * The icon a countdown or day-counter widget draws beside its numbers, tinted in the widget's text colour.
 */
public final class IconDrawables {

    public static Drawable createIconDrawable(Context context, ArrayList<IconItem> items, int color) {
        if (items.isEmpty()) {
            return null;
        }
        return createDefaultIcon(context, color);
    }

    public static Drawable createDefaultIcon(Context context, int color) {
        Drawable drawable = context.getDrawable(R.drawable.ic_widget_icon).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
