package app.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import app.util2.AppUtils;

/**
 * The flashlight tile of the control center: its background fades from dark to white while the
 * torch is on.
 */
public class FlashlightTile extends ItemTile {
    public final TransitionDrawable transition;

    public FlashlightTile(Context context) {
        super(context);
        float radius = AppUtils.getScreenMinSize(context) * 4.5f / 100;
        transition = new TransitionDrawable(new Drawable[]{
                AppUtils.createRoundedDrawable(Color.parseColor("#50000000"), radius),
                AppUtils.createRoundedDrawable(Color.WHITE, radius)});
        setBackground(transition);
    }
}
