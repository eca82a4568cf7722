/*
 * Lays out an icon, a label and a one-pixel divider in a row. These views exist only after setup
 * runs, so setup must come before setContent or markLast, which otherwise dereference null fields.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util2.AppSettings;
import com.zaltadex.iscreen.custom.TextM;

/**
 * One permission row: icon, name and a divider below, sized from the screen width.
 */
public final class PermissionRowView extends RelativeLayout {

    public ImageView icon;
    public TextM text;
    public View divider;

    public PermissionRowView(Context context) {
        super(context);
    }

    public void setup() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // With a 1080 px width this gives a 43 px margin on each side of the icon, a 77 px icon
        // and text of about 41 px.
        int margin = width * 4 / 100;
        int iconSize = width / 14;
        icon = new ImageView(getContext());
        // The id lets the text and the divider be placed END_OF the icon.
        icon.setId(124);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.setMargins(margin, 0, margin, 0);
        addView(icon, iconParams);

        text = new TextM(getContext());
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
        // Text is black when isThemeLauncher is true and white otherwise.
        text.setTextColor(AppSettings.isThemeLauncher(getContext()) ? Color.BLACK : Color.WHITE);
        LayoutParams textParams = new LayoutParams(-1, -1);
        textParams.addRule(END_OF, icon.getId());
        addView(text, textParams);

        divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams dividerParams = new LayoutParams(-1, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        // The divider starts after the icon and runs along the row's bottom.
        dividerParams.addRule(END_OF, icon.getId());
        addView(divider, dividerParams);
    }

    public void setContent(int iconRes, int textRes) {
        icon.setImageResource(iconRes);
        text.setText(textRes);
    }

    /**
     * The bottom row of a section has no divider.
     */
    public void markLast() {
        divider.setVisibility(GONE);
    }
}
