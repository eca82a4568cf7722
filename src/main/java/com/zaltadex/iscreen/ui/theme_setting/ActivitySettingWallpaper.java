/*
 * Runs the wallpaper settings screen: a scrolling list of saved WidgetConfig themes, a dimming
 * overlay and a WallpaperPickerView that slides in over them, all placed in a ConstraintLayout
 * built in code. Two ConstraintSets, hidden and shown, are switched with a fade and bounds
 * transition to close and open the picker, and previewMode records which one is applied so Back
 * can close it. A picked wallpaper goes to ActivityEditTheme as JSON, and the edited result
 * returns through editLauncher into WallpaperListView.saveTheme, which stores the list and
 * restarts ServiceControl when the active theme changed.
 */
package com.zaltadex.iscreen.ui.theme_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.service.ServiceControl;
import com.pesonal.adsdk.AdManager;

import androidx.activity.result.contract.ActivityResultContracts;
import app.dialog.DialogActionListener;
import app.dialog.LoadingDialog;
import app.dialog.OptionDialog;
import app.dialog.WallpaperLockDialog;
import com.google.gson.Gson;
import app.model4.WidgetConfig;
import app.common.WidgetUtils;
import app.overlay.FontTextView;
import app.picker2.ChooseWallpaperListener;
import app.picker2.WallpaperPickerView;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.color.ItemActionListener;
import app.color.WallpaperAdapter2;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

public class ActivitySettingWallpaper extends AppCompatActivity {

    // == Variables ==
    public final ActivityResultLauncher<Intent> editLauncher;
    /**
     * Given to the picker in onCreate; a choice serialises the WidgetConfig with Gson under the
     * data_service extra and opens ActivityEditTheme through editLauncher.
     */
    public final WallpaperChooser chooseWallpaperListener;
    /**
     * Filled in onCreate from AppSettings.getSmallSize; element 2 is added to top margins here and
     * in WallpaperListView, so it must be set before that view is built.
     */
    public int[] statusBarInsets;

    // == Views ==
    public ConstraintLayout rootLayout;
    /**
     * Keeps the picker's top edge on the parent's bottom edge, below the visible area, with the
     * dim view gone.
     */
    public ConstraintSet hiddenLayoutSet;
    /**
     * Pins the picker to the parent's bottom and, with a margin, to its top, so it covers the list
     * with the dim view visible behind it.
     */
    public ConstraintSet shownLayoutSet;
    public WallpaperListView wallpaperList;
    /**
     * True while shownLayoutSet is applied; set by the add-theme row and cleared by onBackPressed.
     */
    public boolean previewMode;

    /**
     * Null until the first weather load; kept in a field so onDestroy and WeatherLocationCallback
     * can cancel it.
     */
    public LoadingDialog loadingDialog;

