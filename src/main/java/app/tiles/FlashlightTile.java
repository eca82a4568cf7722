package app.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * The flashlight tile of the control center: its background fades to white while the torch is on.
 */
public final class FlashlightTile extends ItemTile {
    public final TransitionDrawable transition;

    public FlashlightTile(Context context) {
        super(context);
        transition = new TransitionDrawable(new Drawable[]{getBackground(), new ColorDrawable(Color.WHITE)});
        setBackground(transition);
    }
}
