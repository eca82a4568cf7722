/*
 * A text view that swaps in a bold Roboto font, loaded from the app's assets, every time an
 * instance is built from layout XML.
 */
package com.zaltadex.iscreen.controlcenter.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Bold.ttf"));
    }

}