    // == Constructor ==
    public ActivitySettingWallpaper() {

        // The anonymous chooser reads editLauncher only when a wallpaper is picked, so creating it
        // before that field is assigned does no harm.
        chooseWallpaperListener = new WallpaperChooser() {

            @Override
            public final void onWallpaperChosen(final WidgetConfig themData) {

                final ActivitySettingWallpaper wallpaper = ActivitySettingWallpaper.this;

                final Intent intent = new Intent(wallpaper, ActivityEditTheme.class);
                intent.putExtra("data_service", new Gson().toJson(themData));
                wallpaper.editLauncher.launch(intent);
            }
        };

        // Registration happens during construction because AndroidX requires result launchers to
        // be registered before the activity reaches STARTED.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public final void onActivityResult(final Object o) {

                final ActivitySettingWallpaper wallpaper = ActivitySettingWallpaper.this;

                final ActivityResult result = (ActivityResult) o;

                // -1 is Activity.RESULT_OK; cancelled edits, missing data and empty extras leave
                // the list unchanged.
                if (result.getResultCode() == -1) {
                    final Intent data = result.getData();
                    if (data != null) {
                        final String stringExtra = data.getStringExtra("data_service");
                        if (stringExtra != null && !stringExtra.isEmpty()) {
                            try {
                                // Parsed with the type from ConfigTypeToken; malformed JSON throws
                                // and is swallowed below, so a bad result simply saves nothing.
                                final WidgetConfig themeData = new Gson().fromJson(stringExtra, new ConfigTypeToken().getType());
                                if (themeData != null) {
                                    wallpaper.wallpaperList.saveTheme(themeData);
                                }
                            } catch (final Exception ignored) {
                            }
                        }
                    }
                }
            }
        });
    }

    // == Utils ==
    /**
     * ham load dữ liệu thời tiết
     */
    public final void loadWeatherWallpaper() {

        // Each failed check opens an error dialog whose retry calls this method again and whose
        // cancel finishes the activity, so loading starts only once location and network are both
        // available or the user leaves.
        if (!AppUtils.isLocationEnabled(this)) {

            showErrorDialog(R.string.turn_on_location, R.string.error_location);
            return;
        }

        if (!WidgetUtils.isNetworkAvailable(this)) {

            showErrorDialog(R.string.no_internet, R.string.error_internet);
            return;
        }

        // Not cancellable, so the user cannot dismiss it while the location request runs;
        // WeatherLocationCallback cancels it on success or failure.
        loadingDialog = new LoadingDialog(this, getString(R.string.load_weather));
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        AppUtils.requestLocation(this, new WeatherLocationCallback(this));
    }

    /**
     * ham anh dong dieu chuyen layout
     */
    public final void animateLayoutChange() {

        // Must be called right before a ConstraintSet is applied, since beginDelayedTransition
        // records the current layout and animates to the next one; fade and bounds both run 1000
        // ms with a decelerate factor of 3.
        final Transition transition = new Fade();
        transition.setInterpolator(new DecelerateInterpolator(3f));
        transition.setDuration(1000);

        final Transition bounds = new ChangeBounds();
        bounds.setInterpolator(new DecelerateInterpolator(3f));
        bounds.setDuration(1000);

        final TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(transition);
        transitionSet.addTransition(bounds);

        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
    }

    /**
     * Takes string resource ids for the title and message; the confirm button is labelled
     * try_again.
     */
    public final void showErrorDialog(final int titleText, final int contentText) {

        new OptionDialog(this, titleText, contentText, R.string.try_again, new DialogActionListener() {
            @Override
            public final void onCancel() {

                finish();
            }

            @Override
            public final void onConfirm() {

                loadWeatherWallpaper();
            }
        }).show();
    }

    // == Lifecycle ==
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final int decorFlags;
        // The light status bar flag exists from Android 6 (M) and the light navigation bar flag is
        // added from Android 8 (O), giving dark bar icons, while LAYOUT_FULLSCREEN lets content
        // draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            decorFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {

            decorFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        final View decorView = getWindow().getDecorView();
        final int currentDecorFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            currentDecorFlags = decorFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {

            currentDecorFlags = decorFlags;
        }
        decorView.setSystemUiVisibility(currentDecorFlags);

        // Colour 0 is fully transparent, so both bars show the layout drawn under them.
        getWindow().setNavigationBarColor(0);
        getWindow().setStatusBarColor(0);

        statusBarInsets = AppSettings.getSmallSize(this);

        // The root is created in code and then placed inside main_lay of the inflated layout.
        rootLayout = new ConstraintLayout(this);

        setContentView(R.layout.iiiii_activity_mysettingwallpaper);
        AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container),findViewById(R.id.shimmarLayout1),AdManager.firstNetworkBannerIds[0],AdManager.fourthNetworkBannerIds[0],AdManager.secondNetworkBannerIds[0],AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(this).loadInterstitialAd(this,AdManager.firstNetworkInterstitialIds[0],AdManager.fourthNetworkInterstitialIds[0],AdManager.secondNetworkInterstitialIds[0],AdManager.thirdNetworkInterstitialIds[0]);
        boolean isClear = AppSettings.isThemeLauncher(this);
        LinearLayout lin = findViewById(R.id.lin_back);
        if (isClear) {
            lin.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            lin.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }

        final ViewGroup layout = findViewById(R.id.main_lay);
        layout.addView(rootLayout, -1, -1);

        // Ids let ConstraintSet refer to each child, and a 0 by 0 size means MATCH_CONSTRAINT, so
        // each child's size comes from the constraints below.
        wallpaperList = new WallpaperListView(this);
        wallpaperList.setId(5464);
        rootLayout.addView(wallpaperList, 0, 0);

        // Adding order sets drawing order: the list at the bottom, then the semi-transparent dim
        // view, then the picker on top.
        final View dimView = new View(this);
        dimView.setId(5466);
        dimView.setBackgroundColor(Color.parseColor("#60000000"));
        rootLayout.addView(dimView, 0, 0);

        final WallpaperPickerView wallpaperPickerView = new WallpaperPickerView(this);
        wallpaperPickerView.setId(5465);
        wallpaperPickerView.setChooseWallpaperResult(chooseWallpaperListener);
        rootLayout.addView(wallpaperPickerView, 0, 0);

        final ConstraintSet set = new ConstraintSet();
        // Cloning after all children are added captures their layout params as the base for both
        // sets.
        set.clone(rootLayout);

        // Sides 6, 3, 7 and 4 are ConstraintSet START, TOP, END and BOTTOM, and id 0 is the
        // parent, so the list and the dim view fill the parent.
        set.connect(wallpaperList.getId(), 6, 0, 6);
        set.connect(wallpaperList.getId(), 3, 0, 3);
        set.connect(wallpaperList.getId(), 7, 0, 7);
        set.connect(wallpaperList.getId(), 4, 0, 4);

        set.connect(dimView.getId(), 6, 0, 6);
        set.connect(dimView.getId(), 3, 0, 3);
        set.connect(dimView.getId(), 7, 0, 7);
        set.connect(dimView.getId(), 4, 0, 4);

        hiddenLayoutSet = new ConstraintSet();
        shownLayoutSet = new ConstraintSet();

        // Both sets start from the same base, so they differ only in the picker's constraints and
        // the dim view's visibility.
        hiddenLayoutSet.clone(set);
        shownLayoutSet.clone(set);

        hiddenLayoutSet.connect(wallpaperPickerView.getId(), 6, 0, 6);
        hiddenLayoutSet.connect(wallpaperPickerView.getId(), 7, 0, 7);
        hiddenLayoutSet.connect(wallpaperPickerView.getId(), 3, 0, 4);
        hiddenLayoutSet.setVisibility(dimView.getId(), View.GONE);

        shownLayoutSet.connect(wallpaperPickerView.getId(), 6, 0, 6);
        shownLayoutSet.connect(wallpaperPickerView.getId(), 7, 0, 7);
        shownLayoutSet.connect(wallpaperPickerView.getId(), 4, 0, 4);
        // Example: a 1080 px short side gives a top margin of 1080 / 15 = 72 px plus
        // statusBarInsets[2].
        shownLayoutSet.connect(wallpaperPickerView.getId(), 3, 0, 3, (AppUtils.getScreenMinSize(this) / 15) + statusBarInsets[2]);
        shownLayoutSet.setVisibility(dimView.getId(), View.VISIBLE);

        // Applied without a transition, so the screen opens with the picker closed.
        hiddenLayoutSet.applyTo(rootLayout);

        // Weather is reloaded only when AppSettings reports the saved data as stale.
        if (AppSettings.isWeatherStale(this)) {

            loadWeatherWallpaper();
        }
    }

    @Override
    public final void onPause() {

        // The looping preview video is paused here and restarted in onResume.
        wallpaperList.previewVideo.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {

        wallpaperList.previewVideo.start();
        super.onResume();
    }

    @Override
    public final void onDestroy() {

        // A dialog still showing is cancelled so it does not outlive the destroyed activity's
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {

            loadingDialog.cancel();
        }

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {

        // In preview mode Back only closes the picker; animateLayoutChange must run before applyTo
        // for the change to animate.
        if (previewMode) {

            previewMode = false;

            animateLayoutChange();
            hiddenLayoutSet.applyTo(rootLayout);
        } else {

            // Otherwise the activity finishes only after the back interstitial flow calls
            // onComplete.
            AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
                @Override
                public final void onComplete() {

                    ActivitySettingWallpaper.super.onBackPressed();
                }
            }, AdManager.backAdSetting);
        }
    }

    // == SubClasses ==

    /**
     * Takes a picked template (or the theme to edit) to the editor.
     */
    public abstract class WallpaperChooser implements ChooseWallpaperListener {
        /**
         * Bound to the enclosing activity; onWallpaperChosen is supplied by the anonymous subclass
         * created in the constructor.
         */
        public final ActivitySettingWallpaper activity = ActivitySettingWallpaper.this;
    }

    /**
     * Builds the list page in code: a header with back button and title, then a scrolling column
     * holding the saved themes in a horizontal RecyclerView, an add-theme row and a looping
     * preview video. It owns the themes list shared with the adapter; every change to it is
     * followed by an adapter notification and a save through AppSettings.setSettingsList.
     */
    public final class WallpaperListView extends RelativeLayout implements ItemActionListener {

        // == Constants ==
        private static final int BACK_BUTTON_ID = 100;
        private static final int ADD_LAYOUT_ID = 101;
        private static final int THEME_RECYCLER_ID = 101;
        private static final int PREVIEW_ID = 120;
        private static final int PREVIEW_HEADER_ID = 121;

        // == Views ==
        public final VideoView previewVideo;
        public final RecyclerView themeRecycler;

        // == Dependencies ==
        public final WallpaperAdapter2 adapter;
        /**
         * The same list object the adapter was given, so changing it here and notifying the
         * adapter keeps the RecyclerView in step.
         */
        public final ArrayList<WidgetConfig> themes;

        // == Variables ==
        public int themeId;

        // == Constructor ==
        public WallpaperListView(final Activity activity) {

            super(activity);

            // Id of the theme in use, -1 when none is stored; it blocks deletion of that theme and
            // decides when saveTheme restarts the service.
            themeId = activity.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("theme_choose", -1);

            // Sizes scale with the short screen side: at 1080 px, buttons are 108 px square with
            // 10 px padding.
            final int screenMinSize = AppUtils.getScreenMinSize(activity);
            final int buttonSize = screenMinSize / 10;
            final int buttonPadding = screenMinSize / 100;

            final ImageView backButton = new ImageView(activity);
            backButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            backButton.setId(BACK_BUTTON_ID);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(final View v) {

                    ActivitySettingWallpaper.this.onBackPressed();
                }
            });

            backButton.setImageResource(R.drawable.ic_back_black);

            final ViewGroup.MarginLayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            // The top margin adds statusBarInsets[2], which the activity's onCreate has already
            // filled.
            backButtonLayoutParams.setMargins(0, ActivitySettingWallpaper.this.statusBarInsets[2] + buttonPadding, 0, buttonPadding);
            addView(backButton, backButtonLayoutParams);

            final TextB titleText = new TextB(activity);
            titleText.setText(R.string.wallpaper);
            titleText.setTextColor(Color.parseColor("#121212"));
            titleText.setGravity(Gravity.CENTER_VERTICAL);

            // Text size is 4.3 percent of the short side, about 46 px at 1080 px.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenMinSize * 4.3f) / 100f));

            final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
            // Rules 6 and 8 are ALIGN_TOP and ALIGN_BOTTOM against the back button and 14 centres
            // horizontally, so the title sits level with the button in the middle.
            titleParams.addRule(6, backButton.getId());
            titleParams.addRule(8, backButton.getId());
            titleParams.addRule(14);
            addView(titleText, titleParams);

            final ScrollView scrollView = new ScrollView(activity);

            OverScrollDecoratorHelper.setUpOverScroll(scrollView);

            // fillViewport lets the column stretch to the scroll view's height, which the weighted
            // bottom spacer relies on.
            scrollView.setFillViewport(true);

            final RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(-1, -1);
            // Rule 3 is BELOW, placing the scroll area under the header.
            scrollViewParams.addRule(3, backButton.getId());
            addView(scrollView, scrollViewParams);

            final LinearLayout layout = new LinearLayout(activity);
            layout.setBackgroundColor(Color.WHITE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setId(ADD_LAYOUT_ID);
            layout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(layout, -1, -2);

            layout.addView(createDivider(), -1, 1);

            final FontTextView descriptionText = new FontTextView(activity);
            descriptionText.setText(R.string.my_wallpaper);
            descriptionText.setPadding(0, buttonPadding * 3, 0, buttonPadding * 2);

            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenMinSize * 4.0f) / 100f));
            descriptionText.setTextColor(Color.parseColor("#a2a2a2"));
            layout.addView(descriptionText, -2, -2);

            // Loaded once here; later edits change this list in memory and write it back.
            themes = AppSettings.getSettingsList(activity);

            themeRecycler = new RecyclerView(activity);
            themeRecycler.setId(THEME_RECYCLER_ID);

            adapter = new WallpaperAdapter2(activity, themes, themeId, this);

            themeRecycler.setAdapter(adapter);
            themeRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            themeRecycler.setHasFixedSize(false);

            final ViewGroup.MarginLayoutParams recyclerParams = new LinearLayout.LayoutParams(-2, -2);
            recyclerParams.setMargins(0, 0, 0, screenMinSize / 25);
            layout.addView(themeRecycler, recyclerParams);

            final ViewGroup.MarginLayoutParams dividerParams1 = new LinearLayout.LayoutParams(-1, 1);
            dividerParams1.setMargins(screenMinSize / 25, 0, screenMinSize / 25, 0);
            layout.addView(createDivider(), dividerParams1);

            final LinearLayout addThemeLayout = new LinearLayout(activity);
            addThemeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // The picker opens only after the click interstitial flow completes, entering
                    // preview mode with the animated shownLayoutSet.
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                        @Override
                        public final void onComplete() {
                            final ActivitySettingWallpaper wallpaper = ActivitySettingWallpaper.this;

                            wallpaper.previewMode = true;

                            wallpaper.animateLayoutChange();
                            wallpaper.shownLayoutSet.applyTo(wallpaper.rootLayout);
                        }
                    }, AdManager.clickAdSetting);
                }
            });
            addThemeLayout.setOrientation(LinearLayout.HORIZONTAL);
            addThemeLayout.setGravity(Gravity.CENTER_VERTICAL);
            final int addThemePadding = screenMinSize / 20;
            addThemeLayout.setPadding(addThemePadding, 0, addThemePadding, 0);
            // The row is 13 percent of the short side tall, and its icon is a square of
            // addThemePadding, 54 px at 1080 px.
            layout.addView(addThemeLayout, -1, (screenMinSize * 13) / 100);

            final ImageView addIcon = new ImageView(activity);
            addIcon.setImageResource(R.drawable.ic_add_new_theme);
            addThemeLayout.addView(addIcon, addThemePadding, addThemePadding);

            final TextM addText = new TextM(activity);
            addText.setTextColor(Color.parseColor("#3478f6"));

            addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenMinSize * 4f) / 100f));

            addText.setText(R.string.add_new_wallpaper);

            addText.setPadding(buttonPadding * 2, 0, buttonPadding * 2, 0);
            addThemeLayout.addView(addText, -2, -2);

            layout.addView(createDivider(), -1, 1);

            final View spacer = new View(activity);
            spacer.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            layout.addView(spacer, -1, buttonSize);

            layout.addView(createDivider(), -1, 1);

            final RelativeLayout previewLayout = new RelativeLayout(activity);

                previewLayout.setBackgroundColor(Color.parseColor("#e3e3e9"));

            layout.addView(previewLayout, -1, -2);

            // Preview width is 14 percent of the short side and height keeps a 153 to 320 ratio:
            // 1080 gives 151 by 315 px after integer division.
            final int previewSize = (screenMinSize * 14) / 100;

            previewVideo = new VideoView(activity);
            previewVideo.setId(PREVIEW_ID);

            final RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(previewSize, (previewSize * 320) / 153);
            videoParams.setMargins(addThemePadding, addThemePadding, buttonSize, addThemePadding);
            // Rule 21 is ALIGN_PARENT_END, putting the video at the end side with a right margin
            // of one button size.
            videoParams.addRule(21);
            previewLayout.addView(previewVideo, videoParams);

            final TextB previewTitle = new TextB(activity);
            previewTitle.setId(PREVIEW_HEADER_ID);
            previewTitle.setTextColor(Color.parseColor("#121212"));

            previewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((3.4f * screenMinSize) / 100f));
            previewTitle.setText(R.string.title_preview);

            final RelativeLayout.LayoutParams previewTitleParams = new RelativeLayout.LayoutParams(-1, -2);
            // Rule 16 is START_OF, so the title and description fill the space before the video.
            previewTitleParams.addRule(16, previewVideo.getId());
            previewTitleParams.setMargins(screenMinSize / 25, screenMinSize / 25, 0, buttonPadding);
            previewLayout.addView(previewTitle, previewTitleParams);

            final TextView previewDescription = new TextM(activity);
            previewDescription.setTextColor(Color.parseColor("#8e8e92"));

            previewDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenMinSize * 3.4f) / 100f));
            previewDescription.setText(R.string.content_preview);

            final RelativeLayout.LayoutParams previewDescriptionParams = new RelativeLayout.LayoutParams(-1, -2);
            previewDescriptionParams.addRule(16, previewVideo.getId());
            // Rule 3 stacks the description below the title.
            previewDescriptionParams.addRule(3, previewTitle.getId());
            previewDescriptionParams.setMargins(screenMinSize / 25, 0, 0, screenMinSize / 25);
            previewLayout.addView(previewDescription, previewDescriptionParams);

            layout.addView(createDivider(), -1, 1);

            final View bottomSpacer = new View(activity);
            bottomSpacer.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            bottomSpacer.setMinimumHeight(screenMinSize / 8);

            // Zero height with weight 1 makes this spacer take the leftover height, never less
            // than screenMinSize / 8.
            final LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
            layout.addView(bottomSpacer, spacerParams);

            // Plays a resource bundled in this package, looped by LoopingPreparedListener once the
            // player is prepared.
            previewVideo.setVideoURI(Uri.parse("android.resource://" + ActivitySettingWallpaper.this.getPackageName() + "/2131886086"));
            previewVideo.setOnPreparedListener(new LoopingPreparedListener());

            // UnusedWallpaperCleaner runs on its own thread, so the constructor does not wait for
            // it.
            new Thread(new UnusedWallpaperCleaner(this)).start();
        }

        /**
         * The theme a tap on the list chose, for the lock-screen dialog.
         */
        public final class WallpaperCallback implements WallpaperLockDialog.Callback {
            /**
             * Carries the tapped theme and this list view to WallpaperLockDialog.
             */
            public final WallpaperListView listView = WallpaperListView.this;
            public final WidgetConfig config;

            public WallpaperCallback(final WidgetConfig config) {
                this.config = config;
            }
        }

        // == Implements ==
        @Override
        public final void onItemSelected(final WidgetConfig data) {

            new WallpaperLockDialog(getContext(), new WallpaperCallback(data)).show();
        }

        @Override
        public final void onItemDeleted(final WidgetConfig data) {

            // The theme in use cannot be deleted; the tap is ignored without a message.
            if(data.widgetId == themeId) {

                return;
            }

            new OptionDialog(getContext(), R.string.delete, R.string.delete_content, R.string.delete, new DialogActionListener() {

                @Override
                public final void onCancel() {

                }

                @Override
                public final void onConfirm() {

                    // The index is read before removal because notifyItemRemoved needs the old
                    // position; indexOf matches with equals.
                    final int index = themes.indexOf(data);

                    themes.remove(data);
                    adapter.notifyItemRemoved(index);

                    AppSettings.setSettingsList(getContext(), themes);
                }
            }).show();
        }

        // == Utils ==
        public final void saveTheme(final WidgetConfig newData) {

            // -1 marks a theme not yet stored, and its new id is one more than the largest stored
            // id: ids 0, 2 and 5 give 6, and an empty list gives 0.
            if(newData.widgetId == -1) {

                int newId = -1;
                for(final WidgetConfig data : themes) {

                    if(data.widgetId > newId) {

                        newId = data.widgetId;
                    }
                }
                newId++;
                newData.widgetId = newId;

                themes.add(newData);
                // The new theme goes at the end and the list scrolls to show it.
                adapter.notifyItemInserted(themes.size() - 1);
                themeRecycler.scrollToPosition(themes.size() - 1);
            } else {

                // An existing theme is replaced in place, keeping its position; with no matching
                // id the list is unchanged but still saved below.
                for(final WidgetConfig data : themes) {

                    if(data.widgetId == newData.widgetId) {

                        final int index = themes.indexOf(data);
                        themes.remove(data);
                        themes.add(index, newData);
                        adapter.notifyItemChanged(index);

                        // Stopping right after the change avoids continuing a for-each over a list
                        // just modified, which would throw ConcurrentModificationException.
                        break;
                    }
                }
            }

            AppSettings.setSettingsList(getContext(), themes);
            // Only edits to the theme in use restart the service.
            if(themeId == newData.widgetId) {

                startWallpaperService();
            }
        }

        /**
         * Callers set the divider's size; every use here gives it a 1 px height.
         */
        public final View createDivider() {

            final View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor("#a2a2a2"));
            return view;
        }

        public final void startWallpaperService() {

            // Starting a service that is already running delivers this intent to it again rather
            // than creating a second instance.
            final Intent intent = new Intent(ActivitySettingWallpaper.this, ServiceControl.class);
            intent.putExtra("data_id_notification", 166);
            ActivitySettingWallpaper.this.startService(intent);
        }
    }
}
