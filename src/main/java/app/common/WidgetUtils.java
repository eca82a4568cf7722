/*
 * Static widget helpers: a connectivity check, and a way to play a list of animators together so
 * that the set lasts as long as its longest member.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.List;

public final class WidgetUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection and yields false.
        return (connMgr.getActiveNetworkInfo() != null
                && connMgr.getActiveNetworkInfo().isConnected());
    }

    /**
     * Inserts into the given list, so the caller's list grows by one. For example, animators
     * (delay 100, duration 300) and (delay 0, duration 500) give 500.
     */
    public static void playAllAnimators(AnimatorSet set, List animatorList) {
        // Longest start delay plus duration among the animators
        long duration = 0;
        for (int i = 0; i < animatorList.size(); ++i) {
            Animator animator = (Animator) animatorList.get(i);
            long cumulativeDuration = animator.getStartDelay() + animator.getDuration();
            duration = Math.max(duration, cumulativeDuration);
        }

        // Placeholder animator spanning the whole set, placed first
        Animator durationAnimator = ValueAnimator.ofInt(0, 0);
        durationAnimator.setDuration(duration);
        animatorList.add(0, durationAnimator);
        set.playTogether(animatorList);
    }
}
