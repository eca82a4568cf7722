/*
 * Sets the panel's label, logo and per-page texts, then puts a NoteTheme with sample values into
 * the inherited state. It creates one ImageView per page card and fills them through onShown.
 * onShown renders all three previews again from the current state, so any change made to the theme
 * shows once it is called again.
 */
package app.countdown;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

import app.theme3.NoteTheme;
import app.widget8.WidgetPanel;
import countdown.widget.CountdownRenderer;

/**
 * Add-widget sheet of the countdown: small, medium and large previews counting down to a date a month ahead.
 */
public final class CountdownWidgetPage extends WidgetPanel {
    public final ImageView[] previews = new ImageView[3];

    public CountdownWidgetPage(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.countdown), R.drawable.sel_add_widget_org_red);
        logo.setImageResource(R.drawable.im_preview_countdown);
        setTexts(new int[]{R.string.countdown, R.string.countdown, R.string.countdown},
                new int[]{R.string.countdown_content, R.string.countdown_content, R.string.countdown_content});
        state = new NoteTheme(context.getString(R.string.countdown));
        NoteTheme theme = (NoteTheme) state;
        // The sample target date is 30 days ahead: 30 × 86,400,000 ms per day.
        theme.time = System.currentTimeMillis() + 30 * 86400000L;
        theme.font = "IOS_1.otf";
        theme.color1 = Color.parseColor("#ff9a62");
        theme.color2 = Color.parseColor("#ff6f61");
        theme.color3 = Color.parseColor("#d84f7a");
        theme.colorText = Color.WHITE;
        // The previews must exist before onShown is called, because it sets an image on every
        // slot.
        for (int page = 0; page < 3; page++) {
            previews[page] = new ImageView(context);
            getPageCard(page).addView(previews[page], -1, -1);
        }
        // Renders the initial previews once the theme and views are ready.
        onShown();
    }

    @Override
    public void onShown() {
        NoteTheme theme = (NoteTheme) state;
        // Pages 0, 1 and 2 pass 4, 8 and 16 to the renderer. State must hold a NoteTheme for the
        // cast above.
        previews[0].setImageBitmap(CountdownRenderer.renderDefaultWidget(getContext(), 4, theme));
        previews[1].setImageBitmap(CountdownRenderer.renderDefaultWidget(getContext(), 8, theme));
        previews[2].setImageBitmap(CountdownRenderer.renderDefaultWidget(getContext(), 16, theme));
    }
}
