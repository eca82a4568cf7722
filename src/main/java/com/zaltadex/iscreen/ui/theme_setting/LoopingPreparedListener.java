package com.zaltadex.iscreen.ui.theme_setting;

import android.media.MediaPlayer;

/**
 * lap lai video khi da san sang
 */
public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(final MediaPlayer mp) {

        // Set once the player is ready, so the preview restarts by itself.
        mp.setLooping(true);
    }
}
