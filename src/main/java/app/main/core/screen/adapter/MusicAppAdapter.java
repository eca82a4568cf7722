package app.main.core.screen.adapter;

import android.content.Context;

/**
 * The music player list: the same rows as the favourite app list.
 */
public class MusicAppAdapter extends FavoriteAppAdapter {
    public MusicAppAdapter(Context context) {
        super(context);
    }
}
