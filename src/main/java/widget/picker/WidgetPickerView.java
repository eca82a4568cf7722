/*
 * Provides a full-screen picker overlay with a dimming layer, a tap-to-hide background and a
 * content panel. The panel holds a search bar and a RecyclerView of WidgetGroup entries. The
 * adapter wraps the widgetItems list, which WidgetLoader rebuilds, and the search callbacks filter
 * the adapter's visible list by label. Choosing a widget leads to popups shown through the host
 * WorkspaceLayout, either a provider preview or, after a location fetch, a clock or weather
 * preview. Closing, by tap or swipe, removes the view from the host's container and restores the
 * saved status view. host must be set before hiding or showing popups, since those paths use it
 * directly.
 */
package widget.picker;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.picker.AppListAdapter;
import app.overlay.SearchBarLayout;
import app.overlay.SwipeDismissTouchHandler;
import app.preview2.SearchPanel;
import app.widget8.WidgetGroup;
import app.clock.ClockPreviewView;
import app.weather.WeatherPreviewView;
import app.theme3.BackgroundTheme;
import app.dialog.LoadingDialog;
import app.location.DelayedLocationRequest;
import app.location.LocationReceiver;
import app.location.LocationRequestListener;
import app.location.LocationRequester;
import app.location.LocationData;
import ui.widgetpicker.BindWidgetAction;

import java.util.ArrayList;

public final class WidgetPickerView extends RelativeLayout {
    /**
     * Shared with the adapter and refilled by WidgetLoader; its first element may be null.
     */
    public final ArrayList<WidgetGroup> widgetItems = new ArrayList<>();
    public final View dimView;
    public final RelativeLayout contentLayout;
    public final SearchPanel searchView;
    public final AppListAdapter adapter;
    public WorkspaceLayout host;
    /**
     * Status view put back on the host whenever the picker closes.
     */
    public IndicatorStyle statusView;
    public boolean locationRequested;

