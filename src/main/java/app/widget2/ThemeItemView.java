/*
 * Builds a vertical tile for picking a theme: a preview image with a 1080 by 1920 aspect, a grey
 * label and a check icon. setImChoose swaps that icon between the chosen and not-chosen drawables.
 * Every size derives from screen width. bindPreview sets the label and loads the preview with
 * Glide at the same size the constructor gives the ImageView, centre-cropped with rounded corners.
 */
package app.widget2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

/**
 * Item giao diện chọn theme.
 */
public final class ThemeItemView extends LinearLayout {

    public final ImageView previewImage;
    public final ImageView checkIcon;
    public final TextM label;

    public ThemeItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen this is 36 px, used for the tile padding and for the label and icon
        // margins.
        int padding = screenWidth / 30;
        setPadding(0, padding, 0, padding);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Ảnh preview
        previewImage = new ImageView(context);
        previewImage.setImageResource(R.drawable.im_bg_def);
        // The preview is 30% of screen width with a 1920/1080 height, so a 1080 px screen gives a
        // 324 by 576 px image.
        final int imageWidth = 3 * screenWidth / 10;
        final int imageHeight = imageWidth * 1920 / 1080;
        LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        addView(previewImage, imageParams);

        // Nhãn
        label = new TextM(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.4f * screenWidth / 100);
        label.setTextColor(Color.parseColor("#ababab"));
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, padding, 0, 0);
        addView(label, labelParams);

        // Icon tick chọn
        checkIcon = new ImageView(context);
        checkIcon.setImageResource(R.drawable.ic_choose_theme);
        // The check icon is a square a 20th of screen width, 54 px on a 1080 px screen.
        final int checkSize = screenWidth / 20;
        LayoutParams checkParams = new LayoutParams(checkSize, checkSize);
        checkParams.setMargins(0, padding, 0, padding);
        addView(checkIcon, checkParams);
    }

    public final void bindPreview(int labelResId, int imageResId) {
        label.setText(labelResId);
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Uses the same formula as the constructor so that Glide's override size matches the
        // view's layout size.
        final int w = 3 * screenWidth / 10;
        final int h = w * 1920 / 1080;
        Glide.with(previewImage)
                .load(imageResId)
                .apply(new RequestOptions().override(w, h)
                        .transform(new CenterCrop(), new RoundedCorners(w * 30 / 180)))
                .into(previewImage);
    }

    public void setImChoose(boolean isChoose) {
        if (isChoose) {
            checkIcon.setImageResource(R.drawable.ic_choose_theme);
        } else {
            checkIcon.setImageResource(R.drawable.bg_not_choose_theme);
        }
    }
}
