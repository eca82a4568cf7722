/*
 * Settings editor for an analog clock widget, built on WidgetSettingsView with five tabs:
 * background, style, font, text color and other color. Edits go into config, which is a copy of
 * the card's theme when opened through setWidgetInfo, or the item itself when opened through
 * setApps. Each change redraws the preview through updatePreview. rebuildPreview moves the plain
 * preview image into a SpinnerPreviewView so a hand bitmap sits over the face. onChangeClicked
 * copies config onto apps, deletes a background file no longer used, and refreshes the card's
 * face, hand, animation and elevation.
 */
package app.widget5;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltadex.iscreen.R;

import app.picker.ClockStyleAdapter;
import app.theme3.ColorTheme;
import app.preview.SpinnerPreviewView;
import app.model4.LabeledStyle;
import app.dragicon.AnimatedCardView;
import app.dragicon.ContentCardView;
import app.data.WidgetItem;
import analogclock.AnalogClockRenderer;
import androidx.core.widget.CompoundButtonCompat;

public final class AnalogClockEditor extends WidgetSettingsView {
    public final CheckBox circlesCheckBox;
    /**
     * The theme being edited. After rebuildPreview binds it, clockPreview.config is this same
     * object, so updatePreview reads its colorOther from here.
     */
    public ColorTheme config;
    public final SpinnerPreviewView clockPreview;
    /**
     * Created on the first visit to the style tab and reused afterwards, so it keeps the config it
     * was built with.
     */
    public ClockStyleAdapter styleAdapter;

