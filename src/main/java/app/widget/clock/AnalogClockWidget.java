/*
 * Sets up the widget panel for an analog clock. The panel uses a single page, with its other two
 * page cards and page dots hidden, a fixed ColorTheme and a spinning clock preview on the first
 * page. onShown redraws the preview face, and dismiss stops the spinning after the base panel
 * dismisses.
 */
package app.widget.clock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.preview.SpinnerPreviewView;
import app.theme3.ColorTheme;
import app.widget8.WidgetPanel;

import com.zaltadex.iscreen.R;

public final class AnalogClockWidget extends WidgetPanel {
    public final SpinnerPreviewView clockView;

    public AnalogClockWidget(Context context) {
        super(context);

        setLabel(getResources().getString(R.string.analog_clock), R.drawable.sel_add_widget_org_red);
        logo.setImageResource(R.drawable.ic_logo);

        setTexts(new int[]{R.string.analog_clock},
            new int[]{R.string.analog_clock_content});

        // Only page 0 has content, so pages 1 and 2 and the page dots are hidden.
        getPageCard(1).setVisibility(View.GONE);
        getPageCard(2).setVisibility(View.GONE);
        pageDots.setVisibility(View.GONE);

        // state is held as the base panel's type, so each field assignment casts it to ColorTheme.
        // The preview binds this same object, so it draws with these colours and this font.
        state = new ColorTheme(context.getString(R.string.analog_clock));
        ((ColorTheme) state).font = "f86.ttf";
        ((ColorTheme) state).color1 = Color.parseColor("#d99ec9");
        ((ColorTheme) state).color2 = Color.WHITE;
        ((ColorTheme) state).color3 = Color.parseColor("#f6f0c4");
        ((ColorTheme) state).colorText = Color.WHITE;
        ((ColorTheme) state).colorOther = Color.parseColor("#fc8884");

        clockView = new SpinnerPreviewView(context);
        clockView.bind(new ImageView(getContext()), (ColorTheme) state);
        getPageCard(0).addView(clockView, -1, -1);
        // Spinning starts here in the constructor rather than in onShown, and only dismiss stops
        // it.
        clockView.setSpinning(true);
    }

    @Override
    public void onShown() {
        clockView.refreshFace();
    }

    @Override
    public void dismiss(boolean anim) {
        super.dismiss(anim);
        clockView.setSpinning(false);
    }
}
