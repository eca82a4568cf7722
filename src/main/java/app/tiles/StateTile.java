package app.tiles;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.control.ControlLayout;
import app.util2.AppUtils;

/**
 * A small round-cornered tile with one icon that shows an on/off state: white when on.
 */
public class StateTile extends ControlLayout {
    public final ImageView icon;
    public final int onIcon;
    public final int offIcon;
    public boolean on;

    public StateTile(Context context, int onIcon, int offIcon) {
        super(context);
        this.onIcon = onIcon;
        this.offIcon = offIcon;
        int size = AppUtils.getScreenMinSize(context);
        icon = new ImageView(context);
        LayoutParams params = new LayoutParams(size * 9 / 100, size * 9 / 100);
        params.addRule(CENTER_IN_PARENT);
        addView(icon, params);
        update(false, false);
    }

    /**
     * With animate the icon pops once to mark a change the user made.
     */
    public void update(boolean on, boolean animate) {
        this.on = on;
        icon.setImageResource(on ? onIcon : offIcon);
        float radius = AppUtils.getScreenMinSize(getContext()) * 4.5f / 100;
        setBackground(AppUtils.createRoundedDrawable(on ? Color.WHITE : Color.parseColor("#50000000"), radius));
        if (animate) {
            icon.setScaleX(0.8f);
            icon.setScaleY(0.8f);
            icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        }
    }
}
