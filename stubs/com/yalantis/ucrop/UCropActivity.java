// Stand-in for uCrop's crop screen (com.yalantis:ucrop, whose AAR needs the old support libraries).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Stand-in for uCrop's crop screen (com.yalantis:ucrop, whose AAR needs the old support libraries).
 * It takes the same extras (InputUri, OutputUri, AspectRatioX/Y, MaxSizeX/Y), cuts the centre of the
 * image to the aspect ratio, scales it to the maximum size, writes it to the output as PNG and
 * returns RESULT_OK with the output Uri, or RESULT_ERROR (96) when the image can't be read or written.
 */
public class UCropActivity extends Activity {
    public static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_PREFIX + ".InputUri");
        Uri output = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
        float ratioX = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0);
        float ratioY = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0);
        int maxX = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", 0);
        int maxY = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", 0);
        try {
            InputStream in = getContentResolver().openInputStream(input);
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            int w = source.getWidth(), h = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (w * ratioY > h * ratioX) w = (int) (h * ratioX / ratioY);
                else h = (int) (w * ratioY / ratioX);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            float scale = 1f;
            if (maxX > 0 && w > maxX) scale = Math.min(scale, maxX / (float) w);
            if (maxY > 0 && h > maxY) scale = Math.min(scale, maxY / (float) h);
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
            FileOutputStream out = new FileOutputStream(output.getPath());
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PREFIX + ".OutputUri", output));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_PREFIX + ".Error", e));
        }
        finish();
    }
}
