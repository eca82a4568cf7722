/*
 * Panel of controls for an icon: a Done button, a color button, and three ColorSeekBars for width,
 * height and alpha, each placed below the previous view's id in the container. buildControls
 * creates them and sets their positions from the current width, height and ARGB color.
 * onSeekStopped turns each bar's 0–100 progress back into pixels or an alpha byte and reports it
 * through the SizeListener. The color dialog returns through ColorPickListener, which updates
 * colorValue and retints the alpha bar. setSizeResult must be called before any bar is released or
 * a color is picked, since both paths call sizeListener without a null check.
 */
package app.widget2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callback.EmptyCallback;
import app.callback.EmptyDialogClickListener;
import app.passcode.ColorSeekBar;
import app.colorpicker.builder.ColorDialogBuilder;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.pesonal.adsdk.AdManager;
import app.colorpicker.factory.ColorPalette;
import app.colorpicker.renderer.ColorRenderer;

public final class SizeColorView extends BaseColorView implements ColorSeekBar.SeekListener {
    /**
     * Alpha byte, 0–255, taken from the initial color in buildControls; ColorPickListener combines
     * it with each picked color.
     */
    public int alphaValue;
    /**
     * Opaque RGB part of the current color; the alpha is kept apart in alphaValue.
     */
    public int colorValue;
    /**
     * Kept so that a newly picked color can retint the alpha bar.
     */
    public ColorSeekBar alphaSeekBar;
    public SizeListener sizeListener;

	/**
	 * Live drags are ignored; values are reported only when a bar is released, in onSeekStopped.
	 */
	@Override
    public final void onProgressChanged(View view, long time) {
    }

    /**
     * Receives the values from the bars and the color dialog: widths and heights in pixels, color
     * as a full ARGB int.
     */
    public interface SizeListener {
        public abstract void onColorChanged(int color);

        public abstract void onWidthChanged(int width);

        public abstract void onHeightChanged(int height);
    }

    public void setSizeResult(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * Maps the released bar's 0–100 progress back to a value, using the bar ids set in
     * buildControls: 122 is width, 223 is height and 128 is alpha. Both sizes start at iconSize,
     * which is one 25th of the screen width.
     */
    @Override
    public final void onSeekStopped(ColorSeekBar seekBar) {
        final int w = this.getResources().getDisplayMetrics().widthPixels;
        final int iconSize = w / 25;
        int value;
        switch (seekBar.getId()) {
            case 122:
                // Width spans iconSize up to iconSize plus 45% of the screen. With w = 1000,
                // iconSize is 40 and the span is 450, so progress 50 gives 450*50/100+40 = 265,
                // clamped to [40, 490].
                final int _widthIconPx = (w * 45) / 100;
                value = (int) ((_widthIconPx * seekBar.getProgress()) / 100 + iconSize);
                if (value < iconSize) {
                    value = iconSize;
                } else if (value > iconSize + _widthIconPx) {
                    value = iconSize + _widthIconPx;
                }
                this.sizeListener.onWidthChanged(value);
                break;
            case 223:
                // Height spans only 6% of the screen. With w = 1000, progress 50 gives
                // 60*50/100+40 = 70, within [40, 100].
                final int _iconHeight = (w * 6) / 100;
                value = (int) ((_iconHeight * seekBar.getProgress()) / 100 + iconSize);
                if (value < iconSize) {
                    value = iconSize;
                } else if (value > iconSize + _iconHeight) {
                    value = iconSize + _iconHeight;
                }
                this.sizeListener.onHeightChanged(value);
                break;
            case 128:
                // Scales by 256, so progress 100 gives 256, which the clamp lowers to 255;
                // progress 50 gives 128.
                value = (int) ((256 * seekBar.getProgress()) / 100);
                if (value < 0) {
                    value = 0;
                } else if (value > 255) {
                    value = 255;
                }
                // Sends the new alpha together with the stored RGB of colorValue.
                this.sizeListener.onColorChanged(Color.argb(value, Color.red(this.colorValue), Color.green(this.colorValue), Color.blue(this.colorValue)));
                break;
            default:
                break;
        }
    }

    /**
     * Adds a 0–100 bar directly below view, 12% of the screen width tall with 5% side margins.
     * view must already have an id, because the BELOW rule refers to it. enabled chooses between
     * enableAlpha and disableAlpha; only the alpha bar passes true.
     */
    public final ColorSeekBar createSeekBar(int id, boolean enabled, final View view) {
        final int w = this.getResources().getDisplayMetrics().widthPixels;
        final int ml = w / 20;
        ColorSeekBar seekBar = new ColorSeekBar(this.getContext());
        seekBar.setId(id);
        seekBar.setMax(100L);
        if (enabled) {
            seekBar.enableAlpha();
        } else {
            seekBar.disableAlpha();
        }
        // Registers this view, so onSeekStopped receives the release of every bar built here.
        seekBar.setOnSeekBarChange(SizeColorView.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, w * 12 / 100);
        params.setMargins(ml, 0, ml, 0);
        params.addRule(RelativeLayout.BELOW, view.getId());
        this.container.addView(seekBar, params);
        return seekBar;
    }

    /**
     * Adds a black label below view, with text 3.5% of the screen width in pixels and a 5% left
     * margin, and returns it so the next bar can be placed under its id.
     */
    public final TextB createLabel(int textResId, int id, final View view) {
        final int w = this.getResources().getDisplayMetrics().widthPixels;
        final int ml = w / 20;
        TextB textWidth = new TextB(this.getContext());
        textWidth.setText(textResId);
        textWidth.setId(id);
        textWidth.setTextColor(Color.BLACK);
        textWidth.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.5f / 100);
        RelativeLayout.LayoutParams lp_textWidth = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_textWidth.setMargins(ml, ml / 2, ml / 8, 0);
        lp_textWidth.addRule(RelativeLayout.BELOW, view.getId());
        this.container.addView(textWidth, lp_textWidth);
        return textWidth;
    }

