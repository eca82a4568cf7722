package app.tiles;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.zaltadex.iscreen.R;

import app.util2.DeviceAppHelper;

/**
 * The rotation-lock tile; on means auto-rotate is off. A tap flips auto-rotate when the app may
 * write system settings.
 */
public final class RotationTile extends StateTile {
    public RotationTile(Context context) {
        super(context, R.drawable.ic_rotation_lock, R.drawable.ic_rotation);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceAppHelper.canWriteSettings(getContext())) {
                    Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", on ? 1 : 0);
                    update(!on, true);
                }
            }
        });
    }
}
