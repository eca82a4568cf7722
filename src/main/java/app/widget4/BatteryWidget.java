/*
 * Widget panel that shows a single battery image drawn by BatteryRenderer from an AvatarTheme. The
 * constructor sets the label, icon and texts, hides page cards 1 and 2 and the page dots, then
 * builds the theme in the inherited state field before the first render. onShown redraws the image
 * each time the panel appears.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

import app.battery.BatteryRenderer;
import app.theme3.AvatarTheme;
import app.widget8.WidgetPanel;

public final class BatteryWidget extends WidgetPanel {
    public final ImageView batteryImage;

    public BatteryWidget(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.battery), R.drawable.sel_add_widget_green);
        this.logo.setImageResource(R.drawable.battery_icon);
        setTexts(new int[]{R.string.title_battery}, new int[]{R.string.content_battery});
        getPageCard(1).setVisibility(View.GONE);
        getPageCard(2).setVisibility(View.GONE);
        this.pageDots.setVisibility(View.GONE);
        // The theme must be assigned and styled before the render below. #F2F4F4F4 is ARGB with
        // alpha F2, 242 of 255, so the background is slightly translucent.
        this.state = new AvatarTheme(getContext().getString(R.string.battery));
        ((AvatarTheme) this.state).font = "IOS_1.otf";
        ((AvatarTheme) this.state).color1 = Color.parseColor("#F2F4F4F4");
        ((AvatarTheme) this.state).color2 = Color.WHITE;
        ((AvatarTheme) this.state).color3 = Color.WHITE;
        ((AvatarTheme) this.state).colorText = Color.parseColor("#333333");
        this.batteryImage = new ImageView(context);
        this.batteryImage.setImageBitmap(BatteryRenderer.render(context, (AvatarTheme) this.state));
        // Both -1 values equal MATCH_PARENT, so the image fills page card 0.
        getPageCard(0).addView(this.batteryImage, -1, -1);
    }

    @Override
    public final void onShown() {
        // Re-renders from the current context and the stored theme rather than reusing the
        // constructor's bitmap.
        this.batteryImage.setImageBitmap(BatteryRenderer.render(getContext(), (AvatarTheme) this.state));
    }
}
