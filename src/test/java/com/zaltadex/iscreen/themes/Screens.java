package com.zaltadex.iscreen.themes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Steps the theme and wallpaper tests share. */
final class Screens {
    /** The screen size the home screen stores on its first start, which the theme previews read. */
    static void storeScreenSize() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ioslauncher", 0).edit()
                .putInt("width_s", 1080).putInt("height_s", 1920).putInt("noti_s", 60).apply();
    }

    static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until background work has made the condition true. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idleFor(50);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The item view at a position of a list laid out at the given size. */
    static View item(RecyclerView list, int position, int width, int height) {
        list.measure(width, height);
        list.layout(0, 0, width, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
