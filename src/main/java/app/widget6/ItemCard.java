/*
 * Base card for widget editing: a dark rounded CardView holding a full-size RelativeLayout, with a
 * top row of icon, bold title and grey subtitle. Subclasses add their own views to content,
 * usually anchored below the row's id 121. They call setIconAndText from their setViewWidget
 * overrides once the edited widget is known. commit is an empty hook that subclasses override to
 * write their edits back to the widget.
 */
package app.widget6;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.dock2.WorkspaceLayout;
import app.dragicon.AnimatedCardView;
import app.overlay.FontTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.custom.TextB;

public class ItemCard extends CardView {
    public EditWidgetCallback listener;
    public WorkspaceLayout workspace;
    public final ImageView icon;
    public final TextB titleText;
    public final FontTextView subtitleText;
    public final LinearLayout row;
    public AnimatedCardView viewWidget;
    public RelativeLayout content;

    public ItemCard(Context paramContext) {
        super(paramContext, null);
        int wScreen = getResources().getDisplayMetrics().widthPixels;
        setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        // Elevation and radius use integer division: at 1080 px wide they are 10 px and 60 px.
        setCardElevation(wScreen / 100);
        setRadius(wScreen / 18);
        content = new RelativeLayout(paramContext);
        addView(content, -1, -1);

        int padding = (int)(wScreen * 3.7f / 100);

        row = new LinearLayout(paramContext);
        // Id 121 is the anchor that subclass views reference with RelativeLayout.BELOW.
        row.setId(121);
        row.setPadding(padding, 0, padding, 0);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams rowLayout = new RelativeLayout.LayoutParams(-1, -2);
        rowLayout.setMargins(0, padding, 0, 0);
        content.addView(row, rowLayout);

        icon = new ImageView(paramContext);
        int iconSize = (int)(wScreen * 7.7f / 100);
        row.addView(icon, iconSize, iconSize);

        LinearLayout textLayout = new LinearLayout(paramContext);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        // Zero width with weight 1 lets the text column take the row space left after the icon and
        // any views that subclasses append, such as the photo card's add button.
        LinearLayout.LayoutParams textLpr = new LinearLayout.LayoutParams(0, -2, 1f);
        textLpr.setMargins((int)(wScreen * 2.4f / 100), 0, 0, 0);
        row.addView(textLayout, textLpr);

        titleText = new TextB(paramContext);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine();
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 4) / 100f);
        textLayout.addView(titleText, -2, -2);

        subtitleText = new FontTextView(paramContext);
        subtitleText.setTextColor(Color.parseColor("#8e8e8f"));
        subtitleText.setSingleLine();
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 2.5f) / 100);
        textLayout.addView(subtitleText, -2, -2);
    }

    public void setViewWidget(AnimatedCardView viewWidget) {
        this.viewWidget = viewWidget;
    }

    public final void setIconAndText(int paramInt1, String paramString, int paramInt2) {
        // Icon size matches the 7.7% used in the constructor, 83 px at 1080 px wide. The corner
        // radius is size * 42 / 180, which is 19 px for 83.
        int size = (int)(getResources().getDisplayMetrics().widthPixels * 7.7f / 100);
        Glide.with(icon)
            .load(paramInt1)
            .apply(new RequestOptions()
                .override(size, size)
                .transform(new CenterCrop(), new RoundedCorners(size * 42 / 180))).into(icon);
        subtitleText.setText(paramString);
        // paramInt2 is a string resource id for the title, while paramString is the literal
        // subtitle text.
        titleText.setText(paramInt2);
    }

    public void commit() {}
}
