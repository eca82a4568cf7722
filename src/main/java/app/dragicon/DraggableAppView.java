/*
 * A home-screen tile built in code from an icon, a one-line label and a delete badge, all sized as
 * percentages of the screen width. Callers give it a grid item with setApps, store its slot
 * position with moveTo, and switch it into the wobbling ring state with enterRingState or showAt;
 * resetState switches it back. hideAndDrag starts a platform drag that uses the icon as its shadow
 * and hides the tile. showAt then shows the tile again at the drop point and slides it to its
 * stored slot. Icon taps go to the DragListener set by setItemTouchResult.
 */
package app.dragicon;

import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.data.AppItem;
import app.data.GridItem;
import app.dock2.IndicatorStyle;
import app.overlay.ClickableIconView;
import app.util2.AppSettings;

import java.util.Random;

public class DraggableAppView extends RelativeLayout implements ClickableIconView.IconClickListener {
    /**
     * enterRingState reads this to avoid restarting the wobble, and resetState sets it back to
     * DEFAULT.
     */
    public IndicatorStyle state;
    public GridItem app;
    public final ClickableIconView iconView;
    public final TextM labelView;
    /**
     * Holds the slot position last passed to moveTo. It can differ from the live view translation
     * while an animation runs or right after showAt jumps the view. getLoc, getTranX and getTranY
     * read these fields.
     */
    public float translationX;
    public float translationY;
    /**
     * This is assigned from outside the class. enterRingState starts it and resetState cancels it
     * without a null check, so it must be set before either is called.
     */
    public AnimatorSet translationAnimator;
    public DragListener dragListener;
    public final ImageView deleteButton;

    /**
     * Swaps the badge background and glyph between the light and dark drawable pairs; the
     * constructor starts with the light pair.
     */
    public void updateDeleteTheme(boolean isLightMode) {
        if (isLightMode) {
            this.deleteButton.setBackgroundResource(R.drawable.sel_im_del);
            this.deleteButton.setImageResource(R.drawable.ic_del_app);
        } else {
            this.deleteButton.setBackgroundResource(R.drawable.sel_im_del_dark);
            this.deleteButton.setImageResource(R.drawable.ic_del_app_dark);
        }
    }

