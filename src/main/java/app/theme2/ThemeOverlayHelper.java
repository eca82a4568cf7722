package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zaltadex.iscreen.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context with the theme overlay set by the materialThemeOverlay attribute.
 */
public final class ThemeOverlayHelper {
    // Attributes of the default theme
    public static final int[] FALLBACK_THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    // Theme overlay attribute
    public static final int[] OVERLAY_THEME_ATTRS = new int[]{com.zaltadex.iscreen.R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayId;

        // Retrieve the overlay ID defined in the theme
        TypedArray overlayTypedArray = context.obtainStyledAttributes(attrs, OVERLAY_THEME_ATTRS, defStyleAttr, defStyleRes);
        // 0 means the attribute is unset. The id is read before recycle because the array must not
        // be used after it.
        overlayId = overlayTypedArray.getResourceId(0, 0);
        overlayTypedArray.recycle();

        // Determine whether the context is already wrapped with this overlay
        boolean useExistingWrapper = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayId;

        // Skips wrapping when no overlay is set or the context is already a c_2 with this id, so
        // repeated calls do not stack wrappers.
        if (overlayId != 0 && !useExistingWrapper) {
            // Create a new wrapper with the retrieved overlay ID
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayId);

            // Retrieve default theme attributes
            TypedArray defaultThemeTypedArray = context.obtainStyledAttributes(attrs, FALLBACK_THEME_ATTRS);
            int defaultTheme = defaultThemeTypedArray.getResourceId(0, 0);
            int fallbackTheme = defaultThemeTypedArray.getResourceId(1, 0);
            defaultThemeTypedArray.recycle();

            // Use the default theme if available; otherwise, apply the fallback theme
            int themeToApply = defaultTheme != 0 ? defaultTheme : fallbackTheme;
            if (themeToApply != 0) {
                // Applied with force, so android:theme or theme from the attributes override
                // values the overlay set; android:theme wins when both are present.
                wrapper.getTheme().applyStyle(themeToApply, true);
            }
            return wrapper;
        } else {
            return context;
        }
    }
}
