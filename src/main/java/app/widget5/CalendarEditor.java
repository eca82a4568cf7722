/*
 * Settings editor for a calendar widget with tabs for background, today color, other color and
 * font. It edits a copy of the card's CalendarTheme or, through setApps, the item itself. It
 * redraws a preview with CalendarWidgetRenderer, whose layout depends on the theme's area.
 * onChangeClicked copies the edited fields onto apps, deletes a background file no longer
 * referenced, and redraws the card.
 */
package app.widget5;

import android.content.Context;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

import app.theme3.CalendarTheme;
import app.dragicon.AnimatedCardView;
import app.dragicon.PreviewImageView;
import app.data.WidgetItem;
import app.model4.LabeledStyle;
import app.calendar.data.CalendarWidgetRenderer;
import app.calendar.model.CalendarEvent;

public final class CalendarEditor extends WidgetSettingsView {
    /**
     * Loaded on the first refreshPreview and then reused for every later redraw; once set, it is
     * never reloaded here.
     */
    public ArrayList<CalendarEvent> events;
    public CalendarTheme config;

    public CalendarEditor(Context context) {
        super(context);
        this.logoView.setImageBitmap(app.util2.AppUtils.createDayIcon(context, 150));
        this.titleView.setText(R.string.calendar);
        this.changeButton.setBackgroundResource(R.drawable.sel_add_widget_red);
        int[] tabs = new int[]{R.string.bg_color, R.string.today, R.string.other, R.string.font};
        setTextToTab(tabs);
    }

    @Override
    public final void setWidgetInfo(AnimatedCardView widgetInfo){
        super.setWidgetInfo(widgetInfo);
        this.config = new CalendarTheme((CalendarTheme) widgetInfo.getApps());
        this.refreshPreview();
        this.onTabSelected(R.string.bg_color);
    }

    @Override
    public final void setApps(WidgetItem widgetItem){
        super.setApps(widgetItem);
        this.config = (CalendarTheme) widgetItem;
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
                // The old background file is deleted on a worker thread, and its path is cleared
                // before the new choice is applied. A file still used by the live widget is kept
                // until apply.
                if (bgPath != null && !bgPath.isEmpty()) {
                    this.config.backgroundImage = "";
                    // With no card, every old file is deleted. With a card, a file is deleted only
                    // when the card's saved theme does not use it.
                    if (this.widgetInfo == null || !bgPath.equals(((CalendarTheme) this.apps).backgroundImage)) {
                        new Thread(new CalendarBgFileRemover(bgPath)).start();
                    }
                }

                // Unlabelled items are gradients from start, center and end colors; a labelled
                // item's label becomes the background image path.
                if (imageItem.label == null || imageItem.label.isEmpty()){
                    this.config.color1 = imageItem.style.startValue;
                    this.config.color2 = imageItem.style.centerValue;
                    this.config.color3 = imageItem.style.endValue;
                }else {
                    this.config.backgroundImage = imageItem.label;
                }
            }else if (tab == R.string.today){
                // The today tab sets the highlight color from the item's start color.
                this.config.colorToday = imageItem.style.startValue;
            }else if (tab == R.string.other){
                this.config.colorOther = imageItem.style.startValue;
            }
            this.refreshPreview();
        }
    }

    @Override
    public final void onMessage(final String font){
        // The font is applied whatever tab sent the message.
        this.config.font = font;
        this.refreshPreview();
    }

    public final void refreshPreview(){
        if (this.events == null){
            this.events = CalendarWidgetRenderer.loadEvents(getContext());
        }

        // Area 4 renders the day layout, area 8 the month layout, and any other value the agenda
        // layout.
        int type = this.config.area();
        if (type == 4){
            this.previewImage.setImageBitmap(CalendarWidgetRenderer.buildDayWidget(getContext(), this.events, this.config));
        }else if (type == 8){
            this.previewImage.setImageBitmap(CalendarWidgetRenderer.buildMonthWidget(getContext(), this.events, this.config));
        }else {
            this.previewImage.setImageBitmap(CalendarWidgetRenderer.buildAgendaWidget(getContext(), this.events, this.config));
        }
    }

    @Override
    public final void onChangeClicked(){
        super.onChangeClicked();

        if (this.widgetInfo != null){
            CalendarTheme target = (CalendarTheme) this.apps;
            CalendarTheme source = this.config;
            String oldBg = target.backgroundImage;
            // For example, a saved /a.png with an edited empty or /b.png deletes /a.png, while an
            // unchanged path keeps it.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(source.backgroundImage)) {
                new Thread(new CalendarBgFileRemover(oldBg)).start();
            }
            target.backgroundImage = source.backgroundImage;
            target.color1 = source.color1;
            target.color2 = source.color2;
            target.color3 = source.color3;
            target.colorToday = source.colorToday;
            target.colorOther = source.colorOther;
            target.font = source.font;

            ((PreviewImageView) this.widgetInfo).updatePreview();
        }
    }
}
