/*
 * Builds a three-page preview panel for a colored clock widget. The constructor fills in the
 * panel's label and texts and stores a default ListTheme as the panel state. It then adds one
 * full-size image to each of page cards 0, 1 and 2 and renders them. onShown reads that state and
 * redraws all three images from it, so both the state and the image fields must be set before it
 * runs.
 */
package app.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import app.theme3.ListTheme;

import app.widget8.WidgetPanel;

import clockwidget.ClockThemeRenderer;

import com.zaltadex.iscreen.R;

public final class ClockPreviewView extends WidgetPanel {

    public final ImageView smallClockImage;

    public final ImageView largeClockImage;

    public final ImageView topClockImage;

    @Override
    public final void onShown() {
        // One render with argument 16 is shared by the large and top images, so both show the same
        // Bitmap object; the small image gets its own render with 8.
        Bitmap bitmap = ClockThemeRenderer.renderDefault(getContext(), 16, (ListTheme) state);

        largeClockImage.setImageBitmap(bitmap);
        topClockImage.setImageBitmap(bitmap);
        smallClockImage.setImageBitmap(ClockThemeRenderer.renderDefault(getContext(), 8, (ListTheme) state));
    }

    public ClockPreviewView(Context context) {
        super(context);

        setLabel(getResources().getString(R.string.color_clock), R.drawable.sel_add_widget_color_clock);
        logo.setImageResource(R.drawable.im_title_color_clock);
        setTexts(new int[]{R.string.title_clock}, new int[]{R.string.content_clock});

        // state must hold a ListTheme because onShown casts it; any other type stored there makes
        // onShown throw ClassCastException.
        state = new ListTheme(context.getString(R.string.color_clock));
        ((ListTheme) state).font = "IOS_2.ttf";
        ((ListTheme) state).secondaryFont = "IOS_1.otf";
        ((ListTheme) state).color1 = Color.parseColor("#574bcd");
        ((ListTheme) state).color2 = Color.parseColor("#2999ad");
        ((ListTheme) state).color3 = Color.parseColor("#41e975");
        ((ListTheme) state).colorText = Color.WHITE;

        largeClockImage = new ImageView(context);
        largeClockImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1, -1 is MATCH_PARENT for width and height, so the image fills its page card, and
        // CENTER_CROP crops the bitmap to that card.
        getPageCard(0).addView(largeClockImage, -1, -1);

        smallClockImage = new ImageView(context);
        smallClockImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getPageCard(1).addView(smallClockImage, -1, -1);

        topClockImage = new ImageView(context);
        topClockImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getPageCard(2).addView(topClockImage, -1, -1);

        // Called last because onShown dereferences all three image fields and the theme; called
        // any earlier, a field would still be null.
        onShown();
    }
}
