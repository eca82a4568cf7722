/*
 * Settings editor for a color clock widget with tabs for background, style, two fonts and text
 * color. It edits a copy of the card's ListTheme or, through setApps, the item itself, and redraws
 * through ClockThemeRenderer.renderClock with the theme's area. The style tab builds a
 * ClockStyleAdapter on first use, and its clicks set config.style. onChangeClicked copies the
 * edited fields onto the card's theme, deletes a background file no longer referenced, and redraws
 * the card.
 */
package app.widget5;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltadex.iscreen.R;

import app.picker.ClockStyleAdapter;
import app.theme3.ListTheme;
import app.dragicon.AnimatedCardView;
import app.dragicon.PreviewImageView;
import app.data.WidgetItem;
import app.model4.LabeledStyle;
import clockwidget.ClockThemeRenderer;

public final class ColorClockEditor extends WidgetSettingsView {
    public ClockStyleAdapter styleAdapter;
    public ListTheme config;

    public ColorClockEditor(Context context) {
        super(context);
        this.logoView.setImageResource(R.drawable.im_title_color_clock);
        this.titleView.setText(R.string.color_clock);
        this.changeButton.setBackgroundResource(R.drawable.sel_add_widget_color_clock);
        int[] tabs = new int[]{R.string.bg_color, R.string.setting_style_option, R.string.font, R.string.font_2, R.string.tv_color};
        setTextToTab(tabs);
    }

    @Override
    public final void onTabSelected(int tabId){
        super.onTabSelected(tabId);
        if (tabId == R.string.setting_style_option){
            // Built once and kept, so it stays bound to the config present when the style tab was
            // first opened.
            if (this.styleAdapter == null){
                this.styleAdapter = new ClockStyleAdapter(this.config, this.apps.area(), new ClockStyleAdapter.ClockStyleListener() {
                    @Override
                    public final void onStyleClick(int style) {
                        ColorClockEditor.this.config.style = style;
                        ColorClockEditor.this.refreshPreview();
                    }
                });
            }
            this.recyclerView.setAdapter(this.styleAdapter);
            // Area 8 uses two columns and other areas three, in a vertical, non-reversed grid.
            if (this.apps.area() == 8) {
                this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
            }
        }
    }

    @Override
    public final void setWidgetInfo(AnimatedCardView widgetInfo){
        super.setWidgetInfo(widgetInfo);
        this.config = new ListTheme((ListTheme) widgetInfo.getApps());
        this.refreshPreview();
        this.onTabSelected(R.string.bg_color);
    }

    @Override
    public final void setApps(WidgetItem widgetItem){
        super.setApps(widgetItem);
        this.config = (ListTheme) widgetItem;
        this.refreshPreview();
        this.onTabSelected(R.string.bg_color);
    }

    @Override
    public final void onItemResult(int tabId, LabeledStyle imageItem){
        super.onItemResult(tabId, imageItem);
        if (imageItem != null){
            int tab = this.currentTab;
            if (tab == R.string.bg_color){
                String bgPath = this.config.backgroundImage;
                // The old background file is deleted on a worker thread, unless the widget being
                // edited still uses it, and its path is cleared before the new choice is applied.
                if (bgPath != null && !bgPath.isEmpty()) {
                    this.config.backgroundImage = "";
                    // When config is apps itself, there is no separate saved copy, so the old file
                    // always goes. When editing a card whose saved theme uses /a.png, /a.png stays
                    // here, and its deletion is left to onChangeClicked.
                    if (this.apps == this.config || !bgPath.equals(((ListTheme) this.apps).backgroundImage)) {
                        new Thread(new ColorClockBgFileRemover(bgPath)).start();
                    }
                }

                // Unlabelled items are gradients from start, center and end colors; a labelled
                // item's label becomes the image path.
                if (imageItem.label == null || imageItem.label.isEmpty()){
                    this.config.color1 = imageItem.style.startValue;
                    this.config.color2 = imageItem.style.centerValue;
                    this.config.color3 = imageItem.style.endValue;
                }else {
                    this.config.backgroundImage = imageItem.label;
                }
            }else if (tab == R.string.tv_color){
                this.config.colorText = imageItem.style.startValue;
            }
            this.refreshPreview();
        }
    }

    @Override
    public final void onMessage(final String fontName){
        // On the font tab the message sets the main font. From any other tab it sets
        // secondaryFont, which is how the font_2 tab is served.
        if (this.currentTab == R.string.font){
            this.config.font = fontName;
        }else {
            this.config.secondaryFont = fontName;
        }
        this.refreshPreview();
    }

    public final void refreshPreview(){
        this.previewImage.setImageBitmap(ClockThemeRenderer.renderClock(getContext(), this.config.area(), this.config));
    }

    @Override
    public final void onChangeClicked(){
        super.onChangeClicked();

        if (this.widgetInfo != null){
            // The target here comes from widgetInfo.getApps(). The city is copied too, though
            // nothing in this editor changes it.
            ListTheme target = (ListTheme) this.widgetInfo.getApps();
            ListTheme source = this.config;
            // style and timeShow go across with the visual fields; nothing in this editor sets
            // timeShow.
            target.style = source.style;
            target.timeShow = source.timeShow;
            String oldBg = target.backgroundImage;
            // The old image is deleted only when the edited path differs from it, including an
            // empty or null edited path.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(source.backgroundImage)) {
                new Thread(new ColorClockBgFileRemover(oldBg)).start();
            }
            target.backgroundImage = source.backgroundImage;
            target.color1 = source.color1;
            target.color2 = source.color2;
            target.color3 = source.color3;
            target.colorText = source.colorText;
            target.font = source.font;
            target.secondaryFont = source.secondaryFont;

            ((PreviewImageView) this.widgetInfo).updatePreview();
        }
    }
}
