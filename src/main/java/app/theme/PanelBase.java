/*
 * Builds the shared frame of an edit-theme bottom panel: a transparent rounded CardView whose
 * content layout stacks a blur background, a close button and a centred title. Subclasses add
 * their body under the close button (titleRes) with id 969694, and the blur's bottom edge is
 * aligned to that id. show2 attaches the card to the bottom of the parent and slides it up while
 * showing the overlay.
 */
package app.theme;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;
import com.mmin18.widget.RealtimeBlurView;

import app.model4.WidgetConfig;
import app.util2.AppUtils;

public class PanelBase {
    public final WidgetConfig model;
    public final ActivityEditTheme theme;
    /**
     * One tenth of the smaller screen side. It is used as the card radius, the content's bottom
     * padding and the resting translationY in show2.
     */
    public final int margin;
   public final RelativeLayout parent;
    public final View overlay;

    public final CardView card;
    public final RelativeLayout content;

    /**
     * Holds the close button's view id, not a string resource; subclasses place their body BELOW
     * it.
     */
    public final int titleRes;

    public PanelBase(ActivityEditTheme editTheme, WidgetConfig widgetConfig, RelativeLayout parent, View overlay, int panelTitleRes) {
        model = widgetConfig;
        theme = editTheme;
        this.parent = parent;
        this.overlay = overlay;

        int screenWidth = AppUtils.getScreenMinSize(theme);
        int closeBtnSize = screenWidth * 14 / 100;

        margin = screenWidth / 10;

        card = new CardView(theme, null);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setRadius(margin);
        card.setCardElevation((float) screenWidth / 30);

        content = new RelativeLayout(editTheme);
        // The click listener makes content take taps, so touches inside the panel do not reach
        // views behind it.
        content.setOnClickListener(new NoOpClickListener());
        content.setPadding(0, 0, 0, margin);
        card.addView(content, -1, -2);

        View viewPlaceholder = new ImageView(theme);
        viewPlaceholder.setId(550);

        // add blur background view
        RealtimeBlurView blurView = (RealtimeBlurView) LayoutInflater.from(theme).inflate(R.layout.layout_blur, null);
        blurView.setId(9864);
        blurView.setOverlayColor(Color.parseColor("#afffffff"));
        var lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_TOP, viewPlaceholder.getId());
        // RelativeLayout resolves ids at layout time, so this rule works even though the view with
        // this id is added later by the subclass constructor.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, 969694); // content view added by the subclass
        content.addView(blurView, lp);

        // add close button
        int p2 = screenWidth / 30;
        viewPlaceholder.setPadding(p2, p2, p2, p2);
        ((ImageView) viewPlaceholder).setImageResource(R.drawable.ic_close_wallpaper);
        viewPlaceholder.setOnClickListener(v -> theme.onBackPressed());
        RelativeLayout.LayoutParams lpSmall = new RelativeLayout.LayoutParams(closeBtnSize, closeBtnSize);
        lpSmall.addRule(RelativeLayout.ALIGN_PARENT_END);
        content.addView(viewPlaceholder, lpSmall);

        // add title
        TextView title = new TextB(theme);
        title.setText(panelTitleRes);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * screenWidth / 100);
        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title matches the parent but is bounded on the right and bottom by the close button,
        // so it fills the button's row and centres its text there.
        lpMatch.addRule(RelativeLayout.ALIGN_RIGHT, viewPlaceholder.getId());
        lpMatch.addRule(RelativeLayout.ALIGN_BOTTOM, viewPlaceholder.getId());
        content.addView(title, lpMatch);
        titleRes = viewPlaceholder.getId();
    }

    public void show2() {
        // Adds the card only if it is not already a child, so repeated calls never add it twice.
        if (parent.indexOfChild(card) == -1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(card, lp);
        }

        overlay.setVisibility(View.VISIBLE);

        // The card starts a full screen length below its slot, then rises over 500 ms to rest
        // margin px low, for example 100 px at a 1000 px side.
        card.setTranslationY(AppUtils.getScreenMaxSize(card.getContext()));
        card.animate().translationY(margin).setDuration(500).withEndAction(null).start();
    }
}
