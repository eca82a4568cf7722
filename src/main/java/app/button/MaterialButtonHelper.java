/*
 * Builds and maintains the layered background of a MaterialButton. updateBackground creates a
 * tinted shape drawable and a second drawable with a transparent tint that gets strokeWidth and
 * either colorSurface or transparent. It stacks the two, wraps the stack in an InsetDrawable using
 * the four inset fields, and sets the result inside a RippleDrawable whose mask is a third shape
 * drawable. The accessors then read those layers back by index, and updateShapeAppearance,
 * updateInsets and updateTint either rebuild the stack or push new values into the layers
 * updateBackground already made.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;
import com.zaltadex.iscreen.R;

import d7.b_2;

import f7.f_2;
import f7.i_2;
import f7.l_2;

import j1.e_2;

import view.accessibility.b0_2;

public final class MaterialButtonHelper {

    /**
     * True on API 22 and below; on those levels updateShapeAppearance rebuilds the whole
     * background instead of updating the existing layers.
     */
    public static final boolean IS_PRE_LOLLIPOP = Build.VERSION.SDK_INT <= 22;

    public final MaterialButton button;

    public i_2 shapeAppearance;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList backgroundTint;

    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public Drawable rippleMask;
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;

    public int strokeWidth;

    public boolean checkable;

    /**
     * Always true, so updateBackground takes the RippleDrawable branch and the accessors read the
     * inset-wrapped layout; the other branches describe a flat three-layer stack with the mask at
     * index 2.
     */
    public static final boolean USE_DRAWABLE_INSET = true;
    public int opacity;

    public boolean useSurfaceColor = false;

    public int cornerRadius;
    /**
     * Assigned by updateBackground and null until then, which makes both accessors return null.
     */
    public LayerDrawable backgroundLayer;
    /**
     * When true, updateInsets skips the rebuild but still shifts the padding, and
     * updateShapeAppearance updates the existing layers instead of rebuilding.
     */
    public boolean skipBackgroundUpdate = false;
    public boolean pressedState = false;
    public boolean shadowEnabled = true;


    public MaterialButtonHelper(MaterialButton button, i_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns the mask layer. The RippleDrawable built by updateBackground has two layers (inset
     * content, then mask), so index 1 is used; a three-layer stack puts the mask at index 2. Fewer
     * than two layers gives null.
     */
    public l_2 getRippleLayer() {
        if (backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 1) {
            if (backgroundLayer.getNumberOfLayers() > 2) {
                return (l_2) backgroundLayer.getDrawable(2);
            } else {
                return (l_2) backgroundLayer.getDrawable(1);
            }
        } else {
            return null;
        }
    }


    /**
     * With forBackground true this returns the transparent-tinted drawable (layer 0 of the inner
     * stack); with false it returns the tinted shape drawable (layer 1). The casts assume the
     * layout updateBackground builds, where layer 0 is an InsetDrawable wrapping a LayerDrawable.
     */
    public f_2 getShapeDrawable(boolean forBackground) {
        if (backgroundLayer != null && backgroundLayer.getNumberOfLayers() > 0) {
            if (USE_DRAWABLE_INSET) {
                LayerDrawable layerDrawable =
                        (LayerDrawable) ((InsetDrawable) backgroundLayer.getDrawable(0)).getDrawable();
                return (f_2)
                        (forBackground ? layerDrawable.getDrawable(0) : layerDrawable.getDrawable(1));
            } else {
                return (f_2) (forBackground ? backgroundLayer.getDrawable(0) : backgroundLayer.getDrawable(1));
            }
        } else {
            return null;
        }
    }

    /**
     * Stores the new model, then either rebuilds the whole background or hands the model to each
     * existing layer. The null checks cover calls made before updateBackground has created any
     * layers.
     */
    public void updateShapeAppearance(i_2 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (IS_PRE_LOLLIPOP && !skipBackgroundUpdate) {
            // Keep the button's padding while the background is rebuilt.
            MaterialButton button = this.button;
            int paddingStart = b0_2.e_2.f(button);
            int paddingTop = this.button.getPaddingTop();
            int paddingEnd = b0_2.e_2.e(button);
            int paddingBottom = this.button.getPaddingBottom();
            updateBackground();
            b0_2.e_2.k(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            if (getShapeDrawable(false) != null) {
                getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
            }
            if (getShapeDrawable(true) != null) {
                getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
            }
            if (getRippleLayer() != null) {
                getRippleLayer().setShapeAppearanceModel(shapeAppearance);
            }
        }
    }

    /**
     * Updates the button insets, rebuilds the background and shifts the padding by the inset change.
     *
     * @param insetTop    top inset in pixels
     * @param insetBottom bottom inset in pixels
     */
    public void updateInsets(int insetTop, int insetBottom) {
        MaterialButton button = this.button;
        int paddingStart = b0_2.e_2.f(button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = b0_2.e_2.e(button);
        int paddingBottom = this.button.getPaddingBottom();
        // Padding is read before the fields change, so the shift is relative to the old insets.
        // Example: old insetTop 6 and new insetTop 10 give +4, so a top padding of 12 becomes 16;
        // a smaller inset shrinks the padding the same way.
        int insetTopDifference = insetTop - this.insetTop;
        int insetBottomDifference = insetBottom - this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!skipBackgroundUpdate) {
            updateBackground();
        }
        b0_2.e_2.k(
                button,
                paddingStart,
                paddingTop + insetTopDifference,
                paddingEnd,
                paddingBottom + insetBottomDifference);
    }

    /**
     * Replaces the whole background on each call. The new drawables are built from the current
     * shapeAppearance, tint, stroke, opacity and inset fields, so those must be set before
     * calling.
     */
    public void updateBackground() {
        f_2 shapeDrawable =
                new f_2(shapeAppearance);
        shapeDrawable.m(button.getContext());
        f0.a_2.b_2.h(shapeDrawable,
                backgroundTint);
        if (backgroundTintMode != null) {
            f0.a_2.b_2.i(shapeDrawable, backgroundTintMode);
        }

        shapeDrawable.r(strokeWidth, strokeColor);
        f_2 rippleDrawable =
                new f_2(shapeAppearance);
        rippleDrawable.setTint(Color.TRANSPARENT);
        rippleDrawable.q(
                strokeWidth, useSurfaceColor ? e_2.j(button, R.attr.colorSurface) : Color.TRANSPARENT);

        // The surface stroke and the shape are layered under the ripple
        Drawable rippleBackground;
        if (USE_DRAWABLE_INSET) {
            rippleMask =
                    new f_2(shapeAppearance);
            f0.a_2.b_2.g(rippleMask, -1);
            ColorStateList colorStateList = b_2.b(rippleColor);
            rippleBackground = new RippleDrawable(colorStateList, new InsetDrawable(new LayerDrawable(new Drawable[]{rippleDrawable, shapeDrawable}), insetLeft, insetTop, insetRight, insetBottom), rippleMask);
            // backgroundLayer is the RippleDrawable itself, so its layer 0 is the InsetDrawable
            // and its layer 1 is the mask, which is the layout the accessors index.
            backgroundLayer = ((RippleDrawable) rippleBackground);
        } else {
            rippleMask =
                    new d7.a_2(shapeAppearance);
            f0.a_2.b_2.h(rippleMask, b_2.b(rippleColor));
            backgroundLayer =
                    new LayerDrawable(new Drawable[]{rippleDrawable, shapeDrawable, rippleMask});
            rippleBackground = new InsetDrawable(backgroundLayer, insetLeft, insetTop, insetRight, insetBottom);
        }

        button.setInternalBackground(rippleBackground);
        // This lookup runs only after backgroundLayer has been reassigned, so opacity and the
        // button's current drawable state go to the new shape drawable and not the discarded one.
        f_2 shapeMaterialShapeDrawable = getShapeDrawable(false);
        if (shapeMaterialShapeDrawable != null) {
            shapeMaterialShapeDrawable.n(opacity);
            shapeMaterialShapeDrawable.setState(button.getDrawableState());
        }
    }

    /**
     * Updates the stroke of the shape drawables.
     */
    public void updateTint() {
        // Only touches existing layers and does nothing before updateBackground has built them.
        // The surface-stroke layer is updated only when the shape layer exists.
        f_2 materialShapeDrawable = getShapeDrawable(false);
        f_2 subMaterialShapeDrawable = getShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.r(strokeWidth, strokeColor);
            if (subMaterialShapeDrawable != null) {
                subMaterialShapeDrawable.q(
                        strokeWidth,
                        useSurfaceColor ? e_2.j(button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
