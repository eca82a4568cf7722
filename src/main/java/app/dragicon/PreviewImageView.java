/*
 * Renders a static preview bitmap into the icon view for several widget item types and sets the
 * card's shadow. setApps places the icon view in the ad container and calls updatePreview, which
 * branches on the item's class. Photo lists cycle through their images via Glide, and calendar,
 * avatar and list items use their renderers. Note and chat items are drawn by hand at the wide
 * size. The drag-end flag, onReset and clearState call updatePreview again for types whose content
 * changes. Each pass ends by setting the elevation from the item's three colors.
 */
package app.dragicon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

import app.calendar.data.CalendarWidgetRenderer;
import app.data.GridItem;
import app.data.WidgetItem;
import app.theme3.AvatarTheme;
import app.theme3.CalendarTheme;
import app.theme3.ChatTheme;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import app.theme3.PhotoList;
import app.util2.AppUtils;
import app.util2.IconDrawables;
import app.widget3.WidgetRenderer;
import app.battery.BatteryRenderer;
import clockwidget.ClockThemeRenderer;
import countdown.widget.CountdownRenderer;
import app.icon.IconItem;

import java.util.ArrayList;

public final class PreviewImageView extends AdPlaceholderView {

    public PreviewImageView(Context context){
        super(context);
        // Center crop makes each preview fill the card's box and cuts off whatever does not fit.
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void clearState(){
        // Calendar previews are redrawn on clear, while note and chat items lose their caption.
        if (app instanceof CalendarTheme){
            updatePreview();
        }
        if (app instanceof NoteTheme || app instanceof ChatTheme)
            removeAdText();
    }
    @Override
    public final void onDragEnded(boolean endDrag){
        this.visible = endDrag;
        // Only a change to true refreshes anything. Each refresh of a photo list moves on to its
        // next photo, so the picture changes each time the flag is set true again.
        if (!endDrag) return;
        if (app instanceof PhotoList
            || app instanceof AvatarTheme
            || app instanceof ListTheme || app instanceof NoteTheme
        || app instanceof ChatTheme){
            updatePreview();
        }
    }
    @Override
    public final void onReset(){
        // List, note and chat previews are redrawn on reset only while the flag is true; other
        // types keep their current image.
        if ((app instanceof ListTheme || app instanceof NoteTheme || app instanceof ChatTheme) && visible)
            updatePreview();
    }


    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        // The icon view goes into the ad container, which the superclass already placed in the
        // card, before the first preview is drawn.
        adContainer.addView(iconView, -1, -1);
        updatePreview();
    }

