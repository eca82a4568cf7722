/*
 * Builds one horizontal list row: a square icon followed by a near-black text label. Every size
 * comes from the screen's smaller dimension, so rows keep the same proportions on any device.
 * Callers fill the public iconView and labelView after construction.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.custom.TextB;

import app.util2.AppUtils;

public final class CategoryItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextB labelView;

    public CategoryItemView(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // With min = 1080 px, padding is 1080 * 6 / 100 = 64 and the icon side is 97 (integer
        // division truncates 97.2). The label text comes out at 45.36 px.
        int min = AppUtils.getScreenMinSize(context);
        int padding = (min * 6) / 100;
        int size = (min * 9) / 100;

        setPadding(padding, 0, padding, 0);

        iconView = new ImageView(context);
        addView(iconView, size, size);

        labelView = new TextB(context);
        labelView.setTextColor(Color.parseColor("#121212"));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 4.2f / 100);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label sits half a padding (32 px in the example) to the right of the icon. The row's
        // own side padding frames both views.
        params.setMargins(padding / 2, 0, 0, 0);
        
        addView(labelView, params);
    }
}
