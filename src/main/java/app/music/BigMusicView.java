package app.music;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;

import app.util2.AppUtils;

/**
 * The big music panel opened from the music tile. Its bar shows the music volume.
 */
public final class BigMusicView extends LinearLayout {
    public final TextB titleText;
    public final ProgressBar progressBar;

    public BigMusicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = AppUtils.getScreenMinSize(context);
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#80000000"), size * 6f / 100));
        setPadding(size / 20, size / 20, size / 20, size / 20);
        titleText = new TextB(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * size / 100);
        titleText.setText(R.string.unknown);
        addView(titleText, -2, -2);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        progressBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        LayoutParams params = new LayoutParams(-1, -2);
        params.setMargins(0, size / 25, 0, 0);
        addView(progressBar, params);
        update(true);
    }

    /**
     * Portrait gets a panel 80% of the shorter side wide, landscape 60%.
     */
    public void update(boolean portrait) {
        int size = AppUtils.getScreenMinSize(getContext());
        setMinimumWidth(portrait ? size * 80 / 100 : size * 60 / 100);
    }
}
