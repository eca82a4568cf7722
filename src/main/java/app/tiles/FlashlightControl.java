package app.tiles;

import android.content.Context;
import android.view.View;

/**
 * The screen-record tile. A tap starts or stops a recording through recordScreenResult. mode is 0
 * while idle and 1 while recording; a screenshot tile does nothing while it is not 0.
 */
public final class FlashlightControl extends ItemTile {
    public int mode;
    public RecordScreenResult recordScreenResult;

    public FlashlightControl(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordScreenResult != null) {
                    recordScreenResult.toggleRecording();
                }
            }
        });
    }

    public void setRecordScreenResult(RecordScreenResult recordScreenResult) {
        this.recordScreenResult = recordScreenResult;
    }

    /**
     * Back to idle once the recording stopped.
     */
    public void activate() {
        mode = 0;
        icon.setAlpha(1.0f);
    }

    /**
     * Dimmed while a recording runs.
     */
    public void deactivate() {
        mode = 1;
        icon.setAlpha(0.5f);
    }
}
