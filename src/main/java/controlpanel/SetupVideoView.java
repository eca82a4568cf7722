/*
 * Screen-recording settings page. The supplied ad view goes in first at full width, and AdManager
 * fills its native slot. Then view_setup_video is inflated into a new section.
 */
package controlpanel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;

import app.widget2.PermissionSettingsView;

/**
 * The screen recording settings: the rows of view_setup_video, whose taps go to the hosting
 * activity's onClick.
 */
public final class SetupVideoView extends PermissionSettingsView {

    public SetupVideoView(View adView, Activity activity) {
        super(activity);
        setTitle(R.string.screen_recording);
        addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both ids are looked up inside adView, so its layout must contain native_container and
        // shimmarLayout.
        AdManager.getInstance(activity).showNativeAd(adView.findViewById(R.id.native_container), adView.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        LayoutInflater.from(activity).inflate(R.layout.view_setup_video, createSection(4), true);
    }
}
