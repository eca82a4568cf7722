/*
 * An empty View used as a spacer whose height follows the bottom system-window inset. It becomes
 * visible when a non-zero bottom inset arrives, or on attach when the platform's
 * config_showNavigationBar boolean is true. Otherwise it keeps the visibility declared in its
 * layout.
 */
package com.zaltadex.iscreen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class NavigationView extends View {

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // WindowInsets needs API 20; a zero bottom inset leaves size and visibility untouched.
        if (Build.VERSION.SDK_INT >= 20) {
            int height = insets.getSystemWindowInsetBottom();
            if (height != 0) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = height;
                setLayoutParams(params);
                setVisibility(VISIBLE);
            }
        }
        // The insets are returned unchanged.
        return insets;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources resources = getResources();
        // getIdentifier returns 0 when the resource does not exist, so the id > 0 check guards
        // getBoolean.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0 && resources.getBoolean(id)) {
            setVisibility(VISIBLE);
        }
    }
}
