/*
 * A launcher-style phone shortcut: a rounded icon loaded through Glide and centered, with a
 * one-line label under it. Icon and label sizes are percentages of screen width taken from
 * AppSettings. setIconSize and setTextSize resize them later using the same formulas.
 */
package app.widget2;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util2.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class PhoneIconView extends RelativeLayout {

    public final ImageView icon;
    public final TextM label;

    public PhoneIconView(Context context) {
        super(context);

        int width = getResources().getDisplayMetrics().widthPixels;

        icon = new ImageView(context);
        icon.setId(12);
        // Glide decodes and crops the bitmap at a fixed 15% of width with a corner radius of size
        // * 42 / 180, which is 162 and 37 px at 1080 wide, whatever icon size is set. The
        // ImageView box below may differ in size.
        int size = 15 * width / 100;
        Glide.with(icon).load(R.drawable.ic_phone)
                .apply(new RequestOptions()
                        .override(size, size)
                        .transform(new CenterCrop(),
                                new RoundedCorners(size * 42 / 180))
                )
                .into(icon);

        float iconSize = AppSettings.getIconSize(context);
        int icoWidth = (int) (width * iconSize / 100);
        RelativeLayout.LayoutParams icoParam = new RelativeLayout.LayoutParams(icoWidth, icoWidth);
        icoParam.addRule(CENTER_HORIZONTAL);
        // The top margin shrinks by half a percent of width for each point the icon size goes
        // above 15. Size 15 gives 2.7%, which is 29 px at 1080, and size 17 gives 1.7%.
        icoParam.setMargins(0, (int) ((2.7F - (iconSize - 15) / 2) * width / 100), 0, 0);
        addView(icon, icoParam);

        label = new TextM(context);
        if (AppSettings.isThemeLauncher(context))
            label.setTextColor(Color.BLACK);
        else
            label.setTextColor(Color.WHITE);
        label.setText(R.string.phone);
        label.setSingleLine();
        label.setGravity(Gravity.CENTER);
        int padding2 = (int) (width * 0.4F / 100);
        label.setPadding(padding2, 0, padding2, 0);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * AppSettings.getLabelSize(context) / 100);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Fills the rest of the view below the icon; gravity centers the text within it.
        LayoutParams param2 = new LayoutParams(-1, -1);
        param2.addRule(BELOW, icon.getId());
        addView(label, param2);
    }

    /**
     * Recomputes the constructor's size and top margin for a new percentage and reapplies the same
     * params object so the layout updates.
     */
    public void setIconSize(float iconSize) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int icoWidth = (int) (width * iconSize / 100);
        LayoutParams icoParam = (LayoutParams) icon.getLayoutParams();
        icoParam.width = icoWidth;
        icoParam.height = icoWidth;
        icoParam.setMargins(0, (int) ((2.7F - (iconSize - 15) / 2) * width / 100), 0, 0);
        icon.setLayoutParams(icoParam);
    }

    /**
     * Takes a label text size in percent of screen width, as getLabelSize supplies in the
     * constructor.
     */
    public void setTextSize(float iconSize) {
        int width = getResources().getDisplayMetrics().widthPixels;
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * iconSize / 100);
    }
}
