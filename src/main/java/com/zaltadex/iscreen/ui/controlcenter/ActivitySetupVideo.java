/*
 * Edits the screen recording settings held in one RecordingSettings object. onCreate loads that
 * object, finds the value views inside a SetupVideoView, sizes the audio switch from the screen
 * width and draws everything once through refreshSettings. Tapping a row in onClick opens a
 * VideoListDialog with that row's choices and current value, and a ConfigSelectListener takes the
 * pick. The advance toggle and the audio switch change record directly. refreshSettings redraws
 * the labels and saves the whole record as JSON in the ioslauncher preferences under record, so
 * every redraw also persists.
 */
package com.zaltadex.iscreen.ui.controlcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import quality.ResolutionLabels;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.ViewSwitch;
import com.pesonal.adsdk.AdManager;

import controlpanel.SetupVideoView;

import app.util2.AppSettings;

import app.model4.RecordingSettings;
import app.model4.NamedValue;

import app.dialog.VideoListDialog;

import app.flow.BaseActivity;

import java.util.ArrayList;

public class ActivitySetupVideo extends BaseActivity {

    /**
     * Value labels and the advance toggle, all looked up inside setupVideoView in onCreate;
     * refreshSettings needs every one of them set first.
     */
    public TextView tvAdvance, tvResolution, tvBitrate, tvFrame, tvChannels, tvSampleRate, tvBitrateAudio;
    public LinearLayout llAdvance, llAudioMore;
    public ViewSwitch swEnaAudio;
    /**
     * The shared settings object: onClick reads it, the switch and the listener change it, and
     * refreshSettings shows and saves it.
     */
    public RecordingSettings record;

