/*
 * Shows an animated background behind the item icon inside the card. setApps moves the icon view
 * into an AnimatedImageView, which it places in the ad container. The animation runs only while
 * the drag-end flag is true. The background is layered under the icon when a drawable is
 * requested, and it is set on the icon while the item is lifted for dragging.
 */
package app.dragicon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.RelativeLayout;

import app.data.GridItem;
import app.image.AnimatedImageView;
import app.overlay.ClickableIconView;

public final class AnimatedDrawableCardView extends AdPlaceholderView {
    public final AnimatedImageView bgAnimation;

    public AnimatedDrawableCardView(Context context){
        super(context);
        bgAnimation = new AnimatedImageView(context);
    }

    @Override
    public Drawable getDrawableIm() {
        Drawable backgroundDrawable = iconView.getDrawable();
        Drawable drawable = bgAnimation.getBgDrawable();
        // The background goes first so the icon is drawn over it; if either drawable is missing,
        // the superclass drawable is used instead.
        if (backgroundDrawable != null && drawable != null) {
            Drawable[] layers = new Drawable[2];
            layers[0] = drawable;
            layers[1] = backgroundDrawable;
            return new LayerDrawable(layers);
        }
        return super.getDrawableIm();
    }

    @Override
    public final void clearState(){
        bgAnimation.refresh();
        removeAdText();
    }
    @Override
    public final void onDragEnded(boolean endDrag){
        this.visible = endDrag;
        AnimatedImageView animatedImageView = this.bgAnimation;
        // Without an animation there is nothing to start or stop; the isRunning checks keep a
        // running animation from being restarted and an idle one from being stopped.
        if (animatedImageView.animation != null) {
            if (endDrag){
                if (!animatedImageView.animation.isRunning())
                    animatedImageView.animation.start();
            } else if (animatedImageView.animation.isRunning())
                animatedImageView.animation.stop();
        }
    }
    @Override
    public final void hideAndDrag() {
        Drawable delete = bgAnimation.getBgDrawable();
        // The animated background sits on the icon view only while super.hideAndDrag runs, and is
        // then cleared to transparent.
        iconView.setBackground(delete);
        super.hideAndDrag();
        iconView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        AnimatedImageView animatedImageView = this.bgAnimation;
        ClickableIconView clickableIconView = this.iconView;
        int area = item.area();
        // The animation view needs its image view and the area set before refresh is called.
        animatedImageView.imageView = clickableIconView;
        animatedImageView.imageType = area;
        animatedImageView.addView(clickableIconView, new RelativeLayout.LayoutParams(-1, -1));
        animatedImageView.refresh();

        // adContainer is already inside the card from the superclass call, so this puts the icon
        // and its animation into the card.
        adContainer.addView(bgAnimation, -1, -1);
    }

}
