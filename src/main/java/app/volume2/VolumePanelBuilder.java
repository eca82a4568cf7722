/*
 * Fills the given RelativeLayout with six volume sliders, one per AudioManager stream type 0–5.
 * Each slider gets a speaker icon, a title, and a starting progress read from the current stream
 * volume. Every slider's id is its stream type plus 1000. The shared listener reverses that offset
 * to find the stream to change. Sliders are laid out in a two-by-three grid around a central
 * spacer when larger is true, and otherwise in one row split by a central spacer.
 */
package app.volume2;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;

public final class VolumePanelBuilder {
    public final RelativeLayout panel;
    public final AudioManager audioManager;
    /**
     * Only drag progress has an effect; the press, release and long-press callbacks do nothing.
     */
    public final SliderListener listener = new SliderListener() {
        @Override
        public final void onTouchDown() {
        }

        @Override
        public final void onTouchUp() {
        }

        @Override
        public final void onProgressChanged(View view, int progress) {
            // Converts a percentage to a volume index with integer division: with a maximum of 15
            // and a progress of 50, the index is 7. Flags of 0 request no system UI or sound.
            audioManager.setStreamVolume(view.getId() - 1000, audioManager.getStreamMaxVolume(view.getId() - 1000) * progress / 100, 0);
        }

        @Override
        public final void onLongClick(View view) {
        }
    };

