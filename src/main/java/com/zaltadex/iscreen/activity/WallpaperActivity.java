/*
 * Shows the wallpaper gallery. onCreate reads AdManager's static ad flags, shows a banner when
 * they allow, and fills a grid from WallpaperAdapter, with back-button and item clicks handed to
 * listener classes that receive this activity. A back press shows an interstitial first when ads
 * are on and the back type is "1" or "2", then finishes from its callback.
 */
package com.zaltadex.iscreen.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import app.launcher.core.adapter.WallpaperAdapter;
import app.launcher.core.listener.WallpaperBackClickListener;
import app.launcher.core.listener.WallpaperItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity {
    public ImageView backButton;
    public GridView galleryGrid;

    /**
     * Assigned from AdManager in onCreate. onBackPressed calls equals on adsEnabled and
     * backAction, so both must be set before back is handled.
     */
    public String adsEnabled;
    public String backAction;
    public String adFlag;

    @Override
    public void onBackPressed() {
        AdManager adHelper = AdManager.getInstance(this);
        // With ads on and backAction "1" or "2", finish runs as the interstitial's callback. All
        // other values close the activity immediately.
        if ((adsEnabled.equals("1"))) {
            if(backAction.equals("1")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else if(backAction.equals("2")) {
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        adsEnabled = AdManager.adsEnabled;
        adFlag = AdManager.clickAdType;
        String bannerType = AdManager.bannerAdType;
        String nativeAdType = AdManager.nativeAdType;
        backAction = AdManager.backAdType;
        // The banner appears only for banner types "1" and "2", using the first id of each
        // network's array. No native ad is requested on this screen.
        if ((adsEnabled.equals("1"))) {
            AdManager adHelper = AdManager.getInstance(this);
            if(bannerType.equals("1")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            } else if(bannerType.equals("2")) {
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }
        }

        backButton =  (ImageView) findViewById(R.id.img_back);
        galleryGrid = (GridView) findViewById(R.id.gallery_gridView);

        // Both listeners receive this activity, so back-arrow and grid-item clicks are handled
        // outside this class.
        backButton.setOnClickListener(new WallpaperBackClickListener(WallpaperActivity.this));
        galleryGrid.setOnItemClickListener(new WallpaperItemClickListener(WallpaperActivity.this));

        ArrayList<String> imagepath = new ArrayList<>();
        // The adapter is built from the activity alone and supplies every item the grid shows.
        WallpaperAdapter adapter = new WallpaperAdapter(this);
        galleryGrid.setAdapter(adapter);
    }
}
