/*
 * Adds a full-size RelativeLayout inside the card as the host that subclasses fill with their
 * content. It also prepares a caption of centered white text on a dark translucent strip, with
 * text size and padding both 3% of the screen width (32.4 px and 32 px on a 1080 px screen).
 */
package app.dragicon;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.data.GridItem;

public class AdPlaceholderView extends AnimatedCardView {
    public final RelativeLayout adContainer;
    public final TextM adText;

    public AdPlaceholderView(Context context) {
        super(context);
        adContainer = new RelativeLayout(context);
        int padding = getResources().getDisplayMetrics().widthPixels * 3 / 100;
        adText = new TextM(context);
        adText.setTextColor(Color.WHITE);
        adText.setBackgroundColor(Color.parseColor("#e0000000"));
        adText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * 3.0f / 100);
        adText.setGravity(Gravity.CENTER);
        adText.setPadding(padding, padding, padding, padding);
        adText.setText(R.string.content_dialog_ads_add);
    }

    public final void removeAdText() {
        // The check makes this a no-op when the caption was never added or is already gone.
        if (adContainer.indexOfChild(adText) != -1)
            adContainer.removeView(adText);
    }


    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        // cardView is only created by the superclass setApps, so the container can be attached
        // only after that call.
        cardView.addView(adContainer, -1, -1);
    }


}
