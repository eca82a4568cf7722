/*
 * Lets the user pick a favourite app from a list that LoadFavoriteAppsTask fills through
 * FavoriteAppAdapter. The choice is stored as JSON under "key_favorite_app" in the default
 * SharedPreferences, in the same shape the music picker uses. Ad display is driven by static
 * strings in AdManager. When ads are enabled, banner and native ads are shown on create. Leaving
 * the screen may go through a back interstitial whose callback finishes the activity. Both the
 * back icon and the system back press use that same path.
 */
package com.zaltadex.iscreen.controlcenter.ui.activites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdManager;
import app.main.core.screen.adapter.FavoriteAppAdapter;
import app.main.core.screen.data.AppInfo;
import app.main.core.screen.data.OnAppClickListener;
import app.main.core.screen.task.LoadFavoriteAppsTask;
import app.dialog.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltadex.iscreen.R;

import org.json.JSONObject;

public class ChooseFavoriteAppActivity extends AppCompatActivity implements OnAppClickListener {
    public static final int INITIAL_POSITION = 0;
    public RecyclerView recyclerView;
    public FavoriteAppAdapter adapter;
    public ImageView back_view;
    public int pos_item = -1;
    /**
     * Cached in onCreate; onBackPressed reads these copies, not the current AdManager values.
     */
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

        // Only the string "1" turns ads on; any other value skips all ad views here and on back.
        enable_ads = AdManager.adsEnabled;
        ads_back = AdManager.backAdType;
        String ads_banner = AdManager.bannerAdType;
        String ads_native = AdManager.nativeAdType;
        ads_back = AdManager.backAdType;
        // "1" and "2" select the ad loading variant
        if (enable_ads.equals("1")) {
            AdManager manager_ads = AdManager.getInstance(this);
            // A value other than "1" or "2" shows no banner. Each call passes the first id of
            // every network's array, in the order first, fourth, second, third.
            if (ads_banner.equals("1")) {
                manager_ads.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            } else if (ads_banner.equals("2")) {
                manager_ads.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }
            // Native ads follow the same rule as banners, with their own containers and id arrays.
            if (ads_native.equals("1")) {
                manager_ads.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            } else if (ads_native.equals("2")) {
                manager_ads.showNativeAd(findViewById(R.id.fbnativead_container), findViewById(R.id.admobnativead_container), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
            }
        }
        back_view = (ImageView) findViewById(R.id.iv_back_music_activity);
        recyclerView = findViewById(R.id.rv_music_app);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FavoriteAppAdapter(this);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // Disabling nested scrolling lets the list scroll smoothly inside the scrolling parent
        // layout. Fixed size is off because the item count changes once loading completes.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.message = "Loading...";
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            // Unlike the music picker, the dialog is shown here. It can be dismissed by back or an
            // outside touch.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the adapter and listener are set, so loaded items have somewhere to go.
        new LoadFavoriteAppsTask(this).execute();
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the back icon gets the same interstitial
                // handling as the system back key.
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        AdManager showAds = AdManager.getInstance(this);
        if (enable_ads.equals("1")) {
            if (ads_back.equals("1")) {
                // finish is passed as the completion callback, so the activity closes only when
                // the ad flow calls it. Back values other than "1" or "2" finish at once.
                showAds.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else if (ads_back.equals("2")) {
                showAds.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // Dismissed before destruction so the dialog's window is not left attached to a dead
        // activity; nulling it makes a second call harmless.
        if (loadingDialog != null) {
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
            SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(this);
            String json = jsonObject.toString();
            sharedpref.edit().putString("key_favorite_app", json).apply();
            Log.e("ChooseFavoriteAppActivity", "Click_Item: " + z);
        } catch (Throwable th) {
            th.getMessage();
        }
    }
}
