/*
 * TextView that sets its typeface from the bundled asset "fonts/IOS_1.otf" in both constructors,
 * so code and XML inflation get the same font.
 */
package com.zaltadex.iscreen.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextM extends TextView {
    public TextM(Context context) {
        super(context);
        // Each instance loads the font from assets again; XML attributes are applied by super
        // first and then this typeface replaces theirs.
        final Typeface t = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf");
        setTypeface(t);

    }

    public TextM(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Typeface t = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf");
        setTypeface(t);
    }
}
