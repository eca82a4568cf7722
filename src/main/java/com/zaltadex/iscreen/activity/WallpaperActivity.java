package com.zaltadex.iscreen.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import app.launcher.core.adapter.WallpaperAdapter;
import app.launcher.core.ads.AdConfig;
import app.launcher.core.ads.AdHelper;
import app.launcher.core.listener.WallpaperBackClickListener;
import app.launcher.core.listener.WallpaperItemClickListener;

import c.b.c.j_2;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

/**
 * Wallpaper grid screen. Its ad choices follow the same AdConfig flag scheme as the settings
 * screen: "1" or "2" picks a type, and anything else means no ad.
 */
public class WallpaperActivity extends j_2 {
    public ImageView backButton;
    public GridView galleryGrid;

    public String adsEnabled;
    public String backAction;
    public String adFlag;

    /**
     * finish() runs here only when no back ad is shown. adsEnabled and backAction are set in
     * onCreate and must be non-null.
     */
    @Override
    public void onBackPressed() {
        AdHelper adHelper = new AdHelper();
        if ((adsEnabled.equals("1"))) {
            if(backAction.equals("1")) {
                adHelper.showBackAdTypeOne(this);
            } else if(backAction.equals("2")) {
                adHelper.showBackAdTypeTwo(this);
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
        // The layout is set first, because the banner containers are looked up under
        // android.R.id.content.
        setContentView(R.layout.activity_wallpaper);

        adsEnabled = AdConfig.wallpaperAdsEnabled;
        adFlag = AdConfig.wallpaperAdFlag;
        String bannerType = AdConfig.wallpaperBannerType;
        String nativeAdType = AdConfig.wallpaperNativeType;
        backAction = AdConfig.wallpaperBackAdType;
        if ((adsEnabled.equals("1"))) {
            AdHelper adHelper = new AdHelper();
            if(bannerType.equals("1")) {
                adHelper.showBannerTypeOne(WallpaperActivity.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
            } else if(bannerType.equals("2")) {
                adHelper.showBannerTypeTwo(WallpaperActivity.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
            }
        }

        backButton =  (ImageView) findViewById(R.id.img_back);
        galleryGrid = (GridView) findViewById(R.id.gallery_gridView);

        backButton.setOnClickListener(new WallpaperBackClickListener(WallpaperActivity.this));
        galleryGrid.setOnItemClickListener(new WallpaperItemClickListener(WallpaperActivity.this));

        ArrayList<String> imagepath = new ArrayList<>();
        WallpaperAdapter adapter = new WallpaperAdapter(this);
        galleryGrid.setAdapter(adapter);
    }
}
