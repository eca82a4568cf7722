/*
 * Unlock hint at the bottom of the screen: a bar and a hint text that bob up and back in a
 * repeating cycle. setScreen(true) schedules HintRunnable after 1700 ms, and that runnable starts
 * both animator sets. When the bar set ends it reposts the runnable, so the loop continues while
 * state is 1 and the screen is on. setScreen(false) calls cancelHint, which stops the loop and
 * eases both views back. The handler, the runnable and the state field are shared with
 * HintRunnable.
 */
package app.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import animation.Interpolators;
import app.util2.AppUtils;

public final class SwipeHintView extends RelativeLayout {

    public final AnimatorSet bounceAnimator;
    public final AnimatorSet fadeAnimator;
    public final HintRunnable hintRunnable;
    public final TextM hintText;
    public final Handler handler;
    public boolean screenOn;

    // 1 while the hint is scheduled, 2 once it has been cancelled.
    public int state;
    public final View swipeBar;

    public SwipeHintView(Context context) {
        super(context);
        this.handler = new Handler();
        this.hintRunnable = new HintRunnable(this);
        // State is 0 until the first setScreen call; since that is neither 1 nor 2, either branch
        // of setScreen acts.
        this.state = 0;
        int screenMinSize = AppUtils.getScreenMinSize(context);
        this.swipeBar = new View(context);
        this.swipeBar.setBackgroundResource(R.drawable.bg_v_open);
        // With a 1080 shorter side the bar is 385 x 14 px and sits 23 px above the bottom.
        int barWidth = (int) ((35.7f * screenMinSize) / 100.0f);
        int barHeight = (int) ((screenMinSize * 1.3f) / 100.0f);
        int barMargin = (int) ((screenMinSize * 2.2f) / 100.0f);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, barHeight);
        barParams.addRule(14);
        barParams.addRule(12);
        barParams.setMargins(0, 0, 0, barMargin);
        addView(this.swipeBar, barParams);
        this.hintText = new TextM(context);
        this.hintText.setText(R.string.swipe_up_to_unlock);
        this.hintText.setTextColor(Color.WHITE);
        this.hintText.setAlpha(0.0f);
        this.hintText.setTextSize(0, (screenMinSize * 3.4f) / 100.0f);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-2, -2);
        hintParams.addRule(14);
        hintParams.addRule(12);
        // At 1080 the text sits 43 px above the bottom, which places it above the bar.
        hintParams.setMargins(0, 0, 0, screenMinSize / 25);
        addView(this.hintText, hintParams);
        // This uses integer arithmetic: at 1080 the bar rises (-1080*3)/100 = -32 px and the text
        // -54 px.
        int travel = (-screenMinSize);

        ObjectAnimator barRiseY = ObjectAnimator.ofPropertyValuesHolder(this.swipeBar,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (travel * 3) / 100));
        barRiseY.setDuration(1100);
        barRiseY.setInterpolator(Interpolators.createPathInterpolator(0.085, 0.36, 0.145, 0.995));

        ObjectAnimator barFadeY = ObjectAnimator.ofPropertyValuesHolder(this.swipeBar,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (travel * 3) / 100, 0.0f));
        barFadeY.setDuration(1000);
        // The bar goes up over 1100 ms and comes back over 1000 ms, so one bounce lasts 2100 ms.
        barFadeY.setStartDelay(1100);
        barFadeY.setInterpolator(new LinearInterpolator());

        this.bounceAnimator = new AnimatorSet();
        this.bounceAnimator.playTogether(barRiseY, barFadeY);
        this.bounceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reposting here closes the loop: 2100 ms of motion plus a 1700 ms pause gives a
                // 3800 ms cycle.
                SwipeHintView.this.handler.postDelayed(SwipeHintView.this.hintRunnable, 1700);
            }
        });

        ObjectAnimator hintRiseY = ObjectAnimator.ofPropertyValuesHolder(this.hintText,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (travel * 5) / 100));
        hintRiseY.setDuration(1100);
        hintRiseY.setInterpolator(Interpolators.createPathInterpolator(0.085, 0.36, 0.145, 0.995));

        ObjectAnimator hintFadeIn = ObjectAnimator.ofPropertyValuesHolder(this.hintText,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f));
        hintFadeIn.setDuration(900);
        hintFadeIn.setInterpolator(Interpolators.createPathInterpolator(0.085, 0.36, 0.145, 0.995));

        ObjectAnimator hintFadeOut = ObjectAnimator.ofPropertyValuesHolder(this.hintText,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
        hintFadeOut.setDuration(1000);
        hintFadeOut.setStartDelay(1100);
        hintFadeOut.setInterpolator(new LinearInterpolator());

        this.fadeAnimator = new AnimatorSet();
        // The text rises to -54 and fades in, then fades out from 1100 ms. Its translation is left
        // at -54 and restarts from 0 on the next run.
        this.fadeAnimator.playTogether(hintRiseY, hintFadeIn, hintFadeOut);
    }

    /**
     * Does nothing if already cancelled. Otherwise it marks state 2, stops both sets, drops any
     * pending runnable, and animates both views back to rest over 300 ms, with the text also
     * fading out.
     */
    public final void cancelHint() {
        if (this.state != 2) {
            this.state = 2;
            if (this.bounceAnimator.isRunning()) {
                this.bounceAnimator.cancel();
            }
            if (this.fadeAnimator.isRunning()) {
                this.fadeAnimator.cancel();
            }
            // AnimatorSet.cancel() also fires onAnimationEnd, which reposts the runnable, so this
            // removal must come after the cancels.
            this.handler.removeCallbacks(this.hintRunnable);
            this.swipeBar.animate().translationY(0.0f).setDuration(300).withEndAction(null).start();
            this.hintText.animate().translationY(0.0f).alpha(0.0f).setDuration(300).start();
        }
    }

    public final void setScreen(boolean on) {
        this.screenOn = on;
        if (on) {
            // A repeated on call while already scheduled does not post a second runnable.
            if (this.state != 1) {
                this.state = 1;
                this.handler.postDelayed(this.hintRunnable, 1700);
            }
        } else {
            cancelHint();
        }
    }
}