    public WidgetPickerView(Activity activity) {
        super(activity);

        dimView = new View(activity);
        // The dim layer starts fully transparent; hidePicker fades it back to 0 on close.
        dimView.setBackgroundColor(Color.parseColor("#20000000"));
        dimView.setAlpha(0);
        addView(dimView, -1, -1);

        // Taps that reach this root view, outside the content panel's handled area, close the
        // picker.
        setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                hidePicker();
            }
        });

        int sw = getResources().getDisplayMetrics().widthPixels;

        contentLayout = new RelativeLayout(activity);
        // The panel scales around its top-center point, so any scale change keeps the top edge
        // fixed.
        contentLayout.setPivotX(sw / 2);
        contentLayout.setPivotY(0);

        LayoutParams params = new LayoutParams(-1, -1);
        // The top margin is 26% of screen width; for example, a 1080 px wide screen gives 280 px.
        params.setMargins(0, 26 * sw / 100, 0, 0);
        addView(contentLayout, params);

        searchView = new SearchPanel(activity);
        // This fixed id is what the RecyclerView's BELOW rule refers to.
        searchView.setId(22);
        searchView.setSearchResult(new SearchBarLayout.SearchListener() {
            @Override
            public void onSearchOpened() {
                // While the search is open with no query yet, the list shows nothing.
                adapter.visibleApps.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchCanceled() {
                adapter.visibleApps.clear();
                adapter.visibleApps.addAll(adapter.apps);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onQueryChanged(String str) {
                adapter.visibleApps.clear();
                // An empty query leaves the list empty instead of showing all items. Matching is a
                // case-insensitive substring test on the label, and null entries are skipped.
                if (!str.isEmpty()) {
                    for (WidgetGroup item : adapter.apps) {
                        if (item != null && item.component.label.toLowerCase().contains(str.toLowerCase()))
                            adapter.visibleApps.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        PickerCallback callback = new PickerCallback(this, activity);
        // The adapter is created after the search listener, but the listener reads adapter only
        // when it fires, by which point the field is set.
        adapter = new AppListAdapter(widgetItems, callback);

        // The search bar height is 20.8% of screen width; for example, 1080 px gives 224 px after
        // truncation.
        contentLayout.addView(searchView, -1, (int) (sw * 20.8F / 100));

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView
                .VERTICAL, false));

        LayoutParams param = new LayoutParams(-1, -1);
        param.addRule(BELOW, searchView.getId());
        contentLayout.addView(recyclerView, param);

        SwipeDismissTouchHandler.OnSwipeDismissListener l = new SwipeDismissTouchHandler
                .OnSwipeDismissListener() {
            @Override
            public void onDismissed() {
                // The view is removed only if it is still attached, so a dismiss after hidePicker
                // has already removed it causes no error.
                if (host.getRlAll().indexOfChild(WidgetPickerView.this) != -1)
                    host.getRlAll().removeView(WidgetPickerView.this);
                host.setStatusView(statusView);
            }
        };

        new SwipeDismissTouchHandler(recyclerView, contentLayout, true, l);

        // Runs last because it writes to adapter, which must already exist.
        updateBackground();
    }

    /**
     * Builds a BindWidgetAction for one provider of a group. It is labelled with the app's label
     * and icon, and the same preview drawable is placed in page cards 0, 1 and 2 on a light grey
     * background. It is then shown as a popup over the picker's content.
     */
    public static void showWidgetPreview(WidgetPickerView x, WidgetGroup item,
                                         AppWidgetProviderInfo info) {
        BindWidgetAction action = new BindWidgetAction(x.getContext());
        action.direct = info;

        action.state = new BackgroundTheme(item.component.label);
        ((BackgroundTheme) action.state).packageName = item.component.packageName;

        action.setLabel(item.component.label, R.drawable.sel_add_widget_system);

        // The icon size is 12.5% of screen width; for example, 1080 px gives 135 px.
        AppUtils.loadIconInto(action.logo, item.component,
                (int) (12.5f * action.getContext().getResources().getDisplayMetrics().widthPixels /
                        100));
        action.setTexts(new int[]{R.string.title_system}, new int[]{R.string.content_system});

        Drawable drawable = info.loadPreviewImage(action.getContext(), action.getResources().getDisplayMetrics().densityDpi);
        ImageView imgPreview = new ImageView(action.getContext());
        imgPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgPreview.setImageDrawable(drawable);
        action.getPageCard(0).addView(imgPreview, -1, -1);
        action.getPageCard(0).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        ImageView imgPreview2 = new ImageView(action.getContext());
        imgPreview2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgPreview2.setImageDrawable(drawable);
        action.getPageCard(1).addView(imgPreview2, -1, -1);
        action.getPageCard(1).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        ImageView imgPreview3 = new ImageView(action.getContext());
        imgPreview3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgPreview3.setImageDrawable(drawable);
        action.getPageCard(2).addView(imgPreview3, -1, -1);
        action.getPageCard(2).setCardBackgroundColor(Color.parseColor("#eeeeee"));

        x.host.showPopup(action, x.contentLayout, false);
    }

    /**
     * Picks a light or dark, top-rounded panel background depending on the theme setting, and
     * passes the same flag to the adapter. The corner radius is 21% of width; 1080 px gives 226 px
     * after integer division.
     */
    public void updateBackground() {
        int sw = getResources().getDisplayMetrics().widthPixels;
        boolean settings = AppSettings.isThemeLauncher(getContext());
        if (settings) {
            contentLayout.setBackground(AppUtils.createTopRoundedDrawable(Color.parseColor("#faf7f7f7"),
                    21 * sw / 100));
        } else {
            contentLayout.setBackground(AppUtils.createTopRoundedDrawable(Color.parseColor("#fa333333"),
                    21 * sw / 100));
        }

        adapter.darkTheme = settings;
        adapter.notifyDataSetChanged();
    }

    /**
     * n is the widget type key that addWidgetByType receives once the requester reports
     * completion.
     */
    public void fetchLocation(int n) {
        Activity activity = (Activity) getContext();
        LocationRequester requester = new LocationRequester(activity, new LocationRequestListener() {
            @Override
            public void onComplete() {
                addWidgetByType(n);
            }
        });
        LocationData locationData = requester.locationData;
        LocationManager locationManager = (LocationManager) activity.getSystemService("location");
        // A failing provider query counts as disabled rather than aborting the fetch.
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
        }
        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled("network");
        } catch (Exception e) {
        }
        if (gpsEnabled || networkEnabled) {
            // An existing loading dialog on the requester is reused, and one is created only if
            // absent.
            if (requester.loadingDialog == null) {
                requester.loadingDialog = new LoadingDialog(requester.activity);
            }
            requester.loadingDialog.setMessage(R.string.fetching_location);
            requester.loadingDialog.show();
            AppUtils.requestLocation(requester.activity, new LocationReceiver(requester));
        } else {
            // no location provider enabled, retry shortly
            new Handler().postDelayed(new DelayedLocationRequest(requester), 200L);
        }
    }

    /**
     * Fades the dim layer over 300 ms, closes the search without its own animation, and slides the
     * panel down by the host's height over 350 ms. Removal and the status view restore happen only
     * once the slide ends.
     */
    public void hidePicker() {
        dimView.animate().alpha(0).setDuration(300).start();
        searchView.searchView.close(false);
        // Scale is reset to 1 so the panel slides out at its normal size.
        contentLayout.animate().scaleX(1.0f).scaleY(1.0f).translationY(host.getHeight())
                .setDuration(350).setInterpolator(new DecelerateInterpolator(1.3F)).withEndAction(
                new Runnable() {
                    public void run() {
                        if (host.getRlAll().indexOfChild(WidgetPickerView.this) != -1)
                            host.getRlAll().removeView(WidgetPickerView.this);
                        host.setStatusView(statusView);
                    }
                }
        ).start();
    }

    /**
     * n is matched against string resource ids: a clock key shows a clock preview, a weather key
     * shows a weather preview, and any other value does nothing.
     */
    public void addWidgetByType(int n) {
        if (n == R.string.color_clock) {
            host.showPopup(new ClockPreviewView(getContext()), contentLayout, false);
            return;
        }
        if (n == R.string.weather) {
            host.showPopup(new WeatherPreviewView(getContext()), contentLayout, true);
        }
    }
}
