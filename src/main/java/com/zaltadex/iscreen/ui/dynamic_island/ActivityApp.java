/*
 * Screen showing a banner ad, a back bar and a scrolling WeatherPanel with an image, a
 * description, a native ad and two permission rows: one for calendar, one for fine plus coarse
 * location. onCreate builds the views, and onResume calls refreshPermissionStatus so both rows
 * match what the system reports after the user returns from a permission prompt or from settings.
 * Row taps ask through Dexter. A repeat location request with no rationale due shows a settings
 * dialog instead. Back, from the key or the icon, goes through an interstitial ad whose completion
 * closes the screen.
 */
package com.zaltadex.iscreen.ui.dynamic_island;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;


import app.flow.BaseActivity;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.karumi.dexter.Dexter;
import com.pesonal.adsdk.AdManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.dialog.DialogActionListener;
import app.dialog.LoadingDialog;
import app.dialog.OptionDialog;

import ui.permission.GrantPermissionView;

import app.common.WidgetUtils;


import app.util2.AppSettings;
import app.util2.AppUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ActivityApp extends BaseActivity {
    /**
     * Set in onCreate and read in onResume, so onResume relies on onCreate having run first.
     */
    public WeatherPanel weatherPanel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiiii_activity_myactivityapp);


        // The banner goes into banner_container, with shimmarLayout1 as its placeholder; the first
        // id of each network array is passed, in the order first, fourth, second, third.
        AdManager.getInstance(this).showBannerAd((ViewGroup) findViewById(R.id.banner_container), (ViewGroup) findViewById(R.id.shimmarLayout1), AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);

        // Loads an interstitial at startup, with ids in the same network order as the banner.
        AdManager.getInstance(this).loadInterstitialAd(this, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);

        // A true result is treated as the light theme, choosing color_bg_main over its dark
        // variant; the panels below make the same test.
        boolean isLight = AppSettings.isThemeLauncher(this);

        LinearLayout linear = findViewById(R.id.lin_back);
        if (isLight) {
            linear.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            linear.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        BackButton toolbar_view = new BackButton(this);
        LinearLayout linearLayout = findViewById(R.id.main_lay2);
        linearLayout.addView(toolbar_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated without a parent so that WeatherPanel can add it as its own child before the
        // native ad fills it.
        View view = getLayoutInflater().inflate(R.layout.nativeitem, null);

        ScrollView svMainContent = findViewById(R.id.main_scroll);
        // Stretches the panel to the viewport height when its content is shorter than the screen.
        svMainContent.setFillViewport(true);

        weatherPanel = new WeatherPanel(view, this);
        svMainContent.addView(weatherPanel,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        OverScrollDecoratorHelper.setUpOverScroll(svMainContent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a grant made in a system dialog or in app settings shows on
        // return without rebuilding the panel.
        WeatherPanel.refreshPermissionStatus(weatherPanel);
    }

    /**
     * Bar holding one back icon, sized from the shorter screen side.
     */
    public final class BackButton extends LinearLayout {
        public BackButton(Activity activity) {
            super(activity);

            int screenSize = AppUtils.getScreenMinSize(activity);

            // Example: a shorter side of 1080 px gives 36 px of padding on each side and a 144 by
            // 144 px icon view.
            int margin_top_bottom = screenSize / 30;

            ImageView closeButton_ = new ImageView(activity);

            if (AppSettings.isThemeLauncher(activity)) {
                closeButton_.setImageResource(R.drawable.ic_back);
            } else {
                closeButton_.setImageResource(R.drawable.ic_back2);
            }
            closeButton_.setPadding(margin_top_bottom, margin_top_bottom, margin_top_bottom, margin_top_bottom);
            // Goes through onBackPressed, so the icon shows the same back ad as the system back
            // key.
            closeButton_.setOnClickListener(view -> ActivityApp.this.onBackPressed());

            addView(closeButton_, margin_top_bottom * 4, margin_top_bottom * 4);
        }
    }

    /**
     * Vertical column of content plus a card with the two permission rows. It holds the loading
     * dialog and error dialogs used by loadWeather.
     */
    public final class WeatherPanel extends LinearLayout {

        public final LoadingDialog loadingDialog;
        public final GrantPermissionView locationPermissionView;
        public final GrantPermissionView calendarPermissionView;
        public Activity activity;
        /**
         * False until this panel first asks for location. It tells requestLocationPermission a
         * first request from a repeat, and it resets whenever the panel is rebuilt.
         */
        private boolean locationRequested;

        public WeatherPanel(View nativeView, Activity activity) {
            super(activity);
            this.activity = activity;

            loadingDialog = new LoadingDialog(activity, getString(R.string.load_weather));

            setOrientation(LinearLayout.VERTICAL);

            int screenSize = AppUtils.getScreenMinSize(activity);

            // Each permission row is one sixth of the shorter side, for example 180 px on a 1080
            // px side.
            int gpHeightPermission = screenSize / 6;

            //banner
            ImageView imageBanner = new ImageView(activity);
            // Height is 48.76 percent of the shorter side: 1080 gives 526.6, truncated to 526 px.
            // With 1080, side margins are 43 px, top 36 and bottom 54.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48.76f * screenSize / 100f));
            int paddingLR = screenSize / 25;
            params.setMargins(paddingLR, screenSize / 30, paddingLR, screenSize / 20);
            addView(imageBanner, params);
            // Loads the bundled asset and crops it to the view before rounding, so the rounded
            // corners fall on the cropped bitmap.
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
            textM.setText(R.string.app_content);
            addView(textM, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


            // The native layout is added first so its containers are in place when showNativeAd
            // fills them.
            addView(nativeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            AdManager.getInstance(activity).showNativeAd(nativeView.findViewById(R.id.native_container), nativeView.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);


            CardView cardView = new CardView(activity, null);
            // With a 1080 px shorter side, this gives a corner radius of 36 and an elevation of
            // 12.
            cardView.setRadius(screenSize / 30f);
            cardView.setCardElevation(screenSize / 90f);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The bottom margin is half the others, 21 px for a 43 px paddingLR.
            params1.setMargins(paddingLR, paddingLR, paddingLR, paddingLR / 2);
            addView(cardView, params1);
            cardView.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


            //per calendar
            calendarPermissionView = new GrantPermissionView(activity);
            calendarPermissionView.setTextContent(R.string.calendar_per);
            calendarPermissionView.setOnGrantClick(this::requestCalendarPermission);
            linearLayout.addView(calendarPermissionView, LayoutParams.MATCH_PARENT, gpHeightPermission);


            //line

            View viewLine = new View(activity);
            viewLine.setBackgroundColor(Color.parseColor("#eeeeee"));
            // A 2 px divider between the calendar and location rows.
            linearLayout.addView(viewLine, LayoutParams.MATCH_PARENT, 2);


            locationPermissionView = new GrantPermissionView(activity);
            locationPermissionView.setTextContent(R.string.location_per);
            locationPermissionView.setOnGrantClick(this::requestLocationPermission);
            linearLayout.addView(locationPermissionView, LayoutParams.MATCH_PARENT, gpHeightPermission);


        }


        /**
         * Asks only while READ_CALENDAR is missing; a tap on a granted row does nothing. Dexter
         * reports the result to a SinglePermissionListener holding this panel.
         */
        private void requestCalendarPermission(View view) {
            boolean calendarGranted = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
            if (!calendarGranted) {
                Dexter.withContext(getContext()).withPermission(Manifest.permission.READ_CALENDAR).withListener(new SinglePermissionListener(this)).check();
            }
        }

        /**
         * Location counts as granted only when both fine and coarse are held; if either is
         * missing, a tap goes on to ask or to the settings dialog.
         */
        private void requestLocationPermission(View view) {
            boolean locationGranted =
                    (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            if (!locationGranted) {
                // When they were already requested once and no rationale is due for either
                // permission, a settings dialog is shown instead of asking. Otherwise both are
                // requested together.
                if (locationRequested && !(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) && !(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    // Its buttons are handled by a SettingsDialogListener holding this panel; with
                    // setCancelable(false), back and outside taps cannot close it.
                    OptionDialog dialog = new OptionDialog(activity, outerActivity().getString(R.string.permission), outerActivity().getString(R.string.permission_all), outerActivity().getString(R.string.ok_pre), new SettingsDialogListener(this));
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Set before the request, so the next tap can take the settings path if the
                    // user denied without a rationale becoming due.
                    locationRequested = true;
                    Dexter.withContext(getContext()).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener2(this)).check();

                }
            }
        }

        /**
         * Static and given the panel, it sets each row's status from a fresh check; as in
         * requestLocationPermission, the location row shows granted only when both location
         * permissions are held.
         */
        public static void refreshPermissionStatus(WeatherPanel panel) {
            panel.calendarPermissionView.setStatus(ContextCompat.checkSelfPermission(panel.getContext(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED);
            boolean locationGranted =
                    (ContextCompat.checkSelfPermission(panel.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(panel.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            panel.locationPermissionView.setStatus(locationGranted);
        }

        /**
         * Checks location services first, then the network, and shows the first error found. Only
         * when both pass does it show a non-cancelable loading dialog and ask AppUtils for a
         * location, with the result going to a DownloadResultListener.
         */
        public static void loadWeather(WeatherPanel panel) {
            if (!(AppUtils.isLocationEnabled(panel.getContext()))) {
                panel.showError(R.string.turn_on_location, R.string.error_location);

            } else if (!(WidgetUtils.isNetworkAvailable(panel.getContext()))) {
                panel.showError(R.string.no_internet, R.string.error_internet);

            } else {
                panel.loadingDialog.setCancelable(false);
                panel.loadingDialog.show();
                AppUtils.requestLocation(panel.getContext(), new DownloadResultListener(panel));
            }
        }

        /**
         * Cancel finishes the whole activity. Try again reruns loadWeather, so a retry checks
         * location and then network again in the same order.
         */
        public final void showError(int title, int msg) {
            Dialog dialogError = new OptionDialog(getContext(), title, msg, R.string.try_again, new DialogActionListener() {
                @Override
                public final void onCancel() {
                    ActivityApp.this.finish();
                }

                @Override
                public final void onConfirm() {
                    loadWeather(WeatherPanel.this);
                }


            });
            dialogError.show();
        }

        /**
         * Gives access to the enclosing activity; requestLocationPermission uses it to load the
         * settings dialog strings.
         */
        final ActivityApp outerActivity() {
            return ActivityApp.this;
        }
    }


    @Override
    public final void onBackPressed() {
        // finish() is called only from the ad callback, so the screen closes only when AdManager
        // reports the ad done.
        AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, AdManager.backAdSetting);
    }
}
