/*
 * Bound service that creates a PlaybackHelper on bind, then pauses or resumes its media player
 * while tracking position and a numeric state. Unbinding or destroying sets state 2 and releases
 * the player.
 */
package com.zaltadex.iscreen.controlcenter.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import lib.app.core.media.player.PlaybackHelper;

public class MusicService extends Service {

    public IBinder binder;
    public PlaybackHelper player;

    /**
     * The position is saved before pausing so resumePlayback can seek back to it; state becomes 1
     * after a pause and 0 after a resume.
     */
    public void pausePlayback() {
        if (player.mediaPlayer.isPlaying()) {
            player.pausedPosition = player.mediaPlayer.getCurrentPosition();
            player.mediaPlayer.pause();
            player.state = 1;
        }
    }

    public void resumePlayback() {
        if (!player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.seekTo(player.pausedPosition);
            player.mediaPlayer.start();
            player.state = 0;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The player exists only after the first bind, so pausePlayback and resumePlayback need a
        // bound client first.
        player = new PlaybackHelper(this);
        binder = new MusicBinder();
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        player.state = 2;
        player.mediaPlayer.release();
        return super.onUnbind(intent);
    }

    public class MusicBinder extends Binder {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a service that was started but never bound, where onBind never
        // created a player.
        if (player != null) {
            player.state = 2;
            player.mediaPlayer.release();
        }
    }
}
