/*
 * Builds a category tile: a round, coloured icon above a centred label of at most two lines,
 * placed with a ConstraintSet. The constructor only lays out the empty views. setCategory then
 * fills them from a Bounds value: top supplies the icon resource, right supplies the label text
 * and left supplies the circle colour. setCategory can be called again to reuse the tile.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;
import app.geometry.Bounds;

public final class CategoryPreview extends ConstraintLayout{
    public final ImageView iconView;
    public final TextM labelView;

    public CategoryPreview(Context context) {
        super(context);


        int min = AppUtils.getScreenMinSize(context);
        // With min = 1080, the icon is 194 px square with 48 px inner padding, and margin is 27
        // px.
        int iconSize = min * 18 / 100;
        int margin = min / 40;

        iconView = new ImageView(context);
        // ConstraintSet links views by id, so both children need fixed ids before the set is
        // cloned.
        iconView.setId(55235);
        int padding = iconSize / 4;
        iconView.setPadding(padding, padding, padding, padding);
        addView(iconView, iconSize, iconSize);

        labelView = new TextM(context);
        labelView.setId(65411);
        labelView.setTextColor(Color.parseColor("#808084"));
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView.setLines(2);
        labelView.setEllipsize( TextUtils.TruncateAt.END);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 3.f / 100);
        // Width 0 means "match constraints". The label takes its width from the start and end
        // links to the icon set below, so it is exactly as wide as the icon and wraps or
        // ellipsizes inside it.
        addView(labelView, 0, ViewGroup.LayoutParams.WRAP_CONTENT);

        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // clone copies the constraints of children already added. Both addView calls must
        // therefore come first, or their ids would be missing from the set.
        constraintSet.clone(this);
        // sides: 3 top, 4 bottom, 6 start, 7 end; id 0 is the parent
        constraintSet.connect(iconView.getId(), 6, 0, 6, margin);
        constraintSet.connect(iconView.getId(), 3, 0, 3, margin);
        constraintSet.connect(iconView.getId(), 7, 0, 7, margin);

        // The shadow depth scales with the icon: 194 / 7 ≈ 27.7 px in the example.
        constraintSet.setElevation(iconView.getId(), iconSize / 7.f);
        constraintSet.connect(labelView.getId(), 6, iconView.getId(), 6);
        constraintSet.connect(labelView.getId(), 7, iconView.getId(), 7);

        constraintSet.connect(labelView.getId(), 4, 0, 4, margin);
        // The label hangs below the icon's bottom edge and is also pinned to the parent bottom, so
        // the icon and label form one vertical chain.
        constraintSet.connect(labelView.getId(), 3, iconView.getId(), 4, margin);

        constraintSet.applyTo(this);
    }

    public void setCategory(Bounds category) {
        iconView.setImageResource(category.top);
        labelView.setText(category.right);

        // Each call makes a new oval, filled with the category colour, as the icon background. The
        // 100×100 size is only the intrinsic size; the background stretches to the icon's bounds.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(category.left);
        drawable.setSize(100, 100);
        iconView.setBackground(drawable);
    }

}
