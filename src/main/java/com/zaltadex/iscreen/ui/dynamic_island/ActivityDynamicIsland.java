/*
 * Settings screen for the dynamic island: a titled bar, then an IslandPanel with an image, a
 * description, a native ad, the base class permission section and an options card. The options are
 * an enable switch and a row that opens ActivityApp. They act only while allGranted is true, and
 * the card stays at half opacity until then. A switch change stores the choice in shared
 * preferences and starts ServiceControl. Back and the ActivityApp row both go through interstitial
 * ads, and their completion callbacks do the navigation.
 */
package com.zaltadex.iscreen.ui.dynamic_island;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.service.ServiceControl;
import com.pesonal.adsdk.AdManager;

import app.flow.BaseActivity;


import app.util2.AppSettings;
import app.util2.AppUtils;

import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRow;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ActivityDynamicIsland extends BaseActivity {


    public static final int DEFAULT_CODE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_mydynamicisland);

        AdManager.getInstance(this).showBannerAd(
                (ViewGroup) findViewById(R.id.banner_container)
                , (ViewGroup) findViewById(R.id.shimmarLayout1),
                AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0]
                , AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);


        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);


        boolean isLight = AppSettings.isThemeLauncher(this);


        LinearLayout linear = findViewById(R.id.lin_back);
        if (isLight) {
            linear.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linear.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        LinearLayout mainLayout = findViewById(R.id.main_lay);
        // Inflated without a parent; IslandPanel adds it as a child and then fills it with a
        // native ad.
        View nativeView = getLayoutInflater().inflate(R.layout.nativeitem, null);


        DynamicIslandTile toolbar_view = new DynamicIslandTile(this);
        LinearLayout linearLayout = findViewById(R.id.main_lay2);
        linearLayout.addView(toolbar_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        settingsView = new IslandPanel(nativeView, this);
        settingsView.setDialogPerResult(this);
        mainLayout.addView(settingsView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onBackPressed() {
        AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, AdManager.backAdSetting);
    }

    /**
     * Top bar from PermissionSettingsView, titled with the dynamic_island string.
     */
    public final class DynamicIslandTile extends PermissionSettingsView {
        public DynamicIslandTile(Activity activity) {
            super(activity);
            setTitle(R.string.dynamic_island);
        }
    }

    /**
     * Panel whose permission section and options card are kept in step by updateRowStates: options
     * are dimmed and permissions shown while anything is missing.
     */
    public final class IslandPanel extends PermissionSettingsView {

        public final SwitchRow enableSwitch;
        public final LinearLayout optionsContainer;

        public IslandPanel(View nativeView, Activity activity) {
            super(activity, null);

            // Animates children being shown or hidden, such as the permission section when
            // updateRowStates changes its visibility.
            setLayoutTransition(new LayoutTransition());


            int screenSize = AppUtils.getScreenMinSize(activity);

            // Option rows are one seventh of the shorter side, for example 154 px on a 1080 px
            // side.
            int gpHeight = screenSize / 7;


            //banner
            ImageView imageBanner = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,   (int)(screenSize * 48.76f / 100f));
            int paddingLR = screenSize / 25;
            params.setMargins(paddingLR, screenSize / 30, paddingLR, screenSize / 20);
            addView(imageBanner, params);
            Glide.with(imageBanner).load("file:///android_asset/guild/im_dynamic_island.png").apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting)))).into(imageBanner);

            //tv mota
            TextM textM = new TextM(activity);
            textM.setPadding(paddingLR, 0, paddingLR, paddingLR);
            textM.setGravity(Gravity.CENTER_HORIZONTAL);
            boolean isLight = AppSettings.isThemeLauncher(activity);
            if (isLight) {
                textM.setTextColor(Color.parseColor("#000000"));
            } else {
                textM.setTextColor(Color.parseColor("#fafafa"));
            }
            textM.setText(R.string.app_content2);
            addView(textM, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            addView(nativeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            AdManager.getInstance(activity).showNativeAd(nativeView.findViewById(R.id.native_container), nativeView.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);


            // Runs while optionsContainer is still null, so the override skips its own step and
            // only the base part runs; allGranted is read right after.
            updateRowStates();

            if (!allGranted) {
                buildRows(false);
            }

            optionsContainer = createSection(4);

            // Both containers can now be set, so this call applies the alpha and permission
            // section visibility for the current grant state.
            updateRowStates();

            enableSwitch = new SwitchRow(activity);
            // Without all permissions, the switch is forced back off and nothing is stored or
            // started. Otherwise the choice is saved and ServiceControl is started on every
            // change, on or off, with data_id_notification set to 55.
            enableSwitch.setToggleListener((row, isChecked) -> {
                if (!allGranted) {
                    enableSwitch.setStatus(false);
                } else {
                    // Stored as "ena_view_dynamic" in the "ioslauncher" preferences file. The
                    // initial state below is read back through AppSettings.isEnaViewDynamic.
                    getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("ena_view_dynamic", isChecked).apply();
                    Context context = outerActivity();
                    Intent intent = new Intent(context, ServiceControl.class);
                    intent.putExtra("data_id_notification", 55);
                    context.startService(intent);
                }

            }, AppSettings.isEnaViewDynamic(activity));
            enableSwitch.setIconAndText(R.drawable.ic_dynamic_island, R.string.enable_v);
            optionsContainer.addView(enableSwitch, LayoutParams.MATCH_PARENT, gpHeight);


            SwitchRow app = new SwitchRow(activity);
            app.setIconAndText(R.drawable.ic_app, R.string.app);
            app.useAsButton();
            // Does nothing until all permissions are granted; then ActivityApp opens only from the
            // interstitial's completion callback.
            app.setOnClickListener(v -> {
                if (allGranted) {
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            outerActivity().startActivity(new Intent(getContext(), ActivityApp.class));
                        }
                    }, AdManager.clickAdSetting);
                }
            });
            optionsContainer.addView(app, LayoutParams.MATCH_PARENT, gpHeight);


        }


        @Override
        public final void updateRowStates() {
            super.updateRowStates();

            // The null check covers calls made before both fields are assigned, such as the first
            // call in the constructor.
            if (optionsContainer != null && permissionContainer != null) {
                if (allGranted) {
                    optionsContainer.setAlpha(1.0f);
                    // Visibility changes only from the opposite state, so a section set to
                    // INVISIBLE elsewhere is left alone, and an unchanged state does not start a
                    // layout transition.
                    if (permissionContainer.getVisibility() == VISIBLE) {
                        permissionContainer.setVisibility(GONE);
                    }
                } else {
                    optionsContainer.setAlpha(0.5f);
                    if (permissionContainer.getVisibility() == GONE) {
                        permissionContainer.setVisibility(VISIBLE);
                    }
                }
            }
        }

        /**
         * Returns the enclosing activity, used as the Context that starts ServiceControl and
         * ActivityApp.
         */
        final ActivityDynamicIsland outerActivity() {
            return ActivityDynamicIsland.this;
        }
    }


}
