/*
 * Shows one image in a square sized from the screen width, with an equal margin on every side. A
 * drawable resource id is loaded through Glide, resized, center-cropped and given rounded corners,
 * while a Bitmap is set directly without any of these steps.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class AvatarView extends LinearLayout {
    public final ImageView icon;

    public AvatarView(Context context) {
        super(context);
        int ws = this.getResources().getDisplayMetrics().widthPixels;
        int padding = ws / 25;
        this.icon = new ImageView(context);
        // The side is 15% of the screen width: on a 1080 px screen that is 162 px, with a 43 px
        // margin from 1080/25.
        int im = ws * 3 / 20;
        LayoutParams p = new LinearLayout.LayoutParams(im, im);
        p.setMargins(padding, padding, padding, padding);
        this.addView(this.icon, p);
    }

    public void setIm(int id) {
        int ws = this.getResources().getDisplayMetrics().widthPixels;
        // Recomputed the same way as in the constructor so the loaded image matches the view size;
        // the corner radius dim*42/180 is 37 px when dim is 162.
        int dim = ws * 3 / 20;
        Glide.with(icon)
                .load(id)
                .apply(new RequestOptions()
                        .override(dim, dim)
                        .transform(new CenterCrop(),
                                new RoundedCorners(dim * 42 / 180)))
                .into(icon);
    }

    public void setIm(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }
}
