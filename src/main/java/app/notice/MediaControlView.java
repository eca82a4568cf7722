/*
 * Builds a media-player card in code: album art with a badge, a title and subtitle, a seek bar
 * between elapsed and remaining time labels, and a row of previous, play and next buttons plus one
 * more image. Every size is a percentage of the screen's smaller side, and all positions come from
 * one ConstraintSet applied at the end of the constructor. Button clicks reach onClick through
 * ClickForwarder and leave as command strings to musicCallback. Seek bar ticks go to the same
 * callback, and the seek bar's finish refreshes the time labels.
 */
package app.notice;

import app.lockscreen2.PassListener;
import app.overlay.FontTextView;
import app.overlay.TouchLockScrollView;
import app.passcode.SeekBarView;
import app.passcode.TickListener;
import app.util2.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

public final class MediaControlView extends ConstraintLayout {
    public final ImageView albumArt;
    public final TextB titleText;
    public final FontTextView subtitleText;
    public final SeekBarView seekBar;
    public final TextM elapsedText;
    public final TextM remainingText;
    public final ImageView playButton, prevButton, nextButton;
    public final ImageView artworkOverlay;
    public final ImageView badge;

    public int defaultSelection = -10;
    /**
     * Receives the command strings from onClick and the tick times from the seek bar listener.
     */
    public PassListener musicCallback;

    public void setMyScrollView(TouchLockScrollView scrollListener) {
        this.seekBar.setMyScrollView(scrollListener);
    }

    /**
     * The command is picked by comparing ids: prevButton yields data_pre, nextButton yields
     * data_nex, and any other view, playButton included, falls through to data_play. Clicks are
     * dropped while no callback is set.
     */
    public void onClick(View v) {
        String key = "data_play";
        if (v.getId() == prevButton.getId()) {
            key = "data_pre";
        } else if (v.getId() == nextButton.getId()) {
            key = "data_nex";
        }
        if (musicCallback != null) {
            musicCallback.onPassSubmitted(key);
        }
    }

    /**
     * Elapsed shows the seek position and remaining shows max minus position. With max 200000 and
     * position 50000 the labels format 50000 and 150000, and only the remaining one passes true to
     * formatDuration.
     */
    public final void updateTimeText() {
        this.elapsedText.setText(AppUtils.formatDuration(this.seekBar.getPos(), false));
        this.remainingText.setText(AppUtils.formatDuration(this.seekBar.getMax() - this.seekBar.getPos(), true));
    }

    public void setMusicCallback(PassListener musicCallback) {
        this.musicCallback = musicCallback;
    }