    public AnalogClockEditor(Context context) {
        super(context);
        this.clockPreview = new SpinnerPreviewView(context);
        this.logoView.setImageResource(R.drawable.ic_logo);
        this.titleView.setText(R.string.analog_clock);
        this.changeButton.setBackgroundResource(R.drawable.sel_add_widget_org_red);
        int[] tabs = new int[]{R.string.bg_color, R.string.setting_style_option, R.string.font, R.string.tv_color, R.string.other};
        setTextToTab(tabs);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        this.circlesCheckBox = new CheckBox(context);
        this.circlesCheckBox.setText(R.string.circles);
        this.circlesCheckBox.setTextColor(Color.parseColor("#158FE1"));
        // The checked state (android.R.attr.state_checked) gets the blue. The empty state set
        // matches every other state and gets the grey.
        CompoundButtonCompat.setButtonTintList(this.circlesCheckBox, new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{Color.parseColor("#158FE1"), Color.parseColor("#555555")}));
        // Unit 0 is pixels, so the text is 3.9% of screen width; a 1080px wide screen gives
        // 42.12px.
        this.circlesCheckBox.setTextSize(0, (widthPixels * 3.9f) / 100.0f);
        // A fortieth of the screen width, e.g. 1080 / 40 = 27px of padding on each side.
        int tenWidth = widthPixels / 40;
        this.circlesCheckBox.setPadding(tenWidth, tenWidth, tenWidth, tenWidth);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 2 is RelativeLayout.ABOVE, which places the checkbox just above the tab bar; the
        // left margin is a fiftieth of the width, 21px at 1080px.
        lp.addRule(2, this.tabBar.getId());
        lp.setMargins(widthPixels / 50, 0, 0, 0);
        this.panel.addView(this.circlesCheckBox, lp);
        this.circlesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writes straight into the edited config; a card only sees it after
                // onChangeClicked copies circle across.
                AnalogClockEditor.this.config.circle = isChecked;
                AnalogClockEditor.this.updatePreview();
            }
        });
    }

    @Override
    public final void onTabSelected(int tabId) {
        super.onTabSelected(tabId);
        if (tabId == R.string.setting_style_option) {
            if (this.styleAdapter == null) {
                // The adapter gets config and the widget's area; each click sets config.style and
                // redraws the preview.
                this.styleAdapter = new ClockStyleAdapter(this.config, apps.area(), new ClockStyleAdapter.ClockStyleListener() {
                    @Override
                    public final void onStyleClick(int style) {
                        AnalogClockEditor.this.config.style = style;
                        AnalogClockEditor.this.updatePreview();
                    }
                });
            }
            this.recyclerView.setAdapter(this.styleAdapter);
            // Area 8 gets a two-column grid and any other area three; orientation 1 is vertical,
            // not reversed.
            if (apps.area() == 8) {
                this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
            }
        }
    }

    @Override
    public final void onChangeClicked() {
        super.onChangeClicked();
        // Without a card there is nothing to copy onto, because config is already the item that
        // setApps was given.
        if (this.widgetInfo != null) {
            ColorTheme target = (ColorTheme) this.apps;
            ColorTheme source = this.config;
            target.style = source.style;
            String oldBg = target.backgroundImage;
            // The old file is removed only when the edited theme points elsewhere. For example,
            // old /a.png with new empty or /b.png deletes /a.png, while the same path keeps it.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(source.backgroundImage)) {
                new Thread(new AnalogBgFileRemover(oldBg)).start();
            }
            target.backgroundImage = source.backgroundImage;
            target.color1 = source.color1;
            target.color2 = source.color2;
            target.color3 = source.color3;
            target.colorText = source.colorText;
            target.font = source.font;
            target.colorOther = source.colorOther;
            target.circle = source.circle;
            ContentCardView content = (ContentCardView) this.widgetInfo;
            content.contentView.refreshFace();
            SpinnerPreviewView spinnerPreviewView = content.contentView;
            // The hand is rebuilt in the card theme's accent color. The animation is cancelled if
            // running and then started again, so it always restarts from the beginning.
            spinnerPreviewView.spinnerImage.setImageBitmap(AnalogClockRenderer.createHandBitmap(spinnerPreviewView.config.colorOther));
            if (spinnerPreviewView.spinAnimator.isRunning()) {
                spinnerPreviewView.spinAnimator.cancel();
            }
            spinnerPreviewView.spinAnimator.start();
            ColorTheme colorTheme = (ColorTheme) content.app;
            // Circle mode, styles 13 and 14, or any semi-transparent background color remove the
            // card's shadow. Otherwise the elevation is 3% of screen width, 32.4px on a 1080px
            // screen.
            if (colorTheme.circle || colorTheme.style == 13 || colorTheme.style == 14 || app.util2.AppUtils.isSemiTransparent(colorTheme.color1) || app.util2.AppUtils.isSemiTransparent(colorTheme.color2) || app.util2.AppUtils.isSemiTransparent(colorTheme.color3)) {
                content.cardView.setCardElevation(0.0f);
            } else {
                content.cardView.setCardElevation((((float) content.getResources().getDisplayMetrics().widthPixels) * 3.0f) / 100.0f);
            }
        }
    }

    @Override
    public final void onItemResult(int tabId, LabeledStyle imageItem) {
        super.onItemResult(tabId, imageItem);
        if (imageItem != null) {
            // The tab that is current when the callback arrives decides which field the item
            // fills; tabId is only passed on to super.
            int tab = this.currentTab;
            if (tab == R.string.bg_color) {
                String bgPath = this.config.backgroundImage;
                // The previous background file is deleted on a worker thread, unless the saved
                // theme of the widget being edited still uses it, and the path is
                // cleared before the new item is applied. This happens even when the new item is
                // another image.
                if (bgPath != null && !bgPath.isEmpty()) {
                    this.config.backgroundImage = "";
                    if (this.config == this.apps || !bgPath.equals(((ColorTheme) this.apps).backgroundImage)) {
                        new Thread(new AnalogBgFileRemover(bgPath)).start();
                    }
                }
                // An item without a label is a three-color gradient of start, center and end
                // colors. An item with a label sets backgroundImage to that label.
                if (imageItem.label == null || imageItem.label.isEmpty()) {
                    this.config.color1 = imageItem.style.startValue;
                    this.config.color2 = imageItem.style.centerValue;
                    this.config.color3 = imageItem.style.endValue;
                } else {
                    this.config.backgroundImage = imageItem.label;
                }
            } else if (tab == R.string.tv_color) {
                this.config.colorText = imageItem.style.startValue;
            } else if (tab == R.string.other) {
                // The other tab sets the accent color used for the hand in updatePreview.
                this.config.colorOther = imageItem.style.startValue;
            }
            updatePreview();
        }
    }

    @Override
    public final void onMessage(String fontName) {
        // A font is applied only on the font tab, but the preview redraws in every case.
        if (this.currentTab == R.string.font) {
            this.config.font = fontName;
        }
        updatePreview();
    }

    @Override
    public final void setWidgetInfo(AnimatedCardView widgetInfo) {
        super.setWidgetInfo(widgetInfo);
        // Works on a copy, so the card's theme stays unchanged until onChangeClicked copies the
        // fields back.
        this.config = new ColorTheme((ColorTheme) widgetInfo.getApps());
        rebuildPreview();
    }

    @Override
    public final void setApps(WidgetItem widgetItem) {
        super.setApps(widgetItem);
        // Edits the passed item directly, with no copy made.
        this.config = (ColorTheme) widgetItem;
        rebuildPreview();
    }

    public final void rebuildPreview() {
        // Takes the plain preview image out of the card, makes it clockPreview's face layer, and
        // puts clockPreview in the card in its place.
        this.previewCard.removeView(this.previewImage);
        this.clockPreview.bind(this.previewImage, this.config);
        this.circlesCheckBox.setChecked(this.config.circle);
        this.previewCard.addView(this.clockPreview, -1, -1);
        updatePreview();
        // Ends on the background tab, as a freshly opened editor does.
        onTabSelected(R.string.bg_color);
    }

    public final void updatePreview() {
        this.previewImage.setImageBitmap(AnalogClockRenderer.createClockBitmap(getContext(), this.config.style, this.config));
        SpinnerPreviewView spinnerHolder = clockPreview;
        ImageView spinner = spinnerHolder.spinnerImage;
        int accentColor = spinnerHolder.config.colorOther;
        // Redraw the rotating hand on an 800px canvas in the current accent color
        Bitmap spinBitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint fillPaint = new Paint(1);
        fillPaint.setColor(accentColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeWidth(13.333333f);
        Canvas spinCanvas = new Canvas(spinBitmap);
        // A vertical stroke from just below the 400,400 center (y 438.4) up to y 72, with round
        // caps, forms the hand.
        spinCanvas.drawLine(400.0f, 438.4f, 400.0f, 72.0f, fillPaint);
        spinCanvas.drawCircle(400.0f, 400.0f, 12.8f, fillPaint);
        // -1 is opaque white, which draws a smaller dot over the colored hub.
        fillPaint.setColor(-1);
        spinCanvas.drawCircle(400.0f, 400.0f, 6.2222223f, fillPaint);
        spinner.setImageBitmap(spinBitmap);
    }
}
