/*
 * Settings editor for a battery widget with tabs for background, text color, font and avatar.
 * Opening from a card edits a copy of its AvatarTheme, while setApps edits the item itself. Both
 * paths redraw through BatteryRenderer.render and land on the background tab. onChangeClicked
 * copies the edited fields onto apps, removes a background file no longer referenced, and asks the
 * card to redraw.
 */
package app.widget5;

import android.content.Context;

import com.zaltadex.iscreen.R;

import app.theme3.AvatarTheme;
import app.dragicon.AnimatedCardView;
import app.dragicon.PreviewImageView;
import app.data.WidgetItem;
import app.model4.LabeledStyle;
import app.battery.BatteryRenderer;

public final class BatteryEditor extends WidgetSettingsView {

    public AvatarTheme config;

    public BatteryEditor(Context context) {
        super(context);
        this.logoView.setImageResource(R.drawable.battery_icon);
        this.titleView.setText(R.string.battery);
        this.changeButton.setBackgroundResource(R.drawable.sel_add_widget_green);
        int[] tabs = new int[]{R.string.bg_color, R.string.tv_color, R.string.font, R.string.avatar};
        setTextToTab(tabs);
    }

    @Override
    public final void setWidgetInfo(AnimatedCardView widgetInfo){
        super.setWidgetInfo(widgetInfo);
        this.config = new AvatarTheme((AvatarTheme) widgetInfo.getApps());
        this.refreshPreview();
        this.onTabSelected(R.string.bg_color);
    }

    @Override
    public final void setApps(WidgetItem widgetItem){
        super.setApps(widgetItem);
        this.config = (AvatarTheme) widgetItem;
        this.refreshPreview();
        this.onTabSelected(R.string.bg_color);
    }

    @Override
    public final void onTitleResult(String avatar){
        super.onTitleResult(avatar);
        // A null avatar result leaves config and the preview unchanged.
        if (avatar != null){
            this.config.avatar = avatar;
            this.refreshPreview();
        }
    }

    @Override
    public final void onItemResult(int tabId, LabeledStyle imageItem){
        super.onItemResult(tabId, imageItem);
        if (imageItem != null){
            int tab = this.currentTab;
            if (tab == R.string.bg_color){
                String bgPath = this.config.backgroundImage;
                // The path is cleared before the new choice is applied, so a gradient pick leaves
                // no image behind. For example, going from /a.png to a gradient ends with an empty
                // backgroundImage, and /a.png is deleted unless the card's saved theme still uses
                // it.
                if (bgPath != null && !bgPath.isEmpty()) {
                    this.config.backgroundImage = "";
                    // The live widget's file is kept while a copy is edited.
                    if (this.apps == this.config || !bgPath.equals(((AvatarTheme) this.apps).backgroundImage)) {
                        new Thread(new BatteryBgFileRemover(bgPath)).start();
                    }
                }

                // Unlabelled items are gradients using start, center and end colors; a labelled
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
    public final void onMessage(final String font){
        // Any font message is applied, whatever tab is current.
        this.config.font = font;
        this.refreshPreview();
    }

    public final void refreshPreview(){
        this.previewImage.setImageBitmap(BatteryRenderer.render(getContext(), this.config));
    }

    @Override
    public final void onChangeClicked(){
        super.onChangeClicked();

        // Without a card, config is already the item that setApps was given, so nothing is copied.
        if (this.widgetInfo != null){
            AvatarTheme target = (AvatarTheme) this.apps;
            AvatarTheme source = this.config;
            String oldBg = target.backgroundImage;
            // The old image is deleted only when the new path differs, including when the new path
            // is empty or null.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(source.backgroundImage)) {
                new Thread(new BatteryBgFileRemover(oldBg)).start();
            }
            target.backgroundImage = source.backgroundImage;
            target.avatar = source.avatar;
            target.color1 = source.color1;
            target.color2 = source.color2;
            target.color3 = source.color3;
            target.colorText = source.colorText;
            target.font = source.font;

            ((PreviewImageView) this.widgetInfo).updatePreview();
        }
    }
}