    public MediaControlView(Context context) {
        super(context);

        // For a smaller side of 1080 px, margin is 4% of it, 43 after integer division. The same
        // value also sizes the badge.
        int size = AppUtils.getScreenMinSize(context);
        int margin = (4 * size) / 100;

        this.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#eeefefef"), (size * 6.5F) / 100.0F));

        this.albumArt = new ImageView(context);
        // The ConstraintSet at the end addresses each child by these literal ids, so they must
        // stay distinct within this layout.
        this.albumArt.setId(990);
        this.albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int albumSize = size/4;
        addView(albumArt, new ConstraintLayout.LayoutParams(albumSize, albumSize));

        this.badge = new ImageView(context);
        this.badge.setId(90);
        ConstraintLayout.LayoutParams badgeParams = new ConstraintLayout.LayoutParams(margin, margin);
        badgeParams.endToEnd = this.albumArt.getId();
        badgeParams.bottomToBottom = this.albumArt.getId();
        // The badge sits in the album art's bottom-end corner, inset by 2.5%, which is 27 px at
        // 1080.
        int badgeMargin = (int) ((size * 2.5F) / 100.0F);
        badgeParams.setMargins(0, 0, badgeMargin, badgeMargin);
        addView(this.badge, badgeParams);

        this.titleText = new TextB(context);
        this.titleText.setId(901);
        this.titleText.setTextColor(Color.parseColor("#ee000000"));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size * 4.4F) / 100.0F);
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.titleText.setHorizontalFadingEdgeEnabled(true);
        // Width 0 is match-constraints in ConstraintLayout, so the title stretches between the
        // start and end constraints set below. The -2 is wrap-content height.
        addView(this.titleText, 0, -2);

        this.subtitleText = new FontTextView(context);
        this.subtitleText.setId(902);
        this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size * 4.1F) / 100.0F);
        this.subtitleText.setTextColor(Color.parseColor("#7e000000"));
        this.subtitleText.setSingleLine();
        this.subtitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.subtitleText.setHorizontalFadingEdgeEnabled(true);
        addView(this.subtitleText, 0, -2);

        // Both time labels get this fixed width, 8.3% or 89 px at 1080, so the seek bar between
        // them keeps the same length whatever the times read.
        int textWidth = (int) ((size * 8.3F) / 100.0F);
        this.elapsedText = new TextM(context);
        this.elapsedText.setId(6767);
        this.elapsedText.setTextColor(Color.parseColor("#55000000"));
        this.elapsedText.setSingleLine();
        this.elapsedText.setGravity(Gravity.START);
        this.elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size * 3.0F) / 100.0F);
        addView(this.elapsedText, textWidth, -2);

        this.seekBar = new SeekBarView(context);
        this.seekBar.setId(6768);
        this.seekBar.setOnSeekBarChangeListener(new TickListener() {
            @Override
            public final void onTick(long timeLeftInMillis) {
                // There is no null check here, so setMusicCallback must run before the seek bar
                // reports any tick.
                MediaControlView.this.musicCallback.onTimeout(timeLeftInMillis);
            }

            @Override
            public final void onFinish() {
                updateTimeText();
            }
        });
        // Width 0 lets the seek bar fill the space between the two time labels. Its height is 7%,
        // which is 75 px at 1080.
        addView(this.seekBar, 0, (size * 7) / 100);

        this.remainingText = new TextM(context);
        this.remainingText.setId(6769);
        this.remainingText.setTextColor(Color.parseColor("#55000000"));
        this.remainingText.setSingleLine();
        this.remainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size * 3.0F) / 100.0F);
        this.remainingText.setGravity(Gravity.END);
        addView(this.remainingText, textWidth, -2);

        // All four bottom-row images share this square, 140 px at 1080. The play button's padding
        // is 22 px there, while previous and next use 21 px.
        int buttonSize = (size * 13) / 100;
        int buttonPadding = (int) ((size * 2.1F) / 100.0F);
        this.playButton = new ImageView(context);
        this.playButton.setId(9);
        this.playButton.setImageResource(R.drawable.ic_play);
        this.playButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        this.playButton.setOnClickListener(new ClickForwarder(this));
        addView(this.playButton, buttonSize, buttonSize);

        int smallerPadding = (2 * size) / 100;
        this.prevButton = new ImageView(context);
        this.prevButton.setId(994);
        this.prevButton.setOnClickListener(new ClickForwarder(this));
        this.prevButton.setPadding(smallerPadding, smallerPadding, smallerPadding, smallerPadding);
        this.prevButton.setImageResource(R.drawable.ic_pre);
        addView(this.prevButton, buttonSize, buttonSize);

        this.nextButton = new ImageView(context);
        this.nextButton.setId(995);
        this.nextButton.setOnClickListener(new ClickForwarder(this));
        this.nextButton.setImageResource(R.drawable.ic_next_black);
        this.nextButton.setPadding(smallerPadding, smallerPadding, smallerPadding, smallerPadding);
        addView(this.nextButton, buttonSize, buttonSize);

        int artPadding = (int) ((size * 2.6F) / 100.0F);
        this.artworkOverlay = new ImageView(context);
        this.artworkOverlay.setId(94);
        this.artworkOverlay.setPadding(artPadding, artPadding, artPadding, artPadding);
        // The constraints place this image after nextButton in the button row. This class sets
        // neither an image nor a click listener on it.
        addView(this.artworkOverlay, buttonSize, buttonSize);

        ConstraintSet set = new ConstraintSet();
        // Cloning copies the layout params of the children added so far, so it must come after
        // every addView. A child added later would get no constraints.
        set.clone(this);
        int albumId = this.albumArt.getId();
        // The integer sides are ConstraintSet constants: 3 is TOP, 4 is BOTTOM, 6 is START and 7
        // is END, and 0 as the target id means the parent.
        set.connect(albumId, 3, 0, 3, margin);
        set.connect(this.albumArt.getId(), 6, 0, 6, margin);
        set.connect(this.titleText.getId(), 7, 0, 7, margin);
        set.connect(this.titleText.getId(), 6, this.albumArt.getId(), 7, margin);
        set.connect(this.titleText.getId(), 3, this.albumArt.getId(), 3, margin / 4);
        set.connect(this.subtitleText.getId(), 7, 0, 7, margin);
        set.connect(this.subtitleText.getId(), 6, this.albumArt.getId(), 7, margin);
        set.connect(this.subtitleText.getId(), 3, this.titleText.getId(), 4, 0);
        set.connect(this.elapsedText.getId(), 6, this.albumArt.getId(), 7, margin);
        // Tying each label's top and bottom to the seek bar's top and bottom centres it vertically
        // on the bar.
        set.connect(this.elapsedText.getId(), 3, this.seekBar.getId(), 3, 0);
        set.connect(this.elapsedText.getId(), 4, this.seekBar.getId(), 4, 0);
        set.connect(this.remainingText.getId(), 7, 0, 7, margin);
        set.connect(this.remainingText.getId(), 3, this.seekBar.getId(), 3, 0);
        set.connect(this.remainingText.getId(), 4, this.seekBar.getId(), 4, 0);
        // The bar and the two labels form one horizontal row from the album art to the end margin.
        // The bar's bottom matches the album art's bottom, so the row lines up with the art's
        // lower edge.
        set.connect(this.seekBar.getId(), 7, this.remainingText.getId(), 6, 0);
        set.connect(this.seekBar.getId(), 6, this.elapsedText.getId(), 7, 0);
        set.connect(this.seekBar.getId(), 4, this.albumArt.getId(), 4, 0);
        // The play button is centred by constraining both sides to the parent. Its top sits a
        // quarter margin below the album art, and its bottom margin sets the card's lower padding.
        // Previous, next and the extra image share its top and spread outwards from it.
        set.connect(this.playButton.getId(), 3, this.albumArt.getId(), 4, margin / 4);
        set.connect(this.playButton.getId(), 6, 0, 6, 0);
        set.connect(this.playButton.getId(), 7, 0, 7, 0);
        set.connect(this.playButton.getId(), 4, 0, 4, margin);
        set.connect(this.prevButton.getId(), 3, this.playButton.getId(), 3, 0);
        set.connect(this.prevButton.getId(), 7, this.playButton.getId(), 6, margin);
        set.connect(this.nextButton.getId(), 3, this.playButton.getId(), 3, 0);
        set.connect(this.nextButton.getId(), 6, this.playButton.getId(), 7, margin);
        set.connect(this.artworkOverlay.getId(), 3, this.playButton.getId(), 3, 0);
        set.connect(this.artworkOverlay.getId(), 6, this.nextButton.getId(), 7, margin);
        set.applyTo(this);
    }
}