    public VolumePanelBuilder(RelativeLayout panel, boolean larger) {
        this.panel = panel;
        audioManager = (AudioManager) panel.getContext().getSystemService(Context.AUDIO_SERVICE);
        int size = AppUtils.getScreenMinSize(panel.getContext());
        int widthStream;
        int heightStream;
        int margin;
        // With a minimum screen size of 1000, the larger layout gives sliders 220 × 550 with
        // margin 80, and the other gives 190 × 600 with margin 100.
        if (larger) {
            widthStream = 22 * size / 100;
            heightStream = 5 * widthStream / 2;
            margin = 8 * size / 100;
        } else {
            widthStream = 19 * size / 100;
            heightStream = 60 * widthStream / 19;
            margin = size / 10;
        }
        // The sliders are created first so their ids exist before the layout rules that refer to
        // them. createSlider also adds each title to the panel.
        VolumeSlider call = createSlider(widthStream, 0, R.string.volume_call);
        VolumeSlider system = createSlider(widthStream, 1, R.string.volume_system);
        VolumeSlider ring = createSlider(widthStream, 2, R.string.volume_ring);
        VolumeSlider music = createSlider(widthStream, 3, R.string.volume_music);
        VolumeSlider alarm = createSlider(widthStream, 4, R.string.volume_alarm);
        VolumeSlider notification = createSlider(widthStream, 5, R.string.volume_notification);
        // A spacer 24% of the screen size tall sits centred vertically. Call, system and ring form
        // a row above it, and music, alarm and notification form a row below it. Side margins on
        // the middle slider in each row space out its neighbours.
        if (larger) {
            View verticalSpace = new View(panel.getContext());
            // The ids 1000–1005 belong to the sliders, so 120 does not clash with them as an
            // anchor.
            verticalSpace.setId(120);
            RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 24 / 100);
            spaceParams.addRule(RelativeLayout.CENTER_VERTICAL);
            panel.addView(verticalSpace, spaceParams);
            RelativeLayout.LayoutParams callParamsx = new RelativeLayout.LayoutParams(widthStream, heightStream);
            callParamsx.addRule(RelativeLayout.CENTER_HORIZONTAL);
            callParamsx.addRule(RelativeLayout.ABOVE, verticalSpace.getId());
            callParamsx.setMargins(margin, 0, margin, 0);
            panel.addView(call, callParamsx);
            RelativeLayout.LayoutParams systemParamsx = new RelativeLayout.LayoutParams(widthStream, heightStream);
            systemParamsx.addRule(RelativeLayout.ABOVE, verticalSpace.getId());
            systemParamsx.addRule(RelativeLayout.START_OF, call.getId());
            panel.addView(system, systemParamsx);
            RelativeLayout.LayoutParams ringParamsx = new RelativeLayout.LayoutParams(widthStream, heightStream);
            ringParamsx.addRule(RelativeLayout.ABOVE, verticalSpace.getId());
            ringParamsx.addRule(RelativeLayout.END_OF, call.getId());
            panel.addView(ring, ringParamsx);
            RelativeLayout.LayoutParams musicParamsx = new RelativeLayout.LayoutParams(widthStream, heightStream);
            musicParamsx.addRule(RelativeLayout.CENTER_HORIZONTAL);
            musicParamsx.addRule(RelativeLayout.BELOW, verticalSpace.getId());
            musicParamsx.setMargins(margin, 0, margin, 0);
            panel.addView(music, musicParamsx);
            RelativeLayout.LayoutParams alarmParamsx = new RelativeLayout.LayoutParams(widthStream, heightStream);
            alarmParamsx.addRule(RelativeLayout.BELOW, verticalSpace.getId());
            alarmParamsx.addRule(RelativeLayout.START_OF, music.getId());
            panel.addView(alarm, alarmParamsx);
            RelativeLayout.LayoutParams notificationParamsx = new RelativeLayout.LayoutParams(widthStream, heightStream);
            notificationParamsx.addRule(RelativeLayout.BELOW, verticalSpace.getId());
            notificationParamsx.addRule(RelativeLayout.END_OF, music.getId());
            panel.addView(notification, notificationParamsx);
            // Returning here keeps the single-row rules below from applying.
            return;
        }
        // A spacer one margin wide sits centred horizontally. Call, system and ring extend
        // leftward from it, and music, alarm and notification extend rightward, with a margin
        // between neighbours.
        View horizontalSpace = new View(panel.getContext());
        horizontalSpace.setId(120);
        RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(margin, ViewGroup.LayoutParams.MATCH_PARENT);
        spaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panel.addView(horizontalSpace, spaceParams);
        RelativeLayout.LayoutParams callParamsy = new RelativeLayout.LayoutParams(widthStream, heightStream);
        callParamsy.addRule(RelativeLayout.CENTER_VERTICAL);
        callParamsy.addRule(RelativeLayout.START_OF, horizontalSpace.getId());
        panel.addView(call, callParamsy);
        RelativeLayout.LayoutParams systemParamsy = new RelativeLayout.LayoutParams(widthStream, heightStream);
        systemParamsy.addRule(RelativeLayout.CENTER_VERTICAL);
        systemParamsy.addRule(RelativeLayout.START_OF, call.getId());
        systemParamsy.setMargins(0, 0, margin, 0);
        panel.addView(system, systemParamsy);
        RelativeLayout.LayoutParams ringParamsy = new RelativeLayout.LayoutParams(widthStream, heightStream);
        ringParamsy.addRule(RelativeLayout.CENTER_VERTICAL);
        ringParamsy.addRule(RelativeLayout.START_OF, system.getId());
        ringParamsy.setMargins(0, 0, margin, 0);
        panel.addView(ring, ringParamsy);
        RelativeLayout.LayoutParams musicParamsy = new RelativeLayout.LayoutParams(widthStream, heightStream);
        musicParamsy.addRule(RelativeLayout.CENTER_VERTICAL);
        musicParamsy.addRule(RelativeLayout.END_OF, horizontalSpace.getId());
        panel.addView(music, musicParamsy);
        RelativeLayout.LayoutParams alarmParamsy = new RelativeLayout.LayoutParams(widthStream, heightStream);
        alarmParamsy.addRule(RelativeLayout.CENTER_VERTICAL);
        alarmParamsy.addRule(RelativeLayout.END_OF, music.getId());
        alarmParamsy.setMargins(margin, 0, 0, 0);
        panel.addView(alarm, alarmParamsy);
        RelativeLayout.LayoutParams notificationParamsy = new RelativeLayout.LayoutParams(widthStream, heightStream);
        notificationParamsy.addRule(RelativeLayout.CENTER_VERTICAL);
        notificationParamsy.addRule(RelativeLayout.END_OF, alarm.getId());
        notificationParamsy.setMargins(margin, 0, 0, 0);
        panel.addView(notification, notificationParamsy);
    }

    public final VolumeSlider createSlider(int widthStream, int streamType, int titleId) {
        VolumeSlider view = new VolumeSlider(panel.getContext());
        // The view id carries the audio stream type, offset by 1000.
        view.setId(streamType + 1000);
        view.setAlpha(1f);
        view.setOnProgressChange(listener);
        view.addContent(new SpeakerIconView(panel.getContext()), widthStream);
        // Current volume as a percentage with integer division: a volume of 7 out of 15 gives 46.
        view.setProgress(audioManager.getStreamVolume(streamType) * 100 / audioManager.getStreamMaxVolume(streamType));
        TextView title = new TextM(panel.getContext());
        title.setTextColor(Color.WHITE);
        title.setText(titleId);
        // Text size in pixels scales with slider width; for example, a width of 190 gives about
        // 25.3.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthStream / 7.5f);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title spans the slider's width and sits above it, with a gap of one fifth of the
        // width.
        titleParams.addRule(RelativeLayout.ALIGN_START, view.getId());
        titleParams.addRule(RelativeLayout.ALIGN_END, view.getId());
        titleParams.addRule(RelativeLayout.ABOVE, view.getId());
        titleParams.setMargins(0, 0, 0, widthStream / 5);
        panel.addView(title, titleParams);
        return view;
    }
}
