/*
 * Checks that ColorAdapter loads ten colors and that tapping the third cell reports its color and
 * selects it.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorListTest {

    @Test
    public void shippedColorListFillsTheGridAndATapReportsTheColor() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<Integer> chosen = new ArrayList<>();
        ColorAdapter adapter = new ColorAdapter(activity, chosen::add);
        // The colors arrive while the test runs on, so it polls up to 100 times at 20 ms, about
        // two seconds in all.
        for (int i = 0; i < 100 && adapter.colors.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Runs work posted to the main looper before the colors are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, adapter.colors.size());

        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        grid.setAdapter(adapter);
        activity.setContentView(grid, new ViewGroup.LayoutParams(-1, -1));
        // An exact 2000 by 200 px layout gives the horizontal list room to bind position 2, so its
        // holder is not null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 2000, 200);

        ((ColorAdapter.ColorItemHolder) grid.findViewHolderForAdapterPosition(2)).colorView.performClick();
        // The callback gets the parsed int of the color string, not the string itself.
        assertEquals(Color.parseColor(adapter.colors.get(2)), (int) chosen.get(0));
        assertEquals(2, adapter.selected);
    }
}
