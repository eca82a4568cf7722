package app.tiles;

import android.content.Context;

/**
 * The screen-record tile. mode is 0 while idle, 1 while recording and 2 while paused; a
 * screenshot tile does nothing while it is not 0.
 */
public final class FlashlightControl extends ItemTile {
    public int mode;
    public RecordScreenResult recordScreenResult;

    public FlashlightControl(Context context) {
        super(context);
    }

    public void setRecordScreenResult(RecordScreenResult recordScreenResult) {
        this.recordScreenResult = recordScreenResult;
    }

    public void activate() {
        mode = 1;
        icon.setAlpha(1.0f);
    }

    public void deactivate() {
        mode = 2;
        icon.setAlpha(0.5f);
    }
}