    public DraggableAppView(Context context) {
        super(context);
        // Every size below is a fraction of the screen width in pixels, so the tile scales with
        // device width.
        int width = getResources().getDisplayMetrics().widthPixels;
        this.iconView = new ClickableIconView(context);
        this.iconView.setId(123);
        this.labelView = new TextM(context);
        // -1 is opaque white and 17 is Gravity.CENTER.
        this.labelView.setTextColor(-1);
        this.labelView.setSingleLine();
        this.labelView.setGravity(17);
        // Padding is 0.4% of the width; on a 1080 px screen that is 4.32, truncated to 4 px on
        // each side.
        int textPadding = (int) ((((float) width) * 0.4f) / 100.0f);
        this.labelView.setPadding(textPadding, 0, textPadding, 0);
        // Unit 0 is pixels, and the setting is read as a percent of the width. For example, a
        // value of 3 on 1080 px gives a 32.4 px label.
        this.labelView.setTextSize(0, ((float) width) * AppSettings.getLabelSize(context) / 100.0f);
        this.labelView.setEllipsize(TextUtils.TruncateAt.END);
        this.iconView.setOnClickIcon(this);

        // Delete badge starts hidden and scaled down; it pops in while the icons wobble.
        this.deleteButton = new ImageView(context);
        this.deleteButton.setVisibility(View.GONE);
        // The pivot is 3% of the width (32.4 px on 1080), so the badge grows from and shrinks
        // toward that point.
        float buttonPivot = (((float) width) * 3.0f) / 100.0f;
        this.deleteButton.setPivotX(buttonPivot);
        this.deleteButton.setPivotY(buttonPivot);
        // Starting at scale 0 lets the 200 ms scale-up in enterRingState run from nothing.
        this.deleteButton.setScaleX(0.0f);
        this.deleteButton.setScaleY(0.0f);
        this.deleteButton.setBackgroundResource(R.drawable.sel_im_del);
        this.deleteButton.setImageResource(R.drawable.ic_del_app);
        this.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DraggableAppView.this.onDeleteClicked();
            }
        });
    }

    public void onDeleteClicked() {
    }

    /**
     * Acts only when the badge is visible. It shrinks the badge over 200 ms and sets it to GONE in
     * the end action, so it stays clickable until the shrink finishes.
     */
    public final void hideDeleteButton() {
        if (this.deleteButton.getVisibility() == View.VISIBLE) {
            this.deleteButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    DraggableAppView.this.deleteButton.setVisibility(View.GONE);
                }
            }).start();
        }
    }


    /**
     * Undoes enterRingState: clears the state, stops the wobble, levels the rotation and shrinks
     * the badge away.
     */
    public void resetState() {
        this.state = IndicatorStyle.DEFAULT;
        this.translationAnimator.cancel();
        setRotation(0.0f);
        this.hideDeleteButton();
    }

    public void onReset() {
    }

    /**
     * Repositions only a tile that hideAndDrag left INVISIBLE and whose label is shown. The tile
     * jumps so its centre sits on (x, y), then moveTo slides it back to the stored slot. The ring
     * state is entered in every case.
     */
    public final void showAt(float x, float y) {
        if (getVisibility() == View.INVISIBLE) {
            if (!isLabelHidden()) {
                float width = (float) getWidth();
                float height = (float) getHeight();
                // Before layout the width is 0, so estimated sizes are used. On 1080 px that gives
                // 250.56 by 263.52, and x = 500 places the left edge at 374.72.
                if (width == 0.0f) {
                    width = (((float) getResources().getDisplayMetrics().widthPixels) * 23.2f) / 100.0f;
                    height = (((float) getResources().getDisplayMetrics().widthPixels) * 24.4f) / 100.0f;
                }
                setTranslationX(x - (width / 2.0f));
                setTranslationY(y - (height / 2.0f));
                moveTo(this.translationX, this.translationY, true);
            }
            setVisibility(View.VISIBLE);
        }
        enterRingState();
    }

    public void enterRingState() {
        if (this.state != IndicatorStyle.RING) {
            // System apps (AppItem.system) never get a delete badge; any other item gets the badge
            // scaled up to full size.
            boolean isSystem = this.app instanceof AppItem && ((AppItem) this.app).system;
            if (isSystem) {
                hideDeleteButton();
            }
            if (isSystem) {
                this.deleteButton.setVisibility(View.GONE);
            } else {
                this.deleteButton.setVisibility(View.VISIBLE);
                this.deleteButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            }
            this.state = IndicatorStyle.RING;
            // Tiles wider than half the screen wobble around a point a quarter of the width in,
            // using integer division. Smaller tiles wobble around the centre of a square of their
            // width, or 21.3% of the screen width before layout.
            if (getWidth() > getResources().getDisplayMetrics().widthPixels / 2) {
                setPivotX((float) (getWidth() / ((int) 4)));
                setPivotY((float) (getWidth() / ((int) 4)));
            } else {
                float width = (float) getWidth();
                if (width == 0.0f) {
                    width = (((float) getResources().getDisplayMetrics().widthPixels) * 21.3f) / 100.0f;
                }
                setPivotX(width / 2.0f);
                setPivotY(width / 2.0f);
            }
            // Random delay so the icons do not wobble in sync.
            this.translationAnimator.setStartDelay(new Random().nextInt(300));
            this.translationAnimator.start();
        }
    }

    /**
     * The fields are updated before the animation, so they always hold the destination rather than
     * the current position.
     */
    public void moveTo(float newX, float newY, boolean animate) {
        this.translationX = newX;
        this.translationY = newY;
        if (!animate) {
            setTranslationX(this.translationX);
            setTranslationY(this.translationY);
        } else {
            animate().translationX(this.translationX).translationY(this.translationY).setDuration(300).start();
        }
    }

    /**
     * The drag starts before the tile is hidden. The shadow comes from iconView, and the INVISIBLE
     * state is what lets showAt reposition the tile later.
     */
    public void hideAndDrag() {
        canAnimate();
        startDragging();
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (this.dragListener != null) {
            this.dragListener.onIconClicked(this);
        }
    }

    /**
     * Prefers a non-empty customLabel of an AppItem and falls back to the item's label; app must
     * not be null here.
     */
    public final void updateLabel() {
        if (this.app instanceof AppItem && ((AppItem) this.app).customLabel != null && !((AppItem) this.app).customLabel.isEmpty()) {
            this.labelView.setText(((AppItem) this.app).customLabel);
        } else {
            this.labelView.setText(this.app.label);
        }
    }

    /**
     * A null item clears the label instead of calling updateLabel, which would read app.label.
     */
    public void setApps(GridItem app) {
        this.app = app;
        if (this.app == null) {
            this.labelView.setText("");
        } else {
            updateLabel();
        }
    }

    public GridItem getApps() {
        return this.app;
    }

    public final void setLabelSize(float size) {
        this.labelView.setTextSize(0, (((float) getResources().getDisplayMetrics().widthPixels) * size) / 100.0f);
    }


    public void getIconLocation(int[] outLocation) {
        this.iconView.getLocationInWindow(outLocation);
    }

    public void hideLabel() {
        this.labelView.setVisibility(View.GONE);
    }

    public void showLabel() {
        this.labelView.setVisibility(View.VISIBLE);
    }

    public final boolean isLabelHidden() {
        return this.labelView.getVisibility() == View.GONE;
    }

    public void startDragging() {
        // The clip data is an empty text/plain item and flags are 0; iconView is passed as the
        // local state that drop targets receive.
        startDrag(new ClipData("", new String[]{"text/plain"}, new ClipData.Item("")), new DragShadowBuilder(iconView), iconView, 0);
    }

    public Drawable getDrawableIm() {
        return this.iconView.getDrawable();
    }

    public void setItemTouchResult(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Packs the stored position as translationY * 10 + translationX, truncated; translationX 120
     * and translationY 40 give 520.
     */
    public int getLoc() {
        return (int) ((this.translationY * 10.0f) + this.translationX);
    }

    public void onDragEnded(boolean success) {
    }

    public void setShown(boolean shown) {
    }

    public float getTranX() {
        return this.translationX;
    }

    public float getTranY() {
        return this.translationY;
    }
}
