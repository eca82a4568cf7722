/*
 * Callback for a tapped app row, given that row's AppInfo.
 */
package app.main.core.screen.data;

public interface OnAppClickListener {
    void onItemClick(AppInfo appInfo);
}
