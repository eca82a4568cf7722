/*
 * Sets the panel's label, logo and per-page texts, then puts a ChatTheme with sample values into
 * the inherited state. It creates one ImageView per page card and fills them through onShown.
 * onShown renders the three previews again from the current state, so edits to the theme appear on
 * the next call.
 */
package app.daycounter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

import app.theme3.ChatTheme;
import app.widget3.WidgetRenderer;
import app.widget8.WidgetPanel;

/**
 * Add-widget sheet of the day counter: small, medium and large previews counting the days since a date.
 */
public final class DayCounterWidgetPage extends WidgetPanel {
    public final ImageView[] previews = new ImageView[3];

    public DayCounterWidgetPage(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.day_counter), R.drawable.sel_add_widget_org_red);
        logo.setImageResource(R.drawable.im_preview_daycounter);
        setTexts(new int[]{R.string.day_counter, R.string.day_counter, R.string.day_counter},
                new int[]{R.string.day_counter_content, R.string.day_counter_content, R.string.day_counter_content});
        state = new ChatTheme(context.getString(R.string.day_counter));
        ChatTheme theme = (ChatTheme) state;
        // The sample start date is 100 days back (100 × 86,400,000 ms), so the preview counts days
        // already passed.
        theme.time = System.currentTimeMillis() - 100 * 86400000L;
        theme.font = "IOS_1.otf";
        theme.color1 = Color.parseColor("#8ec5fc");
        theme.color2 = Color.parseColor("#a18cd1");
        theme.color3 = Color.parseColor("#e0c3fc");
        theme.colorText = Color.WHITE;
        // The views must exist before onShown, which sets an image on each array slot.
        for (int page = 0; page < 3; page++) {
            previews[page] = new ImageView(context);
            getPageCard(page).addView(previews[page], -1, -1);
        }
        onShown();
    }

    @Override
    public void onShown() {
        ChatTheme theme = (ChatTheme) state;
        // Pages 0, 1 and 2 pass 4, 8 and 16 to the renderer. State must hold a ChatTheme for the
        // cast above.
        previews[0].setImageBitmap(WidgetRenderer.renderWidgetFromConfig(getContext(), 4, theme));
        previews[1].setImageBitmap(WidgetRenderer.renderWidgetFromConfig(getContext(), 8, theme));
        previews[2].setImageBitmap(WidgetRenderer.renderWidgetFromConfig(getContext(), 16, theme));
    }
}
