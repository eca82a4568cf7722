/*
 * Shows one bundled wallpaper image full screen and lets the user apply it. The launching intent
 * picks the image with an int "id" extra that indexes wallpaperResIds. onCreate loads that image
 * into the preview and may add a banner ad. Pressing set opens a bottom dialog whose buttons
 * decode the image and hand it to SetWallpaperRunnable, store its resource id in shared
 * preferences for the lock screen, or do both. Back and cancel both go through onBackPressed,
 * which may show an interstitial before finishing, and each dialog button may show one before
 * acting.
 */
package com.zaltadex.iscreen.lockscreen.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pesonal.adsdk.AdManager;

import com.zaltadex.iscreen.R;

import app.shared.core.ui.wallpaper.SetWallpaperRunnable;

public class FullImageActivity extends Activity implements View.OnClickListener {

    /**
     * Array position, not file name, picks the image: index 12 loads img16 and index 13 loads
     * img14. The "id" extra must be 0 to 14, or the lookups throw ArrayIndexOutOfBoundsException.
     */
    public int[] wallpaperResIds = {
            R.drawable.img1,
            R.drawable.img2,
            R.drawable.img3,
            R.drawable.img4,
            R.drawable.img5,
            R.drawable.img6,
            R.drawable.img7,
            R.drawable.img8,
            R.drawable.img9,
            R.drawable.img10,
            R.drawable.img11,
            R.drawable.img12,
            R.drawable.img16,
            R.drawable.img14,
            R.drawable.img15,


    };
    /**
     * Set once in onCreate from the intent, then used by the preview and by both apply paths.
     */
    public int selectedIndex;
    public LinearLayout setLayout;
    public LinearLayout cancelLayout;
    public SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by every saveWallpaperId call.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * These three copy static AdManager settings in onCreate and are later compared with equals,
     * so those settings must be non-null before this activity starts. primaryMode "1" turns ads
     * on, and backMode or screenMode "1" or "2" asks for an interstitial.
     */
    public String backMode;
    public String primaryMode;
    public String screenMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_image);

        primaryMode = AdManager.adsEnabled;
        screenMode = AdManager.clickAdType;
        String adType = AdManager.bannerAdType;
        String adId = AdManager.firstNetworkBannerIds[0];
        backMode = AdManager.backAdType;

        // A banner appears only when ads are on and the banner type is "1" or "2"; any other type
        // leaves the containers empty.
        if(primaryMode.equals("1")){
            AdManager adHelper = AdManager.getInstance(this);
            if(adType.equals("1")){
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }else if(adType.equals("2")){
                adHelper.showBannerAd(findViewById(R.id.banner_container), findViewById(R.id.ad_view_container), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
            }
        }


        prefs = PreferenceManager.getDefaultSharedPreferences(FullImageActivity.this);
        prefsEditor = prefs.edit();

        setLayout = (LinearLayout) findViewById(R.id.preview_set);
        cancelLayout = (LinearLayout) findViewById(R.id.preview_cancel);

        setLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        // getExtras() must be non-null. If extras exist but lack "id", getInt returns 0 and the
        // first image is shown.
        selectedIndex = getIntent().getExtras().getInt("id");
        Glide.with(getApplicationContext())
                .load(wallpaperResIds[selectedIndex])
                .into((ImageView) findViewById(R.id.preview_back));
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Records the chosen image for the lock screen by writing its resource id as a decimal string
     * under both background_resource_id and wallpaper_unlock, plus a true flag. The first batch is
     * written synchronously with commit, while the later writes use apply and reach disk in the
     * background.
     */
    public void saveWallpaperId(){
        prefsEditor.putString("background_resource_id", String.valueOf(wallpaperResIds[selectedIndex]));
        prefsEditor.putBoolean("background_resource_boolean", true);
        prefsEditor.commit();

        // Mode 0 is MODE_PRIVATE; this separate "pref" file only gets a fixed marker value.
        SharedPreferences.Editor mPrefs = getSharedPreferences("pref",0).edit();
        mPrefs.putString("imageid","abc");
        mPrefs.apply();

        PreferenceManager.getDefaultSharedPreferences(FullImageActivity.this).edit()
                .putString("wallpaper_unlock", String.valueOf(wallpaperResIds[selectedIndex])).apply();
    }


    /**
     * Only starts an asynchronous Glide decode at the image's original size and returns at once.
     * The wallpaper work happens later in onResourceReady, after the caller has moved on.
     */
    public void setWallpaperFromImage(){
        Glide.with(this)
                .asBitmap()
                .load(wallpaperResIds[selectedIndex])
                .into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Glide calls this on the main thread, so the bitmap goes to SetWallpaperRunnable
                // on AsyncTask's shared serial executor, keeping that work off the UI thread.
                AsyncTask.execute(new SetWallpaperRunnable(FullImageActivity.this,bitmap));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With ads on and a back type of "1" or "2", finish is passed as the callback so the
        // activity closes after the ad flow; otherwise it finishes at once. finish takes the place
        // of super.onBackPressed.
        AdManager adHelper = AdManager.getInstance(this);
        if(primaryMode.equals("1")){
            if(backMode.equals("1")){
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            }else if(backMode.equals("2")){
                adHelper.showBackInterstitialAd(this, this::finish, AdManager.backAdSetting);
            }else{
                finish();
            }
        }else{
            finish();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_cancel:
                // Cancel reuses the back logic, so it shows the same back ad.
                onBackPressed();
                break;
            case R.id.preview_set:


                // Each dialog button first offers an interstitial with an empty callback, so its
                // action runs straight away without waiting for the ad.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);

                final View dialogView = this.getLayoutInflater().inflate(R.layout.popup_menu_item_preview, null);

                builder.setView(dialogView);

                final AlertDialog dialog = builder.create();

                Button btnSetBothScreen = (Button) dialogView.findViewById(R.id.btnSetBothScreeen);
                btnSetBothScreen.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdManager adHelper = AdManager.getInstance(FullImageActivity.this);
                            if(screenMode.equals("1")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }else if(screenMode.equals("2")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }
                        }
                        // Both screens: applies the decoded image and stores its id. The dialog
                        // closes and the toast shows before the asynchronous decode finishes.
                        setWallpaperFromImage();
                        saveWallpaperId();
                        dialog.dismiss();
                        Toast.makeText(FullImageActivity.this, "Set Image Success", Toast.LENGTH_SHORT).show();
                    }
                });
                Button btnSetHomeScreen = (Button) dialogView.findViewById(R.id.btnSetHomeScreeen);
                btnSetHomeScreen.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdManager adHelper = AdManager.getInstance(FullImageActivity.this);
                            if(screenMode.equals("1")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }else if(screenMode.equals("2")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }
                        }
                        // Home screen: applies the image only and leaves the stored ids unchanged.
                        setWallpaperFromImage();
                        dialog.dismiss();
                        Toast.makeText(FullImageActivity.this, "Set Wallpaper Success", Toast.LENGTH_SHORT).show();
                    }
                });
                Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancelSetScreen);
                btnCancel.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdManager adHelper = AdManager.getInstance(FullImageActivity.this);
                            if(screenMode.equals("1")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }else if(screenMode.equals("2")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }
                        }
                        dialog.dismiss();


                    }
                });
                Button btnSetLockScreen = (Button) dialogView.findViewById(R.id.btnSetLockScreeen);
                btnSetLockScreen.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdManager adHelper = AdManager.getInstance(FullImageActivity.this);
                            if(screenMode.equals("1")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }else if(screenMode.equals("2")){
                                adHelper.showInterstitialAd(FullImageActivity.this, () -> { }, AdManager.clickAdSetting);
                            }
                        }
                        // Lock screen: only stores the id, and no bitmap is decoded.
                        saveWallpaperId();
                        dialog.dismiss();
                        Toast.makeText(FullImageActivity.this, "Set LockScreen Image Success", Toast.LENGTH_SHORT).show();
                    }
                });


                // The window feature and layout params are set after create but before show. With
                // BOTTOM gravity, y moves the dialog 100 pixels up from the bottom edge.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                wmlp.y = 100;
                dialog.show();



                break;
        }
    }

}
