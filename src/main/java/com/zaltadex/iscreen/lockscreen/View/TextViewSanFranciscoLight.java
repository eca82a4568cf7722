/*
 * A text view that applies a bundled light font from assets and falls back to the default typeface
 * when the asset is missing or unreadable.
 */
package com.zaltadex.iscreen.lockscreen.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSanFranciscoLight extends AppCompatTextView {

    /**
     * Only the XML inflation constructor exists.
     */
    public TextViewSanFranciscoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoDisplay-Light.otf");
            if (tf == null)
                tf = Typeface.DEFAULT;
        } catch (Exception ignored) {
            tf = Typeface.DEFAULT;
        }
        this.setTypeface(tf);
    }

}
