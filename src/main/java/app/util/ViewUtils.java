/*
 * Unrelated static helpers for views, URIs, HTTP methods, jobs and ads, plus shared constants
 * created once at class load. The elevation helpers work together: updateElevation checks that a
 * view's background is an ElevatedDrawable and hands it to computeElevation, which sums the
 * ancestors' elevations into the drawable's state. findJobInContext walks a TaskFrame caller chain
 * and needs the context to carry a JobMarker entry.
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.frames.TaskFrame;
import app.jobs.ContextJob;
import app.jobs.JobMarker;
import app.jobs.JobStrategy;
import app.jobs.Loader;
import app.jobs.RootJob;
import app.result.Outcome;
import app.shape.AlternateLoader;
import app.shape.DefaultLoader;
import app.shape.ElevatedDrawable;
import app.symbol.NamedToken;
import app.tasks.Task;
import app.tasks.TaskContext;
import app.views.ViewProps;

import com.zaltadex.iscreen.R;

import com.pesonal.adsdk.AdManager;

public final class ViewUtils {
    public static final int[] ATTRS = {R.attr.freezesAnimation, R.attr.loopCount};
    public static final NamedToken completingAlreadyToken = new NamedToken("COMPLETING_ALREADY");
    public static final NamedToken completingWaitingChildrenToken = new NamedToken("COMPLETING_WAITING_CHILDREN");
    public static final NamedToken completingRetryToken = new NamedToken("COMPLETING_RETRY");
    public static final NamedToken tooLateToCancelToken = new NamedToken("TOO_LATE_TO_CANCEL");
    public static final NamedToken sealedToken = new NamedToken("SEALED");
    public static final JobStrategy defaultStrategy;
    public static ViewUtils instance;

    public static Loader createLoader(int type) {
        // Only type 1 yields AlternateLoader; 0, 2, -1 and every other value fall through to
        // DefaultLoader.
        if (type != 0 && type == 1) {
            return new AlternateLoader();
        }
        return new DefaultLoader();
    }

    public static boolean isMediaContentUri(Uri uri) {
        // A null uri returns false before any call is made; both comparisons use equals, so they
        // are exact and case-sensitive.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }



    static {
        // Built once when the class is first loaded, so every caller shares this one JobStrategy.
        defaultStrategy = new JobStrategy();
    }

    public static void applyElevation(View view, float z) {
        Drawable background = view.getBackground();
        // Any other background, including null, leaves the view unchanged.
        if (background instanceof ElevatedDrawable) {
            ((ElevatedDrawable) background).setElevation(z);
        }
    }


    public static void updateElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ElevatedDrawable) {
            computeElevation(view, (ElevatedDrawable) background);
        }
    }

    // Sums the elevation of all parent views and stores it in the drawable's state
    public static void computeElevation(View view, ElevatedDrawable drawable) {
        float i = 0.0f;
        // Without an enabled overlay, the stored parentElevation is left as it is and no callback
        // fires.
        if (drawable.state.overlay != null && drawable.state.overlay.enabled) {
            ViewParent parent = view.getParent();
            ViewParent viewParent = parent;
            // Stops at the first parent that is not a View, or at null, so only View ancestors add
            // to the sum.
            while (viewParent instanceof View) {
                View view2 = (View) viewParent;
                i += ViewProps.Impl.getElevation(view2);
                viewParent = viewParent.getParent();
            }
            ElevatedDrawable.State state = drawable.state;
            // Only a changed total is written and reported: with ancestors at 2 and 4 the sum is
            // 6, and if parentElevation is already 6, onElevationChanged is not called.
            if (state.parentElevation != i) {
                state.parentElevation = i;
                drawable.onElevationChanged();
            }
        }
    }


    public static final ContextJob findJobInContext(Task job, TaskContext context) {
        ContextJob found = null;
        // Returns null unless job is a TaskFrame and the context holds a JobMarker.KEY entry.
        if (!(job instanceof TaskFrame)) {
            return null;
        }
        if (context.get(JobMarker.KEY) == null) {
            return null;
        }
        TaskFrame frame = (TaskFrame) job;
        // The search starts at job's caller, not at job itself; if job is a RootJob the loop never
        // runs and null is returned.
        while (!(frame instanceof RootJob)) {

            frame = frame.getCaller();
            if (frame == null) {
                break;
            }
            // A ContextJob caller is returned even if it is also a RootJob, because this check
            // comes before the loop test; a RootJob that is not a ContextJob ends the search with
            // null.
            if (frame instanceof ContextJob) {
                found = (ContextJob) frame;
                break;
            }
        }
        return found;
    }


    public static final Object toFailure(Throwable th) {
        return new Outcome.Failure(th);
    }

    public static final boolean isCompletionState(int i) {
        // True only for 1 and 2; 0, 3 and negative values return false.
        if (i == 1 || i == 2) {
            return true;
        }
        return false;
    }

    public static boolean hasSource(MotionEvent motionEvent, int i) {
        // Every bit of i must be present: with i = 0b0110, a source of 0b0111 matches but 0b0100
        // does not, and i = 0 always matches.
        return (motionEvent.getSource() & i) == i;
    }

    public static boolean isNonIdempotent(String str) {
        // Case-sensitive: only an exact "GET" or "HEAD" gives false, so "get" or "POST" give true,
        // and a null str throws NullPointerException.
        return !str.equals("GET") && !str.equals("HEAD");
    }






    public static void loadNativeAd(View rootView, Activity activity) {
        // Both containers are looked up under rootView, and a missing id passes null for that
        // argument. Only index 0 of each ad unit array is read, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        AdManager.getInstance(activity).showNativeAd((ViewGroup)
                        rootView.findViewById(R.id.native_container),
                (ViewGroup) rootView.findViewById(R.id.shimmarLayout),
                AdManager.adUnitIdNative[0], AdManager.adUnitIdShimmer[0],
                AdManager.adUnitIdLarge[0], AdManager.adUnitIdSmall[0]);
    }
}
