package lib.app.core.media.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The player of MusicService: state 0 playing, 1 paused, 2 released; pausedPosition in ms.
 */
public class PlaybackHelper {
    public final Context context;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public int pausedPosition;
    public int state;

    public PlaybackHelper(Context context) {
        this.context = context;
    }
}