    /**
     * rgb holds the width in pixels, the height in pixels and an ARGB color, in that order. Builds
     * the controls top to bottom, each below the previous id, then sets each bar's progress by
     * inverting the mapping in onSeekStopped.
     */
    public final void buildControls(int[] rgb, Activity activity) {
        final int w = this.getResources().getDisplayMetrics().widthPixels;
        final int ml = w / 20;
        final RelativeLayout.LayoutParams lp;
        TextB buttonDone = new TextB(this.getContext());
        buttonDone.setId(120);
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The interstitial ad is shown first; onDone runs only from the ad's completion
            	// callback.
            	AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        SizeColorView.this.onDone();
                    }
                }, AdManager.clickAdSetting);

            }
        });
        buttonDone.setText(R.string.done);
        buttonDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.5f / 100);
        buttonDone.setTextColor(Color.parseColor("#3478f6"));
        buttonDone.setPadding(ml, ml, ml, ml);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.container.addView(buttonDone, lp);

        ImageView buttonColor = new ImageView(this.getContext());
        buttonColor.setId(0x2b67);
        buttonColor.setImageResource(R.drawable.ic_color);
        buttonColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorDialogBuilder colorPickerBuilder = new ColorDialogBuilder(SizeColorView.this.getContext());
                colorPickerBuilder.setTitle(getContext().getString(R.string.choose_color));
                // Renderer type 1 and density 12 configure the picker view; the positive button
                // hands the choice to ColorPickListener.
                ColorRenderer renderer = ColorPalette.createRenderer(1);
                colorPickerBuilder.pickerView.setRenderer(renderer);
                colorPickerBuilder.pickerView.setDensity(12);
                colorPickerBuilder.setCompletionCallback(new app.callback.EmptyCallback());
                colorPickerBuilder.setPositiveButton(getContext().getString(R.string.ok_pre), new ColorPickListener(SizeColorView.this));
                colorPickerBuilder.setNegativeButton(getContext().getString(R.string.cancel), new EmptyDialogClickListener());
                colorPickerBuilder.build().show();
            }
        });

        // The color button is two margins wide and aligned top and bottom with Done, so it shares
        // the header row.
        RelativeLayout.LayoutParams lp_buttonColor = new RelativeLayout.LayoutParams(ml * 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_buttonColor.addRule(RelativeLayout.ALIGN_TOP, buttonDone.getId());
        lp_buttonColor.addRule(RelativeLayout.ALIGN_BOTTOM, buttonDone.getId());
        lp_buttonColor.setMargins(ml, 0, 0, 0);
        this.container.addView(buttonColor, lp_buttonColor);
        this.attach(buttonDone);

        // Ids 121/122, 222/223 and 127/128 chain the label and bar pairs; the bar ids must match
        // the cases in onSeekStopped.
        View lastView = this.createLabel(R.string.width, 121, buttonDone);
        ColorSeekBar seekBarWidth = createSeekBar(122, false, lastView);
        this.attach(seekBarWidth);

        lastView = this.createLabel(R.string.height, 222, seekBarWidth);
        ColorSeekBar seekBarHeight = createSeekBar(223, false, lastView);

        lastView = this.createLabel(R.string.alpha, 127, seekBarHeight);
        this.alphaSeekBar = createSeekBar(128, true, lastView);


        int iconSize = w / 25;
        // Inverse of the width mapping: with w = 1000 and a width of 265, progress is 100*225/450
        // = 50.
        seekBarWidth.setProgress((100L * (rgb[0] - iconSize)) / (45 * w / 100));
        final int _iconHeight = (w * 6) / 100;
        // Inverse of the height mapping: a height of 70 gives 100*30/60 = 50.
        seekBarHeight.setProgress((100L * (rgb[1] - iconSize)) / (_iconHeight));

        // Splits the color into alpha and opaque RGB, so the alpha bar can show the RGB while its
        // position reflects the alpha.
        this.alphaValue = Color.alpha(rgb[2]);
        this.colorValue = Color.rgb(Color.red(rgb[2]), Color.green(rgb[2]), Color.blue(rgb[2]));
        this.alphaSeekBar.setColorSeekbar(this.colorValue);
        // Integer division maps alpha 255 to progress 99 and alpha 128 to 50.
        this.alphaSeekBar.setProgress(100L * this.alphaValue / 256);
    }

    public SizeColorView(Context context) {
        super(context);
    }

}
