/*
 * Builds the hidden-apps settings screen: a scrolling RecyclerView section above a "done" button
 * section, which shows an interstitial ad and then a toast. updateItems is the entry point; its
 * first call sorts the apps by label, stores both lists and attaches a HiddenAppsAdapter that
 * reports item actions back to this view. Later calls only refresh the adapter. The adapter and
 * persistHiddenApps share the same hiddenItems and visibleItems lists, so the saved hidden set is
 * whatever the adapter has changed in them. broadcastSettingChange announces one component's new
 * visibility to receivers of the app's setting-change action.
 */
package app.hiddenapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.pesonal.adsdk.AdManager;

import app.data.AppItem;
import app.hiddenapps2.HiddenAppsAdapter;
import app.model2.ComponentInfo;
import app.util2.AppSettings;
import app.widget2.PermissionSettingsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class HiddenAppsView extends PermissionSettingsView implements HiddenAppsAdapter.ItemActionListener {
	public ArrayList<AppItem> hiddenItems, visibleItems;
	public final RecyclerView recyclerView;
	public HiddenAppsAdapter adapter;

	public HiddenAppsView(final Activity activity) {
		super(activity);

		// Setting any click listener makes the view clickable, so taps on empty parts of this
		// screen are consumed here rather than reaching views behind it.
		setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(final View v) {
			}
		});

		setTitle(R.string.hidden_apps);

		LinearLayout layout = createSection(4);
		recyclerView = new RecyclerView(activity);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.setHasFixedSize(true);

		// Weight 1 lets the list section take the space left over by the fixed-height done section
		// when the parent is a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		params.weight = 1.0f;
		layout.setLayoutParams(params);

		layout.addView(recyclerView, -1, -1);

		int sW = getResources().getDisplayMetrics().widthPixels;
		// Padding scales with screen width, e.g. 1080 px wide gives 43 px above and below the
		// button text.
		int pd = sW / 25;

		ViewGroup layout2 = createDefaultSection();
		TextM billingView = new TextM(activity);
		billingView.setText(R.string.done);
		// Text size is 4% of the screen width, e.g. 1080 px gives 43.2 px.
		billingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4 * sW) / 100.0f);
		billingView.setTextColor(Color.parseColor("#3478f6"));
		billingView.setGravity(Gravity.CENTER_HORIZONTAL);
		billingView.setPadding(0, pd, 0, pd);
		layout2.addView(billingView, -1, -2);

		billingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast is shown only from the ad callback, after AdManager reports
				// completion.
				AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
					@Override
					public final void onComplete() {
						Toast.makeText(activity, "SuccessFully Done", Toast.LENGTH_SHORT).show();
					}
				}, AdManager.clickAdSetting);
			}
		});
	}

	/**
	 * Receivers must read the same extra keys; the notification id is always sent as 0.
	 */
	public final void broadcastSettingChange(boolean showAppList, String pkg, String className) {
		Intent broadcastIntent = new Intent("com.zaltadex.iscreen.setting_change");
		broadcastIntent.putExtra("data_id_notification", 0);
		broadcastIntent.putExtra("data_pkg", pkg);
		broadcastIntent.putExtra("data_class_name", className);
		broadcastIntent.putExtra("data_show_app", showAppList);
		getContext().sendBroadcast(broadcastIntent);
	}

	/**
	 * Requires updateItems to have run first, because hiddenItems is null until then. An empty
	 * hidden set is stored as null rather than as an empty list.
	 */
	public final void persistHiddenApps() {
		if (hiddenItems.size() == 0) {
			AppSettings.setHideApps(getContext(), null);
		} else {
			ArrayList<ComponentInfo> hiddenComponents = new ArrayList<>();
			for (AppItem item : hiddenItems) {
				hiddenComponents.add(new ComponentInfo(item.packageName, item.className));
			}
			AppSettings.setHideApps(getContext(), hiddenComponents);
		}
	}

	/**
	 * Only the first call, when both lists are still null, uses the arguments. It sorts items in
	 * place, so the caller's list is reordered. Later calls ignore both arguments and just redraw
	 * the adapter's current lists.
	 */
	public final void updateItems(ArrayList<AppItem> items, ArrayList<AppItem> hidden) {
		if (visibleItems == null && hiddenItems == null) {
			Collections.sort(items, new Comparator<AppItem>() {
				@Override
				public final int compare(AppItem lhs, AppItem rhs) {
					return lhs.label.compareTo(rhs.label);
				}
			});
			visibleItems = items;
			hiddenItems = hidden;
			// A null hidden list becomes an empty one, so the adapter and persistHiddenApps can
			// always iterate it.
			if (hidden == null) hiddenItems = new ArrayList<>();
			// The adapter keeps these same list objects, so its moves between hidden and visible
			// are what persistHiddenApps later saves.
			adapter = new HiddenAppsAdapter(hiddenItems, visibleItems, this);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		} else {
			if (adapter != null) adapter.notifyDataSetChanged();
		}
	}
}
