/*
 * Builds a theme preview card at half the smaller screen side: a rounded CardView holding a
 * background image, a clock badge, a widget row and a white rounded border on top. setItemSetting
 * rebuilds the row, binds the badge and chooses the background. It uses the first image path
 * through Glide if there is one, else a gradient from the color list, else it hides the image.
 * setBgWallpaper instead shows a given drawable or the bundled default.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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

public final class ThemeItemBorderedView extends RelativeLayout {
    public final ImageView bgImage;
    public final ClockView badgeView;
    public final ItemRowLayout itemRow;

    public ThemeItemBorderedView(Context context) {
        super(context);
        // For example, a 1080 px short side gives a card 540 wide and 540*195/96 = 1096 tall, with
        // a 54 px margin around it.
        int itemWidth = AppUtils.getScreenMinSize(getContext()) / 2;
        int itemPadding = AppUtils.getScreenMinSize(getContext()) * 5 / 100;
        CardView cardView = new CardView(context, null);
        cardView.setRadius(itemWidth / 7f);
        cardView.setCardElevation(itemWidth / 25f);
        LayoutParams cardLayoutParams = new LayoutParams(itemWidth, itemWidth * 195 / 96);
        cardLayoutParams.setMargins(itemPadding, itemPadding, itemPadding, itemPadding);
        addView(cardView, cardLayoutParams);

        RelativeLayout cardContent = new RelativeLayout(context);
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
        // The row is 23% of the card width tall and is pushed down 53.2% by its top margin, so at
        // 540 it is 124 tall and starts 287 from the top.
        LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemWidth * 23 / 100);
        rowLayoutParams.setMargins(0, (int) (itemWidth * 53.2f / 100), 0, 0);
        cardContent.addView(itemRow, rowLayoutParams);

        View borderView = new View(context);
        // The border radius (w/7.8) is a little smaller than the card radius (w/7), and the stroke
        // is a quarter of it, so at 540 that is a radius of about 69 and a stroke of 17.
        float cornerRadius = itemWidth / 7.8f;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke((int) (cornerRadius / 4.0f), Color.WHITE);
        gradientDrawable.setColor(Color.TRANSPARENT);
        borderView.setBackground(gradientDrawable);
        // The border is added last, so it draws over the image, badge and row.
        cardContent.addView(borderView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
        // The same half-side width as the card, so the widgets and badge scale to the card.
        int widgetWidth = AppUtils.getScreenMinSize(getContext()) / 2;
        // The row is cleared first, so repeated calls replace the widgets instead of adding more.
        itemRow.removeAllViews();
        ArrayList<Integer> widgetList = setting.widgetList;
        if (widgetList != null && !widgetList.isEmpty()) {
            for (int widgetType : widgetList) {
                itemRow.addItem(widgetType, setting.color, widgetWidth);
            }
        }
        this.badgeView.setVisibility(View.VISIBLE);
        this.badgeView.bind(widgetWidth, setting);
        ShapeConfig background = setting.background;
        if (background == null) {
            bgImage.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> filePaths = background.pathList;
        if (filePaths != null && filePaths.size() > 0) {
            bgImage.setVisibility(View.VISIBLE);
            // Only the first path is used, and a color list is ignored whenever a path exists.
            Glide.with(getContext())
                    .load(background.pathList.get(0))
                    .into(bgImage);
            return;
        }
        ArrayList<Integer> colorList = background.colorList;
        if (colorList != null && colorList.size() > 0) {
            bgImage.setVisibility(android.view.View.VISIBLE);
            // The gradient is built from all listed colors at the stored background angle.
            bgImage.setImageDrawable(AppUtils.createGradientDrawable(background.colorList, background.angle));
        } else {
            // A background with neither paths nor colors hides the image, as a null background
            // does.
            bgImage.setVisibility(android.view.View.GONE);
        }
    }
}
