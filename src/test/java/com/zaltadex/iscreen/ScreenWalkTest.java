/*
 * Drives the app from the splash screen through a fixed sequence of taps. After each tap it
 * follows the activity that was started and checks that screen's whole view tree; panels and
 * dialogs a tap opens are checked in place. checkTree walks the visible views, and for each one
 * with click listeners, reach scrolls it into sight and requires at least half of it to show.
 * receiver then repeats the touch dispatch order to see where a touch at its centre lands. Faults
 * are collected and asserted empty at the end, so one run lists them all; tap fails at once if its
 * own target cannot be reached.
 */
package com.zaltadex.iscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;

/**
 * Walks from the start by touch on a 360 x 740 dp phone. On each screen and dialog it reaches, every control that the
 * code listens to must have a size, lie on the screen once its list is scrolled to it, and be the view that a touch at
 * its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {
    /**
     * Each failing control adds one line of the form "Screen: ViewClass#id problem".
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlFromTheStartHasASizeAPlaceAndTakesATouch() throws Exception {
        Activity screen = next(Robolectric.buildActivity(iiiii_SplashActivity.class).setup().get());
        // Each tap acts on the screen the previous next returned, so the order of these steps is
        // the path a user takes.
        screen = next(tap(screen, R.id.pp_accept_btn));
        screen = next(tap(screen, R.id.ll_start));
        screen = next(tap(screen, R.id.start));
        screen = next(tap(screen, R.id.start));
        screen = next(tap(screen, R.id.btn1));
        // Each settings row below is tapped on this same activity object, and the screen each row
        // opens is checked.
        Activity settings = next(tap(screen, R.id.start1));
        for (int row : new int[]{R.id.item_wallpaper, R.id.item_lock_screen, R.id.item_change_layout,
                R.id.item_assistive_touch, R.id.item_dynamic_island, R.id.item_notification}) {
            next(tap(settings, row));
        }
        // Checks the dialog_policy panel that tapping tv_ok leaves in place on the policy screen.
        check(tap(next(tap(settings, R.id.item_policy)), R.id.tv_ok).findViewById(R.id.dialog_policy));
        // add_new_wallpaper is a string resource, so tap finds the control by its text.
        Activity themes = tap(next(tap(settings, R.id.item_theme)), R.string.add_new_wallpaper);
        check(((ActivitySettingWallpaper) themes).rootLayout.getChildAt(2)); // the wallpaper picker, over the list
        Activity controlCenter = next(tap(settings, R.id.item_control_center));
        next(tap(controlCenter, R.string.custom_control));
        Activity recording = next(tap(controlCenter, R.string.screen_recording));
        check(tap(recording, R.string.advance));
        tap(recording, R.string.resolution);
        // The resolution tap opens a dialog, which checkDialog takes from the latest one
        // Robolectric recorded.
        checkDialog();
        ViewGroup pages = tap(settings, R.id.item_change_label).findViewById(R.id.container);
        // Only the last child is checked, the one drawn over its siblings.
        check(pages.getChildAt(pages.getChildCount() - 1));
        tap(settings, R.id.item_default_launcher);
        checkDialog();
        assertEquals("", String.join("\n", faults));
    }

    /** Runs the main looper until the screen starts another one, then opens and checks that one as the system does. */
    private Activity next(Activity from) throws Exception {
        // Up to 100 rounds of 100 ms of looper time, with 20 ms of real sleep each, so work on
        // other threads can finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                // Only a class inside the app can be loaded here; a start outside it throws
                // instead.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity to = Robolectric.buildActivity(type, intent).setup().get();
                // One more second of looper time lets the new screen run its posted work before it
                // is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return check(to);
            }
            Thread.sleep(20);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
    }

    private Activity check(Activity screen) {
        // The decor view serves both as the root for positions and as the start of the walk.
        checkTree(screen.getClass().getSimpleName(), screen.getWindow().getDecorView(), screen.getWindow().getDecorView());
        return screen;
    }

    /** Checks a panel that the last touch put over the screen. */
    private void check(View panel) {
        // The root is the panel's whole window, so positions and touches are measured there, but
        // only the panel's subtree is walked.
        checkTree(panel.getClass().getSimpleName(), panel.getRootView(), panel);
    }

    private void checkDialog() {
        assertNotNull(ShadowDialog.getLatestDialog());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        checkTree(ShadowDialog.getLatestDialog().getClass().getSimpleName(), root, root);
    }

    private void checkTree(String screen, View root, View view) {
        // Returning here also skips every child, so nothing inside a hidden or parked panel is
        // checked.
        if (view.getVisibility() != View.VISIBLE || waitsOutOfSight(root, view)) {
            return;
        }
        // Only views with a click listener must be reachable; other views are walked only for
        // their children.
        String fault = view.hasOnClickListeners() ? reach(root, view) : null;
        if (fault != null) {
            faults.add(screen + ": " + name(view) + " " + fault);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checkTree(screen, root, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** A panel that the code has put beside the window, outside any list, till it slides it in. */
    private static boolean waitsOutOfSight(View root, View view) {
        // A view under any scrolling container is never parked, because reach can scroll it into
        // sight.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof RecyclerView) {
                return false;
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view whose parent is a LinearLayout never counts as parked. The height is at least 1,
        // so a zero-height view on screen still overlaps the window.
        return !(view.getParent() instanceof LinearLayout) && !Rect.intersects(new Rect(0, 0, root.getWidth(), root.getHeight()),
                new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + Math.max(1, view.getHeight())));
    }

    /** Scrolls the view into sight as a user would and says what keeps a touch from it, or null. */
    private static String reach(View root, View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // For example "is 0 x 48 px".
            return "is " + view.getWidth() + " x " + view.getHeight() + " px";
        }
        // Passing immediate as true asks the parents to scroll without animation; the idle that
        // follows lets layout settle.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // At least half of each side must show: a 100 px wide control fails with 40 px visible,
        // since 40 < 50, and 101 / 2 rounds down to 50.
        if (!view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() / 2 || seen.height() < view.getHeight() / 2) {
            return "is off the screen (" + seen.toShortString() + " of " + view.getWidth() + " x " + view.getHeight() + ")";
        }
        // The touch goes to the centre of the visible part, not the centre of the whole view.
        View hit = receiver(root, seen.exactCenterX(), seen.exactCenterY());
        return hit == view ? null : "is covered by " + (hit == null ? "nothing" : name(hit));
    }

    /** The view that a touch at the point reaches: the top-most child first, as ViewGroup hands it on. */
    private static View receiver(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The bounds are half-open, so a point on the right or bottom edge misses the view.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(((ViewGroup) view).getChildAt(i));
        }
        // List.sort is stable, so children with equal Z keep their order. Walking from the end
        // then tries higher Z and later children first, as touch dispatch does.
        children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
        for (int i = children.size() - 1; i >= 0; i--) {
            View hit = receiver(children.get(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        // A view that is neither clickable nor long-clickable returns null, so the search goes on
        // to lower siblings and then to the parent.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String name(View view) {
        // Only ids above this bound get a resource name looked up; other views are named by class
        // alone.
        String id = view.getId() > 0x7f000000 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + id;
    }

    /** Touches the control with this id, or the control that shows this text, at its centre as a finger does. */
    private Activity tap(Activity screen, int idOrText) {
        View root = screen.getWindow().getDecorView();
        // The value is tried as a view id first; if no view has it, it is used as a string
        // resource.
        View view = screen.findViewById(idOrText);
        if (view == null) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText finds views whose text contains the string, ignoring case.
            root.findViewsWithText(found, screen.getString(idOrText), View.FIND_VIEWS_WITH_TEXT);
            for (View text : found) {
                // Climbs from each text view to the first ancestor that has a click listener and
                // some visible area. Once one is found, view stays set, and later matches are
                // passed over.
                for (View at = text; view == null && at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                    view = at.hasOnClickListeners() && at.getGlobalVisibleRect(new Rect()) ? at : null;
                }
            }
        }
        assertNotNull(screen.getResources().getResourceEntryName(idOrText), view);
        // reach also scrolls the control into sight, so the touch coordinates read next are
        // current.
        assertEquals(name(view), null, reach(root, view));
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        long time = SystemClock.uptimeMillis();
        // Sending the touch through the decor view lets normal dispatch choose the receiver. Down
        // and up come 50 ms apart at the same point, so the sequence reads as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        // A second of looper time runs the click and whatever it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns the same screen, so callers can pass it on to next or search it for views.
        return screen;
    }
}
