package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.ads.AdConfig;
import app.main.core.ads.AdsManager;
import app.main.core.screen.adapter.FavoriteAppAdapter;
import app.main.core.screen.data.AppInfo;
import app.main.core.screen.data.OnAppClickListener;
import app.main.core.screen.data.SharedPref;
import app.main.core.screen.task.LoadFavoriteAppsTask;
import app.main.core.screen.widget.dialog.LoadingDialog;

import c.b.c.j_2;

import com.zaltadex.iscreen.R;

import org.json.JSONObject;

/**
 * Same selection flow as ChooseAppActivity, plus banner, native and back ads driven by AdConfig
 * values.
 */
public class ChooseFavoriteAppActivity extends j_2 implements OnAppClickListener {
    public static final int INITIAL_POSITION = 0;
    public RecyclerView recyclerView;
    public FavoriteAppAdapter adapter;
    public ImageView back_view;
    public int pos_item = -1;
    public String enable_ads, ads_back;
    public LoadingDialog loadingDialog;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selected_favorite);

        enable_ads = AdConfig.enableAds;
        ads_back = AdConfig.backAdType;
        String ads_banner = AdConfig.bannerAdType;
        String ads_native = AdConfig.nativeAdType;
        // Overwrites the backAdType value read above, so onBackPressed uses favoriteBackAdType.
        ads_back = AdConfig.favoriteBackAdType;
        // "1" and "2" select the ad loading variant
        if (enable_ads.equals("1")) {
            AdsManager manager_ads = new AdsManager();
            if (ads_banner.equals("1")) {
                // Banner types "1" and "2" are exclusive; any other value shows no banner.
                manager_ads.showBannerPrimary(ChooseFavoriteAppActivity.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
            } else if (ads_banner.equals("2")) {
                manager_ads.showBannerSecondary(ChooseFavoriteAppActivity.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.banner_container, R.id.ad_view_container, R.id.admobad, R.id.startappbannerlayout);
            }
            if (ads_native.equals("1")) {
                // Native ads follow the same rule: "1" or "2" picks one variant, anything else
                // shows none.
                manager_ads.showNativePrimary(ChooseFavoriteAppActivity.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
            } else if (ads_native.equals("2")) {
                manager_ads.showNativeSecondary(ChooseFavoriteAppActivity.this, getWindow().getDecorView().findViewById(android.R.id.content), R.id.fbnativead_container, R.id.admobnativead_container, R.id.startappnative);
            }
        }
        back_view = (ImageView) findViewById(R.id.iv_back_music_activity);
        recyclerView = findViewById(R.id.rv_music_app);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FavoriteAppAdapter(this);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.message = "Loading...";
            loadingDialog.setCancelable(true);
            loadingDialog.cancelOnTouchOutside = true;
            // Shown here, unlike in ChooseAppActivity; onDestroy dismisses it.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new LoadFavoriteAppsTask(this).execute();
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the back arrow gets the same ad handling as the
                // system Back key.
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // For back ad type "1" or "2" this method never calls finish() itself. Any other value, or
        // ads disabled, closes the screen directly.
        AdsManager showAds = new AdsManager();
        if (enable_ads.equals("1")) {
            if (ads_back.equals("1")) {
                showAds.showBackAdPrimary(ChooseFavoriteAppActivity.this);
            } else if (ads_back.equals("2")) {
                showAds.showBackAdSecondary(ChooseFavoriteAppActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            // Dismissed and cleared so no showing dialog window outlives the destroyed activity.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AppInfo z) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app", z.app);
            jsonObject.put("pkg", z.pkg);
            jsonObject.put("name", z.name);
            SharedPref sharedpref = SharedPref.instance;
            String json = jsonObject.toString();
            sharedpref.preferences.edit().putString("key_music_player", json).apply();
            Log.e("ChooseFavoriteAppActivity", "Click_Item: " + z);
        } catch (Throwable th) {
            // Failures are swallowed and the previous choice stays.
            th.getMessage();
        }
    }
}
