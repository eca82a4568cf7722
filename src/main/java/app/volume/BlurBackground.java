package app.volume;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import app.util2.AppUtils;

/**
 * The dimmed background behind the control panel; a set wallpaper is shown blurred.
 */
public final class BlurBackground extends ImageView {

    public BlurBackground(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(Color.parseColor("#99000000"));
    }

    public void setBgBlur(Bitmap bitmap) {
        setImageBitmap(bitmap == null ? null : AppUtils.blurBitmap(bitmap, 0.25f, 12));
    }
}
