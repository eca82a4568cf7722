/*
 * Lays out a black rounded media-player card: cover art, marquee title and artist, an animated
 * bars indicator, a seek bar between elapsed and remaining times, and previous, play and next
 * buttons. Button taps become action strings sent to listener.onPassSubmitted, and seek bar ticks
 * go to listener.onTimeout. While the card is shown and playState equals STATE_PLAYING,
 * progressTicker moves the seek bar forward on handler each second. setPlayerShown grows or
 * collapses the card in the same way as the event popup, and hideListener hears when it is gone.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

import app.lockscreen2.PassListener;
import app.passcode.SeekBarView;
import app.passcode.TickListener;
import app.util2.AppUtils;

public final class PlayerControlView extends RelativeLayout {

    public final PermissionRowView titleText, artistText, remainingText, elapsedText;
    public final ImageView coverImage, playButton, extraButton, iconView;

    public final LoadingBarsView playPauseView;
    /**
     * -10 fails every STATE_PLAYING check, so the indicator stays stopped and no ticks run until a
     * caller assigns a real state.
     */
    public int playState = -10;
    public final float collapsedScaleX;
    public float collapsedScaleY = 0;

    public final SeekBarView seekBar;

    public PlayerControlView(Context context) {
        super(context);

        // Sizes are percentages of the shorter screen side. With min 1000 the margin is 40, the
        // cover 153 px square and the small icons 55 px.
        int min = AppUtils.getScreenMinSize(context);

        int margin = min * 4 / 100;
        float c = 6.5f * min / 100;
        int cover = (int) (15.3f * min / 100);

        setBackground(AppUtils.createRoundedDrawable(0xff000000, c));


        coverImage = new ImageView(context);
        coverImage.setId(990);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        {
            LayoutParams layoutParams = new LayoutParams(cover, cover);
            layoutParams.setMargins(margin, margin, margin, margin);
            addView(coverImage, layoutParams);
        }

        int icon_size = (int) (5.5f * min / 100);

        {
            playPauseView = new LoadingBarsView(context);
            playPauseView.setId(991);
            LayoutParams layoutParams = new LayoutParams(icon_size, icon_size);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, coverImage.getId());
            layoutParams.setMargins(margin / 2, margin / 2, margin, margin / 2);
            addView(playPauseView, layoutParams);
        }

        {
            iconView = new ImageView(context);
            iconView.setId(992);
            int padding = icon_size / 6;
            iconView.setPadding(padding, padding, padding, padding);

            LayoutParams layoutParams = new LayoutParams(icon_size, icon_size);
            layoutParams.addRule(RelativeLayout.ALIGN_END, playPauseView.getId());
            layoutParams.addRule(RelativeLayout.BELOW, playPauseView.getId());
            addView(iconView, layoutParams);
        }

        {

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.END_OF, coverImage.getId());
            // The text column fills the space between the cover and the play indicator and matches
            // the cover's height, with both lines centred vertically.
            layoutParams.addRule(RelativeLayout.START_OF, playPauseView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, coverImage.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, coverImage.getId());
            addView(linearLayout, layoutParams);

            titleText = new PermissionRowView(context);
            titleText.setId(993);
            titleText.setTextColor(Color.WHITE);
            titleText.setFont(600, 4.4f);
            titleText.setSingleLine();
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setHorizontalFadingEdgeEnabled(true);

            linearLayout.addView(titleText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            artistText = new PermissionRowView(context);
            artistText.setId(994);
            artistText.setFont(600, 4.1f);
            artistText.setTextColor(Color.parseColor("#949494"));
            artistText.setSingleLine();
            artistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            artistText.setHorizontalFadingEdgeEnabled(true);

            linearLayout.addView(artistText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        }

        {

            // Both time labels are this wide, 80 px at min 1000. The seek bar has zero width and
            // weight 1, so it takes the rest of the row.
            int height = (int) (8f * min / 100);

            LinearLayout horizontalLayout = new LinearLayout(context);
            horizontalLayout.setId(995);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, coverImage.getId());
            layoutParams.setMargins(margin, 0, margin, 0);
            addView(horizontalLayout, layoutParams);


            elapsedText = new PermissionRowView(context);
            elapsedText.setTextColor(Color.parseColor("#949494"));
            elapsedText.setSingleLine();
            elapsedText.setGravity(Gravity.START);
            elapsedText.setFont(400, 3f);
            horizontalLayout.addView(elapsedText, height, LayoutParams.WRAP_CONTENT);

            seekBar = new SeekBarView(context);
            seekBar.setColors(Color.parseColor("#343434"), Color.WHITE);
            seekBar.setOnSeekBarChangeListener(new TickListener() {
                @Override
                public void onTick(long value) {


                    // listener is used here without a null check, unlike in onClick, so it must be
                    // set before the user seeks.
                    listener.onTimeout(value);


                    // Restarting the ticker after a seek leaves a full second before the next
                    // advance and keeps two ticks from being queued at once.
                    handler.removeCallbacks(progressTicker);
                    if (playing && playState == PlaybackState.STATE_PLAYING) {
                        handler.postDelayed(progressTicker, 1000);
                    }
                }

                @Override
                public void onFinish() {

                    // This stops the ticking and refreshes the labels; it doesn't post the ticker
                    // again.
                    handler.removeCallbacks(progressTicker);
                    updateTimeLabels();

                }
            });

            horizontalLayout.addView(seekBar, new LinearLayout.LayoutParams(0, min * 7 / 100, 1));


            remainingText = new PermissionRowView(context);
            remainingText.setTextColor(Color.parseColor("#949494"));
            remainingText.setSingleLine();
            remainingText.setFont(400, 3f);
            remainingText.setGravity(Gravity.END);
            horizontalLayout.addView(remainingText, height, LayoutParams.WRAP_CONTENT);
        }


        {

            // 13 * min / 100 is already integer math, so with min 1000 the buttons are 130 px and
            // the play icon padding is 21 px.
            int button_size = (int) (13 * min / 100);
            int icon_padding = (int) (2.1f * min / 100);


            playButton = new ImageView(context);
            playButton.setId(996);
            playButton.setImageResource(R.drawable.ic_play);
            playButton.setPadding(icon_padding, icon_padding, icon_padding, icon_padding);

            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerControlView.this.onClick(v);
                }
            });
            playButton.setColorFilter(Color.WHITE);
            LayoutParams layoutParams = new LayoutParams(button_size, button_size);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // 995 is the time row's id, so the buttons sit below it. The previous and next buttons
            // align to the play button's top, one on each side.
            layoutParams.addRule(RelativeLayout.BELOW, 995);

            layoutParams.setMargins(margin, margin / 2, margin, margin);
            addView(playButton, layoutParams);
            {
                int icon_padding_smal = min * 2 / 100;
                ImageView imageView = new ImageView(context);
                imageView.setId(997);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerControlView.this.onClick(v);
                    }
                });
                imageView.setPadding(icon_padding_smal, icon_padding_smal, icon_padding_smal, icon_padding_smal);
                imageView.setImageResource(R.drawable.ic_pre);
                imageView.setColorFilter(Color.WHITE);
                LayoutParams layoutParams_pre = new LayoutParams(button_size, button_size);
                layoutParams_pre.addRule(RelativeLayout.ALIGN_TOP, playButton.getId());
                layoutParams_pre.addRule(RelativeLayout.START_OF, playButton.getId());
                addView(imageView, layoutParams_pre);
            }

            {
                int icon_padding_smal = min * 2 / 100;
                ImageView imageView = new ImageView(context);
                imageView.setId(998);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerControlView.this.onClick(v);
                    }
                });

                imageView.setImageResource(R.drawable.ic_next_black);
                imageView.setPadding(icon_padding_smal, icon_padding_smal, icon_padding_smal, icon_padding_smal);
                imageView.setColorFilter(Color.WHITE);
                LayoutParams layoutParams_next = new LayoutParams(button_size, button_size);
                layoutParams_next.addRule(RelativeLayout.ALIGN_TOP, playButton.getId());
                layoutParams_next.addRule(RelativeLayout.END_OF, playButton.getId());
                addView(imageView, layoutParams_next);
            }

            {
                int icon_padding_smal = (int) (2.6f * min / 100);


                extraButton = new ImageView(context);
                extraButton.setId(94);
                extraButton.setPadding(icon_padding_smal, icon_padding_smal, icon_padding_smal, icon_padding_smal);
                extraButton.setColorFilter(Color.WHITE);
                LayoutParams layoutParams_pre = new LayoutParams(button_size, button_size);
                layoutParams_pre.addRule(RelativeLayout.ALIGN_TOP, playButton.getId());
                // The extra button sits in the play row and lines up with the end of the time row.
                layoutParams_pre.addRule(RelativeLayout.ALIGN_END, 995);
                addView(extraButton, layoutParams_pre);
            }
        }

        // A no-argument Handler binds to the looper of the thread that builds it, so this view
        // must be built on a looper thread. The seek callbacks and progressTicker only read
        // handler when they run, so assigning it this late still works.
        handler = new Handler();

        // start collapsed, scaled down towards the top edge
        float width = min - (int) (2.6f * min / 100) * 2;
        float v = (8.7f * min / 100) * 2;
        float v1 = 29f * min / 100;
        // This is the same formula as the event popup's, giving 464/948, about 0.49, at min 1000.
        collapsedScaleX = (v + v1) / width;
        setPivotX(width / 2);
        setPivotY(0);

        setScaleX(collapsedScaleX);
        setScaleY(collapsedScaleY);
        setAlpha(0);


    }

    public boolean playing;

    // advances the seek bar once a second while playing
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (playing && playState == PlaybackState.STATE_PLAYING) {

                // Adds 1000 to the position for each 1000 ms delay, so the position and the delay
                // share a unit. It then reschedules itself, and once the check fails it stops
                // reposting.
                seekBar.setPos(seekBar.getPos() + 1000);

                updateTimeLabels();

                handler.postDelayed(this, 1000);
            }

        }
    };


    public final void setPlayerShown(boolean showPlayer, long te) {


        if (showPlayer) {
            // te is the position to show. It is applied before the labels are updated so they
            // match, and it is ignored when hiding.
            seekBar.setPos(te);
            updateTimeLabels();
            setVisibility(VISIBLE);
            animate().scaleY(1).scaleX(1).alpha(1).setDuration(400).setStartDelay(100).setInterpolator(new DecelerateInterpolator(2f)).start();
        } else {
            animate().scaleY(collapsedScaleY).scaleX(collapsedScaleX).alpha(0).setDuration(300)
                    .setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                            // There is no null check here, so hideListener has to be set before
                            // any hide finishes.
                            hideListener.onHidden();

                        }
                    }).start();

        }


        // Hiding clears playing, which stops the indicator and keeps the ticker from being
        // reposted.
        playing = showPlayer;
        updatePlayIcon();

        // Removing first keeps a single pending tick. Two queued tickers would move the bar
        // forward by 2000 each second.
        handler.removeCallbacks(progressTicker);
        if (playing && playState == PlaybackState.STATE_PLAYING) {

            handler.postDelayed(progressTicker, 1000);
        }
    }

    public final void updateTimeLabels() {

        elapsedText.setText(AppUtils.formatDuration(seekBar.getPos(), false));
        // Remaining is max minus position, so max 200000 and position 65000 give 135000.
        remainingText.setText(AppUtils.formatDuration(seekBar.getMax() - seekBar.getPos(), true));
    }

    public final void updatePlayIcon() {
        // A new playState reaches the indicator only when this method runs, and setPlayerShown
        // calls it on every call.
        if (playing && playState == PlaybackState.STATE_PLAYING) {
            playPauseView.start();
        } else {
            playPauseView.stop();
        }
    }

    public void onClick(View v) {

        // Ids 997 and 998 are the previous and next buttons. Any other view, including the play
        // button 996, sends data_play, and a null listener drops the tap.
        String action = "data_play";

        if (v.getId() == 997) {
            action = "data_pre";
        } else if (v.getId() == 998)
            action = "data_nex";

        if (listener != null) {
            listener.onPassSubmitted(action);
        }
    }

    public PassListener listener;


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs once, after the first layout: 8.7% of min over the card's height, for example
        // 87/500, about 0.17, at min 1000.
        if (collapsedScaleY == 0) {
            float v = AppUtils.getScreenMinSize(getContext()) * 8.7f / 100;
            collapsedScaleY = v / getHeight();
        }
    }

    public final Handler handler;


    public OnHideListener hideListener;


    @Override
    public final boolean onTouchEvent(MotionEvent event) {


        int action = event.getAction();
        // a touch outside the player hides it
        if (action == MotionEvent.ACTION_OUTSIDE) {
            // Hides with position 0, which setPlayerShown ignores when hiding.
            setPlayerShown(false, 0);
            return true;
        }


        // Every other touch is consumed, so it doesn't reach views behind the card.
        return true;
    }


}
