package com.zaltadex.iscreen.lockscreen.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.zaltadex.iscreen.R;

import app.shared.core.ads.AdConfig;
import app.shared.core.ads.AdHelper;
import app.shared.core.data.prefs.PrefsManager;
import app.shared.core.ui.wallpaper.SetWallpaperRunnable;
import e.e.a.b_2;
import e.e.a.h_2;
import e.e.a.q.j.g_2;
import e.e.a.s.e_2;

public class FullImageActivity extends Activity implements View.OnClickListener {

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
    public int selectedIndex;
    public LinearLayout setLayout;
    public LinearLayout cancelLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String backMode;
    public String primaryMode;
    public String screenMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_image);

        primaryMode = AdConfig.adsEnabled;
        screenMode = AdConfig.clickAdType;
        String adType = AdConfig.bannerAdType;
        String adId = AdConfig.adId;
        backMode = AdConfig.backAdType;

        if(primaryMode.equals("1")){
            AdHelper adHelper = new AdHelper();
            if(adType.equals("1")){
                adHelper.loadBannerFirst(
                        this,
                        this.getWindow().getDecorView().findViewById(android.R.id.content),
                        R.id.banner_container,
                        R.id.ad_view_container,
                        R.id.admobad,
                        R.id.startappbannerlayout
                );
            }else if(adType.equals("2")){
                adHelper.loadBannerSecond(
                        this,
                        this.getWindow().getDecorView().findViewById(android.R.id.content),
                        R.id.banner_container,
                        R.id.ad_view_container,
                        R.id.admobad,
                        R.id.startappbannerlayout
                );
            }
        }


        prefs = PreferenceManager.getDefaultSharedPreferences(FullImageActivity.this);
        prefsEditor = prefs.edit();

        setLayout = (LinearLayout) findViewById(R.id.preview_set);
        cancelLayout = (LinearLayout) findViewById(R.id.preview_cancel);

        setLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        selectedIndex = getIntent().getExtras().getInt("id");
        b_2.e(getApplicationContext())
                .j()

                .F(wallpaperResIds[selectedIndex])
                .E((ImageView) findViewById(R.id.preview_back));
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    public void saveWallpaperId(){
        prefsEditor.putString("background_resource_id", String.valueOf(wallpaperResIds[selectedIndex]));
        prefsEditor.putBoolean("background_resource_boolean", true);
        prefsEditor.commit();

        SharedPreferences.Editor mPrefs = getSharedPreferences("pref",0).edit();
        mPrefs.putString("imageid","abc");
        mPrefs.apply();

        PrefsManager.getInstance();
        PreferenceManager.getDefaultSharedPreferences(FullImageActivity.this).edit()
                .putString("wallpaper_unlock", String.valueOf(wallpaperResIds[selectedIndex])).apply();
    }


    public void setWallpaperFromImage(){
        h_2 drawableRequestBuilder = b_2.c(FullImageActivity.this)
                .b(this)
                .i()
                .F(wallpaperResIds[selectedIndex]);
        drawableRequestBuilder.D(new g_2() {
            @Override
            public void b(Object obj, e.e.a.q.k.b_2 transition) {
                Bitmap bitmap = (Bitmap) obj;
                AsyncTask.execute(new SetWallpaperRunnable(this,bitmap));
            }
        }, null, drawableRequestBuilder, e_2.a);
    }

    @Override
    public void onBackPressed() {
        AdHelper adHelper = new AdHelper();
        if(primaryMode.equals("1")){
            if(backMode.equals("1")){
                adHelper.showBackAdFirst(FullImageActivity.this);
            }else if(backMode.equals("2")){
                adHelper.showBackAdSecond(FullImageActivity.this);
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
                onBackPressed();
                break;
            case R.id.preview_set:


                c.b.c.g_2.a_2 builder = new c.b.c.g_2.a_2(this, R.style.CustomDialog);

                final View dialogView = this.getLayoutInflater().inflate(R.layout.popup_menu_item_preview, null);

                builder.a.n = dialogView;
                builder.a.m = 0;

                final c.b.c.g_2 dialog = builder.a();

                Button btnSetBothScreen = (Button) dialogView.findViewById(R.id.btnSetBothScreeen);
                btnSetBothScreen.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdHelper adHelper = new AdHelper();
                            if(screenMode.equals("1")){
                                adHelper.showClickAdFirst(FullImageActivity.this);
                            }else if(screenMode.equals("2")){
                                adHelper.showClickAdSecond(FullImageActivity.this);
                            }
                        }
                        setWallpaperFromImage();
                        saveWallpaperId();
                        dialog.dismiss();
                        g.a.a.a_2.a(FullImageActivity.this, "Set Image Success", 0).show();
                    }
                });
                Button btnSetHomeScreen = (Button) dialogView.findViewById(R.id.btnSetHomeScreeen);
                btnSetHomeScreen.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdHelper adHelper = new AdHelper();
                            if(screenMode.equals("1")){
                                adHelper.showClickAdFirst(FullImageActivity.this);
                            }else if(screenMode.equals("2")){
                                adHelper.showClickAdSecond(FullImageActivity.this);
                            }
                        }
                        setWallpaperFromImage();
                        dialog.dismiss();
                        g.a.a.a_2.a(FullImageActivity.this, "Set Wallpaper Success", 0).show();
                    }
                });
                Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancelSetScreen);
                btnCancel.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdHelper adHelper = new AdHelper();
                            if(screenMode.equals("1")){
                                adHelper.showClickAdFirst(FullImageActivity.this);
                            }else if(screenMode.equals("2")){
                                adHelper.showClickAdSecond(FullImageActivity.this);
                            }
                        }
                        dialog.dismiss();


                    }
                });
                Button btnSetLockScreen = (Button) dialogView.findViewById(R.id.btnSetLockScreeen);
                btnSetLockScreen.setOnClickListener(new Button.OnClickListener() {

                    public void onClick(View v) {
                        if(primaryMode.equals("1")){
                            AdHelper adHelper = new AdHelper();
                            if(screenMode.equals("1")){
                                adHelper.showClickAdFirst(FullImageActivity.this);
                            }else if(screenMode.equals("2")){
                                adHelper.showClickAdSecond(FullImageActivity.this);
                            }
                        }
                        saveWallpaperId();
                        dialog.dismiss();
                        g.a.a.a_2.a(FullImageActivity.this, "Set LockScreen Image Success", 0).show();
                    }
                });


                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                wmlp.y = 100;
                dialog.show();



                break;
        }
    }

}
