/*
 * Compact music tile built as a ControlLayout: a rounded translucent card with title and artist on
 * one marquee line each, then a play button, all scaled from the screen's shorter side. A press
 * held for the long-press timeout calls the listener given to setShowViewBigMusic.
 * dispatchTouchEvent arms holdRunnable on each down and disarms it on up or cancel.
 */
package app.music;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import app.control.ControlLayout;
import app.util2.AppUtils;

/**
 * The big music tile: title, artist and a play button. Holding it opens the big music panel.
 */
public final class MusicTile extends ControlLayout {

    public interface ShowBigMusicListener {
        void onShowBigMusic();
    }

    public final TextB titleText;
    public final TextM artistText;
    public final ImageView playButton;
    public int playbackState;
    /**
     * Stored by setShowViewBigMusic and copied into showListener at each touch down.
     */
    public ShowBigMusicListener bigMusicListener;
    /**
     * Set while a press may still become a hold; a swipe clears it so the hold does nothing.
     */
    public ShowBigMusicListener showListener;

    public final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            // A null showListener means the press already ended or the hold already fired, so
            // nothing happens.
            if (showListener != null) {
                showListener.onShowBigMusic();
                // Cleared so that a second run within the same press does nothing.
                showListener = null;
            }
        }
    };

    public MusicTile(Context context) {
        super(context);
        int size = AppUtils.getScreenMinSize(context);
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#50000000"), size * 4.5f / 100));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is a twenty-fifth of the shorter side, 43px on a 1080px side. Titles are
        // 3.5% of that side and artists 3.2%.
        content.setPadding(size / 25, size / 25, size / 25, size / 25);
        addView(content, -1, -1);
        titleText = new TextB(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * size / 100);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setText(R.string.unknown);
        content.addView(titleText, -1, -2);
        artistText = new TextM(context);
        artistText.setTextColor(Color.parseColor("#b0ffffff"));
        artistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2f * size / 100);
        artistText.setSingleLine();
        artistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistText.setText(R.string.unknown);
        content.addView(artistText, -1, -2);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.ic_play);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size * 8 / 100, size * 8 / 100);
        params.setMargins(0, size / 25, 0, 0);
        content.addView(playButton, params);
    }

    public void setShowViewBigMusic(ShowBigMusicListener listener) {
        this.bigMusicListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            showListener = bigMusicListener;
            // The delay is the system long-press timeout, so the hold matches a normal long press.
            postDelayed(holdRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing the callback before the timeout keeps a short tap from opening the panel.
            removeCallbacks(holdRunnable);
            showListener = null;
        }
        // The event always goes on to the parent's handling, so child views still get their taps.
        return super.dispatchTouchEvent(event);
    }
}
