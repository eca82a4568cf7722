/*
 * Layers a full-size, center-cropped background image under an image view whose bitmap refresh
 * picks from imageType: a blank 512 by 512 bitmap for 4, the alternate placeholder for 8 and the
 * default placeholder otherwise. When animated weather is turned off, refresh first clears the
 * background and stops and drops any animation along with its URL.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util2.AppSettings;

import app.placeholder.BitmapPlaceholders;

public final class AnimatedImageView extends RelativeLayout {

	public int imageType;
	public ImageView imageView;
	public AnimationDrawable animation;
	public String imageUrl;
	public final ImageView background;
	
	
	public AnimatedImageView(Context context) {
		super(context);
		
		background = new ImageView(context);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * imageView is never created in this class, so it must be assigned from outside before this
	 * runs.
	 */
	public final void refresh() {
		if (!AppSettings.isAnimWeather(getContext())) {
			imageView.setBackgroundColor(Color.TRANSPARENT);
			background.setImageResource(0);
			if (animation != null) {
				if (animation.isRunning()) {
					animation.stop();
				}
				animation = null;
				imageUrl = null;
			}
		}
		
		AppSettings.getWeatherData(getContext());
		
		if (imageType == 4) {
			// Blank 512x512 bitmap.
			Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap);
			new Paint(Paint.ANTI_ALIAS_FLAG);
			imageView.setImageBitmap(bitmap);
		} else if (imageType == 8) {
			imageView.setImageBitmap(BitmapPlaceholders.createAltPlaceholder());
		} else {
			imageView.setImageBitmap(BitmapPlaceholders.createDefaultPlaceholder());
		}
	}
	
	/**
	 * Returns the background view's own background drawable, not the image resource set on it.
	 */
	public Drawable getBgDrawable() {
		return this.background.getBackground();
	}
}
