/*
 * Builds a smaller theme preview card at one third of the smaller screen side: a rounded CardView
 * holding a background image, a clock badge and a row of widgets, without a border overlay.
 * setItemSetting rebuilds the widget row, binds the badge and shows the first image path through
 * Glide, else a gradient from the color list, else hides the image. setBgWallpaper shows a given
 * drawable or the bundled default.
 */
package app.picker2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;

import app.colorpicker.ClockView;
import app.model4.ShapeConfig;
import app.model4.WidgetConfig;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class ThemeItemView extends RelativeLayout {
    public final ImageView bgImage;
    public final ClockView badgeView;
    public final ItemRowLayout itemRow;
    /**
     * The inner layout of the card is kept as a public field, so other code can reach the card's
     * content.
     */
    public final RelativeLayout cardContent;

    public ThemeItemView(Context context) {
        super(context);
        // For example, a 1080 px short side gives a card 360 wide and 360*195/96 = 731 tall, with
        // a 32 px margin.
        int itemWidth = AppUtils.getScreenMinSize(getContext()) / 3;
        int itemPadding = AppUtils.getScreenMinSize(getContext()) * 3 / 100;
        CardView cardView = new CardView(context, null);
        cardView.setRadius(itemWidth / 7f);
        cardView.setCardElevation(itemWidth / 25f);
        LayoutParams cardLayoutParams = new LayoutParams(itemWidth, itemWidth * 195 / 96);
        cardLayoutParams.setMargins(itemPadding, itemPadding, itemPadding, itemPadding);
        addView(cardView, cardLayoutParams);

        cardContent = new RelativeLayout(context);
        cardView.addView(cardContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardContent.addView(bgImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        badgeView = new ClockView(context);
        badgeView.setId(544);
        cardContent.addView(badgeView, LayoutParams.WRAP_CONTENT);

        itemRow = new ItemRowLayout(context);
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        itemRow.setGravity(Gravity.CENTER);
        // At a card width of 360 the row is 82 tall and starts 191 from the top of the card.
        LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemWidth * 23 / 100);
        rowLayoutParams.setMargins(0, (int) (itemWidth * 53.2f / 100), 0, 0);
        cardContent.addView(itemRow, rowLayoutParams);
    }

    public void setBgWallpaper(Drawable drawable) {
        bgImage.setVisibility(View.VISIBLE);
        if (drawable != null) {
            bgImage.setImageDrawable(drawable);
        } else {
            // A null drawable falls back to the bundled default background.
            bgImage.setImageResource(R.drawable.im_bg_def);
        }
    }

    public void setItemSetting(WidgetConfig setting) {
        // This matches the one-third card width, so the widgets and badge fit this smaller card.
        int widgetWidth = AppUtils.getScreenMinSize(getContext()) / 3;
        // The row is cleared first, so repeated binding does not stack widgets.
        itemRow.removeAllViews();
        ArrayList<Integer> widgetList = setting.widgetList;
        if (widgetList != null && !widgetList.isEmpty()) {
            for (int widgetType : widgetList) {
                itemRow.addItem(widgetType, setting.color, widgetWidth);
            }
        }
        badgeView.setVisibility(View.VISIBLE);
        badgeView.bind(widgetWidth, setting);
        ShapeConfig background = setting.background;
        if (background == null) {
            bgImage.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> filePaths = background.pathList;
        // An image path takes priority, and only the first one is loaded.
        if (filePaths != null && filePaths.size() > 0) {
            bgImage.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(background.pathList.get(0))
                    .into(bgImage);
            return;
        }
        ArrayList<Integer> colorList = background.colorList;
        if (colorList != null && colorList.size() > 0) {
            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageDrawable(AppUtils.createGradientDrawable(background.colorList, background.angle));
        } else {
            // With no paths and no colors the background image is hidden.
            bgImage.setVisibility(View.GONE);
        }
    }
}
