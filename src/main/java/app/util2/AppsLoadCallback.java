package app.util2;

import app.data.AppItem;

import java.util.ArrayList;

/**
 * Callback interface để thông báo khi ứng dụng đã được tải xong.
 */
public interface AppsLoadCallback {

	/**
	 * apps are the matched entries and excludedApps are the leftover entries.
	 */
	void onAppsLoaded(final ArrayList<AppItem> apps, final ArrayList<AppItem> excludedApps);
	
}