    public final void updatePreview(){
        if (app instanceof PhotoList){
            PhotoList photo = (PhotoList) app;
            // The photo width is 39.3% of the screen, or 85.2% for areas 8 and 16. On a 1080 px
            // screen that is 424 or 920 px, which gives corner radii of 23 and 51 px after integer
            // division by 18.
            float widthScreen = getResources().getDisplayMetrics().widthPixels;
            int withPhoto = (int) (widthScreen * 39.3f / 100);
            if (photo.area() == 8
                    || photo.area() == 16){
                withPhoto = (int) (widthScreen * 85.2f / 100);
            }
            String url = "";
            // show the next photo of the list on every refresh
            if (photo.photos.size() != 0) {
                // The position moves forward before reading and wraps to 0 past the end, so with
                // three photos a stored position of 2 shows index 0, and the stored value ends up
                // as the index just shown.
                photo.position++;
                if (photo.position >= photo.photos.size()){
                    photo.position = 0;

                }
                url = photo.photos.get(photo.position);
            }
            // An empty list leaves url empty, and a null entry is caught here too; in both cases
            // the placeholder photo is shown.
            if (url != null && !url.isEmpty()){
                try {
                    // Loading uses the application context rather than the view's own context,
                    // applying center crop and then rounded corners.
                    Glide.with(getContext().getApplicationContext()).load(url)
                            .apply(new RequestOptions()
                                    .transform(new CenterCrop(),
                                            new RoundedCorners((withPhoto / 18)))).into(iconView);
                }catch (IllegalArgumentException e){
                    // ignored: the current image stays
                }
            }
            else {
                iconView.setImageResource(R.drawable.im_preview_photo);
            }
        }
        else if (app instanceof CalendarTheme){
            // Area 4 draws the day layout, 8 the month and 16 the agenda; any other area leaves
            // the current image in place.
            if (app.area() == 4){
                iconView.setImageBitmap(CalendarWidgetRenderer.buildDayWidget(getContext(), null, (CalendarTheme) app));
            }
            else if (app.area() == 8){
                iconView.setImageBitmap(CalendarWidgetRenderer.buildMonthWidget(getContext(), null, (CalendarTheme) app));
            }
            else if (app.area() == 16){
                iconView.setImageBitmap(CalendarWidgetRenderer.buildAgendaWidget(getContext(), null, (CalendarTheme) app));
            }
        }
        else if (app instanceof AvatarTheme){
            iconView.setImageBitmap(BatteryRenderer.render(getContext(), (AvatarTheme) app));
        }
        else if (app instanceof ListTheme){
            // Area 8 renders the wide clock; every other area uses the size 4 rendering.
            if (app.area() == 8)
                iconView.setImageBitmap(ClockThemeRenderer.renderClock(getContext(), 8, (ListTheme) app));
            else {
                iconView.setImageBitmap(ClockThemeRenderer.renderClock(getContext(), 4, (ListTheme) app));
            }
        } else if (app instanceof NoteTheme) {
            if (app.area() == 8){
                Context context = getContext();
                NoteTheme note = (NoteTheme) app;
                int style = note.style;
                // The wide note preview is drawn on a fixed 800 x 430 bitmap whatever the screen
                // size; the image view's center crop then fits it to the card.
                Bitmap bitmap = Bitmap.createBitmap(800, 430, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(bitmap);
                String imagePath = note.backgroundImage;
                Bitmap background;
                // A background image is used only when its path is non-empty and the file decodes;
                // otherwise a three-color gradient fills the bitmap.
                if (imagePath != null && !imagePath.isEmpty()) {
                    background = BitmapFactory.decodeFile(note.backgroundImage);
                } else {
                    background = null;
                }
                if (background == null) {
                    AppUtils.fillGradient(canvas, 800, 430, note.color1, note.color2, note.color3, paint);
                } else {
                    // A null source rectangle draws the whole image, stretched over the full 800 x
                    // 430 bitmap.
                    canvas.drawBitmap(background, null, new Rect(0, 0, 800, 430), null);
                }
                paint.setColor(note.colorText);
                String fontName = note.font;
                if (fontName != null && !fontName.isEmpty()) {
                    AssetManager assets = context.getAssets();
                    // The font name is looked up under the fonts folder of the app assets.
                    paint.setTypeface(Typeface.createFromAsset(assets, "fonts/" + note.font));
                }
                // Styles 0 to 11 each pick a renderer that draws at size 8 on the shared canvas
                // and paint; any other style leaves only the background.
                switch (style) {
                    case 0:
                        CountdownRenderer.drawSegmentedLayout(context, canvas, paint, 8, note);
                        break;
                    case 1:
                        CountdownRenderer.drawTitleAndCount(context, canvas, paint, 8, note);
                        break;
                    case 2:
                        CountdownRenderer.drawCircularPhoto(context, canvas, paint, 8, note);
                        break;
                    case 3:
                        CountdownRenderer.drawDaysCard(context, canvas, paint, 8, note);
                        break;
                    case 4:
                        CountdownRenderer.drawDayHourMinuteLines(context, canvas, paint, 8, note);
                        break;
                    case 5:
                        CountdownRenderer.drawRotatedPhoto(context, canvas, paint, 8, note);
                        break;
                    case 6:
                        CountdownRenderer.drawCircleProgress(context, canvas, paint, 8, note);
                        break;
                    case 7:
                        CountdownRenderer.drawUnitsRow(context, canvas, paint, 8, note);
                        break;
                    case 8:
                        CountdownRenderer.drawUnitLabels(context, canvas, paint, 8, note);
                        break;
                    case 9:
                        CountdownRenderer.drawFittedNumber(context, canvas, paint, 8, note);
                        break;
                    case 10:
                        CountdownRenderer.drawProgressBar(context, canvas, paint, 8, note);
                        break;
                    case 11:
                        CountdownRenderer.drawSegmentsWithIcon(context, canvas, paint, 8, note);
                        break;
                    default:
                        break;
                }
                // Alpha goes back to full so that the mask below is opaque inside the rounded
                // rectangle.
                paint.setAlpha(255);
                // round the corners by masking with a rounded rectangle
                Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                // The division is done on integers, so a 430 px height gives a radius of 43.
                float radius = mask.getHeight() / 10;
                new Canvas(mask).drawRoundRect(0f, 0f, mask.getWidth(), mask.getHeight(), radius, radius, paint);
                // DST_IN keeps the preview only where the mask is opaque, which clears the four
                // corners outside the rounded rectangle.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0f, 0f, paint);
                paint.setXfermode(null);
                iconView.setImageBitmap(bitmap);
            }
            else {
                // Other areas use the renderer's default size 4 widget.
                iconView.setImageBitmap(CountdownRenderer.renderDefaultWidget(getContext(),
                        4, (NoteTheme) app));
            }
        } else if (app instanceof ChatTheme) {
            if (app.area() == 8){
                Context context = getContext();
                ChatTheme chat = (ChatTheme) app;
                int style = chat.style;
                // The steps match the note preview, but on an 800 x 420 bitmap, and the icon,
                // label and elapsed day count are prepared first.
                Bitmap bitmap = Bitmap.createBitmap(800, 420, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Canvas canvas = new Canvas(bitmap);
                String imagePath = chat.backgroundImage;
                Bitmap background;
                if (imagePath != null && !imagePath.isEmpty()) {
                    background = BitmapFactory.decodeFile(chat.backgroundImage);
                } else {
                    background = null;
                }
                if (background == null) {
                    AppUtils.fillGradient(canvas, 800, 420, chat.color1, chat.color2, chat.color3, paint);
                } else {
                    canvas.drawBitmap(background, null, new Rect(0, 0, 800, 420), null);
                }
                paint.setColor(chat.colorText);
                String fontName = chat.font;
                if (fontName != null && !fontName.isEmpty()) {
                    AssetManager assets = context.getAssets();
                    paint.setTypeface(Typeface.createFromAsset(assets, "fonts/" + chat.font));
                }
                ArrayList<IconItem> icons = chat.icons;
                Drawable drawable;
                // A missing icon list, or one the helper turns into null, falls back to the
                // default icon in the text color.
                if (icons != null) {
                    drawable = IconDrawables.createIconDrawable(context, icons, chat.colorText);
                } else {
                    drawable = null;
                }
                if (drawable == null) {
                    drawable = IconDrawables.createDefaultIcon(context, chat.colorText);
                }
                String title = chat.content;
                // A null content uses the day counter string as the label; an empty string is kept
                // as it is.
                String label = title == null ? context.getString(R.string.day_counter) : title;
                StringBuilder builder = new StringBuilder();
                long startTime = chat.time;
                // Whole days since chat.time, truncated: 3.5 days elapsed gives 3, and a start
                // time in the future gives a negative value that is shown as 0.
                long days = (System.currentTimeMillis() - startTime) / 86400000L;
                String dayText = builder.append(days > 0L ? (int) days : 0).append("").toString();
                // Styles 0 to 11 select a layout. Styles 2 and 3 work from the start time rather
                // than the prepared text, and 9 is the only one called without a size argument.
                switch (style) {
                    case 0:
                        WidgetRenderer.drawSimpleLayout(canvas, paint, drawable, label, dayText, 8);
                        break;
                    case 1:
                        WidgetRenderer.drawTwoAvatarLayout(context, canvas, paint, drawable, label, dayText, 8, chat);
                        break;
                    case 2:
                        WidgetRenderer.drawYearsMonthsDays(canvas, paint, chat.time, 8);
                        break;
                    case 3:
                        WidgetRenderer.drawMonthsDays(canvas, paint, chat.time, 8);
                        break;
                    case 4:
                        WidgetRenderer.drawHeartCounter(context, chat, dayText, canvas, paint, 8);
                        break;
                    case 5:
                        WidgetRenderer.drawAvatarCounter(context, chat, dayText, canvas, paint, 8);
                        break;
                    case 6:
                        WidgetRenderer.drawAvatarLeftLayout(context, chat, dayText, label, canvas, paint, 8);
                        break;
                    case 7:
                        WidgetRenderer.drawRightAlignedLayout(context, chat, dayText, label, canvas, paint, 8);
                        break;
                    case 8:
                        WidgetRenderer.drawAvatarBreakdown(context, chat, dayText, label, canvas, paint, 8);
                        break;
                    case 9:
                        WidgetRenderer.drawGradientText(chat, dayText, canvas, paint);
                        break;
                    case 10:
                        WidgetRenderer.drawGradientTextWithLabel(chat, dayText, label, canvas, paint, 8);
                        break;
                    case 11:
                        WidgetRenderer.drawIconCountdown(context, chat, dayText, label, canvas, paint, 8, drawable);
                        break;
                    default:
                        break;
                }
                // The renderers draw with this same paint, so its style, transfer mode and alpha
                // are restored before it draws the mask.
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(null);
                paint.setAlpha(255);
                // round the corners by masking with a rounded rectangle
                Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                // 420 / 10 on integers gives a 42 px corner radius.
                float radius = mask.getHeight() / 10;
                new Canvas(mask).drawRoundRect(0f, 0f, mask.getWidth(), mask.getHeight(), radius, radius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0f, 0f, paint);
                paint.setXfermode(null);
                iconView.setImageBitmap(bitmap);
            }
            else {
                // Other areas use the renderer's size 4 widget built from the item.
                iconView.setImageBitmap(WidgetRenderer.renderWidgetFromConfig(getContext(),
                        4, (ChatTheme) app));
            }
        }

        // The colors default to white, and a photo list keeps all three since it has no branch
        // below.
        int color1 = Color.WHITE;
        int color2 = Color.WHITE;
        int color3 = Color.WHITE;
        // The item is cast to WidgetItem before any type test, so every item reaching this point
        // must be one.
        WidgetItem theme = (WidgetItem) app;
        if (app instanceof CalendarTheme) {
            CalendarTheme content = (CalendarTheme) theme;
            color1 = content.color1;
            color2 = content.color2;
            color3 = content.color3;
        } else if (app instanceof AvatarTheme) {
            AvatarTheme content = (AvatarTheme) theme;
            color1 = content.color1;
            color2 = content.color2;
            color3 = content.color3;
        } else if (app instanceof ListTheme) {
            ListTheme content = (ListTheme) theme;
            color1 = content.color1;
            color2 = content.color2;
            color3 = content.color3;
        } else if (app instanceof NoteTheme) {
            NoteTheme content = (NoteTheme) theme;
            color1 = content.color1;
            color2 = content.color2;
            color3 = content.color3;
        } else if (app instanceof ChatTheme) {
            ChatTheme content = (ChatTheme) theme;
            color1 = content.color1;
            color2 = content.color2;
            color3 = content.color3;
        }
        // If any of the three colors counts as semi-transparent, the card gets no shadow;
        // otherwise the elevation is 3% of the width, 32.4 px on a 1080 px screen.
        if (AppUtils.isSemiTransparent(color1) || AppUtils.isSemiTransparent(color2) || AppUtils.isSemiTransparent(color3)){
            cardView.setCardElevation(0f);
        }
        else
            cardView.setCardElevation((float) getResources().getDisplayMetrics().widthPixels * 3 / 100);
    }

}
