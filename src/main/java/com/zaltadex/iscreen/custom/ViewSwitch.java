/*
 * Builds a toggle switch from three child views: full-size on and off backgrounds stacked under a
 * thumb. A click flips checked, slides the thumb and cross-fades the backgrounds over 300 ms, and
 * reports the new state to the StatusListener when the background fade ends. setStatus applies a
 * state at once, with no animation and no callback. Because the thumb offset depends on measured
 * size, onLayout reapplies it after every layout while checked.
 */
package com.zaltadex.iscreen.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

public class ViewSwitch extends RelativeLayout {

    public View thumbView;
    public View offBackground;
    public View onBackground;
    /**
     * Optional callback, may stay null; it is only called from the end of a click animation, never
     * from setStatus.
     */
    public StatusListener statusListener;
    /**
     * Current state; both onClick and setStatus change it, and onLayout reads it to place the
     * thumb.
     */
    public boolean checked;


    public ViewSwitch(Context context) {
        super(context);
        initViews();
    }

    public ViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        thumbView = new View(getContext());
        thumbView.setBackgroundResource(R.drawable.ic_thumb_switch);
        offBackground = new View(getContext());
        offBackground.setBackgroundResource(R.drawable.ic_bg_switch_off);
        onBackground = new View(getContext());
        onBackground.setBackgroundResource(R.drawable.ic_bg_switch_on);
        // Order of addView sets drawing order: off background covers on background, and the thumb,
        // added last, is drawn above both.
        addView(onBackground, new LayoutParams(-1, -1));
        addView(offBackground, new LayoutParams(-1, -1));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewSwitch.this.onClick(v);
            }
        });
        // Thumb width is 6.3 percent of screen width, for example 1080 px wide gives 1080 * 6.3 /
        // 100 = 68.04, truncated to 68 px.
        int widthThumb = (int) (getResources().getDisplayMetrics().widthPixels * 6.3f / 100f);
        addView(thumbView, new LayoutParams(widthThumb, -1));
    }

    public void onClick(View view) {
        thumbView.clearAnimation();
        onBackground.clearAnimation();
        offBackground.clearAnimation();
        // State flips before the animations start, so the listener later receives the new value.
        checked = !checked;
        if (checked) {
            // Checked thumb offset is width minus height, for example a 200 x 100 px switch moves
            // the thumb 100 px right.
            thumbView.animate().translationX(getWidth() - getHeight()).setDuration(300)
                    .start();
            offBackground.animate().alpha(0f).setDuration(300).start();
            // The listener is attached to the on-background fade only, so the callback fires once
            // per click after 300 ms and reads checked at that moment.
            onBackground.animate().alpha(1).setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (statusListener != null) {
                                statusListener.onStatusChanged(checked);
                            }
                        }
                    }).start();
        } else {
            // Unchecked state returns the thumb to its laid-out position and fades the off
            // background back in.
            thumbView.animate().translationX(0f).setDuration(300).start();
            offBackground.animate().alpha(1).setDuration(300).start();
            onBackground.animate().alpha(0)
                    .setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (statusListener != null) {
                        statusListener.onStatusChanged(checked);
                    }
                }
            }).start();
        }
    }

    /**
     * Passing null removes the callback; later clicks still animate but notify nobody.
     */
    public void setStatusResult(StatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplies the checked offset after each layout, since setStatus cannot place the thumb
        // before the view has a width and size may change.
        if (checked) {
            thumbView.setTranslationX(getWidth() - getHeight());
        }
    }

    public interface StatusListener {
        void onStatusChanged(boolean status);
    }

    /**
     * Sets the visual state directly with no animation and without calling the listener.
     */
    public void setStatus(boolean status) {
        checked = status;
        if (status) {
            offBackground.setAlpha(0f);
            onBackground.setAlpha(1f);
            // Before the first layout width is 0, so the offset is left for onLayout to apply.
            if (getWidth() > 0) {
                thumbView.setTranslationX(getWidth() - getHeight());
            }
        } else {
            offBackground.setAlpha(1f);
            onBackground.setAlpha(0f);
            thumbView.setTranslationX(0f);
        }
    }
}
