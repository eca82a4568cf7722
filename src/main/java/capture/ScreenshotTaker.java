/*
 * Captures a single screen frame. capture sizes an RGBA ImageReader to the display, in the
 * orientation set by landscape, and mirrors the screen into it through a virtual display made from
 * the given projection. The first image that arrives becomes a bitmap. The image listener then
 * calls release to tear down the display and the reader, and passes the cropped bitmap to save.
 * save writes a PNG through MediaStore and falls back to the app's own Pictures folder; the
 * resulting Uri goes to the listener, or an error toast is shown. All callbacks run on the main
 * looper through handler.
 */
package capture;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.zaltadex.iscreen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Takes one frame of the screen through a media projection and saves it as a PNG in Pictures.
 */
public final class ScreenshotTaker {
    public final Context context;
    public final RecordResultListener listener;
    /**
     * Main-looper handler shared by the image listener, the projection callback and the virtual
     * display, so saving and the toast run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read only by capture, so it must be set before capture is called.
     */
    public boolean landscape;
    public MediaProjection mediaProjection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;

    public ScreenshotTaker(Context context, RecordResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void capture(MediaProjection projection) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The display's short and long sides are reordered by landscape, whatever the current
        // rotation: a 1080x2340 display gives 1080 wide by 2340 high when landscape is false, and
        // 2340 by 1080 when it is true.
        int small = Math.min(metrics.widthPixels, metrics.heightPixels);
        int large = Math.max(metrics.widthPixels, metrics.heightPixels);
        int width = landscape ? large : small;
        int height = landscape ? small : large;
        // acquireLatestImage needs room for at least two images so it can skip stale frames.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            // A callback can fire with no frame ready; it then just waits for the next one.
            if (image == null) {
                return;
            }
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            // Buffer rows can be wider than the frame. With width 1080, pixel stride 4 and row
            // stride 4352, the padding is 32 bytes, or 8 pixels, so the bitmap is made 1088 wide
            // to match the buffer layout exactly.
            int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
            // Pixels are copied out before image.close() because the buffer belongs to the image.
            bitmap.copyPixelsFromBuffer(buffer);
            image.close();
            // Tearing everything down after the first frame makes this a one-shot capture: the
            // closed reader delivers nothing more.
            release();
            // Cropping back to width drops the padding columns.
            Uri uri = save(Bitmap.createBitmap(bitmap, 0, 0, width, height));
            if (uri != null) {
                listener.showResult(uri, false);
            } else {
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }, handler);
        // Recent Android versions refuse to create a virtual display from a projection that has no
        // registered callback, so an empty one is registered first.
        projection.registerCallback(new MediaProjection.Callback() {}, handler);
        virtualDisplay = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, handler);
    }

    /**
     * Each resource is released only if present and its field is then nulled, so repeated calls do
     * nothing.
     */
    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    public Uri save(Bitmap bitmap) {
        String name = "Screenshot_" + System.currentTimeMillis() + ".png";
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // A null insert or an error while writing falls through to the file fallback below,
            // which uses the same name; null comes back only when both fail.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return uri;
            }
        } catch (Exception ignored) {
        }
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}
