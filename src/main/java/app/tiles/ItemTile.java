/*
 * Builds a square tile with a dark rounded background and a centred icon, then shows the icon of
 * the control item set on it: a built-in control's drawable resource, or the installed app's icon.
 * Callers read the item back through getItemControl.
 */
package app.tiles;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

import app.control.ControlLayout;
import app.items.ControlItem;
import app.util2.AppUtils;

/**
 * A small square tile for one entry of the stored control list: a built-in control by type, or
 * an app by package name.
 */
public class ItemTile extends ControlLayout {
    public final ImageView icon;
    public ControlItem itemControl;

    public ItemTile(Context context) {
        super(context);
        int size = AppUtils.getScreenMinSize(context);
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#50000000"), size * 4.5f / 100));
        icon = new ImageView(context);
        // Icon sides are 9% of the shorter screen side with integer division; a 1080 px side gives
        // 97 px.
        LayoutParams params = new LayoutParams(size * 9 / 100, size * 9 / 100);
        params.addRule(CENTER_IN_PARENT);
        addView(icon, params);
    }

    public ControlItem getItemControl() {
        return itemControl;
    }

    public void setItemControl(ControlItem item) {
        this.itemControl = item;
        if (item.packageName == null) {
            // A ControlTile is built only to read the icon resource for this type.
            icon.setImageResource(new ControlTile(item.type, getContext()).iconRes);
            return;
        }
        try {
            icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed falls back to a placeholder icon; the item
            // itself stays set.
            icon.setImageResource(R.drawable.icon_null);
        }
    }
}
