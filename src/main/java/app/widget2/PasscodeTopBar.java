/*
 * Lays out the header row of the passcode screen: a square icon at the start, a single-line cancel
 * button at the end, a title filling the space between them, and a thin divider below. All sizes
 * derive from the screen width. The title color follows AppSettings.isThemeLauncher. A cancel tap
 * is forwarded to the LayoutClickListener set through setLayoutClick.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util2.AppSettings;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

public final class PasscodeTopBar extends RelativeLayout {
    public final ImageView icon;
    public final TextB cancelButton;
    public final TextM titleText;
    public LayoutClickListener listener;

    public PasscodeTopBar(Context context) {
        super(context);
        int ws = this.getResources().getDisplayMetrics().widthPixels;
        // With a width of 1080: padding is 43, im is 162, and the text size used below is 37.8 px.
        int padding = ws * 4 / 100;
        int im = ws * 15 / 100;
        this.icon = new ImageView(context);
        // The fixed ids 124 and 123 let the title and divider refer to these views in relative
        // layout rules.
        this.icon.setId(124);
        this.icon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(im, im);
        p.setMargins(padding / 2, 0, padding / 2, 0);
        this.addView(this.icon, p);

        this.cancelButton = new TextB(context);
        this.cancelButton.setId(123);
        this.cancelButton.setPadding(0, 0, padding, 0);
        this.cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        float ts = ws * 3.5F / 100.0F;
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        this.cancelButton.setTextColor(this.getResources().getColor(R.color.tv_cancel));
        this.cancelButton.setSingleLine();
        // A height of im matches the icon so the row keeps one height; the width wraps the label.
        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, im);
        p.addRule(ALIGN_PARENT_END);
        this.addView(this.cancelButton, p);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setLayoutClick to have been called before the first tap.
                listener.onLayoutClick();
            }
        });

        this.titleText = new TextM(context);
        this.titleText.setPadding(0, 0, padding, 0);
        this.titleText.setGravity(Gravity.CENTER_VERTICAL);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        if (AppSettings.isThemeLauncher(context))
            this.titleText.setTextColor(Color.parseColor("#17222a"));
        else
            this.titleText.setTextColor(Color.parseColor("#fafafa"));
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The title stretches between the icon and the button and is bounded by the button's top
        // and bottom, so it centers vertically in the row. Long titles end in an ellipsis.
        p = new LayoutParams(-1, -1);
        p.addRule(ALIGN_TOP, this.cancelButton.getId());
        p.addRule(ALIGN_BOTTOM, this.cancelButton.getId());
        p.addRule(START_OF, this.cancelButton.getId());
        p.addRule(END_OF, this.icon.getId());
        this.addView(this.titleText, p);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));
        // A one-pixel line under the button, inset by padding on both sides.
        p = new LayoutParams(-1, 1);
        p.addRule(RelativeLayout.BELOW, this.cancelButton.getId());
        p.setMargins(padding, 0, padding, 0);
        this.addView(line, p);
    }

    public void setLayoutClick(LayoutClickListener han) {
        listener = han;
    }
}
