/*
 * Turns the generic WidgetPanel into the clock widget chooser. It removes the base panel's three
 * page cards and replaces them with two square cards and one wide card. Each new card holds a
 * clock item view: single, split and grid in that order. All three views are bound to one shared
 * CityTheme. dismiss stops their animations after the base dismissal. applyPageState writes the
 * selected page back into that theme.
 */
package app.widget7;

import android.content.Context;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

import app.theme3.CityTheme;
import app.icon.ClockBitmaps;
import app.widget8.PageCard;
import app.widget8.WidgetPanel;
import clockwidget2.GridClockItemView;
import clockwidget2.SingleClockItemView;
import clockwidget2.SplitClockItemView;

public final class ClockWidgetPanel extends WidgetPanel {
    public final GridClockItemView clockWide;
    public final SplitClockItemView clockSquareTwo;
    public final SingleClockItemView clockSquareOne;

    public ClockWidgetPanel(final Context context) {
        super(context);
        setLabel(getResources().getString(R.string.clock), R.drawable.sel_add_widget_org);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The logo is 15% of width wide and 42/180 of that high, so 162 x 37.8 px on a 1080 px
        // screen.
        int smallSize = (screenWidth * 15) / 100;
        float iconHeight = smallSize * 42.0f / 180.0f;
        logo.setImageBitmap(ClockBitmaps.createBitmap(context, smallSize, iconHeight));
        // The second and third pages reuse the same title and content strings.
        setTexts(
                new int[]{R.string.title_clock, R.string.title_clock_1, R.string.title_clock_1},
                new int[]{R.string.content_clock, R.string.content_clock_1, R.string.content_clock_1}
        );
        // state has to be set here, before the item views below cast it to CityTheme.
        state = new CityTheme(context.getString(R.string.clock));
        compactMode = true;
        // The old cards leave the panel before the fields are reassigned; otherwise they would
        // stay attached and unreachable.
        panel.removeView(leftCard.card);
        panel.removeView(centerCard.card);
        panel.removeView(rightCard.card);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // Square cards are 42% of width (453 px at 1080); the wide card is 78% by 36% (842 x 388
        // px). The item views below are laid out at the same sizes.
        int cardNarrow = (screenW * 42) / 100;
        int cardLeftWidth = (screenW * 78) / 100;
        int cardLeftHeight = (screenW * 36) / 100;
        // The second PageCard argument gives the page indexes 0, 1 and 2.
        leftCard = new PageCard(createPageCard(getContext(), cardNarrow, cardNarrow), 0, cardNarrow);
        centerCard = new PageCard(createPageCard(getContext(), cardNarrow, cardNarrow), 1, cardNarrow);
        rightCard = new PageCard(createPageCard(getContext(), cardLeftWidth, cardLeftHeight), 2, cardLeftWidth);
        clockSquareOne = new SingleClockItemView(context);
        clockSquareOne.layoutItem(new ImageView(context), (screenWidth * 42) / 100, (screenWidth * 42) / 100);
        clockSquareOne.setItemWidgetClock((CityTheme) state);
        getPageCard(0).addView(clockSquareOne, -1, -1);
        clockSquareTwo = new SplitClockItemView(context);
        clockSquareTwo.layoutItem(new ImageView(context), (screenWidth * 42) / 100, (screenWidth * 42) / 100);
        clockSquareTwo.setItemWidgetClock((CityTheme) state);
        getPageCard(1).addView(clockSquareTwo, -1, -1);
        clockWide = new GridClockItemView(context);
        clockWide.layoutItem(new ImageView(context), (screenWidth * 78) / 100, (screenWidth * 36) / 100);
        clockWide.setItemWidgetClock((CityTheme) state);
        getPageCard(2).addView(clockWide, -1, -1);
        settingsButton.setVisibility(8);
    }

    @Override
    public final void dismiss(boolean refresh) {
        // The base dismissal runs first, then all three clock views stop animating.
        super.dismiss(refresh);
        clockSquareOne.setAnimating(false);
        clockSquareTwo.setAnimating(false);
        clockWide.setAnimating(false);
    }

    @Override
    public final void applyPageState(boolean refresh) {
        // Only when refresh is true is currentPage copied into the shared theme's style, so the
        // chosen page index travels with the theme.
        super.applyPageState(refresh);
        if (refresh) {
            CityTheme clockTheme = (CityTheme) state;
            clockTheme.style = currentPage;
        }
    }
}
