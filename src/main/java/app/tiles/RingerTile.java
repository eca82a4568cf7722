package app.tiles;

import android.content.Context;

import com.zaltadex.iscreen.R;

/**
 * The silent-mode tile; on means the ringer is silent.
 */
public final class RingerTile extends StateTile {
    public RingerTile(Context context) {
        super(context, R.drawable.ic_ringer_silent, R.drawable.ic_ringer);
    }
}
