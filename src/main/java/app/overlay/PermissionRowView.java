package app.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text of the media and event cards: a weight picks the font, the size is a percentage of the screen width.
 */
public final class PermissionRowView extends TextView {

    public PermissionRowView(Context context) {
        super(context);
    }

    public void setFont(int weight, float sizePercent) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), weight >= 600 ? "fonts/IOS_2.ttf" : "fonts/IOS_1.otf"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * sizePercent / 100f);
    }
}
