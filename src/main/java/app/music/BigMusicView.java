/*
 * Vertical rounded panel holding artwork, app icon and name, title, volume bar, artist, track bar
 * and play button, all sized from the screen's shorter side. The constructor builds every view and
 * ends with update(true), so the width starts at the portrait size. update sets the minimum width
 * for either orientation, and refreshTimes redraws the track bar.
 */
package app.music;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;

import app.util2.AppUtils;

/**
 * The big music panel opened from the music tile. Its volume bar shows the music stream volume.
 */
public final class BigMusicView extends LinearLayout {
    public final TextB titleText;
    public final MusicProgressBar volumeBar, progressBar;
    public final ImageView artwork, appIcon, playButton;
    public final TextB appName, artistText;
    public int playbackState = -10;

    public BigMusicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = AppUtils.getScreenMinSize(context);
        // The corner radius is 6% of the shorter side, e.g. 64.8px on a 1080px side; the padding
        // is a twentieth of it, 54px.
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#80000000"), size * 6f / 100));
        setPadding(size / 20, size / 20, size / 20, size / 20);
        titleText = new TextB(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * size / 100);
        titleText.setText(R.string.unknown);
        addView(titleText, -2, -2);
        volumeBar = new MusicProgressBar(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the music stream's volume steps, so its progress is set in steps, not
        // in percent.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        LayoutParams params = new LayoutParams(-1, -2);
        params.setMargins(0, size / 25, 0, 0);
        addView(volumeBar, params);
        artwork = new ImageView(context);
        // The indexed inserts put artwork, app icon and app name above the title and volume bar
        // that were added first. The views after them append below the volume bar.
        addView(artwork, 0, new LayoutParams(size * 267 / 1000, size * 267 / 1000));
        appIcon = new ImageView(context);
        addView(appIcon, 1, new LayoutParams(size * 43 / 1000, size * 43 / 1000));
        appName = new TextB(context);
        appName.setTextColor(Color.WHITE);
        addView(appName, 2, new LayoutParams(-2, -2));
        artistText = new TextB(context);
        artistText.setTextColor(Color.LTGRAY);
        addView(artistText, new LayoutParams(-2, -2));
        progressBar = new MusicProgressBar(context);
        addView(progressBar, new LayoutParams(-1, -2));
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.ic_play);
        addView(playButton, new LayoutParams(size / 10, size / 10));
        update(true);
    }

    /**
     * Portrait gets a panel 80% of the shorter side wide, landscape 60%.
     */
    /**
     * Redraws the track bar after its position moved.
     */
    public void refreshTimes() {
        progressBar.invalidate();
    }

    public void update(boolean portrait) {
        int size = AppUtils.getScreenMinSize(getContext());
        // With a 1080px shorter side, this gives 864px in portrait and 648px in landscape.
        setMinimumWidth(portrait ? size * 80 / 100 : size * 60 / 100);
    }
}
