/*
 * Turns the draggable item into a card. It sets up an endless wiggle animation, then builds a
 * rounded CardView sized for the item's grid area, with the label below it and the delete button
 * above it. The card, rather than the whole view, is reported as the icon location. The drag-end
 * flag is kept in visible, which subclasses read before they redraw in onReset, and save() reruns
 * that same onReset. clearState is an empty hook that subclasses fill.
 */
package app.dragicon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.data.GridItem;
import app.data.WidgetItem;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.listener.DragResultListener;

public class AnimatedCardView extends DraggableAppView {
    public CardView cardView;
    public boolean visible;

    public AnimatedCardView(Context context) {
        super(context);
        // wiggle: slight rotation together with a slight pulse
        ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ROTATION, -1f, 1f));
        // Rotation swings between -1 and 1 degree every 150 ms and back, while the scale below
        // cycles every 200 ms, so the two motions drift in and out of phase instead of repeating
        // in lockstep.
        obj.setDuration(150);
        obj.setRepeatCount(ValueAnimator.INFINITE);
        obj.setRepeatMode(ValueAnimator.REVERSE);
        obj.setInterpolator(new LinearInterpolator());

        ObjectAnimator objScale = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f));
        objScale.setDuration(200);
        objScale.setRepeatCount(ValueAnimator.INFINITE);
        objScale.setRepeatMode(ValueAnimator.REVERSE);
        objScale.setInterpolator(new LinearInterpolator());


        // Both endless animators are stored together in the inherited translationAnimator; nothing
        // in this class starts it.
        translationAnimator = new AnimatorSet();
        translationAnimator.playTogether(obj, objScale);
        // This runs during construction, before setApps has created cardView or any subclass
        // content, so overrides of updateDeleteTheme must not rely on views built in setApps.
        updateDeleteTheme(AppSettings.isThemeLauncher(context));
    }

    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int[] imageSize = AppUtils.computeIconSize(getContext(), item.area());
        ViewGroup.LayoutParams layoutParams;

        ViewGroup contentContainer = new RelativeLayout(getContext());
        addView(contentContainer, -1, -1);
        cardView = new CardView(getContext(), null);
        // A fixed id is needed so the label below can be placed with the BELOW rule.
        cardView.setId(9822);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        // On a 1080 px wide screen this gives a corner radius of 1080/18 = 60 px, an elevation of
        // 32 px and a top margin of 29 px (29.16 truncated).
        cardView.setRadius(screenWidth / 18);
        cardView.setCardElevation(screenWidth * 3 / 100);
        layoutParams = new RelativeLayout.LayoutParams(imageSize[0], imageSize[1]);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, (int) ((float) screenWidth * 2.7f / 100), 0, 0);
        contentContainer.addView(cardView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, cardView.getId());
        contentContainer.addView(labelView, layoutParams);

        // 6% of the width, 64 px on a 1080 px screen. It is added to this view after the
        // container, so it is drawn above the card, with a 9 px left margin at that width.
        int deleteSize = (int) ((float) screenWidth * 6 / 100);
        layoutParams = new RelativeLayout.LayoutParams(deleteSize, deleteSize);
        ((RelativeLayout.LayoutParams) layoutParams).setMargins((int) ((float) screenWidth * 0.9f / 100), 0, 0, 0);
        addView(deleteButton, layoutParams);
    }

    @Override
    public final void getIconLocation(int[] location) {
        // The card's position excludes the label and the top margin around it.
        cardView.getLocationInWindow(location);
    }


    @Override
    public final void onDeleteClicked() {
        dragListener.onFolderOpened((WidgetItem) app);
    }

    @Override
    public void onDragEnded(boolean endDrag) {
        // Only the flag is kept here; subclasses with animated content also start or stop that
        // content.
        this.visible = endDrag;
    }

    public void clearState() {

    }

    /**
     * Redraws the card after its widget's values were edited in place.
     */
    public void save() {
        // onReset is where subclasses redraw their content, so saving reuses that path.
        onReset();
    }


    public DragResultListener dragResult;

    public void setItemWidgetDragResult(DragResultListener dragResult) {
        this.dragResult = dragResult;
    }
}
