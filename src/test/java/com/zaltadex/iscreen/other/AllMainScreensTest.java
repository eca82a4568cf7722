/*
 * Robolectric tests that walk the app's main screens by clicking views and reading which activity
 * each click starts. The tap helper clicks a view and pops the next started intent from the
 * activity's shadow, and assertOpens compares that intent's target class by name. Each test chains
 * screens by building the next activity from the intent the previous click produced, so every
 * screen receives the same intent and extras it would get in real navigation.
 */
package com.zaltadex.iscreen.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.activity.WallpaperActivity;
import com.zaltadex.iscreen.allmain.ExitActivity6;
import com.zaltadex.iscreen.allmain.MainActivity2;
import com.zaltadex.iscreen.allmain.MainActivity3;
import com.zaltadex.iscreen.allmain.MainActivity4;
import com.zaltadex.iscreen.allmain.Privacy_Activity;
import com.zaltadex.iscreen.controlcenter.ui.activites.SettingControlCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllMainScreensTest {
    /**
     * Clicks the view with the given id and takes the next queued started intent, which removes it
     * from the queue. If the click started nothing, getNextStartedActivity returns null and the
     * following assertOpens fails with a NullPointerException rather than an assertion message.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares class names taken from the intent's component, so only explicit intents can be
     * checked this way.
     */
    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startLeadsOnInOrderAndPrivacyOpensThePolicy() {
        MainActivity2 main2 = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Privacy is tapped first, and its intent is consumed, so the start tap below reads only
        // its own intent.
        assertOpens(Privacy_Activity.class, tap(main2, R.id.privacy));
        Intent next = tap(main2, R.id.start);
        assertOpens(MainActivity4.class, next);
        // Building the activity from the captured intent hands it the extras sent by the previous
        // screen.
        MainActivity4 main4 = Robolectric.buildActivity(MainActivity4.class, next).setup().get();
        next = tap(main4, R.id.start);
        assertOpens(MainActivity3.class, next);
        MainActivity3 main3 = Robolectric.buildActivity(MainActivity3.class, next).setup().get();
        assertOpens(WallpaperActivity.class, tap(main3, R.id.wallpaper));
        // Each tap consumes one queued intent, so the wallpaper and control-center checks on the
        // same activity don't see each other's intent.
        assertOpens(SettingControlCenter.class, tap(main3, R.id.settingcontrol));
    }

    @Test
    public void backOpensTheExitScreenWhoseNoGoesBackAndYesCloses() {
        MainActivity2 main2 = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Back is expected to both start the exit screen and finish this activity, checked by the
        // next three lines.
        main2.onBackPressed();
        Intent exit = shadowOf(main2).getNextStartedActivity();
        assertOpens(ExitActivity6.class, exit);
        assertTrue(main2.isFinishing());
        // Separate instances are built from the same exit intent for the no and yes branches,
        // because the yes click finishes its activity and would leave nothing to test the other
        // branch on.
        ExitActivity6 no = Robolectric.buildActivity(ExitActivity6.class, exit).setup().get();
        assertOpens(MainActivity2.class, tap(no, R.id.no));
        ExitActivity6 yes = Robolectric.buildActivity(ExitActivity6.class, exit).setup().get();
        yes.findViewById(R.id.yes).performClick();
        assertTrue(yes.isFinishing());
    }

    @Test
    public void rateOpensTheStoreLinkAndShareTheChooser() {
        MainActivity4 main4 = Robolectric.buildActivity(MainActivity4.class).setup().get();
        // Rate is expected to open a view intent whose data is the store page for this package.
        // Share is wrapped in a chooser, so its action is the chooser action rather than send.
        assertEquals("market://details?id=com.zaltadex.iscreen", tap(main4, R.id.rate).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, tap(main4, R.id.share).getAction());
    }
}
