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

import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.service.ServiceControl;
import com.pesonal.adsdk.AdManager;

import lock.BaseLockActivity;

import p3.i_2;
import p3.z_2;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.widget2.PermissionSettingsView;
import app.widget2.SwitchRow;

import x3.g_2;

/**
 * Screen that toggles the dynamic island and links to ActivityApp. Its options stay dimmed and
 * ignore taps until all permissions are granted.
 */
public class ActivityDynamicIsland extends BaseLockActivity {


    public static final int DEFAULT_CODE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_mydynamicisland);

        // Uses index 0 of each banner id array, which must not be empty.
        AdManager.getInstance(this).showBanner(
                (ViewGroup) findViewById(R.id.banner_container)
                , (ViewGroup) findViewById(R.id.shimmarLayout1),
                AdManager.BANNER_PRIMARY_IDS[0], AdManager.BANNER_SECONDARY_IDS[0] 
                , AdManager.BANNER_TERTIARY_IDS[0], AdManager.BANNER_QUATERNARY_IDS[0]);


        AdManager.getInstance(this).loadInterstitial(this, AdManager.INTERSTITIAL_PRIMARY_IDS[0], AdManager.INTERSTITIAL_SECONDARY_IDS[0], AdManager.INTERSTITIAL_TERTIARY_IDS[0], AdManager.INTERSTITIAL_QUATERNARY_IDS[0]);


        boolean isLight = AppSettings.isThemeLauncher(this);


        LinearLayout linear = findViewById(R.id.lin_back);
        if (isLight) {
            linear.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linear.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        LinearLayout mainLayout = findViewById(R.id.main_lay);
        View nativeView = getLayoutInflater().inflate(R.layout.nativeitem, null);


        // Title bar only. It sets the title text and adds no rows.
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
        AdManager.getInstance(this).showBackInterstitial(this, new AdManager.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        }, AdManager.INTERSTITIAL_BACK);
    }

    public final class DynamicIslandTile extends PermissionSettingsView {
        public DynamicIslandTile(Activity activity) {
            super(activity);
            setTitle(R.string.dynamic_island);
        }
    }

    public final class IslandPanel extends PermissionSettingsView {

        public final SwitchRow enableSwitch;
        public final LinearLayout optionsContainer;

        public IslandPanel(View nativeView, Activity activity) {
            super(activity, null);

            // Animates the permission container appearing and disappearing when updateRowStates
            // changes its visibility.
            setLayoutTransition(new LayoutTransition());


            int screenSize = AppUtils.getScreenMinSize(activity);

            int gpHeight = screenSize / 7;


            //banner
            ImageView imageBanner = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,   (int)(screenSize * 48.76f / 100f));
            int paddingLR = screenSize / 25;
            params.setMargins(paddingLR, screenSize / 30, paddingLR, screenSize / 20);
            addView(imageBanner, params);
            Glide.with(imageBanner).load("file:///android_asset/guild/im_dynamic_island.png").apply((g_2) new g_2().r(new i_2(), new z_2((int) getResources().getDimension(R.dimen.border_layout_setting)))).into(imageBanner);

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
            ViewUtils.loadNativeAd(nativeView, activity);


            // On this first call optionsContainer is still null, so the override skips its alpha
            // and visibility step. allGranted must be up to date before the check below.
            updateRowStates();

            // Permission rows are built only when something is still missing.
            if (!allGranted) {
                buildRows(false);
            }

            optionsContainer = createSection(4);

            // Second call, now that optionsContainer exists, applies the dimming and the
            // permission container visibility.
            updateRowStates();

            enableSwitch = new SwitchRow(activity);
            // Without all permissions the switch is forced back off and nothing is saved. With
            // them, the choice is saved and ServiceControl is started.
            enableSwitch.setOnCheckedListener((row, isChecked) -> {
                if (!allGranted) {
                    enableSwitch.setStatus(false);
                } else {
                    // Stored as "ena_view_dynamic" in the "ioslauncher" preferences file. The
                    // initial state below is read back through AppSettings.isDynamicIslandEnabled.
                    getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putBoolean("ena_view_dynamic", isChecked).apply();
                    Context context = outerActivity();
                    Intent intent = new Intent(context, ServiceControl.class);
                    intent.putExtra("data_id_notification", 55);
                    context.startService(intent);
                }

            }, AppSettings.isDynamicIslandEnabled(activity));
            enableSwitch.setIconText(R.drawable.ic_dynamic_island, R.string.enable_v);
            // Row height is a seventh of the shortest side: 1080 / 7 = 154 px.
            optionsContainer.addView(enableSwitch, LayoutParams.MATCH_PARENT, gpHeight);


            SwitchRow app = new SwitchRow(activity);
            app.setIconText(R.drawable.ic_app, R.string.app);
            app.hideSwitch();
            app.showNextIcon();
            // Taps are ignored until all permissions are granted. After that, ActivityApp opens
            // only from the interstitial callback.
            app.setOnClickListener(v -> {
                if (allGranted) {
                    AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            outerActivity().startActivity(new Intent(getContext(), ActivityApp.class));
                        }
                    }, AdManager.INTERSTITIAL_NEXT);
                }
            });
            optionsContainer.addView(app, LayoutParams.MATCH_PARENT, gpHeight);


        }


        @Override
        public final void updateRowStates() {
            super.updateRowStates();

            // optionsContainer is null during the constructor's first call, so this block must
            // tolerate it.
            if (optionsContainer != null && permissionContainer != null) {
                if (allGranted) {
                    optionsContainer.setAlpha(1.0f);
                    if (permissionContainer.getVisibility() == VISIBLE) {
                        permissionContainer.setVisibility(GONE);
                    }
                } else {
                    // Half alpha only marks the options as unavailable. Taps are blocked
                    // separately by the allGranted checks in each listener.
                    optionsContainer.setAlpha(0.5f);
                    if (permissionContainer.getVisibility() == GONE) {
                        permissionContainer.setVisibility(VISIBLE);
                    }
                }
            }
        }

        final ActivityDynamicIsland outerActivity() {
            return ActivityDynamicIsland.this;
        }
    }


}
