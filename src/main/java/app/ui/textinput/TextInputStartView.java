/*
 * Builds the horizontal strip at the start edge of a TextInputLayout: a checkable start icon
 * followed by a prefix text view, with the strip's visibility and padding kept in step with them.
 * The constructor reads optional attributes from styledAttrs, starts the whole strip as GONE and
 * adds the icon before the prefix. Icon changes flow through setStartIconDrawable into
 * setStartIconVisible, which reruns updatePrefixPadding and updateVisibility only when the icon's
 * visibility actually flips. updateVisibility makes the strip visible exactly when the icon or the
 * prefix is visible, and onMeasure reapplies the prefix padding on each measure pass.
 */
package app.ui.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.d1_2;
import androidx.appcompat.widget.f0_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zaltadex.iscreen.R;

import java.util.WeakHashMap;

import app.ui.textinput.r_2;
import view.accessibility.b0_2;
import view.accessibility.h0_2;

@SuppressLint("ViewConstructor")
public final class TextInputStartView extends LinearLayout {

    public final TextInputLayout textInputLayout;

    public final f0_2 prefixTextView;

    /**
     * Null whenever the styled text was empty, so updateVisibility only has to test for null.
     */
    public CharSequence prefixText;

    public final CheckableImageButton startIconView;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * Defaults to 0, and setStartIconSize skips work for an unchanged value, so asking for 0
     * before any other size does nothing.
     */
    public int startIconSize;
    public ImageView.ScaleType iconScaleType;
    /**
     * Stored so setStartIconOnClickListener can pass the current long-click listener along with
     * the click listener.
     */
    public View.OnLongClickListener startIconLongClickListener;

    /**
     * When true, updateVisibility keeps the prefix GONE even if prefixText is set; the strip then
     * shows only if the icon is visible.
     */
    public boolean hidden;

    public TextInputStartView(TextInputLayout textInputLayout, d1_2 styledAttrs) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.START));

        startIconView = (CheckableImageButton) LayoutInflater.from(getContext())
                .inflate(R.layout.design_text_input_start_icon, this, false);
        r_2.e(startIconView);

        prefixTextView = new f0_2(getContext(), null);

        if (c7.c_2.d(getContext())) {
            m0.h_2.g((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        // Run with null before any attribute is read, so the icon starts with no click or
        // long-click listener.
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        // Tint list and mode are read before the drawable is set, because setStartIconDrawable
        // passes the current iconTintList and iconTintMode on at that moment.
        if (styledAttrs.o(67)) {
            iconTintList = c7.c_2.b(getContext(), styledAttrs, 67);
        }
        if (styledAttrs.o(68)) {
            iconTintMode =
                    z6.r_2.c(styledAttrs.j(68, -1), null);
        }
        if (styledAttrs.o(64)) {
            setStartIconDrawable(styledAttrs.g(64));
            // The content description and checkable flag are read only when a drawable attribute
            // is present.
            if (styledAttrs.o(63)) {
                setStartIconContentDescription(
                        styledAttrs.n(63));
            }
            startIconView.setCheckable(styledAttrs.a(62, true));
        }
        // Falls back to the material minimum touch-target dimension when the attribute is absent;
        // a negative value makes setStartIconSize throw.
        setStartIconSize(
                styledAttrs.f(
                        65,
                        getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size)));
        if (styledAttrs.o(66)) {
            startIconView.setScaleType(iconScaleType = r_2.b(styledAttrs.j(66, -1)));
        }

        // Hidden here; updateVisibility below sets its real state from prefixText and hidden.
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        WeakHashMap<View, h0_2> viewMap = b0_2.a;
        b0_2.g_2.f(prefixTextView, 1);
        q0.h_2.f(
                prefixTextView,
                styledAttrs.l(58, 0));
        if (styledAttrs.o(59)) {
            prefixTextView.setTextColor(
                    styledAttrs.c(59));
        }
        CharSequence p = styledAttrs.n(57);
        // An empty or missing string is stored as null so the prefix stays hidden, while the raw
        // value is still handed to the view on the next line.
        this.prefixText = TextUtils.isEmpty(p) ? null : p;
        prefixTextView.setText(p);
        updateVisibility();
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Updates the start icon's content description.
     */
    public final void setStartIconContentDescription(CharSequence contentDescription) {
        // Compared by reference, so an equal but distinct CharSequence is still set again.
        if (startIconView.getContentDescription() != contentDescription) {
            startIconView.setContentDescription(contentDescription);
        }
    }


    /**
     * Sets the start icon drawable. A non-null drawable shows the icon; {@code null} hides it and
     * clears its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            r_2.a(textInputLayout, startIconView, iconTintList, iconTintMode);
            setStartIconVisible(true);
            r_2.d(textInputLayout, startIconView, iconTintList);
        } else {
            setStartIconVisible(false);
            setStartIconOnClickListener(null);
            setStartIconOnLongClickListener(null);
            setStartIconContentDescription(null);
        }
    }

    /**
     * Sets the size of the start icon.
     */
    public final void setStartIconSize(int iconSize) {
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // The resize call is skipped when the size is unchanged; for example, a second
        // setStartIconSize(48) after a first one does nothing.
        if (iconSize != startIconSize) {
            startIconSize = iconSize;
            r_2.g(startIconView, startIconSize);
        }
    }

    /**
     * Sets the onLongClickListener of the start icon.
     */
    public final void setStartIconOnLongClickListener(View.OnLongClickListener startIconOnLongClickListener) {
        startIconLongClickListener = startIconOnLongClickListener;
        r_2.i(startIconView, startIconLongClickListener);
    }

    /**
     * Make the visibility of the start icon to visible or gone.
     */
    public final void setStartIconVisible(boolean visible) {
        // Repeat calls with the current state skip the padding and visibility updates.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            // Padding is updated first because its start value depends on whether the icon is
            // visible.
            updatePrefixPadding();
            updateVisibility();
        }
    }

    /**
     * Updates the padding of the prefix text from the paddings of the input field.
     */
    public final void updatePrefixPadding() {
        TextView editText = textInputLayout.j;
        // Nothing is done while the layout's j field is null; onMeasure retries on each later
        // pass.
        if (editText == null) {
            return;
        }
        // When the icon is visible, the prefix's start padding is 0; when it is hidden, the value
        // is read from editText.
        int startPadding = 0;
        if (startIconView.getVisibility() != VISIBLE) {
            WeakHashMap<View, h0_2> viewMap = b0_2.a;
            startPadding = b0_2.e_2.f(editText);
        }
        WeakHashMap<View, h0_2> viewMap = b0_2.a;
        // Top and bottom come from the input field's compound paddings, and the end from the
        // prefix-to-text dimension.
        b0_2
                .e_2.k(
                prefixTextView,
                startPadding,
                editText.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // For example, prefixText "$" with hidden false gives VISIBLE and the strip shows even
        // with the icon GONE; null prefixText with the icon GONE hides the whole strip.
        int prefixTextVisibility = prefixText != null && !hidden ? VISIBLE : GONE;

        setVisibility(startIconView.getVisibility() == VISIBLE || prefixTextVisibility == VISIBLE
                ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixTextVisibility);

        textInputLayout.q();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is recomputed after each measure so the prefix picks up any change in the input
        // field's paddings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }

    /**
     * Sets the click listener of the start icon.
     */
    public final void setStartIconOnClickListener(View.OnClickListener startIconOnClickListener) {
        // The stored long-click listener is passed along with the new click listener.
        r_2.h(
                startIconView,
                startIconOnClickListener,
                startIconLongClickListener);
    }

}
