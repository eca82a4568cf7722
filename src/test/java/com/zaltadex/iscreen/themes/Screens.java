package com.zaltadex.iscreen.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;
import com.zaltadex.iscreen.ui.main.MainActivity2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TestRule;
import org.junit.rules.Verifier;
import org.robolectric.Robolectric;

/** Steps the theme and wallpaper tests share. */
final class Screens {
    /** Fails the test if any thread threw during it (on a phone that ends the app). */
    static TestRule threadsThrowNothing() {
        Throwable[] thrown = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        return new Verifier() {
            @Override
            protected void verify() throws Throwable {
                Thread.setDefaultUncaughtExceptionHandler(null);
                if (thrown[0] != null) throw thrown[0];
            }
        };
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

    /** Starts the screen a row of the main screen opens. */
    static <T extends Activity> T openFromMain(int row, Class<T> screen) {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Answers the image chooser the activity started with a photo, then the crop screen it opens
     * next with a cropped image; returns the cropped file's path.
     */
    static String pickAndCrop(Activity activity) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        String path = ((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return path;
    }
}