    /**
     * The advance toggle is handled first and returns early. Every other row builds a list of
     * label and value pairs, records the current value and the title, then opens the dialog.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_advance) {
            record.advance = !record.advance;
            refreshSettings();
            return;
        }
        // For an id that matches no case, the dialog still opens, with an empty list, an empty
        // title and 0 as the selected value.
        ArrayList<NamedValue> namedValues = new ArrayList<>();
        String s = "";
        int selectedValue = 0;
        switch (v.getId()) {
            case R.id.ll_resolution:
                selectedValue = record.quality;
                s = getString(R.string.resolution);
                // Resolutions are stored as codes and labelled by ResolutionLabels. They are
                // listed in the order 1, 7, 4, 5, 6, 8, and this order is the order of the dialog.
                namedValues.add(new NamedValue(ResolutionLabels.getLabel(this, 1), 1));
                namedValues.add(new NamedValue(ResolutionLabels.getLabel(this, 7), 7));
                namedValues.add(new NamedValue(ResolutionLabels.getLabel(this, 4), 4));
                namedValues.add(new NamedValue(ResolutionLabels.getLabel(this, 5), 5));
                namedValues.add(new NamedValue(ResolutionLabels.getLabel(this, 6), 6));
                namedValues.add(new NamedValue(ResolutionLabels.getLabel(this, 8), 8));

                break;
            case R.id.ll_bitrate:
                selectedValue = record.videoBitrate;
                s = getString(R.string.bitrate_kbps);
                // Video bitrates are labelled in kbps but stored in bits per second: the label
                // 1200 stands for 1200000.
                namedValues.add(new NamedValue("1200", 1200000));
                namedValues.add(new NamedValue("1600", 1600000));
                namedValues.add(new NamedValue("2000", 2000000));
                namedValues.add(new NamedValue("2500", 2500000));
                namedValues.add(new NamedValue("5000", 5000000));
                namedValues.add(new NamedValue("10000", 10000000));
                namedValues.add(new NamedValue("15000", 15000000));
                namedValues.add(new NamedValue("20000", 20000000));
                namedValues.add(new NamedValue("25000", 25000000));
                break;
            case R.id.ll_frame:
                selectedValue = record.frameRate;
                s = getString(R.string.frame_rate_fps);
                namedValues.add(new NamedValue("15", 15));
                namedValues.add(new NamedValue("25", 25));
                namedValues.add(new NamedValue("30", 30));
                namedValues.add(new NamedValue("60", 60));
                namedValues.add(new NamedValue("90", 90));
                namedValues.add(new NamedValue("120", 120));
                break;
            case R.id.ll_channels:
                selectedValue = record.channels;
                s = getString(R.string.channels);
                // Channel count: 1 is labelled mono and 2 stereo.
                namedValues.add(new NamedValue("mono", 1));
                namedValues.add(new NamedValue("stereo", 2));
                break;
            case R.id.ll_sample_rate:
                selectedValue = record.sampleRate;
                s = getString(R.string.sample_rate_hz);
                // Sample rates are stored in Hz, and each label is the same number as its value.
                namedValues.add(new NamedValue("8000", 8000));
                namedValues.add(new NamedValue("11000", 11000));
                namedValues.add(new NamedValue("12000", 12000));
                namedValues.add(new NamedValue("16000", 16000));
                namedValues.add(new NamedValue("22000", 22000));
                namedValues.add(new NamedValue("24000", 24000));
                namedValues.add(new NamedValue("32000", 32000));
                namedValues.add(new NamedValue("44100", 44100));
                namedValues.add(new NamedValue("48000", 48000));
                namedValues.add(new NamedValue("96000", 96000));
                break;
            case R.id.ll_bitrate_audio:
                selectedValue = record.audioBitrate;
                s = getString(R.string.bitrate_kbps);
                // Audio bitrates are labelled in kbps but stored in bits per second: the label 80
                // stands for 80000.
                namedValues.add(new NamedValue("80", 80000));
                namedValues.add(new NamedValue("160", 160000));
                namedValues.add(new NamedValue("240", 240000));
                namedValues.add(new NamedValue("320", 320000));
                namedValues.add(new NamedValue("400", 400000));
                namedValues.add(new NamedValue("480", 480000));
                break;
        }

        // The listener gets the clicked view, so the pick can be matched to its row by the view's
        // id.
        new VideoListDialog(this, selectedValue, s, namedValues, new ConfigSelectListener(this, v)).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_mysetuprecord);

        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

        AdManager.getInstance(ActivitySetupVideo.this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);


        LinearLayout lin_BackButton = findViewById(R.id.lin_back);
        if (AppSettings.isThemeLauncher(ActivitySetupVideo.this)) {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin_BackButton.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        ViewGroup rootView = (LinearLayout) findViewById(R.id.main_lay);
        View viewAds = getLayoutInflater().inflate(R.layout.nativeitem, null);

        SetupVideoView setupVideoView = new SetupVideoView(viewAds, this);
        rootView.addView(setupVideoView);


        // Loaded before refreshSettings, which reads every field of record.
        record = AppSettings.getRecord(this);
        tvAdvance = setupVideoView.findViewById(R.id.tv_advance);
        tvResolution = setupVideoView.findViewById(R.id.tv_resolution);
        tvBitrate = setupVideoView.findViewById(R.id.tv_bitrate);
        tvFrame = setupVideoView.findViewById(R.id.tv_frame);
        tvChannels = setupVideoView.findViewById(R.id.tv_channels);
        tvSampleRate = setupVideoView.findViewById(R.id.tv_sample_rate);
        tvBitrateAudio = setupVideoView.findViewById(R.id.tv_bitrate_audio);
        swEnaAudio = setupVideoView.findViewById(R.id.sw_ena_audio);

        // switch height is 6.3% of the screen width
        int swWidth = (int) (((float) getResources().getDisplayMetrics().widthPixels) * 6.3f / 100);
        // The width follows a 13.6 to 8.3 ratio of the height. On a 1080 px wide screen the height
        // is 68, the width is 68 * 13.6 / 8.3 = 111.42, so 111, and each side margin is 34.
        float ratioW = 13.6f;
        float ratioH = 8.3f;
        float bestFitSwWith = ((float) swWidth) * ((float) ratioW) / ((float) ratioH);
        int bestFitMargin = swWidth / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) bestFitSwWith, swWidth);
        params.setMargins(bestFitMargin, 0, bestFitMargin, 0);
        swEnaAudio.setLayoutParams(params);

        llAdvance = findViewById(R.id.ll_advance);
        llAudioMore = findViewById(R.id.ll_audio_more);
        // The switch changes only audioEnabled; refreshSettings then shows or hides the audio rows
        // and saves the record.
        swEnaAudio.setStatusResult(new ViewSwitch.StatusListener() {
            @Override
            public void onStatusChanged(boolean status) {
                record.audioEnabled = status;
                refreshSettings();
            }
        });

        // This first run happens only after llAdvance and llAudioMore are found, because it
        // changes their visibility.
        refreshSettings();

        //check theme
        if (!AppSettings.isThemeLauncher(ActivitySetupVideo.this)) {
            // When the launcher theme is off, these nine labels turn white; each id must exist in
            // setupVideoView, because setTextColor is called on every lookup.
            int colorblack[] = new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
                    R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
            for (int i = 0; i < colorblack.length; i++) {
                TextView textView = (TextView) setupVideoView.findViewById(colorblack[i]);
                textView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * The resolution label is always drawn. The other labels are drawn only in advanced mode, and
     * the audio labels only when audio is enabled. The record is saved at the end in every case,
     * hidden values included.
     */
    public final void refreshSettings() {
        tvResolution.setText(ResolutionLabels.getLabel(this, record.quality));
        if (!record.advance) {
            llAdvance.setVisibility(View.GONE);
            // The toggle shows the mode it would switch to: advance while simple, and simple while
            // advanced.
            tvAdvance.setText(R.string.advance);
        } else {
            llAdvance.setVisibility(View.VISIBLE);
            tvAdvance.setText(R.string.simple);
            tvResolution.setText(ResolutionLabels.getLabel(this, record.quality));
            // Bitrates are shown in kbps by integer division: 2500000 shows 2500 and 160000 shows
            // 160.
            tvBitrate.setText(record.videoBitrate / 1000 + "");
            tvFrame.setText(record.frameRate + "");
            if (!record.audioEnabled) {
                swEnaAudio.setStatus(false);
                llAudioMore.setVisibility(View.GONE);
            } else {
                swEnaAudio.setStatus(true);
                llAudioMore.setVisibility(View.VISIBLE);
                // Any channel count other than 1 is shown as stereo.
                tvChannels.setText(record.channels == 1 ? "mono" : "stereo");
                tvSampleRate.setText(record.sampleRate + "");
                tvBitrateAudio.setText(record.audioBitrate / 1000 + "");
            }
        }
        // Saved on every call, the first draw in onCreate included, so each change is stored at
        // once without a separate save step.
        getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                .putString("record", new Gson().toJson(record)).apply();
    }

    @Override
    public final void onBackPressed() {
        // finish runs only from the interstitial's completion callback.
        AdManager.getInstance(ActivitySetupVideo.this).showInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, AdManager.clickAdSetting);
    }

    /**
     * The pick of the dialog opened from clickedView goes into that row's field of record.
     */
    public static final class ConfigSelectListener implements VideoListDialog.SelectionCallback {
        public final ActivitySetupVideo owner;
        public final View clickedView;

        public ConfigSelectListener(ActivitySetupVideo owner, View clickedView) {
            this.owner = owner;
            this.clickedView = clickedView;
        }
    }
}
