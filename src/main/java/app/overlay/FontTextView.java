/*
 * A plain TextView whose only change is a typeface loaded from the app's assets each time one is
 * constructed.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Custom font TextView
 */
public final class FontTextView extends TextView {
    public FontTextView(Context context) {
        super(context);

        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));
    }
}
